/*
 * Stand-in for the vendor's book server, which can't be had: a small HTTP server (JDK HttpServer +
 * Gson) answering the BookApiService calls the app makes, at the same paths, over its own
 * data set (books.json beside this file). Users, tokens, SMS codes, shelves, reading and purchase
 * records, tickets and comments are kept in memory while it runs. Its payment side is a billing
 * stand-in: orders answer unpaid, and coins change only through giveCoins, which a test calls.
 */
package com.zaldavia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class BookServer {

    /** One answer to one call: reads the request, returns the JSON body. */
    interface Handler {
        JsonObject answer(Req r);
    }

    /** An answer for a signed-in caller only. */
    interface UserHandler {
        JsonObject answer(Req r, Store.User u);
    }

    private static Handler signedIn(UserHandler h) {
        return r -> r.user() == null ? Accounts.notSignedIn() : h.answer(r, r.user());
    }

    private static final Map<String, Handler> ROUTES = new HashMap<>();
    /** Covers, banners and adverts: relative image paths of the data, served as one placeholder. */
    private static final Pattern IMAGE = Pattern.compile("[\\w/.-]+\\.(jpg|png)");

    static {
        // accounts (Accounts)
        ROUTES.put("api/Sys/SendSmsAuthCode", Accounts::sendSmsCode);
        ROUTES.put("api/PersonalCenter/MobileRegister", Accounts::register);
        ROUTES.put("api/PersonalCenter/UserLogin", Accounts::login);
        ROUTES.put("api/PersonalCenter/MobileLogin", Accounts::smsLogin);
        ROUTES.put("api/PersonalCenter/OAuthLogin", Accounts::thirdLogin);
        ROUTES.put("api/PersonalCenter/OAuthCheck", signedIn(Accounts::checkBind));
        ROUTES.put("api/PersonalCenter/OAuthBind", signedIn(Accounts::bindAccount));
        ROUTES.put("api/PersonalCenter/BindMobile", signedIn(Accounts::bindPhone));
        ROUTES.put("api/PersonalCenter/RetrievePwd", Accounts::findPassword);
        ROUTES.put("api/PersonalCenter/ModifyPwd", signedIn(Accounts::changePassword));
        ROUTES.put("api/PersonalCenter/Info", signedIn(Accounts::userInfo));
        ROUTES.put("api/PersonalCenter/UserStatus", signedIn(Accounts::userInfo));
        ROUTES.put("api/PersonalCenter/EditUser", signedIn(Accounts::editUser));
        ROUTES.put("services/appService.aspx", signedIn(Accounts::uploadAvatar));
        ROUTES.put("api/PersonalCenter/UserReceive", signedIn(Accounts::newcomerGift));
        ROUTES.put("redApi/userInsertInterface", Accounts::logEvent);
        ROUTES.put("api/v2/sign/data", signedIn(Accounts::signData));
        ROUTES.put("api/PersonalCenter/GetDiscountCoupons", signedIn(Accounts::coupons));
        ROUTES.put("api/Sys/CheckAppVersion", Accounts::checkVersion);
        ROUTES.put("api/v2/Sys/GetAdvert", Accounts::launchAdvert);
        ROUTES.put("api/Sys/GetAdvertConfig", Accounts::advertConfig);
        ROUTES.put("index/login", Accounts::grayBaby);
        ROUTES.put("api/crane/Sys/Enabled", Accounts::grayBabyInput);
        // books (Catalog)
        ROUTES.put("api/v2/BookStorage/WellChosenPage", r -> Catalog.homePage(r, "wellChosen"));
        ROUTES.put("api/v2/BookStorage/WellChosenMale", r -> Catalog.homePage(r, "male"));
        ROUTES.put("api/v2/BookStorage/WellChosenFemale", r -> Catalog.homePage(r, "female"));
        ROUTES.put("api/v2/BookStorage/WellChosenComplete", r -> Catalog.homePage(r, "complete"));
        ROUTES.put("api/v2/BookStorage/CompletePage", r -> Catalog.homePage(r, "complete"));
        ROUTES.put("api/v2/BookStorage/FreePage", r -> Catalog.homePage(r, "free"));
        ROUTES.put("api/BookStorage/MemberWellChosen", r -> Catalog.homePage(r, "member"));
        ROUTES.put("api/BookStorage/MoreRecommend", Catalog::moreRecommend);
        ROUTES.put("api/BookStorage/GetReaderRecommends", Catalog::readerRecommends);
        ROUTES.put("api/v3/BookStorage/LikesBookList", Catalog::likes);
        ROUTES.put("api/BookStorage/LikesBookPagerList", Catalog::likes);
        ROUTES.put("api/BookStorage/BookClassCollection", Catalog::classes);
        ROUTES.put("api/v2/BookStorage/Filter", Catalog::filter);
        ROUTES.put("api/BookStorage/BookRankGroup", Catalog::rankGroups);
        ROUTES.put("api/BookStorage/BookCharts", Catalog::rankList);
        ROUTES.put("api/BookStorage/Search", Catalog::search);
        ROUTES.put("api/BookStorage/SearchHot", Catalog::hotWords);
        ROUTES.put("api/v2/ReadingCenter/BookInfo", Catalog::bookInfo);
        ROUTES.put("api/ReadingCenter/ChapterList", Catalog::toc);
        ROUTES.put("api/v3/ReadingCenter/ChapterContent", Catalog::chapterContent);
        ROUTES.put("api/OperationCenter/GetComments", Catalog::comments);
        ROUTES.put("api/OperationCenter/GetReplyList", Catalog::replies);
        ROUTES.put("api/OperationCenter/Comment", signedIn(Catalog::addComment));
        ROUTES.put("api/OperationCenter/Reply", signedIn(Catalog::addReply));
        ROUTES.put("api/BookStorage/GetSpcialOfferBooksPager", Catalog::specialOffers);
        // shelf, purchases, records, tickets (Shop)
        ROUTES.put("api/BookCase/Init", Shop::shelf);
        ROUTES.put("api/BookCase/Add", signedIn(Shop::addToShelf));
        ROUTES.put("api/BookCase/Delete", signedIn(Shop::removeFromShelf));
        ROUTES.put("api/OperationCenter/SubscribeChapter", signedIn(Shop::buyChapter));
        ROUTES.put("api/v2/OperationCenter/BuySpecialOfferBook", signedIn(Shop::buySpecialOffer));
        ROUTES.put("api/OperationCenter/AutoSubscribe", signedIn(Shop::autoSubscribe));
        ROUTES.put("api/OperationCenter/AutoSubscriptionRecord", signedIn(Shop::autoSubRecords));
        ROUTES.put("api/OperationCenter/DelAutoSubscribe", signedIn(Shop::delAutoSub));
        ROUTES.put("api/v2/OperationCenter/SubRecordCollect", signedIn(Shop::subRecords));
        ROUTES.put("api/v2/OperationCenter/SubRecordDetail", signedIn(Shop::subRecordDetail));
        ROUTES.put("api/v2/OperationCenter/SpecialSubRecord", signedIn(Shop::specialRecords));
        ROUTES.put("api/Pay/LogPay", signedIn(Shop::payRecords));
        ROUTES.put("api/v2/Pay/PayPage", Shop::payPage);
        ROUTES.put("pay/app/gateway", signedIn(Shop::order));
        ROUTES.put("api/OperationCenter/OperInit", signedIn(Shop::consumeData));
        ROUTES.put("api/OperationCenter/Reward", signedIn(Shop::reward));
        ROUTES.put("api/OperationCenter/Ticket", signedIn((r, u) -> Shop.vote(r, u, true)));
        ROUTES.put("api/OperationCenter/Recomm", signedIn((r, u) -> Shop.vote(r, u, false)));
        ROUTES.put("api/OperationCenter/Grade", signedIn(Shop::grade));
        ROUTES.put("api/OperationCenter/RankOfReward", Shop::fans);
        ROUTES.put("api/PersonalCenter/GetUserBookCouponsInfo", signedIn(Shop::bookCouponsInfo));
        ROUTES.put("api/PersonalCenter/GetBookCoupons", signedIn(Shop::bookCoupons));
    }

    private static HttpServer http;
    static Store store;

    private BookServer() {
    }

    /** Starts on 127.0.0.1 at the port (0: a free one), with fresh state; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        store = Store.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", BookServer::serve);
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "book-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The last SMS code 'sent' to the phone and not used yet (null if none). */
    public static String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** Billing stand-in: the only way a user's coins grow. */
    public static void giveCoins(String uid, int coins) {
        synchronized (store) {
            store.user(uid).coins += coins;
        }
    }

    /** Gives a user month and recommendation tickets. */
    public static void giveTickets(String uid, int month, int recommend) {
        synchronized (store) {
            Store.User u = store.user(uid);
            u.monthTickets += month;
            u.recommTickets += recommend;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("book server stand-in on http://127.0.0.1:" + port + "/ (app: -Dreader.api=http://127.0.0.1:" + port + "/)");
    }

    static void log(String line) {
        System.out.println("[book-server] " + line);
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req(ex);
            Handler h = ROUTES.get(path);
            if (h != null) {
                JsonObject answer;
                synchronized (store) {
                    answer = h.answer(r);
                }
                absolute(answer, r.host);
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("avatar/") && store.avatars.containsKey(path)) {
                out = store.avatars.get(path);
                type = "image/jpeg";
            } else if (IMAGE.matcher(path).matches()) {
                out = Files.readAllBytes(Paths.get("stubs/com/zaldavia/server/image.png"));
                type = "image/png";
            } else if (path.startsWith("download/")) {
                // The body is one line of text naming the path, not an installable package, even
                // though it is sent with the Android package content type.
                out = ("update package " + path + " from the book server stand-in\n").getBytes(StandardCharsets.UTF_8);
                type = "application/vnd.android.package-archive";
            } else {
                status = 404;
                out = ("{\"success\":false,\"message\":\"no such call: " + path + "\",\"code\":404}").getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            out = ("{\"success\":false,\"message\":\"" + e + "\",\"code\":500}").getBytes(StandardCharsets.UTF_8);
            e.printStackTrace();
        }
        log(ex.getRequestMethod() + " /" + path + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Makes the data's relative image paths absolute, on this server, as the app loads them. */
    private static void absolute(JsonElement e, String host) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(v -> absolute(v, host));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                if (v.isJsonPrimitive() && IMAGE.matcher(v.getAsString()).matches()) {
                    m.setValue(new JsonPrimitive("http://" + host + "/" + v.getAsString()));
                } else {
                    absolute(v, host);
                }
            }
        }
    }

    /** A request: its form fields and query parameters in one map, the uploaded file, the caller. */
    static final class Req {
        final Map<String, String> f = new HashMap<>();
        final String host;
        byte[] file;

        Req(HttpExchange ex) throws IOException {
            host = ex.getRequestHeaders().getFirst("Host");
            parse(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                multipart(body, "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    f.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        /** Plain fields go to f; a part with a filename becomes file. */
        private void multipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                String name = headers.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=")) {
                    file = value.getBytes(StandardCharsets.ISO_8859_1);
                } else {
                    f.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        String s(String key) {
            String v = f.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int otherwise) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** The signed-in caller: by the token "secret,uid" the server gave, else null. */
        Store.User user() {
            return store.byToken(s("token"));
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
