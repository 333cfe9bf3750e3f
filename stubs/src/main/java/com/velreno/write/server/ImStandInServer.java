/*
 * Stand-in for the app's IM socket server (the TCP server IMManager talks to through OkSocket).
 * It runs on loopback for the tests and the start. Packets are framed as PacketHeaderProtocol
 * reads them: version byte, flag byte, command byte, body length (4-byte big-endian int), then a
 * JSON body. It checks the login token against the REST stand-in's sessions, answers heartbeats,
 * passes chat messages on (keeping them for offline users until acknowledged; room chat goes to the
 * room's players), passes novel sync notices on to the user's other connections, and passes the
 * room packets to GameStandIn, sending its room notices and progress to the players' connections.
 */
package com.velreno.write.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImStandInServer {
    // Command bytes, as com.syvafen.write.im.command.Command numbers them.
    static final byte AUTH_REQ = 1;
    static final byte AUTH_RESP = 2;
    static final byte HEARTBEAT = 3;
    static final byte CHAT_REQ = 4;
    static final byte CHAT_RESP = 5;
    static final byte ACK_CHAT_RESP = 6;
    static final byte GET_MESSAGE_REQ = 7;
    static final byte GET_MESSAGE_RESP = 8;
    static final byte NOVEL_SYNC_NOTIFY = 9;
    static final int CHAT_TYPE_PRIVATE = 2;
    static final int CHAT_TYPE_ROOM = 3;

    class Client {
        final Socket socket;
        volatile Integer userId;

        Client(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(byte command, Object body) throws IOException {
            byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
            ByteBuffer packet = ByteBuffer.allocate(7 + bytes.length);
            packet.put((byte) 1).put((byte) 0).put(command).putInt(bytes.length).put(bytes);
            OutputStream out = socket.getOutputStream();
            out.write(packet.array());
            out.flush();
        }
    }

    private final Gson gson = new Gson();
    private final RestStandInServer rest;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    /** Private messages not yet acknowledged, by receiving user id. */
    private final Map<Integer, List<JsonObject>> pending = new HashMap<>();
    private ServerSocket serverSocket;

    public ImStandInServer(RestStandInServer rest) {
        this.rest = rest;
        rest.game().setNotifier(this::sendTo);
    }

    private void sendTo(int userId, byte command, Object body) {
        for (Client c : clients) {
            if (Integer.valueOf(userId).equals(c.userId)) {
                try {
                    c.send(command, body);
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. Returns the port. */
    public int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Client c = new Client(serverSocket.accept());
                    clients.add(c);
                    new Thread(() -> serve(c), "im-stand-in-client").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "im-stand-in-accept");
        accept.setDaemon(true);
        accept.start();
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
        for (Client c : clients) c.socket.close();
        clients.clear();
    }

    /** How many connections have logged in as this user. */
    public int onlineCount(int userId) {
        int n = 0;
        for (Client c : clients) if (Integer.valueOf(userId).equals(c.userId)) n++;
        return n;
    }

    private void serve(Client c) {
        try {
            DataInputStream in = new DataInputStream(c.socket.getInputStream());
            while (true) {
                byte[] head = new byte[7];
                in.readFully(head);
                byte[] body = new byte[ByteBuffer.wrap(head).getInt(3)];
                in.readFully(body);
                handle(c, head[2], new String(body, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            clients.remove(c);
        }
    }

    private void handle(Client c, byte command, String body) throws IOException {
        if (command == AUTH_REQ) {
            Integer userId = rest.userIdOfToken(gson.fromJson(body, JsonObject.class).get("token").getAsString());
            Map<String, Object> resp = new LinkedHashMap<>();
            resp.put("code", userId == null ? 401 : 200);
            resp.put("msg", userId == null ? "token错误" : "登录成功");
            c.userId = userId;
            c.send(AUTH_RESP, resp);
            if (userId != null) rest.game().onLogin(userId);
            return;
        }
        if (c.userId == null) return;
        switch (command) {
            case HEARTBEAT:
                c.send(HEARTBEAT, new JsonObject());
                break;
            case CHAT_REQ: {
                JsonObject chat = gson.fromJson(body, JsonObject.class);
                chat.addProperty("from", String.valueOf(c.userId));
                deliver(c, chat);
                Map<String, Object> resp = new LinkedHashMap<>();
                resp.put("code", 200);
                resp.put("data", chat.has("id") ? chat.get("id").getAsString() : null);
                c.send(CHAT_RESP, resp);
                break;
            }
            case GET_MESSAGE_REQ: {
                Map<String, List<JsonObject>> friends = new LinkedHashMap<>();
                synchronized (pending) {
                    for (JsonObject m : pending.getOrDefault(c.userId, new ArrayList<>())) {
                        friends.computeIfAbsent(m.get("from").getAsString(), k -> new ArrayList<>()).add(m);
                    }
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("friends", friends);
                data.put("groups", new LinkedHashMap<>());
                Map<String, Object> resp = new LinkedHashMap<>();
                resp.put("code", 200);
                resp.put("data", data);
                c.send(GET_MESSAGE_RESP, resp);
                break;
            }
            case ACK_CHAT_RESP: {
                String id = gson.fromJson(body, JsonObject.class).get("id").getAsString();
                synchronized (pending) {
                    List<JsonObject> list = pending.get(c.userId);
                    if (list != null) {
                        for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
                            if (id.equals(it.next().get("id").getAsString())) it.remove();
                        }
                    }
                }
                break;
            }
            case GameStandIn.ROOM_SYNC_DATA_REQ:
            case GameStandIn.ROOM_SYNC_STATUS_REQ:
            case GameStandIn.ROOM_USER_PK_PUT:
                rest.game().handleIm(c.userId, command, body);
                break;
            case NOVEL_SYNC_NOTIFY:
                for (Client other : clients) {
                    if (other != c && c.userId.equals(other.userId)) other.send(NOVEL_SYNC_NOTIFY, gson.fromJson(body, JsonObject.class));
                }
                break;
            default:
                break;
        }
    }

    /** Private messages go to the receiver, kept until acknowledged; others go to every other user online. */
    private void deliver(Client sender, JsonObject chat) throws IOException {
        if (chat.has("chatType") && chat.get("chatType").getAsInt() == CHAT_TYPE_PRIVATE) {
            int to = Integer.parseInt(chat.get("to").getAsString());
            synchronized (pending) {
                pending.computeIfAbsent(to, k -> new ArrayList<>()).add(chat);
            }
            for (Client other : clients) {
                if (Integer.valueOf(to).equals(other.userId)) other.send(CHAT_REQ, chat);
            }
            return;
        }
        List<Integer> members = chat.has("chatType") && chat.get("chatType").getAsInt() == CHAT_TYPE_ROOM && chat.has("groupId")
                ? rest.game().chatMembers(chat.get("groupId").getAsString()) : null;
        for (Client other : clients) {
            if (other.userId != null && !other.userId.equals(sender.userId)
                    && (members == null || members.contains(other.userId))) other.send(CHAT_REQ, chat);
        }
    }
}
