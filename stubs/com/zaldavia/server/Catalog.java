/*
 * Stand-in for the vendor's book server: the calls that find and show books (home pages, modules,
 * categories, ranks, search, book detail, table of contents, chapter text, comments).
 */
package com.zaldavia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import static com.zaldavia.server.Accounts.fail;
import static com.zaldavia.server.Accounts.ok;
import static com.zaldavia.server.BookServer.store;

final class Catalog {

    private Catalog() {
    }

    // ---- books and lists

    static List<JsonObject> books(Predicate<JsonObject> keep, String sort) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : store.books.values()) {
            if (keep.test(b)) {
                list.add(b);
            }
        }
        if (sort != null && !sort.isEmpty()) {
            list.sort(Comparator.comparing((JsonObject b) -> sortKey(b, sort)).reversed());
        }
        return list;
    }

    private static Comparable sortKey(JsonObject b, String sort) {
        if (sort.equals("booklength")) {
            return words(b);
        }
        // the ranks of what readers did: tickets voted, shelves holding the book, rewards given
        String id = b.get("id").getAsString();
        if (sort.equals("votes")) {
            return store.monthTickets.getOrDefault(id, 0) + store.recommends.getOrDefault(id, 0);
        }
        if (sort.equals("shelf")) {
            return (int) store.users.values().stream().filter(u -> u.shelf.contains(id)).count();
        }
        if (sort.equals("rewards")) {
            return rewards(b);
        }
        return sort.equals("updateTime") ? b.get(sort).getAsString() : (Comparable) b.get(sort).getAsInt();
    }

    /** The book's length in characters (Chinese counts words so). */
    static int words(JsonObject b) {
        int n = 0;
        for (JsonElement c : store.chapters(b)) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("paragraphs")) {
                n += p.getAsString().length();
            }
        }
        return n;
    }

    /** A chapter's text: its paragraphs, indented, one a line. */
    static String text(JsonObject chapter) {
        StringBuilder s = new StringBuilder();
        for (JsonElement p : chapter.getAsJsonArray("paragraphs")) {
            s.append("\u3000\u3000").append(p.getAsString()).append('\n');
        }
        return s.toString();
    }

    static String category(JsonObject b) {
        for (JsonElement c : store.data.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("id").getAsInt() == b.get("category").getAsInt()) {
                return c.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    static boolean is(JsonObject b, String key) {
        return b.has(key) && b.get(key).getAsBoolean();
    }

    /** One book as the app's book beans read it (the same keys in every list). */
    static JsonObject bookJson(JsonObject b) {
        JsonObject o = new JsonObject();
        JsonArray chapters = store.chapters(b);
        JsonObject last = chapters.get(chapters.size() - 1).getAsJsonObject();
        o.add("id", b.get("id"));
        o.add("bid", b.get("id"));
        for (String k : new String[]{"booktitle", "author", "cover", "introduction", "state", "grade", "siteid"}) {
            o.add(k, b.get(k));
        }
        o.addProperty("tclass", category(b));
        o.addProperty("booklength", words(b));
        o.addProperty("bookLength", words(b));
        o.addProperty("vip", is(b, "vip"));
        o.addProperty("channelId", b.get("channel").getAsInt());
        o.addProperty("lastUpdate", b.get("updateTime").getAsString());
        o.add("lastUpdateid", last.get("id"));
        o.add("lastUpdateId", last.get("id"));
        o.add("lastUpdateTitle", last.get("title"));
        o.addProperty("totalChapter", chapters.size());
        if (b.has("specialPrice")) {
            o.addProperty("specialPrice", b.get("specialPrice").getAsString());
        }
        return o;
    }

    static JsonArray json(List<JsonObject> books) {
        JsonArray a = new JsonArray();
        books.forEach(b -> a.add(bookJson(b)));
        return a;
    }

    /** The page pageIndex (from 1) of pageSize items. */
    static JsonArray page(JsonArray all, BookServer.Req r) {
        int size = Math.max(1, r.i("pageSize", 20));
        int from = (Math.max(1, r.i("pageIndex", 1)) - 1) * size;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            a.add(all.get(i));
        }
        return a;
    }

    /** A list answer: this page as data, and the whole count as total. */
    static JsonObject paged(JsonArray all, BookServer.Req r) {
        JsonObject o = ok(page(all, r), r.user());
        o.addProperty("total", all.size());
        return o;
    }

    // ---- home pages and modules

    /** A module's books: its own list, a rank, or a filter over the data. */
    static List<JsonObject> moduleBooks(JsonObject m) {
        if (m.has("books")) {
            List<JsonObject> list = new ArrayList<>();
            m.getAsJsonArray("books").forEach(id -> list.add(store.book(id.getAsString())));
            return list;
        }
        if (m.has("rank") || m.has("ranks")) {
            return books(b -> !m.has("ranks") || m.get("ranks").getAsInt() == 0 || b.get("channel").equals(m.get("ranks")),
                    m.has("rank") ? m.get("rank").getAsString() : "clicks");
        }
        JsonObject f = m.getAsJsonObject("filter");
        return books(b -> matches(b, f), f.has("sort") ? f.get("sort").getAsString() : "clicks");
    }

    private static boolean matches(JsonObject b, JsonObject f) {
        for (String k : f.keySet()) {
            JsonElement v = k.equals("special") ? new JsonPrimitive(b.has("specialPrice")) : b.has(k) ? b.get(k) : new JsonPrimitive(false);
            if (!k.equals("sort") && !v.equals(f.get(k))) {
                return false;
            }
        }
        return true;
    }

    static JsonObject moduleJson(JsonObject m) {
        JsonObject o = new JsonObject();
        o.add("id", m.get("id"));
        o.add("title", m.get("title"));
        o.add("desc", m.get("desc"));
        o.add("type", m.get("type"));
        o.addProperty("extendType", 0);
        o.add("showCount", m.get("showCount"));
        // a limited-free module (type 7) counts down to the end of the day
        o.addProperty("extendData", m.get("type").getAsInt() == 7 ? String.valueOf(secondsLeftToday()) : m.get("id").getAsString());
        List<JsonObject> books = moduleBooks(m);
        o.add("items", json(books.subList(0, Math.min(books.size(), m.get("showCount").getAsInt()))));
        JsonArray rows = new JsonArray();
        if (m.has("rank")) {
            // one rank, a row per channel: female first (the app's order)
            String sort = m.get("rank").getAsString();
            for (int channel : new int[]{2, 1}) {
                rows.add(rankRow((channel == 2 ? "女频" : "男频") + m.get("title").getAsString(), rankId(sort), channel, sort));
            }
        } else if (m.has("ranks")) {
            // every rank of the data, for one channel (0: both)
            int channel = m.get("ranks").getAsInt();
            o.addProperty("sex", String.valueOf(channel));
            for (JsonElement e : store.data.getAsJsonArray("ranks")) {
                JsonObject rank = e.getAsJsonObject();
                rows.add(rankRow(rank.get("title").getAsString(), rank.get("id").getAsInt(), channel, rank.get("sort").getAsString()));
            }
        }
        o.add("list", rows);
        return o;
    }

    private static JsonObject rankRow(String title, int rankType, int channel, String sort) {
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        row.addProperty("name", title);
        row.addProperty("rankType", rankType);
        // a rank row shows its top five
        List<JsonObject> ranked = books(b -> channel == 0 || b.get("channel").getAsInt() == channel, sort);
        row.add("data", json(ranked.subList(0, Math.min(5, ranked.size()))));
        return row;
    }

    static int rankId(String sort) {
        for (JsonElement e : store.data.getAsJsonArray("ranks")) {
            if (e.getAsJsonObject().get("sort").getAsString().equals(sort)) {
                return e.getAsJsonObject().get("id").getAsInt();
            }
        }
        return 0;
    }

    static long secondsLeftToday() {
        return java.time.Duration.between(java.time.LocalTime.now(), java.time.LocalTime.MAX).getSeconds();
    }

    static JsonObject pageJson(String name) {
        JsonObject p = store.data.getAsJsonObject("pages").getAsJsonObject(name);
        JsonObject o = new JsonObject();
        o.add("bannerList", p.get("banners"));
        JsonArray modules = new JsonArray();
        p.getAsJsonArray("modules").forEach(m -> modules.add(moduleJson(m.getAsJsonObject())));
        o.add("modules", modules);
        return o;
    }

    /** A home page of the data (wellChosen, male, female, complete, free, member). */
    static JsonObject homePage(BookServer.Req r, String name) {
        return ok(pageJson(name), r.user());
    }

    /** "More" of a module (mids: its id), page by page. */
    static JsonObject moreRecommend(BookServer.Req r) {
        for (JsonElement p : store.data.getAsJsonObject("pages").asMap().values()) {
            for (JsonElement m : p.getAsJsonObject().getAsJsonArray("modules")) {
                if (m.getAsJsonObject().get("id").getAsString().equals(r.s("mids"))) {
                    return paged(json(moduleBooks(m.getAsJsonObject())), r);
                }
            }
        }
        return fail(404, "没有这个栏目");
    }

    /** What to read next: the best-graded books not on the caller's shelf, other than bid. */
    static JsonObject readerRecommends(BookServer.Req r) {
        Store.User u = r.user();
        JsonArray a = new JsonArray();
        for (JsonObject b : books(b -> !b.get("id").getAsString().equals(r.s("bid"))
                && (u == null || !u.shelf.contains(b.get("id").getAsString())), "grade")) {
            JsonObject o = bookJson(b);
            o.addProperty("title", b.get("booktitle").getAsString());
            o.addProperty("intro", b.get("introduction").getAsString());
            o.addProperty("tip", category(b) + " · " + b.get("author").getAsString());
            a.add(o);
        }
        return ok(page(a, r), u);
    }

    /** Books liked by readers of the caller's channel (sex/channelid, if sent), best first. */
    static JsonObject likes(BookServer.Req r) {
        int channel = r.i("sex", r.i("channelid", 0));
        return paged(json(books(b -> channel == 0 || b.get("channel").getAsInt() == channel, "grade")), r);
    }

    // ---- categories, ranks, search

    static JsonObject classes(BookServer.Req r) {
        JsonObject o = new JsonObject();
        JsonArray male = new JsonArray(), female = new JsonArray();
        for (JsonElement e : store.data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            List<JsonObject> inIt = books(b -> b.get("category").equals(c.get("id")), "clicks");
            JsonObject bean = new JsonObject();
            bean.add("id", c.get("id"));
            bean.add("title", c.get("name"));
            bean.add("name", c.get("name"));
            bean.add("desc", c.get("desc"));
            bean.add("channelId", c.get("channel"));
            bean.addProperty("counts", String.valueOf(inIt.size()));
            JsonArray covers = new JsonArray();
            inIt.forEach(b -> covers.add(b.get("cover")));
            bean.add("covers", covers);
            (c.get("channel").getAsInt() == 1 ? male : female).add(bean);
        }
        o.add("maleClassList", male);
        o.add("femaleClassList", female);
        return ok(o, r.user());
    }

    private static final String[] ORDERS = {"updateTime", "clicks", "grade", "booklength"};

    /**
     * A category's books: type (category id, 0 all), channelid (0 all), state (1 serial, 2
     * complete), vip (0 free, 1 paid, -1 all), length (1: under 300k words, 2: to a million, 3:
     * more), order (0 newest, 1 popular, 2 best graded, 3 longest).
     */
    static JsonObject filter(BookServer.Req r) {
        int type = r.i("type", 0), channel = r.i("channelid", 0), state = r.i("state", 0), vip = r.i("vip", -1), length = r.i("length", 0);
        List<JsonObject> list = books(b -> (type == 0 || b.get("category").getAsInt() == type)
                && (channel == 0 || b.get("channel").getAsInt() == channel)
                && (state == 0 || (state == 2) == (b.get("state").getAsInt() == 9))
                && (vip < 0 || (vip == 1) == is(b, "vip"))
                && (length == 0 || (words(b) < 300000 ? 1 : words(b) < 1000000 ? 2 : 3) == length),
                ORDERS[Math.max(0, Math.min(3, r.i("order", 0)))]);
        return paged(json(list), r);
    }

    /** The rank groups: one per rank of the data, per channel. */
    static JsonObject rankGroups(BookServer.Req r) {
        JsonObject o = new JsonObject();
        for (int channel : new int[]{1, 2}) {
            JsonArray groups = new JsonArray();
            for (JsonElement e : store.data.getAsJsonArray("ranks")) {
                JsonObject rank = e.getAsJsonObject();
                JsonObject g = new JsonObject();
                g.add("type", rank.get("id"));
                g.add("id", rank.get("id"));
                g.add("title", rank.get("title"));
                // a rank group shows its top three
                List<JsonObject> ranked = books(b -> b.get("channel").getAsInt() == channel, rank.get("sort").getAsString());
                g.add("books", json(ranked.subList(0, Math.min(3, ranked.size()))));
                groups.add(g);
            }
            o.add(channel == 1 ? "male" : "female", groups);
        }
        return ok(o, r.user());
    }

    /** One rank (type: its id) of one channel (channelid; 0 both), page by page. */
    static JsonObject rankList(BookServer.Req r) {
        int channel = r.i("channelid", r.i("channelId", 0));
        String sort = "clicks";
        for (JsonElement e : store.data.getAsJsonArray("ranks")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(r.s("type"))) {
                sort = e.getAsJsonObject().get("sort").getAsString();
            }
        }
        return paged(json(books(b -> channel == 0 || b.get("channel").getAsInt() == channel, sort)), r);
    }

    /** Books with every word of content (in title, author, intro, labels) and the label given. */
    static JsonObject search(BookServer.Req r) {
        String[] words = r.s("content").toLowerCase(Locale.ROOT).split("\\s+");
        String label = r.s("labels");
        List<JsonObject> found = books(b -> {
            String hay = (b.get("booktitle").getAsString() + " " + b.get("author").getAsString() + " "
                    + b.get("introduction").getAsString() + " " + b.get("labels") + " " + category(b)).toLowerCase(Locale.ROOT);
            for (String w : words) {
                if (!hay.contains(w)) {
                    return false;
                }
            }
            return label.isEmpty() || b.getAsJsonArray("labels").contains(new JsonPrimitive(label));
        }, "clicks");
        return paged(json(found), r);
    }

    /** Hot words (joined by ";") and the most read books. */
    static JsonObject hotWords(BookServer.Req r) {
        JsonObject o = new JsonObject();
        List<String> words = new ArrayList<>();
        store.data.getAsJsonArray("hotWords").forEach(w -> words.add(w.getAsString()));
        o.addProperty("hot", String.join(";", words));
        List<JsonObject> top = books(b -> true, "clicks");
        o.add("book", json(top.subList(0, Math.min(6, top.size()))));
        return ok(o, r.user());
    }

    // ---- one book

    static JsonObject bookInfo(BookServer.Req r) {
        JsonObject b = store.book(r.s("bid"));
        if (b == null) {
            return fail(404, "书籍不存在");
        }
        Store.User u = r.user();
        JsonObject d = new JsonObject();
        JsonObject book = bookJson(b);
        JsonObject counts = new JsonObject();
        counts.addProperty("extcredits3", rewards(b));
        counts.addProperty("recomm", store.recommends.getOrDefault(r.s("bid"), 0));
        counts.addProperty("tickets", store.monthTickets.getOrDefault(r.s("bid"), 0));
        book.add("data", counts);
        d.add("book", book);
        d.add("author_others", json(books(o -> o != b && o.get("authorId").equals(b.get("authorId")), "clicks")));
        d.add("samebook", json(books(o -> o != b && (o.get("category").equals(b.get("category"))
                || o.get("channel").equals(b.get("channel"))), "grade")));
        d.add("special", special(b, u));
        JsonObject monthly = new JsonObject();
        monthly.addProperty("show", is(b, "vip"));
        d.add("btnMonthly", monthly);
        d.addProperty("onShelf", u != null && u.shelf.contains(r.s("bid")));
        return ok(d, u);
    }

    static int rewards(JsonObject b) {
        int n = 0;
        for (JsonElement f : store.fans) {
            if (f.getAsJsonObject().get("bid").equals(b.get("id"))) {
                n += f.getAsJsonObject().get("amount").getAsInt();
            }
        }
        return n;
    }

    /** The special offer of a book (whole book at one price), and whether the caller bought it. */
    static JsonObject special(JsonObject b, Store.User u) {
        JsonObject s = new JsonObject();
        boolean offer = b.has("specialPrice");
        s.addProperty("isSpecial", offer);
        s.addProperty("special", offer);
        s.addProperty("price", offer ? b.get("specialPrice").getAsInt() : 0);
        s.addProperty("specialPrice", offer ? b.get("specialPrice").getAsInt() : 0);
        s.addProperty("bought", u != null && u.specialBought.contains(b.get("id").getAsString()));
        return s;
    }

    /** The table of contents: every chapter with its price and links, no text. */
    static JsonObject toc(BookServer.Req r) {
        JsonObject b = store.book(r.s("bid"));
        if (b == null) {
            return fail(404, "书籍不存在");
        }
        Store.User u = r.user();
        JsonArray list = new JsonArray();
        JsonArray chapters = store.chapters(b);
        for (int i = 0; i < chapters.size(); i++) {
            JsonObject c = chapters.get(i).getAsJsonObject();
            JsonObject o = chapterJson(b, c, u);
            o.addProperty("volumeTitle", "正文");
            o.addProperty("orders", i + 1);
            o.addProperty("prevID", i > 0 ? chapters.get(i - 1).getAsJsonObject().get("id").getAsInt() : 0);
            o.addProperty("nextID", i + 1 < chapters.size() ? chapters.get(i + 1).getAsJsonObject().get("id").getAsInt() : 0);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("chapters", list);
        return ok(d, u);
    }

    /**
     * A chapter's price and state. Only a paid chapter the caller doesn't own has an intro (its
     * opening): the reader shows the buying page over a vip chapter with a price and an intro.
     */
    static JsonObject chapterJson(JsonObject b, JsonObject c, Store.User u) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("title", c.get("title"));
        int price = c.get("price").getAsInt();
        boolean owned = Shop.owns(u, b, c);
        o.addProperty("vip", price > 0);
        o.addProperty("chapterMoney", price);
        o.addProperty("bought", owned);
        JsonArray paragraphs = c.getAsJsonArray("paragraphs");
        o.addProperty("chapterIntro", owned ? "" : "\u3000\u3000" + paragraphs.get(0).getAsString() + "\n\u3000\u3000" + paragraphs.get(1).getAsString());
        return o;
    }

    /**
     * A chapter's text (cid; next=1 adds the chapter after it). A paid chapter the caller doesn't
     * own comes without text (only its opening as chapterIntro), unless auto-subscribe is on for
     * the book: then cid is bought as it is opened (if the balance covers it).
     */
    static JsonObject chapterContent(BookServer.Req r) {
        JsonObject b = store.book(r.s("bid"));
        JsonObject c = b == null ? null : store.chapter(b, r.i("cid", -1));
        if (c == null) {
            return fail(404, "章节不存在");
        }
        Store.User u = r.user();
        JsonArray list = new JsonArray();
        JsonArray chapters = store.chapters(b);
        int at = 0;
        while (chapters.get(at).getAsJsonObject() != c) {
            at++;
        }
        for (int i = at; i < Math.min(chapters.size(), at + (r.i("next", 0) == 1 ? 2 : 1)); i++) {
            JsonObject ch = chapters.get(i).getAsJsonObject();
            if (i == at && u != null && !Shop.owns(u, b, ch) && u.autoSub.contains(r.s("bid"))) {
                Shop.buy(u, b, ch);
            }
            JsonObject o = chapterJson(b, ch, u);
            if (o.get("bought").getAsBoolean()) {
                o.addProperty("contents", text(ch));
            }
            list.add(o);
        }
        if (u != null) {
            u.lastRead.put(r.s("bid"), r.i("cid", 0));
        }
        JsonObject d = new JsonObject();
        d.add("chapter", list);
        d.addProperty("vipMoney", u == null ? 0 : u.coins);
        d.addProperty("extcredits2", u == null ? 0 : u.vouchers);
        d.add("special", special(b, u));
        return ok(d, u);
    }

    // ---- comments

    static JsonObject commentJson(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("bid", c.get("bid"));
        o.add("username", c.get("username"));
        o.addProperty("avatar", c.has("avatar") ? c.get("avatar").getAsString() : "");
        o.add("contents", c.get("contents"));
        o.add("postTime", c.get("postTime"));
        o.addProperty("goupTitle", c.has("goupTitle") ? c.get("goupTitle").getAsString() : "书友");
        o.addProperty("top", is(c, "isTop"));
        o.addProperty("digset", is(c, "isTop"));
        o.addProperty("vip", false);
        JsonArray replies = c.getAsJsonArray("replies");
        o.addProperty("replyCount", replies.size());
        o.addProperty("viewCount", c.has("views") ? c.get("views").getAsInt() : 0);
        JsonArray firstReplies = new JsonArray();
        for (int i = 0; i < Math.min(2, replies.size()); i++) {
            firstReplies.add(replies.get(i));
        }
        o.add("reply", firstReplies);
        return o;
    }

    /** A book's comments, pinned first, then newest first. */
    static JsonObject comments(BookServer.Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.comments) {
            if (c.get("bid").getAsString().equals(r.s("bid"))) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparing((JsonObject c) -> is(c, "isTop")).thenComparing(c -> c.get("postTime").getAsString()).reversed());
        JsonArray a = new JsonArray();
        list.forEach(c -> a.add(commentJson(c)));
        return paged(a, r);
    }

    static JsonObject comment(String tid) {
        for (JsonObject c : store.comments) {
            if (c.get("id").getAsString().equals(tid)) {
                return c;
            }
        }
        return null;
    }

    static JsonObject replies(BookServer.Req r) {
        JsonObject c = comment(r.s("tid"));
        if (c == null) {
            return fail(404, "评论不存在");
        }
        // a topic opened (its first page asked) is a topic viewed
        if (r.i("pageIndex", 1) == 1) {
            c.addProperty("views", c.has("views") ? c.get("views").getAsInt() + 1 : 1);
        }
        return paged(c.getAsJsonArray("replies"), r);
    }

    static JsonObject addComment(BookServer.Req r, Store.User u) {
        if (store.book(r.s("bid")) == null || r.s("content").isEmpty()) {
            return fail(2040, "评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", store.newId());
        c.addProperty("bid", Integer.parseInt(r.s("bid")));
        c.addProperty("username", u.nickName);
        c.addProperty("avatar", u.avatar);
        c.addProperty("contents", r.s("content"));
        c.addProperty("postTime", Store.now());
        c.add("replies", new JsonArray());
        store.comments.add(c);
        return ok(null, u);
    }

    static JsonObject addReply(BookServer.Req r, Store.User u) {
        JsonObject c = comment(r.s("tid"));
        if (c == null || r.s("content").isEmpty()) {
            return fail(2040, "回复内容不能为空");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("username", u.nickName);
        reply.addProperty("contents", r.s("content"));
        reply.addProperty("postTime", Store.now());
        c.getAsJsonArray("replies").add(reply);
        return ok(null, u);
    }

    /** Books on special offer (whole book at one price), page by page. */
    static JsonObject specialOffers(BookServer.Req r) {
        Store.User u = r.user();
        JsonArray list = new JsonArray();
        for (JsonObject b : books(b -> b.has("specialPrice"), "clicks")) {
            JsonObject o = bookJson(b);
            o.add("intro", b.get("introduction"));
            o.addProperty("visible", true);
            o.addProperty("enabled", u == null || !u.specialBought.contains(b.get("id").getAsString()));
            int full = 0;
            for (JsonElement c : store.chapters(b)) {
                full += c.getAsJsonObject().get("price").getAsInt();
            }
            o.addProperty("price", String.valueOf(full));
            o.addProperty("bought", u != null && u.specialBought.contains(b.get("id").getAsString()));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("totalSec", String.valueOf(secondsLeftToday()));
        d.add("list", page(list, r));
        JsonObject o = ok(d, u);
        o.addProperty("total", list.size());
        return o;
    }
}
