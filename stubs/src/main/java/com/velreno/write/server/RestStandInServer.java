/*
 * Stand-in for the app's REST back end (the /ucenter/user, /ucenter/coin, /ucenter/tower,
 * /ucenter/task and /system endpoints the app calls through its Retrofit services, the /novel/sync
 * cloud sync; /game/game goes to GameStandIn). It runs on loopback for the tests and the start, keeps
 * accounts (with their mail, phone and QQ bindings), tokens, coins, tower layers, tasks, synced files,
 * versions and notices in memory and answers the way the app's
 * interceptors and HttpErrorHandler expect: {"code","msg","data"} bodies, HTTP 200 on success and
 * HTTP 400 with the error code in the body (401 = token expired, 402 = login expired,
 * 410 = client too old), plus a "response-time" header with the server clock.
 * Mail and phone verification codes are kept in an in-memory mailbox instead of being sent.
 * Cloud sync keeps each user's files from the sync packs the app uploads, with their file tree
 * and sign, and serves them back through download URLs on this server.
 * Write records the app syncs (/novel/writeRecord/sync) are kept per user; their words raise the
 * tower layer and complete the daily tasks that ask for words.
 * The material-share calls under /api/ are answered by MaterialShareStandIn.
 * Uploaded pictures (/file/uploadPic) are kept and served back under /file/pic/.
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
        String mail;
        String phone;
        String qqOpenId;
        String opCode;
        String password;
        String name;
        String nickname;
        String avatarUrl;
        Integer gender;
        Integer age;
        int coin;
        String bindCode;
        final List<Map<String, Object>> coinRecords = new ArrayList<>();
        int towerLayer;
        final List<Integer> completedTasks = new ArrayList<>();
        final List<Map<String, Object>> checkIns = new ArrayList<>();
        /** Rewards earned but not claimed yet (one-click claim moves them into the balance). */
        final List<Map<String, Object>> pendingRewards = new ArrayList<>();
        final Map<String, byte[]> syncFiles = new HashMap<>();
        JsonObject syncTree = new JsonObject();
        String syncSign;
        /** The write records the app synced, by the record's id (a record sent again replaces its copy). */
        final Map<Integer, JsonObject> writeRecords = new LinkedHashMap<>();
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
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Integer> refreshTokens = new HashMap<>();
    private final Map<String, String> mailbox = new HashMap<>();
    private final List<Map<String, Object>> notices = new ArrayList<>();
    private final List<String> exceptionLogs = new ArrayList<>();
    /** Uploaded pictures by their url (type/name of the upload). */
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<Integer, Map<String, Object>> towers = new HashMap<>();
    private final Map<Integer, Integer> towerWords = new HashMap<>();
    private final Map<Integer, Integer> taskWords = new HashMap<>();
    private final List<Map<String, Object>> dailyTasks = new ArrayList<>();
    private final Map<String, Integer> redemptionCodes = new HashMap<>();
    private final GameStandIn game = new GameStandIn(new GameStandIn.Users() {
        @Override
        public Map<String, Object> info(int userId) {
            Account a = accountById(userId);
            return a == null ? new LinkedHashMap<>() : userVo(a);
        }

        @Override
        public boolean takeCoins(int userId, int coins, String title) {
            Account a = accountById(userId);
            if (a == null || a.coin < coins) return false;
            grantCoins(a.username, -coins, title);
            return true;
        }
    });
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
        game.addGameRoom(id, name, mode, status, num, size, targetCount);
    }

    /** The ticket price of a game mode. */
    public synchronized void addGameInfo(int mode, String name, int price) {
        game.addGameInfo(mode, name, price);
    }

    /** The game part of the back end, which the IM stand-in shares. */
    public GameStandIn game() {
        return game;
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
        accounts.put(a.id, a);
        return a.id;
    }

    /** The account that signs in with this user name, mail address or phone number. */
    private Account find(String login) {
        if (login == null) return null;
        for (Account a : accounts.values()) {
            if (login.equals(a.username) || login.equals(a.mail) || login.equals(a.phone)) return a;
        }
        return null;
    }

    /** The mail address bound to an account, or null. */
    public synchronized String boundMail(String login) {
        Account a = find(login);
        return a == null ? null : a.mail;
    }

    public synchronized String userName(String login) {
        Account a = find(login);
        return a == null ? null : a.name;
    }

    /** A file of the user's cloud copy, as the last sync left it, or null. */
    public synchronized byte[] syncedFile(String login, String key) {
        Account a = find(login);
        return a == null ? null : a.syncFiles.get(key);
    }

    /**
     * Changes a file of the user's cloud copy as another device's sync would: its bytes, its entry
     * in the file tree (upper-case content MD5 and time) and a new tree sign.
     */
    public synchronized void putSyncedFile(String login, String key, byte[] bytes) throws Exception {
        Account a = find(login);
        a.syncFiles.put(key, bytes);
        JsonObject entry = new JsonObject();
        entry.addProperty("first", md5(bytes));
        entry.addProperty("second", now());
        a.syncTree.add(key, entry);
        a.syncSign = md5(gson.toJson(a.syncTree).getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    public synchronized void grantCoins(String username, int coins, String title) {
        Account a = find(username);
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

    /** A layer of the writing tower, reached once the synced write records hold [words] words. */
    public synchronized void addTower(int id, String name, String description, int words) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", id);
        t.put("name", name);
        t.put("description", description);
        towers.put(id, t);
        towerWords.put(id, words);
    }

    /** The tower layer the account has climbed to. */
    public synchronized void setTowerLayer(String username, int layer) {
        find(username).towerLayer = layer;
    }

    /** A daily task; one with [words] > 0 completes once the write records synced today hold that many words. */
    public synchronized void addDailyTask(int id, String name, String description, int reward, int words) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", id);
        t.put("name", name);
        t.put("description", description);
        t.put("reward", reward);
        dailyTasks.add(t);
        taskWords.put(id, words);
    }

    /** Marks a daily task done for the account; its reward waits to be claimed. */
    public synchronized void completeTask(String username, int taskId) {
        Account a = find(username);
        for (Map<String, Object> t : dailyTasks) {
            if ((int) t.get("id") != taskId || a.completedTasks.contains(taskId)) continue;
            a.completedTasks.add(taskId);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", a.pendingRewards.size() + 1);
            r.put("title", t.get("name"));
            r.put("content", t.get("description"));
            r.put("url", "");
            r.put("coin", t.get("reward"));
            a.pendingRewards.add(r);
        }
    }

    public synchronized void checkIn(String username) {
        Account a = find(username);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", a.checkIns.size() + 1);
        c.put("userId", a.id);
        c.put("createTime", now());
        a.checkIns.add(c);
    }

    /** A one-time code worth the given coins. */
    public synchronized void addRedemptionCode(String code, int coins) {
        redemptionCodes.put(code, coins);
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
            if (data instanceof byte[]) {
                // file downloads and the gzipped file tree go out as they are
                byte[] raw = (byte[]) data;
                ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, raw.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(raw);
                }
                return;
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
                Account a = find(q.get("username"));
                if (a == null || !a.password.equals(q.get("password"))) throw new ApiError(403, "用户名或密码错误");
                return issueTokens(a.id);
            }
            case "/ucenter/user/verifyCode/mail":
            case "/ucenter/user/verifyCode/phone": {
                boolean byMail = path.endsWith("mail");
                String to = q.get(byMail ? "mail" : "phoneNumber");
                int type = intParam(q, "type", 0);
                if (type == 10) {
                    // the code that proves the signed-in user owns the bound address
                    Account a = signedIn(ex);
                    to = byMail ? a.mail : a.phone;
                    if (to == null) throw new ApiError(400, byMail ? "您没有绑定邮箱" : "您没有绑定手机号");
                } else if (type == 0 && find(to) != null) {
                    throw new ApiError(409, byMail ? "该邮箱已注册" : "该手机号已注册");
                } else if (type == 20 && find(to) == null) {
                    throw new ApiError(404, byMail ? "该邮箱未注册" : "该手机号未注册");
                }
                if (to == null || to.isEmpty()) throw new ApiError(400, byMail ? "邮箱地址不能为空" : "手机号不能为空");
                mailbox.put(to, String.format("%06d", random.nextInt(1000000)));
                return null;
            }
            case "/ucenter/user/register/mail":
            case "/ucenter/user/register/phone": {
                boolean byMail = path.endsWith("mail");
                String to = q.get(byMail ? "mail" : "phoneNumber");
                if (find(to) != null) throw new ApiError(409, byMail ? "该邮箱已注册" : "该手机号已注册");
                takeCode(to, q.get("code"));
                Account a = accounts.get(addAccount(null, q.get("password"), null));
                if (byMail) a.mail = to;
                else a.phone = to;
                return issueTokens(a.id);
            }
            case "/ucenter/user/password/resetByEmail":
            case "/ucenter/user/password/resetByPhone": {
                String to = q.get(path.endsWith("Email") ? "email" : "phoneNumber");
                Account a = find(to);
                if (a == null) throw new ApiError(404, "账号不存在");
                takeCode(to, q.get("verifyCode"));
                a.password = q.get("password");
                return null;
            }
            case "/ucenter/user/opCode/byEmail":
            case "/ucenter/user/opCode/byPhone": {
                Account a = signedIn(ex);
                takeCode(path.endsWith("Email") ? a.mail : a.phone, q.get("verifyCode"));
                a.opCode = UUID.randomUUID().toString();
                return a.opCode;
            }
            case "/ucenter/user/mail/bind":
            case "/ucenter/user/phone/bind": {
                Account a = signedIn(ex);
                boolean byMail = path.startsWith("/ucenter/user/mail");
                String to = q.get(byMail ? "mail" : "phoneNumber");
                // an account that can already sign in by mail or phone proves itself with an operate code
                if (a.mail != null || a.phone != null) checkOpCode(a, q.get("opCode"));
                Account owner = find(to);
                if (owner != null && owner != a) throw new ApiError(409, byMail ? "该邮箱已被其他账号绑定" : "该手机号已被其他账号绑定");
                takeCode(to, q.get("verifyCode"));
                if (byMail) a.mail = to;
                else a.phone = to;
                if (q.get("password") != null) a.password = q.get("password");
                a.opCode = null;
                return null;
            }
            case "/ucenter/user/mail/unbind":
            case "/ucenter/user/phone/unbind": {
                Account a = signedIn(ex);
                checkOpCode(a, q.get("opCode"));
                if (path.startsWith("/ucenter/user/mail")) a.mail = null;
                else a.phone = null;
                a.opCode = null;
                return null;
            }
            case "/ucenter/user/qq/bind": {
                Account a = signedIn(ex);
                if (a.mail != null || a.phone != null) checkOpCode(a, q.get("opCode"));
                a.qqOpenId = q.get("openId");
                a.opCode = null;
                return null;
            }
            case "/ucenter/user/qq/unbind": {
                Account a = signedIn(ex);
                if (a.mail != null || a.phone != null) checkOpCode(a, q.get("opCode"));
                a.qqOpenId = null;
                a.opCode = null;
                return null;
            }
            case "/ucenter/user/login/qq": {
                for (Account a : accounts.values()) {
                    if (q.get("openId") != null && q.get("openId").equals(a.qqOpenId)) return issueTokens(a.id);
                }
                throw new ApiError(404, "该QQ号未绑定账号");
            }
            case "/ucenter/user/deregister": {
                Account a = signedIn(ex);
                if (a.mail != null || a.phone != null) checkOpCode(a, q.get("opCode"));
                accounts.remove(a.id);
                accessTokens.values().removeIf(t -> t.userId == a.id);
                refreshTokens.values().removeIf(id -> id == a.id);
                return null;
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
            case "/ucenter/user/infoList": {
                signedIn(ex);
                List<Map<String, Object>> users = new ArrayList<>();
                for (com.google.gson.JsonElement id : gson.fromJson(readBody(ex), com.google.gson.JsonArray.class)) {
                    Account a = accounts.get(id.getAsInt());
                    if (a == null) continue;
                    // another user's info, without their coins and bindings
                    Map<String, Object> u = userVo(a);
                    u.remove("coin");
                    u.remove("authList");
                    users.add(u);
                }
                return users;
            }
            case "/novel/sync/ftSign":
                return signedIn(ex).syncSign;
            case "/novel/sync/start":
            case "/novel/sync/confirm":
                signedIn(ex);
                return null;
            case "/novel/sync/fileTreeMap":
                return gzip(gson.toJson(signedIn(ex).syncTree).getBytes(StandardCharsets.UTF_8));
            case "/novel/sync/sync":
                receiveSyncPack(signedIn(ex), multipartFile(ex));
                return null;
            case "/novel/sync/getUrl":
                return downloadUrl(ex, q.get("key"));
            case "/novel/sync/buildUrlMap": {
                signedIn(ex);
                Map<String, String> urls = new LinkedHashMap<>();
                for (com.google.gson.JsonElement key : gson.fromJson(readBody(ex), JsonObject.class).getAsJsonArray("resourceList")) {
                    urls.put(key.getAsString(), downloadUrl(ex, key.getAsString()));
                }
                return urls;
            }
            case "/novel/sync/file": {
                Session s = accessTokens.get(q.get("token"));
                Account a = s == null ? null : accounts.get(s.userId);
                byte[] bytes = a == null ? null : a.syncFiles.get(q.get("key"));
                if (bytes == null) throw new ApiError(404, "文件不存在");
                return bytes;
            }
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
            case "/novel/writeRecord/sync": {
                Account a = signedIn(ex);
                for (com.google.gson.JsonElement r : gson.fromJson(readBody(ex), com.google.gson.JsonArray.class)) {
                    a.writeRecords.put(r.getAsJsonObject().get("id").getAsInt(), r.getAsJsonObject());
                }
                int today = writtenWords(a, java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
                for (Map.Entry<Integer, Integer> t : taskWords.entrySet()) {
                    if (t.getValue() > 0 && today >= t.getValue()) completeTask(a.username, t.getKey());
                }
                return null;
            }
            case "/ucenter/tower/userTower": {
                Account a = signedIn(ex);
                int layer = a.towerLayer, words = writtenWords(a, 0);
                for (Map.Entry<Integer, Integer> w : towerWords.entrySet()) {
                    if (w.getValue() <= words) layer = Math.max(layer, w.getKey());
                }
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("userId", a.id);
                t.put("layer", layer);
                return t;
            }
            case "/ucenter/tower/tower":
                return towers.get(intParam(q, "id", 0));
            case "/ucenter/task/checkInList":
                return new ArrayList<>(signedIn(ex).checkIns);
            case "/ucenter/task/dailyList": {
                Account a = signedIn(ex);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> t : dailyTasks) {
                    Map<String, Object> task = new LinkedHashMap<>(t);
                    task.put("hasComplete", a.completedTasks.contains((Integer) t.get("id")));
                    list.add(task);
                }
                return list;
            }
            case "/ucenter/coin/activity/total-coins": {
                int total = 0;
                for (Map<String, Object> r : signedIn(ex).pendingRewards) total += (int) r.get("coin");
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("totalCoins", total);
                return t;
            }
            case "/ucenter/coin/activity/one-click-claim": {
                Account a = signedIn(ex);
                List<Map<String, Object>> claimed = new ArrayList<>(a.pendingRewards);
                a.pendingRewards.clear();
                for (Map<String, Object> r : claimed) grantCoins(a.username, (int) r.get("coin"), (String) r.get("title"));
                Map<String, Object> resp = new LinkedHashMap<>();
                resp.put("list", claimed);
                return resp;
            }
            case "/ucenter/coin/redemption/use": {
                Account a = signedIn(ex);
                String code = gson.fromJson(readBody(ex), JsonObject.class).get("code").getAsString();
                Integer coins = redemptionCodes.remove(code);
                if (coins == null) throw new ApiError(404, "兑换码无效或已被使用");
                grantCoins(a.username, coins, "兑换码兑换");
                Map<String, Object> resp = new LinkedHashMap<>();
                resp.put("code", code);
                resp.put("coin", coins);
                return resp;
            }
            case "/system/version/newest":
                return newestVersion;
            case "/system/notice/list":
                return new ArrayList<>(notices);
            case "/system/exception":
                exceptionLogs.add(readBody(ex));
                return true;
            case "/file/uploadPic": {
                signedIn(ex);
                Map<String, byte[]> parts = multipartParts(ex);
                if (parts.get("file") == null) throw new ApiError(400, "缺少文件");
                String url = new String(parts.get("type"), StandardCharsets.UTF_8) + "/" + new String(parts.get("name"), StandardCharsets.UTF_8);
                pictures.put(url, parts.get("file"));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("url", url);
                return r;
            }
            default:
                String pic = path.startsWith("/file/pic/") ? path.substring("/file/pic/".length()) : null;
                if (pictures.containsKey(pic)) return pictures.get(pic);
                if (path.startsWith("/game/game/")) {
                    Session s = sessionOrNull(ex);
                    return game.route(path.substring("/game/game/".length()), q, readBody(ex), s == null ? null : s.userId);
                }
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
        t.put("userId", userId);
        return t;
    }

    private Session sessionOrNull(HttpExchange ex) {
        Session s = accessTokens.get(ex.getRequestHeaders().getFirst("token"));
        if (s == null || s.expiresAt <= System.currentTimeMillis()) return null;
        return s;
    }

    private Account accountById(int id) {
        for (Account a : accounts.values()) {
            if (a.id == id) return a;
        }
        return null;
    }

    /** The words of the account's synced write records made since [from]. */
    private static int writtenWords(Account a, long from) {
        int words = 0;
        for (JsonObject r : a.writeRecords.values()) {
            if (r.get("createTime").getAsLong() >= from) words += r.get("count").getAsInt();
        }
        return words;
    }

    private Account signedIn(HttpExchange ex) throws ApiError {
        Session s = sessionOrNull(ex);
        if (s == null) throw new ApiError(401, "token已过期");
        Account a = accounts.get(s.userId);
        if (a == null) throw new ApiError(402, "账号不存在");
        return a;
    }

    /** Checks and uses up the code last sent to this address. */
    private void takeCode(String to, String code) throws ApiError {
        String sent = to == null ? null : mailbox.get(to);
        if (sent == null || !sent.equals(code)) throw new ApiError(406, "验证码错误");
        mailbox.remove(to);
    }

    private static void checkOpCode(Account a, String opCode) throws ApiError {
        if (a.opCode == null || !a.opCode.equals(opCode)) throw new ApiError(403, "操作码无效，请重新验证");
    }

    private String downloadUrl(HttpExchange ex, String key) throws Exception {
        signedIn(ex);
        return baseUrl() + "novel/sync/file?key=" + java.net.URLEncoder.encode(key, "UTF-8")
                + "&token=" + java.net.URLEncoder.encode(ex.getRequestHeaders().getFirst("token"), "UTF-8");
    }

    /**
     * Reads a sync pack (bytes 20, 21, then length-prefixed sign, file tree JSON and delete set
     * JSON, a file count, and per file a name, a compressed flag, a length and its bytes) into the
     * user's cloud copy: the pack's tree becomes the cloud tree, less what it deletes.
     */
    private void receiveSyncPack(Account a, byte[] pack) throws IOException, ApiError {
        java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(pack));
        if (in.readByte() != 20 || in.readByte() != 21) throw new ApiError(400, "同步包格式错误");
        String sign = new String(readBlock(in), StandardCharsets.UTF_8);
        JsonObject tree = gson.fromJson(new String(readBlock(in), StandardCharsets.UTF_8), JsonObject.class);
        String[] deleted = gson.fromJson(new String(readBlock(in), StandardCharsets.UTF_8), String[].class);
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            String name = new String(readBlock(in), StandardCharsets.UTF_8);
            boolean compressed = in.readByte() == 1;
            byte[] bytes = readBlock(in);
            if (compressed) {
                try (InputStream gz = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(bytes))) {
                    bytes = readAll(gz);
                }
            }
            a.syncFiles.put(name, bytes);
        }
        for (String key : deleted) {
            a.syncFiles.keySet().removeIf(k -> k.equals(key) || k.startsWith(key + "/"));
            for (String k : new ArrayList<>(tree.keySet())) {
                if (k.equals(key) || k.startsWith(key + "/")) tree.remove(k);
            }
        }
        a.syncTree = tree;
        a.syncSign = sign;
    }

    private static byte[] readBlock(java.io.DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return b;
    }

    private static byte[] gzip(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.GZIPOutputStream gz = new java.util.zip.GZIPOutputStream(out)) {
            gz.write(bytes);
        }
        return out.toByteArray();
    }

    /** The "file" part of a multipart/form-data body. */
    private static byte[] multipartFile(HttpExchange ex) throws IOException, ApiError {
        byte[] file = multipartParts(ex).get("file");
        if (file == null) throw new ApiError(400, "缺少文件");
        return file;
    }

    /** The parts of a multipart/form-data body by their names. */
    private static Map<String, byte[]> multipartParts(HttpExchange ex) throws IOException, ApiError {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) throw new ApiError(400, "缺少文件");
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = readAll(in);
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String sep = new String(boundary, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int from = 0;
        while ((from = text.indexOf(sep, from)) >= 0) {
            int headEnd = text.indexOf("\r\n\r\n", from);
            int next = text.indexOf(sep, from + sep.length());
            if (headEnd < 0 || next < 0) break;
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("; name=\"([^\"]*)\"").matcher(text.substring(from, headEnd));
            if (name.find()) parts.put(name.group(1), java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2));
            from = next;
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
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
        List<Map<String, Object>> auths = new ArrayList<>();
        String[][] bound = {{"mail", a.mail}, {"phone", a.phone}, {"qq", a.qqOpenId}};
        for (String[] b : bound) {
            if (b[1] == null) continue;
            Map<String, Object> auth = new LinkedHashMap<>();
            auth.put("identity", b[1]);
            auth.put("iType", b[0]);
            auths.add(auth);
        }
        u.put("authList", auths);
        return u;
    }

    static Map<String, Object> page(List<Map<String, Object>> all, int pageNum, int pageSize) {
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

    static int intParam(Map<String, String> q, String name, int fallback) {
        try {
            return Integer.parseInt(q.get(name));
        } catch (Exception e) {
            return fallback;
        }
    }

    static Map<String, String> query(HttpExchange ex) throws IOException {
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
