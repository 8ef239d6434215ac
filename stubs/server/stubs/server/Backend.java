/*
 * Stands in for the app's own backend, which can't be had: the API of GlyphApiService, the media host of SongMapper
 * and the upload bucket of AWSHelper, on one loopback port. State lives in memory, seeded with the songs and media of
 * stubs/data. The SMS gateway and operator billing are stand-ins: codes are read and payments made only through
 * verificationCode(..) and markPaid(..). Run from the project folder: java stubs.server.Backend [port].
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.Instant;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class Backend {
    static final File DATA = new File("stubs/data");
    static final String BUCKET = "/karaoke-recordings/";
    static final List<String> TYPES = Arrays.asList("karaoke", "dubsmash", "lyrics", "duet", "mobile");
    static final Pattern UPLOAD_KEY = Pattern.compile("(\\w+)/(\\d+)(\\.mp4|\\.mp3|-thumbs/1\\.jpg)");

    static class User {
        long id, fbId;
        String username, password, key, screenName, email, mobile, createdAt = Instant.now().toString();
        Set<Long> follows = new HashSet<>();
    }

    static class Rec {
        long id, songId, userId;
        String type, location = "", thumbnail = "", description = "", createdAt = Instant.now().toString();
        boolean priv, hasThumbnail;
        int score;
        Set<Long> likers = new HashSet<>();
        List<Map<String, Object>> comments = new ArrayList<>();

        boolean shown() {
            return !priv && !location.isEmpty();
        }
    }

    final HttpServer http;
    final Gson gson = new Gson();
    final List<JsonObject> songs = new ArrayList<>();
    final List<User> users = new ArrayList<>();
    final Map<String, User> keys = new HashMap<>();
    final List<Rec> recs = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> codes = new HashMap<>(), refs = new HashMap<>();
    final Set<String> paid = new HashSet<>();
    final Random random = new Random();
    long nextId = 1;
    int ads;

    Backend(int port) throws IOException {
        for (JsonElement e : JsonParser.parseReader(new FileReader(new File(DATA, "songs.json"))).getAsJsonArray()) {
            songs.add(e.getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Serving " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The code the SMS gateway would text to this number; issues one as if the user had texted for it. */
    public synchronized String verificationCode(String mobile) {
        if (!codes.containsKey(mobile)) codes.put(mobile, String.valueOf(10000 + random.nextInt(90000)));
        return codes.get(mobile);
    }

    /** The subscriber of this number ("09..." or "639...") has paid: validation charges from now on. */
    public synchronized void markPaid(String cellnum) {
        paid.add(cellnum.replaceFirst("^0", "63"));
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = URI.create(ex.getRequestURI().toString().replaceFirst("^/+", "/"));
            String path = uri.getPath();
            if (path.startsWith("/media/")) {
                File f = new File(DATA, path);
                send(ex, f.isFile() ? 200 : 404, path, f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0]);
            } else if (path.startsWith(BUCKET) && ex.getRequestMethod().equals("PUT")) {
                // Unlike S3, which only stores the object, a PUT here also sets the matching
                // recording's location or thumbnail.
                upload(path.substring(BUCKET.length()), read(ex.getRequestBody()), "http://" + host(ex) + path);
                send(ex, 200, null, new byte[0]);
            } else if (path.startsWith(BUCKET)) {
                byte[] b = uploads.get(path.substring(BUCKET.length()));
                // Objects always go out whole with status 200 and a type guessed from the key's
                // ending; S3 returns the type given at upload and answers a Range header with 206
                // and only those bytes.
                send(ex, b != null ? 200 : 404, path, b != null ? b : new byte[0]);
            } else {
                Object answer;
                try {
                    Map<String, String> q = query(uri.getRawQuery());
                    if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded"))
                        q.putAll(query(new String(read(ex.getRequestBody()), "UTF-8")));
                    answer = api(ex.getRequestMethod() + " " + path.replace("index.php", "").replaceFirst("/$", ""), q, ex);
                } catch (RuntimeException e) {
                    answer = err("Bad request: " + e.getMessage());
                }
                send(ex, answer != null ? 200 : 404, ".json", answer != null ? gson.toJson(answer).getBytes("UTF-8") : new byte[0]);
            }
        } finally {
            ex.close();
        }
    }

    Object api(String route, Map<String, String> q, HttpExchange ex) throws IOException {
        switch (route) {
            case "POST /api/login":
                for (User u : users) {
                    if (u.username != null && u.username.equals(q.get("username")) && u.password.equals(q.get("password"))) {
                        return map("authKey", u.key);
                    }
                }
                return err("Invalid username or password");
            case "POST /api/register":
                return register(q);
            case "POST /api/fblogin": {
                String token = q.get("access_token");
                if (token == null || token.isEmpty()) return err("Missing access token");
                long fbId = Long.parseLong(q.get("id"));
                User u = find(users, x -> x.fbId == fbId);
                if (u == null) {
                    u = newUser(null, q.get("email") != null ? q.get("email").split("@")[0] : "user" + fbId);
                    u.fbId = fbId;
                    u.email = q.get("email");
                }
                keys.put(token, u);
                return map("user", user(u, u));
            }
            case "GET /api/featured":
                return map("recordings", limit(songs("featured"), q), "total", songs("featured").size());
            case "GET /api/promo":
                return map("featured", limit(songs("promo"), q), "total", songs("promo").size());
            case "GET /api/getSong.php": {
                JsonObject s = find(songs, x -> (str(x, "title") + "~" + str(x, "artist")).equals(q.get("file")));
                return s == null ? err("Song not found") : map("lyrics", lyrics(s));
            }
            case "GET /ad": {
                List<JsonObject> featured = songs("featured");
                JsonObject s = featured.get(ads++ % featured.size());
                return map("text", "Sing " + str(s, "title") + " by " + str(s, "artist") + " now!",
                        "url", "http://" + host(ex) + str(s, "thumbnail").replace(" ", "%20"));
            }
            case "POST /api/forward_opbilling.php":
                return map("response", billing(q.get("path"),
                        JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), "UTF-8")).getAsJsonObject().getAsJsonObject("data")));
            case "POST /api/someCharging":
                return err("Payment refused");
        }
        final User me = keys.get(q.get("auth_key"));
        if (me == null) return err("Invalid auth_key");
        switch (route) {
            case "POST /api/user": {
                User u = user(q.get("user_id"));
                return u == null ? err("User not found") : user(u, me);
            }
            case "PUT /api/account": {
                String name = q.get("screenName");
                if (name == null || name.trim().isEmpty()) return err("Screen name is required");
                me.screenName = name;
                return user(me, me);
            }
            case "POST /api/user/follow": {
                User u = user(q.get("user_id"));
                if (u == null) return err("User not found");
                if (me.follows.remove(u.id)) return map("success", "UNFOLLOWED");
                me.follows.add(u.id);
                return map("success", "FOLLOWED");
            }
            case "POST /api/account/getVerificationCode.php": {
                String mobile = q.get("mobile");
                if (mobile == null || !mobile.matches("\\d{11,}")) return map("Success", false, "error", "Invalid mobile number");
                codes.remove(mobile);
                verificationCode(mobile);
                return map("Success", true);
            }
            case "POST /api/account/merge.php": {
                String mobile = q.get("mobile");
                if (mobile == null || !codes.containsKey(mobile) || !codes.get(mobile).equals(q.get("code"))) return err("Invalid verification code");
                codes.remove(mobile);
                me.mobile = mobile;
                return map("success", "Mobile number " + mobile + " added");
            }
            case "GET /api/library": {
                String type = q.get("type");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject s : songs) if (type == null || type.isEmpty() || s.has(type) && s.get(type).getAsBoolean()) list.add(song(s));
                return page("data", list, q, 16);
            }
            case "POST /api/externalrecording": {
                long songId = Long.parseLong(q.get("song_id"));
                if (find(songs, s -> s.get("id").getAsLong() == songId) == null) return err("Song not found");
                if (!TYPES.contains(q.get("type"))) return err("Unknown recording type");
                Rec r = new Rec();
                r.id = nextId++;
                r.songId = songId;
                r.userId = me.id;
                r.type = q.get("type");
                recs.add(r);
                return map("success", "Recording submitted", "recordingId", r.id);
            }
        }
        final Rec r = find(recs, x -> String.valueOf(x.id).equals(q.containsKey("id") ? q.get("id") : q.get("recording_id"))
                && (x.userId == me.id || x.shown()));
        switch (route) {
            case "POST /api/recording":
                if (r == null) return err("Recording not found");
                Map<String, Object> m = rec(r, me);
                m.put("comments", r.comments);
                return m;
            case "PUT /api/recording":
                if (r == null || r.userId != me.id) return err("Recording not found");
                r.description = q.get("description");
                r.priv = Boolean.parseBoolean(q.get("private"));
                return map("success", "Recording updated");
            case "DELETE /api/recording":
                if (r == null || r.userId != me.id) return err("Recording not found");
                recs.remove(r);
                uploads.keySet().removeIf(k -> k.startsWith(r.type + "/" + r.id + ".") || k.startsWith(r.type + "/" + r.id + "-"));
                return map("success", "Recording deleted");
            case "POST /api/like":
                if (r == null) return err("Recording not found");
                if (r.likers.remove(me.id)) return map("success", "UNLIKED");
                r.likers.add(me.id);
                return map("success", "LIKED");
            case "GET /api/recording/comment":
                return r == null ? map("success", false, "error", "Recording not found") : map("success", true, "data", r.comments);
            case "POST /api/recording/comment": {
                String text = q.get("comment");
                if (r == null) return err("Recording not found");
                if (text == null || text.trim().isEmpty()) return err("Comment is empty");
                Map<String, Object> c = map("id", nextId++, "userId", me.id, "recordingId", r.id,
                        "addedDate", Instant.now().toString(), "comment", text, "screenName", me.screenName);
                r.comments.add(c);
                return map("success", true, "comment", c);
            }
            case "POST /api/recordings":
                return page("recordings", recs(me, x -> x.shown() && ofType(x, q.get("type"))), q, 14);
            case "POST /api/top": {
                List<Map<String, Object>> list = recs(me, x -> x.shown() && ofType(x, q.get("type")));
                String sort = "score".equals(q.get("sort")) ? "score" : "likes";
                list.sort((a, b) -> (Integer) b.get(sort) - (Integer) a.get(sort));
                return page("recordings", list, q, 14);
            }
            case "POST /api/user/recordings": {
                User u = user(q.get("user_id"));
                if (u == null) return err("User not found");
                return page("recordings", recs(me, x -> x.userId == u.id && (x.shown() || u == me)), q, 14);
            }
            case "POST /api/myvideos":
                return page("recordings", recs(me, x -> x.userId == me.id), q, 14);
            case "POST /api/myfeed":
                return page("recordings", recs(me, x -> x.shown() && me.follows.contains(x.userId)), q, 14);
        }
        return null;
    }

    Object register(Map<String, String> q) {
        String username = q.get("username"), password = q.get("password");
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) return err("Username and password are required");
        if (find(users, u -> username.equals(u.username)) != null) return err("Username " + username + " is taken");
        String from = q.get("from"), mobile = q.get("mobile_number"), email = q.get("email");
        if ("sms".equals(from)) {
            if (mobile == null || !codes.containsKey(mobile) || !codes.get(mobile).equals(q.get("verification_code"))) return err("Invalid verification code");
            codes.remove(mobile);
        } else if ("web".equals(from)) {
            if (email == null || !email.contains("@")) return err("Invalid email address");
            if (find(users, u -> email.equals(u.email)) != null) return err("Email " + email + " is already registered");
        } else {
            return err("Unknown registration source");
        }
        User u = newUser(username, username);
        u.password = password;
        u.mobile = "sms".equals(from) ? mobile : null;
        u.email = "web".equals(from) ? email : null;
        return map("success", "Registration successful. You can now log in as " + username);
    }

    Map<String, Object> billing(String path, JsonObject d) {
        String cell = str(d, "cellnum"), ref = str(d, "referenceCode");
        if ("request".equals(path)) {
            if (cell == null || !cell.matches("639\\d{9}")) return map("error", map("error_code", "400", "error-message", "Invalid mobile number"));
            ref = "GK" + nextId++;
            refs.put(ref, cell);
            return map("ResponseCode", "2012", "ResponseDescription", "PIN sent to " + cell, "ClientReferenceNumber", ref);
        }
        if (!"validate".equals(path) || cell == null || !cell.equals(refs.get(ref))) {
            return map("error", map("error_code", "404", "error-message", "Unknown billing request"));
        }
        JsonObject s = find(songs, x -> x.get("id").getAsString().equals(str(d, "songID")));
        if (s == null || !String.format(Locale.US, "%.2f", s.get("price").getAsFloat()).equals(str(d, "amount"))) {
            return map("error", map("error_code", "400", "error-message", "Amount does not match the song's price"));
        }
        boolean charged = paid.contains(cell);
        return map("ClientReferenceNumber", ref, "amountTransaction",
                map("transactionOperationStatus", charged ? "Charged" : "Refused",
                        "responseDesc", charged ? "Charged PHP " + str(d, "amount") : "Payment refused: insufficient balance"));
    }

    void upload(String key, byte[] body, String url) {
        uploads.put(key, body);
        Matcher m = UPLOAD_KEY.matcher(key);
        if (!m.matches()) return;
        Rec r = find(recs, x -> x.type.equals(m.group(1)) && String.valueOf(x.id).equals(m.group(2)));
        if (r == null) return;
        if (m.group(3).endsWith(".jpg")) {
            r.thumbnail = url;
            r.hasThumbnail = true;
        } else {
            r.location = url;
        }
    }

    User newUser(String username, String screenName) {
        User u = new User();
        u.id = nextId++;
        u.username = username;
        u.screenName = screenName;
        u.key = UUID.randomUUID().toString();
        users.add(u);
        keys.put(u.key, u);
        return u;
    }

    User user(String id) {
        return find(users, u -> String.valueOf(u.id).equals(id));
    }

    Map<String, Object> user(User u, User me) {
        return map("id", u.id, "fbId", u.fbId, "screenName", u.screenName, "createdAt", u.createdAt, "email", u.email,
                "profileLocation", url() + "/media/avatar.jpg", "mobile", u.mobile, "termsAccepted", u.username != null,
                "moderator", false, "following", me.follows.contains(u.id));
    }

    List<Map<String, Object>> recs(User me, Predicate<Rec> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = recs.size() - 1; i >= 0; i--) if (p.test(recs.get(i))) list.add(rec(recs.get(i), me));
        return list;
    }

    Map<String, Object> rec(Rec r, User me) {
        JsonObject s = find(songs, x -> x.get("id").getAsLong() == r.songId);
        return map("id", r.id, "songId", r.songId, "userId", r.userId, "title", str(s, "title"), "artist", str(s, "artist"),
                "screenName", user(String.valueOf(r.userId)).screenName, "location", r.location, "thumbnail", r.thumbnail,
                "hasThumbnail", r.hasThumbnail, "type", r.type, "createdAt", r.createdAt, "description", r.description,
                "likes", r.likers.size(), "liked", r.likers.contains(me.id), "private", r.priv, "score", r.score);
    }

    static boolean ofType(Rec r, String type) {
        return type == null || type.isEmpty() || type.equals(r.type);
    }

    List<JsonObject> songs(String flag) {
        return songs.stream().filter(s -> s.get(flag).getAsBoolean()).map(Backend::song).collect(Collectors.toList());
    }

    static JsonObject song(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.remove("featured");
        o.remove("promo");
        o.remove("lines");
        return o;
    }

    static List<Map<String, Object>> lyrics(JsonObject s) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("lines")) {
            JsonArray a = e.getAsJsonArray();
            int start = a.get(0).getAsInt(), t = start;
            StringBuilder text = new StringBuilder();
            List<Map<String, Object>> phrases = new ArrayList<>();
            for (int i = 1; i < a.size(); i += 2) {
                t += a.get(i + 1).getAsInt();
                text.append(a.get(i).getAsString());
                phrases.add(map("phrase", a.get(i).getAsString(), "duration", a.get(i + 1).getAsInt(), "visible", t - start));
            }
            lines.add(map("startTime", time(start), "stopTime", time(t), "text", text.toString(), "phrases", phrases));
        }
        return lines;
    }

    static String time(int ms) {
        return String.format(Locale.US, "%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    static <T> List<T> limit(List<T> list, Map<String, String> q) {
        return list.subList(0, Math.min(list.size(), Integer.parseInt(q.get("limit"))));
    }

    static Map<String, Object> page(String field, List<?> list, Map<String, String> q, int defaultLimit) {
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : defaultLimit;
        int from = Math.min(list.size(), Math.max(0, (q.containsKey("page") ? Integer.parseInt(q.get("page")) - 1 : 0) * limit));
        return map(field, list.subList(from, Math.min(list.size(), from + limit)), "total", list.size());
    }

    static <T> T find(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    static Map<String, Object> err(String message) {
        return map("error", message);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String p : raw.split("&")) {
                int i = p.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
            }
        }
        return q;
    }

    static String host(HttpExchange ex) {
        return ex.getRequestHeaders().getFirst("Host");
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String name, byte[] body) throws IOException {
        if (name != null) {
            ex.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json; charset=UTF-8"
                    : name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".mp4") ? "video/mp4" : "image/jpeg");
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
