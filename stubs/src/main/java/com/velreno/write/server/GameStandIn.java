/*
 * Stand-in for the game part of the app's back end: the /game/game REST calls (rooms, players,
 * ready, kick, quit, start, single-player games, stages, results, history, room wallets) and the
 * room side of the IM server (progress put and sync, room status, room notices, room chat members,
 * reconnect notice). RestStandInServer routes /game/game/ here and ImStandInServer passes the room
 * packets; notices go out through the notifier the IM stand-in sets. State is kept in memory.
 */
package com.velreno.write.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameStandIn {
    // IM command bytes of the room packets, as com.syvafen.write.im.command.Command numbers them.
    static final byte ROOM_SYNC_DATA_REQ = 10;
    static final byte ROOM_SYNC_STATUS_REQ = 11;
    static final byte ROOM_USER_PK_PUT = 12;
    static final byte ROOM_USER_STATUS = 13;
    static final byte ROOM_USER_PK_PUSH = 14;
    static final byte ROOM_NOTIFY = 15;
    // RoomNotify codes
    static final int JOIN = 1, READY = 2, UNREADY = 3, QUIT = 4, KICKED = 5, MODIFIED = 6, START = 7,
            FINISHED = 9, RECONNECTED = 10;

    public interface Notifier {
        void send(int userId, byte command, Object body);
    }

    /** What the REST stand-in knows of a user. */
    public interface Users {
        Map<String, Object> info(int userId);

        /** Takes coins from the user; false when there are not enough. */
        boolean takeCoins(int userId, int coins, String title);
    }

    static class Player {
        final int id;
        int readyStatus;
        int role = 1;
        int num;

        Player(int id) {
            this.id = id;
        }
    }

    static class Room {
        JsonObject info;
        final List<Player> players = new ArrayList<>();
        final Map<Integer, Integer> deposits = new LinkedHashMap<>();
        boolean single;
        long startTime;

        int id() {
            return info.get("id").getAsInt();
        }

        int intOf(JsonObject o, String name, int fallback) {
            JsonElement e = o == null ? null : o.get(name);
            return e == null || e.isJsonNull() ? fallback : e.getAsInt();
        }

        int status() {
            return intOf(info, "status", 1);
        }

        JsonObject config() {
            JsonElement c = info.get("config");
            return c == null || c.isJsonNull() ? new JsonObject() : c.getAsJsonObject();
        }

        Player player(int userId) {
            for (Player p : players) if (p.id == userId) return p;
            return null;
        }

        boolean flag(String name) {
            JsonElement e = info.get(name);
            return e != null && !e.isJsonNull() && e.getAsBoolean();
        }
    }

    /** A finished game as the history and detail calls show it. */
    static class Record {
        int id;
        int roomId;
        int mode;
        int type;
        boolean single;
        boolean success;
        int levelNum;
        int targetCount;
        int targetTime;
        long createTime;
        final Map<Integer, Integer> rank = new LinkedHashMap<>();
        final List<Map<String, Object>> records = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final Users users;
    private final List<Room> rooms = new ArrayList<>();
    private final List<Map<String, Object>> gameInfos = new ArrayList<>();
    private final List<Record> history = new ArrayList<>();
    private final List<Map<String, Object>> stageLevels = new ArrayList<>();
    private volatile Notifier notifier = (userId, command, body) -> { };
    private int nextRoomId = 10001;
    private int nextRecordId = 1;

    public GameStandIn(Users users) {
        this.users = users;
        int id = 1;
        for (int count : new int[]{1000, 3000}) {
            for (int time : new int[]{30, 60}) {
                for (int levels : new int[]{3, 5}) {
                    Map<String, Object> s = new LinkedHashMap<>();
                    s.put("id", id++);
                    s.put("levelNum", levels);
                    s.put("count", count);
                    s.put("time", time);
                    s.put("targetCount", count);
                    s.put("targetTime", time);
                    s.put("description", levels + "关均分");
                    stageLevels.add(s);
                }
            }
        }
    }

    public void setNotifier(Notifier notifier) {
        this.notifier = notifier;
    }

    public synchronized void addGameRoom(int id, String name, int mode, int status, int num, int size, int targetCount) {
        JsonObject config = new JsonObject();
        config.addProperty("mode", mode);
        config.addProperty("type", 1);
        config.addProperty("targetCount", targetCount);
        Room r = new Room();
        r.info = new JsonObject();
        r.info.addProperty("id", id);
        r.info.addProperty("name", name);
        r.info.addProperty("mode", mode);
        r.info.addProperty("status", status);
        r.info.addProperty("num", num);
        r.info.addProperty("size", size);
        r.info.add("config", config);
        rooms.add(r);
    }

    public synchronized void addGameInfo(int mode, String name, int price) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("mode", mode);
        g.put("name", name);
        g.put("price", price);
        gameInfos.add(g);
    }

    /** The room a user plays in (started or waiting), or null. */
    public synchronized Integer roomOf(int userId) {
        for (Room r : rooms) if (r.player(userId) != null) return r.id();
        return null;
    }

    // ------------------------------------------------------------------ REST

    synchronized Object route(String call, Map<String, String> q, String body, Integer userId) throws RestStandInServer.ApiError {
        switch (call) {
            case "listRoomVo": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Room r : rooms) if (!r.single && r.status() != 3) list.add(roomVo(r));
                return RestStandInServer.page(list, intParam(q, "pageNum", 1), intParam(q, "pageSize", 20));
            }
            case "listGameInfo":
                return new ArrayList<>(gameInfos);
            case "searchRoom": {
                Room r = find(intParam(q, "id", 0));
                return r == null || r.single ? null : roomVo(r);
            }
            case "listStageCount": {
                List<Integer> counts = new ArrayList<>();
                for (Map<String, Object> s : stageLevels) if (!counts.contains(s.get("count"))) counts.add((Integer) s.get("count"));
                return counts;
            }
            case "listStageTimeOfCount": {
                List<Integer> times = new ArrayList<>();
                for (Map<String, Object> s : stageLevels) {
                    if (s.get("count").equals(intParam(q, "count", 0)) && !times.contains(s.get("time"))) times.add((Integer) s.get("time"));
                }
                return times;
            }
            case "listStageLevel": {
                List<Map<String, Object>> levels = new ArrayList<>();
                for (Map<String, Object> s : stageLevels) {
                    if (s.get("count").equals(intParam(q, "count", 0)) && s.get("time").equals(intParam(q, "time", 0))) levels.add(s);
                }
                return levels;
            }
            case "getStageLevelById":
                for (Map<String, Object> s : stageLevels) if (s.get("id").equals(intParam(q, "id", 0))) return s;
                return null;
            default:
                break;
        }
        if (userId == null) throw new RestStandInServer.ApiError(401, "token已过期");
        int me = userId;
        switch (call) {
            case "createRoom": {
                Room r = new Room();
                r.info = gson.fromJson(body, JsonObject.class);
                int id = nextRoomId++;
                r.info.addProperty("id", id);
                r.info.addProperty("userId", me);
                r.info.addProperty("status", 1);
                if (!r.info.has("name") || r.info.get("name").isJsonNull()) {
                    r.info.addProperty("name", users.info(me).get("name") + "的房间");
                }
                r.players.add(new Player(me));
                r.info.addProperty("num", 1);
                rooms.add(r);
                return id;
            }
            case "roomAndUsers": {
                Room r = room(q.get("roomId"));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("room", roomVo(r));
                m.put("users", userVos(r));
                return m;
            }
            case "listUserOfRoom":
                return userVos(room(q.get("roomId")));
            case "joinRoom": {
                Room r = room(q.get("roomId"));
                if (r.player(me) != null) throw new RestStandInServer.ApiError(440, "你已在该房间中");
                if (r.flag("secret") && r.info.has("password") && !r.info.get("password").isJsonNull()
                        && !r.info.get("password").getAsString().equals(q.get("password"))) {
                    throw new RestStandInServer.ApiError(403, "房间密码错误");
                }
                if (r.players.size() >= r.intOf(r.info, "size", 2)) throw new RestStandInServer.ApiError(406, "房间已满");
                Player p = new Player(me);
                if (r.status() == 2) {
                    if (!r.flag("allowStartJoin")) throw new RestStandInServer.ApiError(406, "游戏已开始，不能加入");
                    p.role = 2;
                }
                r.players.add(p);
                r.info.addProperty("num", r.players.size());
                notifyRoom(r, JOIN, me, me);
                return true;
            }
            case "ready":
            case "unready": {
                Room r = room(q.get("roomId"));
                Player p = member(r, me);
                p.readyStatus = call.equals("ready") ? 1 : 0;
                notifyRoom(r, call.equals("ready") ? READY : UNREADY, me, me);
                return true;
            }
            case "kick": {
                Room r = room(q.get("roomId"));
                owner(r, me, "只有房主才能踢人");
                if (r.status() != 1) throw new RestStandInServer.ApiError(406, "游戏已开始，不能踢人");
                int target = intParam(q, "targetUserId", 0);
                Player p = member(r, target);
                notifyRoom(r, KICKED, target, null);
                r.players.remove(p);
                r.info.addProperty("num", r.players.size());
                return true;
            }
            case "modify": {
                JsonObject changed = gson.fromJson(body, JsonObject.class);
                Room r = room(String.valueOf(changed.get("id").getAsInt()));
                owner(r, me, "只有房主才能修改");
                if (r.status() != 1) throw new RestStandInServer.ApiError(406, "只有等待中的房间才可以修改");
                for (String key : new String[]{"description", "size", "secret", "loopRoom", "allowStartJoin", "config", "delayTime"}) {
                    if (changed.has(key)) r.info.add(key, changed.get(key));
                }
                if (changed.has("password") && !changed.get("password").isJsonNull()) r.info.add("password", changed.get("password"));
                notifyRoom(r, MODIFIED, null, null);
                return true;
            }
            case "quit": {
                Room r = room(q.get("roomId"));
                Player p = member(r, me);
                notifyRoom(r, QUIT, me, null);
                r.players.remove(p);
                r.info.addProperty("num", r.players.size());
                if (r.players.isEmpty()) {
                    rooms.remove(r);
                } else if (r.intOf(r.info, "userId", 0) == me) {
                    r.info.addProperty("userId", r.players.get(0).id);
                }
                return true;
            }
            case "start": {
                Room r = room(q.get("roomId"));
                owner(r, me, "只有房主才能开始游戏");
                if (r.status() != 1) throw new RestStandInServer.ApiError(406, "游戏已经开始");
                if (r.players.size() < 2) throw new RestStandInServer.ApiError(406, "房间人数少于2，不能开始");
                for (Player p : r.players) {
                    if (p.id != me && p.role == 1 && p.readyStatus != 1) throw new RestStandInServer.ApiError(406, "还有玩家没有准备");
                }
                return start(r);
            }
            case "startSingle": {
                Room r = new Room();
                r.single = true;
                r.info = new JsonObject();
                JsonObject config = gson.fromJson(body, JsonObject.class);
                int id = nextRoomId++;
                r.info.addProperty("id", id);
                r.info.addProperty("userId", me);
                r.info.addProperty("mode", r.intOf(config, "mode", 4));
                r.info.addProperty("size", 1);
                r.info.addProperty("num", 1);
                r.info.addProperty("status", 2);
                r.info.add("config", config);
                r.players.add(new Player(me));
                r.startTime = System.currentTimeMillis();
                rooms.add(r);
                return id;
            }
            case "pushStageRecord":
            case "pushDefendRecord": {
                Room r = room(q.get("id"));
                member(r, me);
                Record rec = record(r, Boolean.parseBoolean(q.get("success")));
                JsonArray list = gson.fromJson(body, JsonArray.class);
                for (JsonElement e : list) {
                    JsonObject o = e.getAsJsonObject();
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", rec.records.size() + 1);
                    m.put("roomId", r.id());
                    m.put("userId", r.intOf(o, "userId", me));
                    if (call.equals("pushStageRecord")) m.put("stageIndex", r.intOf(o, "stageIndex", 0));
                    m.put("count", r.intOf(o, "count", 0));
                    m.put("role", r.intOf(o, "role", 1));
                    rec.records.add(m);
                }
                close(r);
                return true;
            }
            case "listPk":
                return historyPage(me, 1, null, q);
            case "listCooperation":
                return historyPage(me, 2, false, q);
            case "listRoomDefend":
                return historyPage(me, 3, false, q);
            case "listSingleDefend":
                return historyPage(me, 3, true, q);
            case "listRoomStage":
                return historyPage(me, 4, false, q);
            case "listSingleStage":
                return historyPage(me, 4, true, q);
            case "pkDetail":
            case "cooperationDetail":
            case "defendDetail":
            case "stageDetail": {
                Record rec = null;
                for (Record h : history) if (h.id == intParam(q, "id", 0)) rec = h;
                if (rec == null) throw new RestStandInServer.ApiError(404, "记录不存在");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("info", historyVo(rec, me));
                m.put("records", rec.records);
                return m;
            }
            case "deposit": {
                JsonObject cmd = gson.fromJson(body, JsonObject.class);
                Room r = room(String.valueOf(cmd.get("roomId").getAsInt()));
                int num = cmd.get("num").getAsInt();
                if (num <= 0) throw new RestStandInServer.ApiError(406, "硬币个数必须大于0");
                if (!users.takeCoins(me, num, "为房间" + r.id() + "投币")) throw new RestStandInServer.ApiError(406, "硬币不足");
                r.deposits.merge(me, num, Integer::sum);
                return null;
            }
            case "roomDepositRank": {
                Room r = room(q.get("roomId"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<Integer, Integer> e : r.deposits.entrySet()) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("userId", e.getKey());
                    m.put("total", e.getValue());
                    list.add(m);
                }
                list.sort(Comparator.comparing(m -> -(Integer) m.get("total")));
                return RestStandInServer.page(list, intParam(q, "pageNum", 1), intParam(q, "pageSize", 20));
            }
            default:
                throw new RestStandInServer.ApiError(404, "接口不存在：/game/game/" + call);
        }
    }

    private Map<String, Object> start(Room r) {
        r.info.addProperty("status", 2);
        r.startTime = System.currentTimeMillis();
        for (Player p : r.players) p.num = 0;
        Map<String, Object> progress = progress(r);
        notifyRoom(r, START, progress, null);
        return progress;
    }

    private Map<String, Object> progress(Room r) {
        JsonObject c = r.config();
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("stageIndex", 0);
        p.put("stageCount", 0);
        p.put("stageStartTime", r.startTime);
        p.put("targetCount", r.intOf(c, "targetCount", 0));
        p.put("targetTime", r.intOf(c, "targetTime", 0));
        int total = 0;
        for (Player pl : r.players) total += pl.num;
        p.put("totalCount", total);
        p.put("loseCount", 0);
        return p;
    }

    private Record record(Room r, boolean success) {
        JsonObject c = r.config();
        Record rec = new Record();
        rec.id = nextRecordId++;
        rec.roomId = r.id();
        rec.mode = r.intOf(r.info, "mode", 1);
        rec.type = r.intOf(c, "type", 1);
        rec.single = r.single;
        rec.success = success;
        rec.levelNum = r.intOf(c, "levelNum", 1);
        rec.targetCount = r.intOf(c, "targetCount", 0);
        rec.targetTime = r.intOf(c, "targetTime", 0);
        rec.createTime = System.currentTimeMillis();
        List<Player> byNum = new ArrayList<>(r.players);
        byNum.sort(Comparator.comparing(p -> -p.num));
        for (int i = 0; i < byNum.size(); i++) rec.rank.put(byNum.get(i).id, i + 1);
        history.add(0, rec);
        return rec;
    }

    private Map<String, Object> historyPage(int me, int mode, Boolean single, Map<String, String> q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Record h : history) {
            if (h.mode == mode && (single == null || h.single == single) && h.rank.containsKey(me)) list.add(historyVo(h, me));
        }
        return RestStandInServer.page(list, intParam(q, "pageNum", 1), intParam(q, "pageSize", 20));
    }

    private Map<String, Object> historyVo(Record h, int me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", h.id);
        m.put("roomId", h.roomId);
        m.put("type", h.type);
        m.put("rank", h.rank.get(me));
        m.put("levelNum", h.levelNum);
        m.put("memberNum", h.rank.size());
        m.put("targetCount", h.targetCount);
        m.put("targetTime", h.targetTime);
        m.put("success", h.success);
        m.put("createTime", h.createTime);
        return m;
    }

    /** A game over: results to each player, the record kept, and the room closed or reset. */
    private void finish(Room r, boolean teamSuccess) {
        int mode = r.intOf(r.info, "mode", 1);
        Record rec = record(r, teamSuccess);
        List<Player> byRank = new ArrayList<>(r.players);
        byRank.sort(Comparator.comparing(p -> rec.rank.get(p.id)));
        for (Player p : byRank) {
            Map<String, Object> u = userVo(r, p);
            u.put("rank", rec.rank.get(p.id));
            u.put("userId", p.id);
            u.put("count", p.num);
            rec.records.add(u);
        }
        for (Player p : r.players) {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("roomId", r.id());
            result.put("mode", mode);
            result.put("success", mode == 1 ? rec.rank.get(p.id) == 1 : teamSuccess);
            notifier.send(p.id, ROOM_NOTIFY, notice(r, FINISHED, result));
        }
        close(r);
    }

    private void close(Room r) {
        if (!r.single && r.flag("loopRoom")) {
            r.info.addProperty("status", 1);
            for (Player p : r.players) {
                p.readyStatus = 0;
                p.num = 0;
            }
        } else {
            r.info.addProperty("status", 3);
            rooms.remove(r);
        }
    }

    // ------------------------------------------------------------------ IM

    /** A room packet from a logged-in IM client. */
    synchronized void handleIm(int userId, byte command, String body) {
        switch (command) {
            case ROOM_SYNC_DATA_REQ: {
                Room r = find(Integer.parseInt(body.trim()));
                if (r == null || r.player(userId) == null) return;
                if (checkTime(r)) return;
                notifier.send(userId, ROOM_USER_PK_PUSH, syncData(r));
                break;
            }
            case ROOM_SYNC_STATUS_REQ: {
                Room r = find(Integer.parseInt(body.trim()));
                if (r == null) return;
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("roomId", r.id());
                s.put("status", r.status());
                s.put("users", pushList(r));
                notifier.send(userId, ROOM_USER_STATUS, s);
                break;
            }
            case ROOM_USER_PK_PUT: {
                JsonObject put = gson.fromJson(body, JsonObject.class);
                Room r = find(put.get("roomId").getAsInt());
                if (r == null || r.status() != 2) return;
                Player p = r.player(userId);
                if (p == null || p.role != 1) return;
                p.num = put.get("num").getAsInt();
                Map<String, Object> data = syncData(r);
                for (Player each : new ArrayList<>(r.players)) notifier.send(each.id, ROOM_USER_PK_PUSH, data);
                JsonObject c = r.config();
                int target = r.intOf(c, "targetCount", 0);
                int mode = r.intOf(r.info, "mode", 1);
                if (mode == 1 && r.intOf(c, "type", 1) == 1 && target > 0 && p.num >= target) {
                    finish(r, true);
                } else if (mode == 2 && target > 0 && total(r) >= target * players(r)) {
                    finish(r, true);
                } else {
                    checkTime(r);
                }
                break;
            }
            default:
                break;
        }
    }

    /** After login: a player of a started room is told which room to return to. */
    synchronized void onLogin(int userId) {
        for (Room r : rooms) {
            Player p = r.player(userId);
            if (p == null || r.single || r.status() != 2) continue;
            Map<String, Object> recovery = new LinkedHashMap<>();
            recovery.put("roomId", r.id());
            recovery.put("roomStatus", r.status());
            recovery.put("userData", push(p));
            recovery.put("progress", progress(r));
            notifier.send(userId, ROOM_NOTIFY, notice(r, RECONNECTED, recovery));
        }
    }

    /** Members of a room chat (the room id as group id), or null when no such room exists. */
    synchronized List<Integer> chatMembers(String groupId) {
        try {
            Room r = find(Integer.parseInt(groupId));
            if (r == null) return null;
            List<Integer> ids = new ArrayList<>();
            for (Player p : r.players) ids.add(p.id);
            return ids;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A timed game past its time ends; true when it ended. */
    private boolean checkTime(Room r) {
        if (r.single || r.status() != 2) return false;
        int minutes = r.intOf(r.config(), "targetTime", 0);
        int mode = r.intOf(r.info, "mode", 1);
        boolean timed = mode == 2 || (mode == 1 && r.intOf(r.config(), "type", 1) == 2);
        if (!timed || minutes <= 0 || System.currentTimeMillis() < r.startTime + minutes * 60_000L) return false;
        finish(r, mode != 2 || total(r) >= r.intOf(r.config(), "targetCount", 0) * players(r));
        return true;
    }

    private int total(Room r) {
        int n = 0;
        for (Player p : r.players) if (p.role == 1) n += p.num;
        return n;
    }

    private int players(Room r) {
        int n = 0;
        for (Player p : r.players) if (p.role == 1) n++;
        return n;
    }

    private Map<String, Object> syncData(Room r) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("roomId", r.id());
        d.put("duration", 5);
        d.put("list", pushList(r));
        return d;
    }

    private List<Map<String, Object>> pushList(Room r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Player p : r.players) list.add(push(p));
        return list;
    }

    private Map<String, Object> push(Player p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", p.id);
        m.put("num", p.num);
        m.put("total", p.num);
        m.put("role", p.role);
        return m;
    }

    private Map<String, Object> notice(Room r, int code, Object data) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("roomId", r.id());
        n.put("code", code);
        n.put("data", data);
        return n;
    }

    /** Sends a room notice to every player of the room but [except]. */
    private void notifyRoom(Room r, int code, Object data, Integer except) {
        Map<String, Object> n = notice(r, code, data);
        for (Player p : new ArrayList<>(r.players)) {
            if (except == null || p.id != except) notifier.send(p.id, ROOM_NOTIFY, n);
        }
    }

    // ------------------------------------------------------------------ helpers

    private Room find(int id) {
        for (Room r : rooms) if (r.id() == id) return r;
        return null;
    }

    private Room room(String id) throws RestStandInServer.ApiError {
        Room r = null;
        try {
            r = find(Integer.parseInt(id));
        } catch (Exception ignored) {
        }
        if (r == null) throw new RestStandInServer.ApiError(404, "房间不存在");
        return r;
    }

    private Player member(Room r, int userId) throws RestStandInServer.ApiError {
        Player p = r.player(userId);
        if (p == null) throw new RestStandInServer.ApiError(406, "不在该房间中");
        return p;
    }

    private void owner(Room r, int userId, String msg) throws RestStandInServer.ApiError {
        if (r.intOf(r.info, "userId", 0) != userId) throw new RestStandInServer.ApiError(403, msg);
    }

    private Map<String, Object> roomVo(Room r) {
        @SuppressWarnings("unchecked")
        Map<String, Object> m = gson.fromJson(r.info, Map.class);
        m.put("id", r.id());
        m.remove("password");
        return m;
    }

    private List<Map<String, Object>> userVos(Room r) {
        List<Map<String, Object>> list = new ArrayList<>();
        int owner = r.intOf(r.info, "userId", 0);
        for (Player p : r.players) if (p.id == owner) list.add(userVo(r, p));
        for (Player p : r.players) if (p.id != owner) list.add(userVo(r, p));
        return list;
    }

    private Map<String, Object> userVo(Room r, Player p) {
        Map<String, Object> u = new LinkedHashMap<>(users.info(p.id));
        u.remove("coin");
        u.put("readyStatus", p.readyStatus);
        u.put("role", p.role);
        u.put("num", p.num);
        u.put("total", p.num);
        return u;
    }

    private static int intParam(Map<String, String> q, String name, int fallback) {
        try {
            return Integer.parseInt(q.get(name));
        } catch (Exception e) {
            return fallback;
        }
    }
}
