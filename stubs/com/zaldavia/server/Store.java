/*
 * Stand-in for the vendor's book server: its data (books.json, read once at start) and the state it
 * keeps while it runs (users, tokens, SMS codes, shelves, records, purchases, comments).
 */
package com.zaldavia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    /** The data file, read from the project's root (where the tests and the README command run). */
    static final String DATA = "stubs/com/zaldavia/server/books.json";

    final JsonObject data;
    final Map<String, JsonObject> books = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> avatars = new HashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    /** Rewards given to books (the data's, then the users'). */
    final JsonArray fans;
    /** Month tickets and recommendation tickets given to each book. */
    final Map<String, Integer> monthTickets = new HashMap<>(), recommends = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private int nextId = 5000;

    private Store(JsonObject data) {
        this.data = data;
        for (JsonElement b : data.getAsJsonArray("books")) {
            books.put(b.getAsJsonObject().get("id").getAsString(), b.getAsJsonObject());
        }
        fans = data.getAsJsonArray("fans").deepCopy();
        for (JsonElement c : data.getAsJsonArray("comments")) {
            comments.add(c.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = addUser(o.get("mob").getAsString(), o.get("pwd").getAsString());
            u.nickName = o.get("nickName").getAsString();
        }
    }

    static Store load() throws IOException {
        return new Store(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    int newId() {
        return ++nextId;
    }

    static String now() {
        return java.time.LocalDateTime.now().format(Accounts.TIME);
    }

    User addUser(String mob, String pwd) {
        User u = new User();
        u.uid = String.valueOf(10000 + users.size() + 1);
        u.mob = mob;
        u.account = mob;
        u.pwd = pwd;
        u.nickName = "读者" + u.uid;
        users.put(u.uid, u);
        return u;
    }

    User user(String uid) {
        User u = users.get(uid);
        if (u == null) {
            throw new IllegalArgumentException("no user " + uid);
        }
        return u;
    }

    /** The user whose phone or account is mob (none for an empty one). */
    User byMob(String mob) {
        for (User u : mob.isEmpty() ? new ArrayList<User>() : users.values()) {
            if (mob.equals(u.mob) || mob.equals(u.account)) {
                return u;
            }
        }
        return null;
    }

    User byOpenId(String openId) {
        for (User u : users.values()) {
            if (u.openIds.contains(openId)) {
                return u;
            }
        }
        return null;
    }

    /** Gives the user a new token "secret,uid" (a new sign-in ends the old one). */
    String signIn(User u) {
        u.token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + "," + u.uid;
        return u.token;
    }

    User byToken(String token) {
        int comma = token.indexOf(',');
        User u = comma > 0 ? users.get(token.substring(comma + 1)) : null;
        return u != null && token.equals(u.token) ? u : null;
    }

    JsonObject book(String bid) {
        return books.get(bid);
    }

    JsonArray chapters(JsonObject book) {
        return book.getAsJsonArray("chapters");
    }

    JsonObject chapter(JsonObject book, int cid) {
        for (JsonElement c : chapters(book)) {
            if (c.getAsJsonObject().get("id").getAsInt() == cid) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** A user, with what the server keeps for them while it runs. */
    static final class User {
        String uid, account, mob, pwd, nickName, token, avatar = "";
        boolean gender;
        int coins, vouchers, monthTickets, recommTickets, score;
        boolean giftTaken;
        final Set<String> openIds = new LinkedHashSet<>();
        /** Book ids on the shelf, newest first. */
        final List<String> shelf = new ArrayList<>();
        /** Bought chapters "bid:cid", bought special-offer books, auto-subscribed books. */
        final Set<String> bought = new LinkedHashSet<>(), specialBought = new LinkedHashSet<>(), autoSub = new LinkedHashSet<>();
        /** Last chapter read per book. */
        final Map<String, Integer> lastRead = new HashMap<>();
        /** The score the user gave each book. */
        final Map<String, Integer> grades = new HashMap<>();
        /** Purchase records (one per chapter bought), special-offer records, pay orders. */
        final List<JsonObject> subLog = new ArrayList<>(), specialLog = new ArrayList<>(), payLog = new ArrayList<>();
        /** Recharge coupons given to the user. */
        final List<JsonObject> coupons = new ArrayList<>();
        final Set<String> signedDays = new LinkedHashSet<>();
    }
}
