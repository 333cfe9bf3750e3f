/*
 * Stand-in for the app's REST back end (the /ucenter/user, /ucenter/coin and /system endpoints
 * the app calls through its Retrofit services, and the /game/game room list). It runs on loopback for the tests and the start,
 * keeps accounts, tokens, coins, versions and notices in memory and answers the way the app's
 * interceptors and HttpErrorHandler expect: {"code","msg","data"} bodies, HTTP 200 on success and
 * HTTP 400 with the error code in the body (401 = token expired, 402 = login expired,
 * 410 = client too old), plus a "response-time" header with the server clock.
 * Mail verification codes are kept in an in-memory mailbox instead of being sent.
 * The material-share calls under /api/ are answered by MaterialShareStandIn.
 */
package com.velreno.write.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

public class RestStandInServer {

    static class Account {
        int id;
        String username;
        String password;
        String name;
        String nickname;
        String avatarUrl;
        Integer gender;
        Integer age;
        int coin;
        String bindCode;
        final List<Map<String, Object>> coinRecords = new ArrayList<>();
    }

    static class Session {
        final int userId;
        final long expiresAt;

        Session(int userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Integer> refreshTokens = new HashMap<>();
    private final Map<String, String> mailbox = new HashMap<>();
    private final List<Map<String, Object>> notices = new ArrayList<>();
    private final List<String> exceptionLogs = new ArrayList<>();
    private final List<Map<String, Object>> gameRooms = new ArrayList<>();
    private final List<Map<String, Object>> gameInfos = new ArrayList<>();
    private Map<String, Object> newestVersion;
    private long accessTokenLifetime = 2 * 60 * 60 * 1000L;
    private long clockOffset = 0;
    private int minClientVersion = 0;
    private int nextUserId = 1;
    private HttpServer server;

    /** Starts on 127.0.0.1; port 0 picks a free port. Returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext("/api/", new MaterialShareStandIn(this)::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void setAccessTokenLifetime(long millis) {
        accessTokenLifetime = millis;
    }

    public synchronized void setClockOffset(long millis) {
        clockOffset = millis;
    }

    public synchronized void setMinClientVersion(int versionCode) {
        minClientVersion = versionCode;
    }

    public synchronized void publishVersion(int versionCode, String versionName, String url, long size, String log, int strategy) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("versionCode", versionCode);
        v.put("versionName", versionName);
        v.put("url", url);
        v.put("size", size);
        v.put("log", log);
        v.put("strategy", strategy);
        newestVersion = v;
    }

    /** A game room as the room list shows it (a RoomVo with its config). */
    public synchronized void addGameRoom(int id, String name, int mode, int status, int num, int size, int targetCount) {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("mode", mode);
        config.put("type", 1);
        config.put("targetCount", targetCount);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", id);
        r.put("name", name);
        r.put("mode", mode);
        r.put("status", status);
        r.put("num", num);
        r.put("size", size);
        r.put("config", config);
        gameRooms.add(r);
    }

    /** The ticket price of a game mode. */
    public synchronized void addGameInfo(int mode, String name, int price) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("mode", mode);
        g.put("name", name);
        g.put("price", price);
        gameInfos.add(g);
    }

    public synchronized void publishNotice(String title, String content, String url) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", notices.size() + 1);
        n.put("title", title);
        n.put("content", content);
        n.put("url", url);
        n.put("startTime", now());
        notices.add(0, n);
    }

    /** Adds an account, as a sign-up on the web site would. */
    public synchronized int addAccount(String username, String password, String name) {
        Account a = new Account();
        a.id = nextUserId++;
        a.username = username;
        a.password = password;
        a.name = name;
        accounts.put(username, a);
        return a.id;
    }

    public synchronized void grantCoins(String username, int coins, String title) {
        Account a = accounts.get(username);
        a.coin += coins;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", a.coinRecords.size() + 1);
        r.put("title", title);
        r.put("description", title);
        r.put("type", coins >= 0 ? 1 : 2);
        r.put("value", Math.abs(coins));
        r.put("createTime", now());
        a.coinRecords.add(0, r);
    }

    /** The last verification code "mailed" to this address. */
    public synchronized String mailedCode(String mail) {
        return mailbox.get(mail);
    }

    public synchronized List<String> exceptionLogs() {
        return new ArrayList<>(exceptionLogs);
    }

    /** The user an access token belongs to, or null when it is unknown or expired. */
    public synchronized Integer userIdOfToken(String token) {
        Session s = accessTokens.get(token);
        if (s == null || s.expiresAt <= System.currentTimeMillis()) return null;
        return s.userId;
    }

    public synchronized long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Map<String, Object> body = new LinkedHashMap<>();
        try {
            Object data;
            synchronized (this) {
                checkClientVersion(ex);
                data = route(ex);
            }
            body.put("code", 200);
            body.put("msg", "success");
            body.put("data", data);
        } catch (ApiError e) {
            status = 400;
            body.put("code", e.code);
            body.put("msg", e.getMessage());
        } catch (Exception e) {
            status = 500;
            body.put("code", 500);
            body.put("msg", String.valueOf(e));
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        ex.getResponseHeaders().add("response-time", String.valueOf(now()));
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void checkClientVersion(HttpExchange ex) throws ApiError {
        if (minClientVersion <= 0) return;
        int version;
        try {
            version = Integer.parseInt(ex.getRequestHeaders().getFirst("clientVersion"));
        } catch (Exception e) {
            version = 0;
        }
        if (version < minClientVersion) throw new ApiError(410, "客户端版本过低");
    }

    private Object route(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex);
        switch (path) {
            case "/ucenter/user/login": {
                Account a = accounts.get(q.get("username"));
                if (a == null || !a.password.equals(q.get("password"))) throw new ApiError(403, "用户名或密码错误");
                return issueTokens(a.id);
            }
            case "/ucenter/user/verifyCode/mail": {
                String code = String.format("%06d", random.nextInt(1000000));
                mailbox.put(q.get("mail"), code);
                return null;
            }
            case "/ucenter/user/register/mail": {
                String mail = q.get("mail");
                if (accounts.containsKey(mail)) throw new ApiError(409, "该邮箱已注册");
                String code = mailbox.get(mail);
                if (code == null || !code.equals(q.get("code"))) throw new ApiError(406, "验证码错误");
                mailbox.remove(mail);
                return issueTokens(addAccount(mail, q.get("password"), mail));
            }
            case "/ucenter/user/token/refresh": {
                Integer userId = refreshTokens.remove(q.get("refreshToken"));
                if (userId == null) throw new ApiError(402, "身份信息已过期，请重新登录");
                return issueTokens(userId);
            }
            case "/ucenter/user/check":
                return sessionOrNull(ex) != null;
            case "/ucenter/user/info":
                return userVo(signedIn(ex));
            case "/ucenter/user/info/modify": {
                Account a = signedIn(ex);
                JsonObject user = gson.fromJson(readBody(ex), JsonObject.class);
                if (user.has("name")) a.name = user.get("name").getAsString();
                if (user.has("nickname")) a.nickname = user.get("nickname").getAsString();
                if (user.has("avatarUrl")) a.avatarUrl = user.get("avatarUrl").getAsString();
                if (user.has("gender")) a.gender = user.get("gender").getAsInt();
                if (user.has("age")) a.age = user.get("age").getAsInt();
                return true;
            }
            case "/ucenter/user/password/modify": {
                Account a = signedIn(ex);
                if (!a.password.equals(q.get("oldPassword"))) throw new ApiError(403, "原密码错误");
                a.password = q.get("password");
                return null;
            }
            case "/ucenter/user/bindCode": {
                Account a = signedIn(ex);
                if (a.bindCode == null) a.bindCode = Integer.toString(100000 + a.id * 7919 % 900000);
                return a.bindCode;
            }
            case "/ucenter/user/coinRecord": {
                Account a = signedIn(ex);
                return page(a.coinRecords, intParam(q, "pageNum", 1), intParam(q, "pageSize", 20));
            }
            case "/system/version/newest":
                return newestVersion;
            case "/system/notice/list":
                return new ArrayList<>(notices);
            case "/system/exception":
                exceptionLogs.add(readBody(ex));
                return true;
            case "/game/game/listRoomVo":
                return page(gameRooms, intParam(q, "pageNum", 1), intParam(q, "pageSize", 20));
            case "/game/game/listGameInfo":
                return new ArrayList<>(gameInfos);
            case "/game/game/searchRoom":
                for (Map<String, Object> r : gameRooms) {
                    if (String.valueOf(r.get("id")).equals(q.get("id"))) return r;
                }
                return null;
            default:
                throw new ApiError(404, "接口不存在：" + path);
        }
    }

    private Map<String, Object> issueTokens(int userId) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Session(userId, System.currentTimeMillis() + accessTokenLifetime));
        refreshTokens.put(refresh, userId);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("accessToken", access);
        t.put("refreshToken", refresh);
        t.put("expiresIn", accessTokenLifetime / 1000);
        return t;
    }

    private Session sessionOrNull(HttpExchange ex) {
        Session s = accessTokens.get(ex.getRequestHeaders().getFirst("token"));
        if (s == null || s.expiresAt <= System.currentTimeMillis()) return null;
        return s;
    }

    private Account signedIn(HttpExchange ex) throws ApiError {
        Session s = sessionOrNull(ex);
        if (s == null) throw new ApiError(401, "token已过期");
        for (Account a : accounts.values()) {
            if (a.id == s.userId) return a;
        }
        throw new ApiError(402, "账号不存在");
    }

    private static Map<String, Object> userVo(Account a) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", a.id);
        u.put("name", a.name);
        u.put("nickname", a.nickname);
        u.put("avatarUrl", a.avatarUrl);
        u.put("gender", a.gender);
        u.put("age", a.age);
        u.put("coin", a.coin);
        return u;
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, int pageNum, int pageSize) {
        int from = Math.min(all.size(), Math.max(0, (pageNum - 1) * pageSize));
        int to = Math.min(all.size(), from + pageSize);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("pageNum", pageNum);
        p.put("pageSize", pageSize);
        p.put("total", all.size());
        p.put("pages", (all.size() + pageSize - 1) / pageSize);
        p.put("list", new ArrayList<>(all.subList(from, to)));
        return p;
    }

    private static int intParam(Map<String, String> q, String name, int fallback) {
        try {
            return Integer.parseInt(q.get(name));
        } catch (Exception e) {
            return fallback;
        }
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) continue;
            q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static String readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try (InputStream in = ex.getRequestBody()) {
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Runs the REST stand-in and the IM stand-in on the app's default ports (8180 and 8181, see
     * values/strings_network.xml) until killed.
     */
    public static void main(String[] args) throws IOException {
        RestStandInServer s = new RestStandInServer();
        int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8180);
        int imPort = new ImStandInServer(s).start(args.length > 1 ? Integer.parseInt(args[1]) : 8181);
        System.out.println("REST stand-in on http://127.0.0.1:" + port + "/, IM stand-in on 127.0.0.1:" + imPort);
    }
}
