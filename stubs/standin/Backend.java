/*
 * Runs the server on a cached thread pool, but each request is handled while holding this object's
 * lock. Handlers can therefore read and change users, rooms, gifts, posts and codes without
 * locking of their own, while code outside a request that touches these collections is not covered
 * by that lock. A request's token comes from the token header, else from the token parameter, and
 * is resolved to its user under the same lock. Replies with a raw body are sent as they are; all
 * others are serialized by Gson with nulls kept, and the transient type and body fields are left
 * out. Unknown paths answer 404, and an exception thrown by a handler answers 500 with its text.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own server, whose endpoints are the BaseNetWorkAllApi.APP_* paths: an HTTP
 * server on 127.0.0.1 (port 0) in this process, keeping what the app sends in memory (users,
 * tokens, ...). Replies are {"code":..,"msg":..,"data":..}; an endpoint added with user() answers
 * code 1001 to a request without a known token. Endpoints: one handler per APP_* path, grouped by
 * area in small classes with a static add(Backend) that the constructor calls (one line per area).
 */
public class Backend {
    public static final int EXPIRED = 1001;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    public final List<User> users = new ArrayList<>();
    public final Map<String, User> tokens = new HashMap<>();
    public final List<Room> rooms = new ArrayList<>();
    /** Gifts sent in rooms, oldest first (the gift wall, rankings and room takings read them). */
    public final List<Gift> gifts = new ArrayList<>();
    /** Posts (dynamics), oldest first: my posts, likes and comment notices read them. */
    public final List<Post> posts = new ArrayList<>();
    /** Codes the backend issued and checks: "captcha" (the last image captcha), "sms:" + phone. */
    public final Map<String, String> codes = new HashMap<>();
    /** The operator's latest release (updatestate 1 optional / 2 forced, verint, vername, content, url); empty: none. */
    public final Map<String, Object> release = new HashMap<>();

    public Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // areas, one line each: e.g. Accounts.add(this);
        Mine.add(this);
        MineRest.add(this);
        Accounts.add(this);
        Home.add(this);
        Rooms.add(this);
        VoiceRooms.add(this);
        Feeds.add(this);
    }

    /** Ends with '/', as BaseNetWorkAllApi joins paths to it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** An endpoint for a signed-in user: without a known token it answers 1001. */
    public void user(String path, UserEndpoint endpoint) {
        on(path, r -> r.user == null ? fail(EXPIRED, "登录已过期，请重新登录") : endpoint.handle(r, r.user));
    }

    /** A new user with a fresh token. */
    public synchronized User addUser(String loginname, String password) {
        User u = new User();
        u.userid = users.size() + 1;
        u.loginname = loginname;
        u.password = password;
        u.token = UUID.randomUUID().toString().replace("-", "");
        users.add(u);
        tokens.put(u.token, u);
        return u;
    }

    public static Reply ok(Object data) {
        return new Reply(0, "成功", data);
    }

    public static Reply fail(int code, String msg) {
        return new Reply(code, msg, null);
    }

    /** A reply that is not JSON: an image or a web page. */
    public static Reply raw(String contentType, byte[] body) {
        Reply r = new Reply(0, null, null);
        r.type = contentType;
        r.body = body;
        return r;
    }

    public User user(int userid) {
        for (User u : users) if (u.userid == userid) return u;
        return null;
    }

    public Room room(int roomid) {
        for (Room r : rooms) if (r.roomid == roomid) return r;
        return null;
    }

    /** The room the user owns (a user has at most one), or null. */
    public Room roomOf(int ownerid) {
        for (Room r : rooms) if (r.ownerid == ownerid) return r;
        return null;
    }

    public Post post(int id) {
        for (Post p : posts) if (p.id == id) return p;
        return null;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            Endpoint e = endpoints.get(ex.getRequestURI().getPath().substring(1));
            if (e == null) {
                send(ex, 404, "text/plain", ("no endpoint " + ex.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(ex);
            Reply reply;
            synchronized (this) {
                r.user = r.token == null ? null : tokens.get(r.token);
                reply = e.handle(r);
            }
            if (reply.body != null) send(ex, 200, reply.type, reply.body);
            else send(ex, 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    public interface Endpoint {
        Reply handle(Req r) throws Exception;
    }

    public interface UserEndpoint {
        Reply handle(Req r, User user) throws Exception;
    }

    public static class Reply {
        public final int code;
        public final String msg;
        public final Object data;
        transient String type;
        transient byte[] body;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    public static class User {
        public int userid;
        public String loginname, password, token;
        /** The user's own fields as the app reads them (nick, sex, pic, diamonds, ...), set by the areas. */
        public final Map<String, Object> profile = new LinkedHashMap<>();
        /** Users this one follows, has blacklisted; rooms collected. */
        public final Set<Integer> follows = new LinkedHashSet<>(), blacklist = new LinkedHashSet<>(), collections = new LinkedHashSet<>();
        /** Who viewed this user's profile: visitor's id to the time of the last view, oldest first. */
        public final Map<Integer, Long> visitors = new LinkedHashMap<>();
        /** Wallet records, oldest first: leixing (1 recharge, 2 withdraw, 3 exchange), neirong, qianshu, inout (1 in, 2 out), time. */
        public final List<Map<String, Object>> wallet = new ArrayList<>();
    }

    /** A post: its pictures, likes (user id to time) and comments ({userid, neirong, time in millis}). */
    public static class Post {
        public int id, userid;
        public String message, city;
        public int views;
        public long time = System.currentTimeMillis();
        public final List<String> pics = new ArrayList<>();
        public final Map<Integer, Long> likes = new LinkedHashMap<>();
        public final List<Map<String, Object>> comments = new ArrayList<>();
    }

    /** A live room: txcode is its IM group, which is the owner's IM id. */
    public static class Room {
        public int roomid, ownerid, catid, fenlei;
        public String roomcode, txcode, roomname, roomimg;
        /** Certified by the operator (listed under the certified categories). */
        public boolean renzheng;
        /** Users in the room now. */
        public final Set<Integer> members = new LinkedHashSet<>();
        /** The room's other fields as the app reads them (notice, background, password, ...), set by the areas. */
        public final Map<String, Object> info = new LinkedHashMap<>();
    }

    public static class Gift {
        /** dongtaiid: the post the gift was sent to (0 for none). */
        public int from, to, roomid, num, price, dongtaiid;
        public String name, pic;
        public long time = System.currentTimeMillis();
    }

    /** One request: query, form or multipart params, file parts, the token (header, else param). */
    public static class Req {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<byte[]>> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final String token;
        public User user;

        Req(HttpExchange ex) throws IOException {
            for (String k : ex.getRequestHeaders().keySet()) headers.put(k.toLowerCase(), ex.getRequestHeaders().getFirst(k));
            form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = headers.getOrDefault("content-type", "");
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.startsWith("multipart/") && m.find()) multipart(body, m.group(1));
            else form(new String(body, StandardCharsets.UTF_8));
            String t = headers.containsKey("token") ? headers.get("token") : params.get("token");
            token = t == null || t.isEmpty() ? null : t;
        }

        public String get(String key) {
            return params.get(key);
        }

        private void form(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) params.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head);
                String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=")) files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(bytes);
                else params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
