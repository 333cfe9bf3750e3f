/*
 * Stand-in for the material-share part of the app's REST back end (the /api/social/material calls
 * of MaterialShareService and its /api/file/upload/material upload), served by RestStandInServer
 * under /api/. Uploaded packages, shared sets and their download counts are kept in memory; an
 * uploaded package is served back at the URL the upload returns. Answers use the same
 * {"code","msg","data"} bodies as RestStandInServer (HTTP 400 with code 401 when the token is
 * missing or expired).
 */
package com.velreno.write.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class MaterialShareStandIn {
    private static final String FILE_PATH = "/api/file/material/";

    private final RestStandInServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Map<String, Object>> shares = new ArrayList<>();
    private final Map<Integer, Integer> owners = new HashMap<>();
    private int nextId = 1;

    MaterialShareStandIn(RestStandInServer server) {
        this.server = server;
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith(FILE_PATH)) {
            byte[] bytes;
            synchronized (this) {
                bytes = files.get(path.substring(FILE_PATH.length()));
            }
            if (bytes == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        int status = 200;
        Map<String, Object> body = new LinkedHashMap<>();
        try {
            Object data;
            synchronized (this) {
                data = route(ex, path);
            }
            body.put("code", 200);
            body.put("msg", "success");
            body.put("data", data);
        } catch (RestStandInServer.ApiError e) {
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
        ex.getResponseHeaders().add("response-time", String.valueOf(server.now()));
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(HttpExchange ex, String path) throws Exception {
        switch (path) {
            case "/api/file/upload/material": {
                userId(ex);
                byte[] file = filePart(ex);
                if (file == null) throw new RestStandInServer.ApiError(400, "没有上传文件");
                String id = UUID.randomUUID().toString();
                files.put(id, file);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("url", server.baseUrl() + FILE_PATH.substring(1) + id);
                return r;
            }
            case "/api/social/material/create": {
                int userId = userId(ex);
                JsonObject req = gson.fromJson(readBody(ex), JsonObject.class);
                Map<String, Object> share = new LinkedHashMap<>();
                int id = nextId++;
                share.put("id", id);
                share.put("title", string(req, "title"));
                share.put("content", string(req, "content"));
                share.put("cover", string(req, "cover"));
                share.put("url", string(req, "url"));
                share.put("fileSize", req.has("fileSize") ? req.get("fileSize").getAsInt() : 0);
                share.put("md5", string(req, "md5"));
                share.put("shareCode", newShareCode());
                share.put("downloadCount", 0);
                share.put("createTime", server.now());
                shares.add(0, share);
                owners.put(id, userId);
                return share;
            }
            case "/api/social/material/info": {
                JsonObject req = gson.fromJson(readBody(ex), JsonObject.class);
                String code = string(req, "shareCode");
                for (Map<String, Object> s : shares) {
                    if (s.get("shareCode").equals(code)) return s;
                }
                return null;
            }
            case "/api/social/material/self/list": {
                int userId = userId(ex);
                Map<String, String> q = RestStandInServer.query(ex);
                List<Map<String, Object>> own = new ArrayList<>();
                for (Map<String, Object> s : shares) {
                    if (owners.get((Integer) s.get("id")) == userId) own.add(s);
                }
                int pageNum = RestStandInServer.intParam(q, "pageNum", 1);
                int pageSize = RestStandInServer.intParam(q, "pageSize", 20);
                int from = Math.min(own.size(), Math.max(0, (pageNum - 1) * pageSize));
                int to = Math.min(own.size(), from + pageSize);
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("pageNum", pageNum);
                p.put("pageSize", pageSize);
                p.put("total", own.size());
                p.put("pages", (own.size() + pageSize - 1) / pageSize);
                p.put("list", new ArrayList<>(own.subList(from, to)));
                return p;
            }
            case "/api/social/material/callback/download": {
                Map<String, Object> s = byId(gson.fromJson(readBody(ex), JsonObject.class));
                s.put("downloadCount", (Integer) s.get("downloadCount") + 1);
                return null;
            }
            case "/api/social/material/delete": {
                int userId = userId(ex);
                Map<String, Object> s = byId(gson.fromJson(readBody(ex), JsonObject.class));
                if (owners.get((Integer) s.get("id")) != userId) throw new RestStandInServer.ApiError(403, "无权删除该设定集");
                shares.remove(s);
                return null;
            }
            default:
                throw new RestStandInServer.ApiError(404, "接口不存在：" + path);
        }
    }

    private int userId(HttpExchange ex) throws RestStandInServer.ApiError {
        Integer userId = server.userIdOfToken(ex.getRequestHeaders().getFirst("token"));
        if (userId == null) throw new RestStandInServer.ApiError(401, "token已过期");
        return userId;
    }

    private Map<String, Object> byId(JsonObject req) throws RestStandInServer.ApiError {
        int id = req.has("id") ? req.get("id").getAsInt() : -1;
        for (Map<String, Object> s : shares) {
            if ((Integer) s.get("id") == id) return s;
        }
        throw new RestStandInServer.ApiError(404, "设定集不存在");
    }

    private String newShareCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
            boolean used = false;
            for (Map<String, Object> s : shares) {
                if (s.get("shareCode").equals(sb.toString())) used = true;
            }
            if (!used) return sb.toString();
        }
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static byte[] readBytes(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try (InputStream in = ex.getRequestBody()) {
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String readBody(HttpExchange ex) throws IOException {
        return new String(readBytes(ex), StandardCharsets.UTF_8);
    }

    /** The content of the multipart part that carries a file name. */
    private static byte[] filePart(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return null;
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = readBytes(ex);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) return null;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (headers.contains("filename=")) {
                int contentStart = headersEnd + 4;
                int contentEnd = next - 2;
                byte[] content = new byte[contentEnd - contentStart];
                System.arraycopy(body, contentStart, content, 0, content.length);
                return content;
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
