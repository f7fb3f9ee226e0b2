/*
 * Stand-in for the vendor's book server: the shelf, purchases (chapters, special-offer books,
 * auto-subscribe), their records, tickets, rewards and ratings, and the billing stand-in (orders
 * are answered unpaid; coins come only from BookServer.giveCoins).
 */
package com.zaldavia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.zaldavia.server.Accounts.fail;
import static com.zaldavia.server.Accounts.ok;
import static com.zaldavia.server.BookServer.store;

final class Shop {

    private Shop() {
    }

    // ---- shelf

    /**
     * The caller's shelf (bids: local books to merge in first) with reading progress, and the
     * most read books as "hot". A guest gets only the hot books.
     */
    static JsonObject shelf(BookServer.Req r) {
        Store.User u = r.user();
        JsonArray shelf = new JsonArray();
        if (u != null) {
            for (String bid : ids(r.s("bids"))) {
                if (store.book(bid) != null && !u.shelf.contains(bid)) {
                    u.shelf.add(bid);
                }
            }
            for (String bid : u.shelf) {
                JsonObject o = Catalog.bookJson(store.book(bid));
                Integer read = u.lastRead.get(bid);
                o.addProperty("cid", read == null ? "" : String.valueOf(read));
                o.addProperty("currentChapter", read == null ? "0" : String.valueOf(read));
                o.addProperty("isRecommend", "0");
                shelf.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("bookCase", shelf);
        List<JsonObject> hot = Catalog.books(b -> u == null || !u.shelf.contains(b.get("id").getAsString()), "clicks");
        d.add("hot", Catalog.json(hot.subList(0, Math.min(3, hot.size()))));
        return ok(d, u);
    }

    static List<String> ids(String commaList) {
        List<String> list = new ArrayList<>();
        for (String s : commaList.split(",")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }

    /** Puts bid first on the caller's shelf (again, if it was there). */
    static JsonObject addToShelf(BookServer.Req r, Store.User u) {
        if (store.book(r.s("bid")) == null) {
            return fail(404, "书籍不存在");
        }
        u.shelf.remove(r.s("bid"));
        u.shelf.add(0, r.s("bid"));
        return ok(null, u);
    }

    static JsonObject removeFromShelf(BookServer.Req r, Store.User u) {
        u.shelf.removeAll(ids(r.s("bids")));
        return ok(null, u);
    }

    // ---- buying

    static boolean owns(Store.User u, JsonObject b, JsonObject c) {
        String bid = b.get("id").getAsString();
        return c.get("price").getAsInt() == 0 || u != null
                && (u.bought.contains(bid + ":" + c.get("id").getAsString()) || u.specialBought.contains(bid));
    }

    /** Takes the price from the user's vouchers, then coins; false when both together fall short. */
    static boolean pay(Store.User u, int price) {
        if (u.vouchers + u.coins < price) {
            return false;
        }
        int fromVouchers = Math.min(u.vouchers, price);
        u.vouchers -= fromVouchers;
        u.coins -= price - fromVouchers;
        return true;
    }

    static boolean buy(Store.User u, JsonObject b, JsonObject c) {
        int price = c.get("price").getAsInt();
        if (!pay(u, price)) {
            return false;
        }
        u.bought.add(b.get("id").getAsString() + ":" + c.get("id").getAsString());
        JsonObject rec = record(b, price);
        rec.add("cid", c.get("id"));
        rec.add("chapterTitle", c.get("title"));
        u.subLog.add(0, rec);
        return true;
    }

    static JsonObject record(JsonObject b, int amount) {
        JsonObject rec = new JsonObject();
        rec.add("bid", b.get("id"));
        rec.add("bookTitle", b.get("booktitle"));
        rec.addProperty("payAmount", String.valueOf(amount));
        rec.addProperty("addTime", Store.now());
        rec.addProperty("addtime", Store.now());
        rec.addProperty("orderNumber", "S" + store.newId());
        rec.addProperty("success", true);
        return rec;
    }

    /** Buys the chapters cids of bid (isAuto=true also turns auto-subscribe on for the book). */
    static JsonObject buyChapter(BookServer.Req r, Store.User u) {
        JsonObject b = store.book(r.s("bid"));
        if (b == null) {
            return fail(404, "书籍不存在");
        }
        for (String cid : ids(r.s("cids"))) {
            JsonObject c = cid.matches("\\d+") ? store.chapter(b, Integer.parseInt(cid)) : null;
            if (c == null) {
                return fail(404, "章节不存在");
            }
            if (owns(u, b, c)) {
                continue;
            }
            if (!buy(u, b, c)) {
                return fail(2060, "余额不足，请充值");
            }
        }
        if ("true".equals(r.s("isAuto"))) {
            u.autoSub.add(r.s("bid"));
        }
        return ok(null, u);
    }

    /** Buys a whole special-offer book at its price; every chapter is then owned. */
    static JsonObject buySpecialOffer(BookServer.Req r, Store.User u) {
        JsonObject b = store.book(r.s("bid"));
        if (b == null || !b.has("specialPrice")) {
            return fail(2061, "该书不在特价活动中");
        }
        if (u.specialBought.contains(r.s("bid"))) {
            return fail(2062, "已购买过该书");
        }
        int price = b.get("specialPrice").getAsInt();
        if (!pay(u, price)) {
            return fail(2060, "余额不足，请充值");
        }
        u.specialBought.add(r.s("bid"));
        u.specialLog.add(0, record(b, price));
        return ok(null, u);
    }

    static JsonObject autoSubscribe(BookServer.Req r, Store.User u) {
        if (Boolean.parseBoolean(r.s("isAuto"))) {
            u.autoSub.add(r.s("bid"));
        } else {
            u.autoSub.remove(r.s("bid"));
        }
        return ok(null, u);
    }

    // ---- records

    /** The records since the start of the week (type 0), month (1) or year (2). */
    static List<JsonObject> since(List<JsonObject> records, int type) {
        LocalDateTime today = LocalDate.now().atStartOfDay();
        LocalDateTime from = type == 2 ? today.withDayOfYear(1) : type == 1 ? today.withDayOfMonth(1)
                : today.minusDays(today.getDayOfWeek().getValue() - 1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject rec : records) {
            if (!LocalDateTime.parse(rec.get("addTime").getAsString(), Accounts.TIME).isBefore(from)) {
                list.add(rec);
            }
        }
        return list;
    }

    /** The chapters bought in the period, one line per book (amounts summed). */
    static JsonObject subRecords(BookServer.Req r, Store.User u) {
        Map<String, JsonObject> perBook = new LinkedHashMap<>();
        for (JsonObject rec : since(u.subLog, r.i("type", 0))) {
            JsonObject sum = perBook.computeIfAbsent(rec.get("bid").getAsString(), k -> {
                JsonObject o = rec.deepCopy();
                o.addProperty("payAmount", "0");
                o.addProperty("count", 0);
                return o;
            });
            sum.addProperty("payAmount", String.valueOf(sum.get("payAmount").getAsInt() + rec.get("payAmount").getAsInt()));
            sum.addProperty("count", sum.get("count").getAsInt() + 1);
        }
        JsonArray a = new JsonArray();
        perBook.values().forEach(a::add);
        return Catalog.paged(a, r);
    }

    /** The chapters of one book (bid) bought in the period. */
    static JsonObject subRecordDetail(BookServer.Req r, Store.User u) {
        JsonArray a = new JsonArray();
        for (JsonObject rec : since(u.subLog, r.i("type", 0))) {
            if (rec.get("bid").getAsString().equals(r.s("bid"))) {
                a.add(rec);
            }
        }
        return Catalog.paged(a, r);
    }

    static JsonObject specialRecords(BookServer.Req r, Store.User u) {
        JsonArray a = new JsonArray();
        u.specialLog.forEach(a::add);
        return Catalog.paged(a, r);
    }

    /** The caller's pay orders (all unpaid: the billing stand-in never pays). */
    static JsonObject payRecords(BookServer.Req r, Store.User u) {
        JsonArray a = new JsonArray();
        u.payLog.forEach(a::add);
        return Catalog.paged(a, r);
    }

    static JsonObject autoSubRecords(BookServer.Req r, Store.User u) {
        JsonArray a = new JsonArray();
        for (String bid : u.autoSub) {
            JsonObject b = store.book(bid);
            JsonObject o = Catalog.bookJson(b);
            o.add("bookTitle", b.get("booktitle"));
            a.add(o);
        }
        return Catalog.paged(a, r);
    }

    static JsonObject delAutoSub(BookServer.Req r, Store.User u) {
        u.autoSub.removeAll(ids(r.s("bids")));
        return ok(null, u);
    }

    // ---- paying (billing stand-in)

    /**
     * The pay page: coin packages (1 yuan = 100 coins, plus the bonus), VIP plans, pay types; the
     * first package and the first pay type come checked, as the screens preselect them.
     */
    static JsonObject payPage(BookServer.Req r) {
        JsonObject p = store.data.getAsJsonObject("payPage");
        JsonObject d = new JsonObject();
        d.add("auth_id", p.get("auth_id"));
        d.add("moreTxt", p.get("moreTxt"));
        JsonArray payTypes = p.getAsJsonArray("payTypes").deepCopy();
        payTypes.forEach(t -> t.getAsJsonObject().addProperty("checked", t == payTypes.get(0)));
        d.add("payTypes", payTypes);
        JsonArray moneys = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("moneys")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("checked", moneys.isEmpty());
            int give = m.get("give").getAsInt();
            m.addProperty("cionsTxt", m.get("value").getAsInt() * 100 + "书币");
            m.addProperty("giveTxt", give > 0 ? "送" + give + "书券" : "");
            m.addProperty("giveTxt2", "");
            m.addProperty("monthly", false);
            moneys.add(m);
        }
        JsonObject module = new JsonObject();
        module.add("moneys", moneys);
        d.add("payModule", module);
        JsonObject monthly = new JsonObject();
        monthly.add("items", p.get("monthlys"));
        d.add("monthlyModule", monthly);
        d.add("discountCoupons", r.user() == null ? new JsonArray() : Accounts.coupons(r.user(), false));
        d.add("tip_bottom", p.get("tip"));
        return ok(d, r.user());
    }

    /** An order at the payment gateway: recorded, and answered unpaid (no payment is made here). */
    static JsonObject order(BookServer.Req r, Store.User u) {
        JsonObject rec = new JsonObject();
        rec.addProperty("orderNumber", "P" + store.newId());
        rec.addProperty("payAmount", r.s("totalMoney"));
        rec.addProperty("pType", r.s("payType"));
        rec.addProperty("addTime", Store.now());
        rec.addProperty("addtime", Store.now());
        rec.addProperty("success", false);
        u.payLog.add(0, rec);
        JsonObject o = fail(2070, "未支付：支付服务不可用");
        o.add("data", rec);
        return o;
    }

    // ---- supporting a book: rewards, tickets, ratings

    /** What the support dialog shows: the props and the caller's coins, tickets and rating. */
    static JsonObject consumeData(BookServer.Req r, Store.User u) {
        JsonObject d = new JsonObject();
        JsonObject reward = new JsonObject();
        reward.addProperty("notice", "打赏作者，为TA加油");
        reward.addProperty("VipMoney", u.coins);
        reward.add("NewProps", store.data.get("props"));
        d.add("Reward", reward);
        d.add("Ticket", tickets(u.monthTickets, "本月剩余月票 " + u.monthTickets + " 张"));
        d.add("Recomm", tickets(u.recommTickets, "剩余推荐票 " + u.recommTickets + " 张"));
        JsonObject grade = new JsonObject();
        grade.addProperty("amount", u.grades.getOrDefault(r.s("bid"), 0));
        grade.addProperty("notice", u.grades.containsKey(r.s("bid")) ? "你已评过分" : "给这本书打个分吧");
        d.add("Grade", grade);
        return ok(d, u);
    }

    /** A ticket count and the numbers of tickets one may give at once (those the user has). */
    private static JsonObject tickets(int amount, String notice) {
        JsonObject t = new JsonObject();
        t.addProperty("amount", amount);
        JsonArray items = new JsonArray();
        store.data.getAsJsonArray("ticketOptions").forEach(n -> {
            if (n.getAsInt() <= amount) {
                items.add(n);
            }
        });
        t.add("items", items);
        t.addProperty("notice", notice);
        return t;
    }

    /**
     * A reward of num props (pid: the prop's id, or title: its title) to the author of bid, paid
     * from vouchers and coins.
     */
    static JsonObject reward(BookServer.Req r, Store.User u) {
        JsonObject prop = null;
        for (JsonElement p : store.data.getAsJsonArray("props")) {
            JsonObject o = p.getAsJsonObject();
            if (o.get("id").getAsString().equals(r.s("pid")) || o.get("title").getAsString().equals(r.s("title"))) {
                prop = p.getAsJsonObject();
            }
        }
        if (prop == null || store.book(r.s("bid")) == null) {
            return fail(2080, "道具不存在");
        }
        int amount = prop.get("price").getAsInt() * Math.max(1, r.i("num", 1));
        if (!pay(u, amount)) {
            return fail(2060, "余额不足，请充值");
        }
        JsonObject fan = new JsonObject();
        fan.addProperty("bid", Integer.parseInt(r.s("bid")));
        fan.addProperty("username", u.nickName);
        fan.addProperty("avatar", u.avatar);
        fan.addProperty("amount", amount);
        fan.addProperty("addTime", Store.now());
        store.fans.add(fan);
        return ok(null, u);
    }

    /** Votes num month tickets (month) or recommendation tickets for bid. */
    static JsonObject vote(BookServer.Req r, Store.User u, boolean month) {
        int num = Math.max(1, r.i("num", 1));
        if (store.book(r.s("bid")) == null) {
            return fail(404, "书籍不存在");
        }
        if ((month ? u.monthTickets : u.recommTickets) < num) {
            return fail(2081, month ? "月票不足" : "推荐票不足");
        }
        if (month) {
            u.monthTickets -= num;
            store.monthTickets.merge(r.s("bid"), num, Integer::sum);
        } else {
            u.recommTickets -= num;
            store.recommends.merge(r.s("bid"), num, Integer::sum);
        }
        return ok(null, u);
    }

    /** Rates bid (score 1..10 or grade); once per book. */
    static JsonObject grade(BookServer.Req r, Store.User u) {
        int score = r.i("score", r.i("grade", 0));
        if (score < 1 || score > 10 || store.book(r.s("bid")) == null) {
            return fail(2082, "评分无效");
        }
        if (u.grades.putIfAbsent(r.s("bid"), score) != null) {
            return fail(2083, "已经评过分了");
        }
        return ok(null, u);
    }

    /** A book's rewards, newest first (iType 0), or its fans by total reward (iType 1). */
    static JsonObject fans(BookServer.Req r) {
        Map<String, JsonObject> byFan = new LinkedHashMap<>();
        JsonArray latest = new JsonArray();
        for (int i = store.fans.size() - 1; i >= 0; i--) {
            JsonObject f = store.fans.get(i).getAsJsonObject();
            if (f.get("bid").getAsString().equals(r.s("bid"))) {
                latest.add(f);
                JsonObject sum = byFan.computeIfAbsent(f.get("username").getAsString(), k -> {
                    JsonObject o = f.deepCopy();
                    o.addProperty("amount", 0);
                    return o;
                });
                sum.addProperty("amount", sum.get("amount").getAsInt() + f.get("amount").getAsInt());
            }
        }
        if (r.i("iType", 0) == 0) {
            return Catalog.paged(latest, r);
        }
        List<JsonObject> list = new ArrayList<>(byFan.values());
        list.sort((a, b) -> b.get("amount").getAsInt() - a.get("amount").getAsInt());
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return Catalog.paged(a, r);
    }

    /** The caller's book coupons: this stand-in issues none, so nothing is about to expire. */
    static JsonObject bookCouponsInfo(BookServer.Req r, Store.User u) {
        JsonObject d = new JsonObject();
        d.addProperty("uid", u.uid);
        d.addProperty("amount", "0");
        d.addProperty("will_miss_amount", 0);
        d.add("will_miss_list", new JsonObject());
        return ok(d, u);
    }

    static JsonObject bookCoupons(BookServer.Req r, Store.User u) {
        JsonObject o = Catalog.paged(new JsonArray(), r);
        o.addProperty("Total", 0);
        return o;
    }
}
