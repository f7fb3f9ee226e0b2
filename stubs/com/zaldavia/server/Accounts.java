/*
 * Stand-in for the vendor's book server: the account calls (SMS codes, register, log in, profile,
 * avatar, passwords) and the app-wide ones (version, adverts, sign-in data, coupons).
 */
package com.zaldavia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static com.zaldavia.server.BookServer.store;

final class Accounts {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Accounts() {
    }

    /** An answer: success, message, code, the data (if any) and the caller's token (if signed in). */
    static JsonObject ok(Object data, Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", "ok");
        o.addProperty("code", 200);
        if (data instanceof JsonElement) {
            o.add("data", (JsonElement) data);
        } else if (data != null) {
            o.addProperty("data", data.toString());
        }
        if (u != null) {
            o.addProperty("token", u.token);
        }
        return o;
    }

    static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        o.addProperty("code", code);
        return o;
    }

    static JsonObject notSignedIn() {
        return fail(401, "请先登录");
    }

    /** pType 1 (register) and 2 (bind) need a new phone; 3 (reset) and 4 (log in) a known one. */
    static JsonObject sendSmsCode(BookServer.Req r) {
        String mob = r.s("mob");
        if (!mob.matches("1\\d{10}")) {
            return fail(2001, "手机号码格式不正确");
        }
        boolean known = store.byMob(mob) != null;
        boolean forNewPhone = r.i("pType", 1) <= 2;
        if (forNewPhone && known) {
            return fail(2035, "该手机号已注册，请直接登录");
        }
        if (!forNewPhone && !known) {
            return fail(2004, "该手机号尚未注册");
        }
        String code = String.format("%06d", store.random.nextInt(1000000));
        store.smsCodes.put(mob, code);
        // The code is only written to this server's log and no text message goes to the phone; a
        // test reads it back through BookServer.lastSmsCode.
        BookServer.log("SMS to " + mob + ": verification code " + code);
        return ok(null, null);
    }

    /** True once for the code last sent to the phone (a used code is gone). */
    private static boolean codeMatches(String mob, String code) {
        return !code.isEmpty() && code.equals(store.smsCodes.get(mob)) && store.smsCodes.remove(mob) != null;
    }

    static JsonObject register(BookServer.Req r) {
        String mob = r.s("mob");
        if (store.byMob(mob) != null) {
            return fail(2035, "该手机号已注册，请直接登录");
        }
        if (r.s("pwd").length() < 6) {
            return fail(2007, "密码至少6位");
        }
        if (!codeMatches(mob, r.s("mobKey"))) {
            return fail(2006, "验证码错误");
        }
        Store.User u = store.addUser(mob, r.s("pwd"));
        store.signIn(u);
        return ok(userJson(u), u);
    }

    static JsonObject login(BookServer.Req r) {
        Store.User u = store.byMob(r.s("account"));
        if (u == null) {
            return fail(2004, "账号不存在");
        }
        if (!u.pwd.equals(r.s("pwd"))) {
            return fail(2005, "密码错误");
        }
        store.signIn(u);
        return ok(userJson(u), u);
    }

    static JsonObject smsLogin(BookServer.Req r) {
        Store.User u = store.byMob(r.s("mob"));
        if (u == null) {
            return fail(2004, "账号不存在");
        }
        if (!codeMatches(r.s("mob"), r.s("mobKey"))) {
            return fail(2006, "验证码错误");
        }
        store.signIn(u);
        return ok(userJson(u), u);
    }

    /** Third-party sign-in: the platform's open id names the account (made on first sign-in). */
    static JsonObject thirdLogin(BookServer.Req r) {
        String openId = "OAuth_" + r.s("oType") + "_" + r.s("open_id");
        if (r.s("open_id").isEmpty()) {
            return fail(2010, "授权信息不完整");
        }
        Store.User u = store.byOpenId(openId);
        if (u == null) {
            u = store.addUser("", "");
            u.account = openId;
            u.openIds.add(openId);
            u.nickName = r.s("nickname").isEmpty() ? u.nickName : r.s("nickname");
            u.avatar = r.s("Avatar");
            u.gender = "1".equals(r.s("Gender")) || "true".equals(r.s("Gender"));
        }
        store.signIn(u);
        return ok(userJson(u), u);
    }

    static JsonObject checkBind(BookServer.Req r, Store.User u) {
        return ok(userJson(u), u);
    }

    static JsonObject bindAccount(BookServer.Req r, Store.User u) {
        String openId = "OAuth_" + r.s("oType") + "_" + r.s("open_id");
        if (store.byOpenId(openId) != null && store.byOpenId(openId) != u) {
            return fail(2011, "该第三方账号已绑定其他用户");
        }
        u.openIds.add(openId);
        return ok(userJson(u), u);
    }

    static JsonObject bindPhone(BookServer.Req r, Store.User u) {
        Store.User other = store.byMob(r.s("mob"));
        if (other != null && other != u) {
            return fail(2035, "该手机号已被绑定");
        }
        if (r.s("pwd").length() < 6) {
            return fail(2007, "密码至少6位");
        }
        if (!codeMatches(r.s("mob"), r.s("mobKey"))) {
            return fail(2006, "验证码错误");
        }
        u.mob = r.s("mob");
        u.pwd = r.s("pwd");
        return ok(null, u);
    }

    static JsonObject findPassword(BookServer.Req r) {
        Store.User u = store.byMob(r.s("mob"));
        if (u == null) {
            return fail(2004, "账号不存在");
        }
        if (r.s("pwd").length() < 6) {
            return fail(2007, "密码至少6位");
        }
        if (!codeMatches(r.s("mob"), r.s("mobKey"))) {
            return fail(2006, "验证码错误");
        }
        u.pwd = r.s("pwd");
        u.token = null;
        return ok(null, null);
    }

    static JsonObject changePassword(BookServer.Req r, Store.User u) {
        String old = r.f.containsKey("oldPwd") ? r.s("oldPwd") : r.s("oldpwd");
        if (!u.pwd.equals(old)) {
            return fail(2005, "原密码错误");
        }
        if (r.s("pwd").length() < 6) {
            return fail(2007, "密码至少6位");
        }
        u.pwd = r.s("pwd");
        return ok(null, u);
    }

    static JsonObject userInfo(BookServer.Req r, Store.User u) {
        return ok(userJson(u), u);
    }

    /** Changes what the form names: nickname, gender ("true" is male). */
    static JsonObject editUser(BookServer.Req r, Store.User u) {
        if (r.f.containsKey("gender")) {
            u.gender = Boolean.parseBoolean(r.s("gender"));
        }
        String nick = r.f.containsKey("nickName") ? r.s("nickName") : r.s("nickname");
        if (!nick.isEmpty()) {
            u.nickName = nick;
        }
        return ok(userJson(u), u);
    }

    /** Keeps the uploaded image and serves it back at /avatar/UID-N.jpg. */
    static JsonObject uploadAvatar(BookServer.Req r, Store.User u) {
        if (r.file == null || r.file.length == 0) {
            return fail(2020, "头像上传失败");
        }
        String path = "avatar/" + u.uid + "-" + store.newId() + ".jpg";
        store.avatars.put(path, r.file);
        u.avatar = "http://" + r.host + "/" + path;
        return ok(userJson(u), u);
    }

    /**
     * The newcomer gift: once per user; its text, or "0" when it was already taken. It brings only
     * recharge coupons (a discount on a payment), nothing a user can spend.
     */
    static JsonObject newcomerGift(BookServer.Req r, Store.User u) {
        JsonObject gift = store.data.getAsJsonObject("newcomerGift");
        if (u.giftTaken) {
            return ok("0", u);
        }
        u.giftTaken = true;
        for (JsonElement e : gift.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("dcid", store.newId());
            c.addProperty("expire_time", LocalDateTime.now().plusDays(c.remove("days").getAsInt()).format(TIME));
            u.coupons.add(c);
        }
        return ok(gift.get("text").getAsString(), u);
    }

    /** The sign-up statistics call: logged, nothing answered. */
    static JsonObject logEvent(BookServer.Req r) {
        BookServer.log("event " + r.f);
        return ok(null, null);
    }

    /** This week's sign-in cards; signing in itself happens on the sign-in web page. */
    static JsonObject signData(BookServer.Req r, Store.User u) {
        LocalDate today = LocalDate.now();
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        JsonArray cards = new JsonArray();
        int signed = 0;
        for (int d = 0; d < 7; d++) {
            LocalDate day = monday.plusDays(d);
            boolean done = u.signedDays.contains(day.toString());
            signed += done ? 1 : 0;
            JsonObject c = new JsonObject();
            c.addProperty("date", day.toString());
            c.addProperty("days", signed);
            c.addProperty("times", done ? 1 : 0);
            c.addProperty("status", done ? 1 : 0);
            c.addProperty("is_today", day.equals(today) ? 1 : 0);
            cards.add(c);
        }
        JsonObject info = new JsonObject();
        info.addProperty("cycle_id", monday.toEpochDay());
        info.addProperty("cycle_days", u.signedDays.size());
        info.addProperty("day_count", signed);
        info.add("punch_card_list", cards);
        info.addProperty("signTip", "每日签到领书券");
        return ok(info, u);
    }

    /**
     * The user's recharge coupons of a type: 1 usable, 2 expired, 3 used (none: the billing
     * stand-in never takes a payment).
     */
    static JsonObject coupons(BookServer.Req r, Store.User u) {
        return Catalog.paged(r.i("type", 1) == 1 ? coupons(u, false) : r.i("type", 1) == 2 ? coupons(u, true) : new JsonArray(), r);
    }

    /** The user's coupons that have (not) expired. */
    static JsonArray coupons(Store.User u, boolean expired) {
        String now = LocalDateTime.now().format(TIME);
        JsonArray a = new JsonArray();
        for (JsonObject c : u.coupons) {
            if (c.get("expire_time").getAsString().compareTo(now) < 0 == expired) {
                a.add(c);
            }
        }
        return a;
    }

    /** The version record; needUpdate when the client's version is older; a download link here. */
    static JsonObject checkVersion(BookServer.Req r) {
        JsonObject v = store.data.getAsJsonObject("version").deepCopy();
        String client = r.s("version");
        v.addProperty("needUpdate", client.isEmpty() || compare(v.get("version").getAsString(), client) > 0);
        v.addProperty("downloadLink", "http://" + r.host + "/download/reader-" + v.get("version").getAsString() + ".apk");
        JsonObject o = ok(v, r.user());
        o.addProperty("version", v.get("version").getAsString());
        return o;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** The launch advert (the first of slot 0). Its type 0 opens the book extendData. */
    static JsonObject launchAdvert(BookServer.Req r) {
        for (JsonElement a : store.data.getAsJsonArray("adverts")) {
            if (a.getAsJsonObject().get("slot").getAsInt() == 0) {
                return ok(a, r.user());
            }
        }
        return ok(null, r.user());
    }

    /** The advert of the slot named by type (pop-up 1, floating 2) at the position pos, if any. */
    static JsonObject advertConfig(BookServer.Req r) {
        for (JsonElement a : store.data.getAsJsonArray("adverts")) {
            JsonObject o = a.getAsJsonObject();
            if (o.get("slot").getAsString().equals(r.s("type")) && o.get("pos").getAsString().equals(r.s("pos"))) {
                return ok(o, r.user());
            }
        }
        return ok(null, r.user());
    }

    /** The 'gray baby' (grass) game page the app opens. */
    static JsonObject grayBaby(BookServer.Req r) {
        JsonObject o = new JsonObject();
        o.add("url", store.data.get("grayBabyUrl"));
        return ok(o, r.user());
    }

    static JsonObject grayBabyInput(BookServer.Req r) {
        return ok(null, r.user());
    }

    /** The UserInfo the app reads. */
    static JsonObject userJson(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.uid);
        o.addProperty("uid", u.uid);
        o.addProperty("account", u.account);
        o.addProperty("mob", u.mob);
        o.addProperty("nickName", u.nickName);
        o.addProperty("avatar", u.avatar);
        o.addProperty("gender", u.gender);
        o.addProperty("integration", String.valueOf(u.score));
        // VIP comes only with a payment, which the billing stand-in never makes
        o.addProperty("grouptitle", "普通会员");
        o.addProperty("uservip", "0");
        o.addProperty("isBindMob", !u.mob.isEmpty());
        o.addProperty("hasBindMob", !u.mob.isEmpty());
        o.addProperty("hasCgAvatar", !u.avatar.isEmpty());
        o.addProperty("hasCgNkName", !u.nickName.equals("读者" + u.uid));
        o.addProperty("qq", u.openIds.stream().anyMatch(s -> s.startsWith("OAuth_QQ")));
        o.addProperty("wechat", u.openIds.stream().anyMatch(s -> s.startsWith("OAuth_Wechat")));
        o.addProperty("sina", u.openIds.stream().anyMatch(s -> s.startsWith("OAuth_SinaWeibo")));
        JsonObject money = new JsonObject();
        money.addProperty("vipMoney", String.valueOf(u.coins));
        money.addProperty("extcredits2", String.valueOf(u.vouchers));
        money.addProperty("ticketCount", String.valueOf(u.monthTickets));
        money.addProperty("recomms", String.valueOf(u.recommTickets));
        money.addProperty("todayRecomm", String.valueOf(u.recommTickets));
        // one rating per book: the books the user has yet to rate
        money.addProperty("gradeTicketCount", String.valueOf(store.books.size() - u.grades.size()));
        o.add("data", money);
        JsonObject order = new JsonObject();
        order.addProperty("orderType", "0");
        order.addProperty("hasExpired", true);
        order.addProperty("expiredTime", "");
        order.addProperty("desc", "未开通会员");
        o.add("orderInfo", order);
        return o;
    }
}
