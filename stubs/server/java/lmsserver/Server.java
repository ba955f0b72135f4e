// Stand-in for the app's servers (the Moodle site lms.example, the update feed updates.example, the push panel panel.example).
package lmsserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.net.ssl.*;

/**
 * HTTPS server for the three hosts the app names. It loads the seed, issues and checks tokens, keeps what the
 * app sends and answers later calls from that state. Every request is handled under the server's lock.
 */
public final class Server {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final SecureRandom RND = new SecureRandom();

    final Model.Seed db;
    final Map<String, Integer> tokens = new HashMap<>();          // wstoken -> user id
    final Map<Integer, String> userTokens = new HashMap<>();      // user id -> its web_app token
    final Map<String, String> privateTokens = new HashMap<>();    // wstoken -> privatetoken
    final Map<String, String> lastCodes = new HashMap<>();        // phone (09...) -> last code texted
    final List<String> smsLog = new ArrayList<>();
    final List<JsonObject> pushRecords = new ArrayList<>();
    final Map<String, Integer> sessions = new HashMap<>();        // MoodleSession cookie -> user id
    final Map<String, long[]> userKeys = new HashMap<>();         // auth_userkey key -> {user id, expiry}
    final Map<String, Map<String, byte[]>> drafts = new HashMap<>(); // "uid:itemid" -> file name -> bytes
    final long startTime = System.currentTimeMillis() / 1000;
    int nextMessageId = 1, nextConversationId = 1, nextUserId = 1;
    final Otp otp = new Otp(this);
    final Rest rest = new Rest(this);
    final Web web = new Web(this);
    private HttpsServer http;
    private ExecutorService pool;

    Server(Model.Seed seed) {
        db = seed;
        long now = startTime;
        for (Model.User u : db.users) {
            nextUserId = Math.max(nextUserId, u.id + 1);
            if (u.online) u.lastaccess = System.currentTimeMillis();
        }
        for (Model.Course c : db.courses)
            for (int i = 0; i < c.sections.size(); i++) {
                Model.Section s = c.sections.get(i);
                s.number = i;
                for (Model.Module m : s.modules) { m.course = c; m.section = s; }
            }
        for (Model.Conversation c : db.conversations) {
            nextConversationId = Math.max(nextConversationId, c.id + 1);
            for (Model.Message m : c.messages) {
                nextMessageId = Math.max(nextMessageId, m.id + 1);
                m.timecreated = now - m.ago;
                m.readby.add(m.from);
                if (!m.unread) m.readby.addAll(c.members);
            }
        }
    }

    // ---- start / stop ----

    /** Starts on port 443 with the shipped seed. */
    public static Server start() throws Exception {
        System.setProperty("java.awt.headless", "true");
        Reader in = new InputStreamReader(Objects.requireNonNull(Server.class.getResourceAsStream("seed.json"),
                "seed.json resource missing"), StandardCharsets.UTF_8);
        Model.Seed s;
        try (in) { s = GSON.fromJson(in, Model.Seed.class); }
        Server srv = new Server(s);
        srv.listen(443);
        return srv;
    }

    private void listen(int port) throws Exception {
        char[] pw = "changeit".toCharArray();
        String ksPath = System.getProperty("server.keystore", "target/net/server.p12");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ksPath)) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("server.bind", "127.0.0.1")), port), 50);
        http.setHttpsConfigurator(new HttpsConfigurator(ctx));
        http.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(6, r -> { Thread t = new Thread(r, "lmsserver"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.start();
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    public static void main(String[] args) throws Exception {
        Server s = start();
        System.out.println("lmsserver ready on port " + s.port() + " for lms.example, updates.example, panel.example");
        Thread.currentThread().join();
    }

    // ---- accessors for tests ----

    /** The last code "texted" to this phone (any form: 09..., +989..., 989...), or null. */
    public synchronized String lastCode(String phone) {
        String p = Otp.normPhone(phone);
        return lastCodes.get(p != null ? p : phone);
    }
    /** Every SMS the server would have sent, as "phone: text". */
    public synchronized List<String> smsLog() { return new ArrayList<>(smsLog); }
    /** The push-token record as posted (JSON object with token, user_id, lvl_topic, grp_topic, ...), or null. */
    public synchronized JsonObject pushRecord(String token) {
        for (JsonObject o : pushRecords) if (token.equals(str(o, "token"))) return o;
        return null;
    }
    public synchronized Model.User user(String username) {
        for (Model.User u : db.users) if (u.username.equals(username)) return u;
        return null;
    }
    public synchronized Model.Course course(int id) { return courseById(id); }
    public synchronized Model.Conversation conversation(int id) { return conversationById(id); }
    /** The messages of a conversation (all of them, also those deleted for some members: see deletedfor). */
    public synchronized List<Model.Message> messages(int conversationId) {
        Model.Conversation c = conversationById(conversationId);
        return c == null ? List.of() : new ArrayList<>(c.messages);
    }
    /** Adds a plain-text message as if {@code from} had sent it (for tests of incoming messages). */
    public synchronized Model.Message postMessage(int conversationId, int from, String text) {
        return addMessage(conversationById(conversationId), from, text);
    }
    /** Sets a key of the update feed served at https://updates.example/App/update.json. */
    public synchronized void setUpdate(String key, Object value) { db.update.add(key, GSON.toJsonTree(value)); }
    /** The user's web_app token, issuing one if needed (as login/token.php would). */
    public synchronized String tokenFor(String username) { return issueToken(user(username).id); }
    /** The user a token belongs to, or null. */
    public synchronized Model.User tokenUser(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : userById(id);
    }

    // ---- lookups and shared helpers ----

    Model.User userById(int id) {
        for (Model.User u : db.users) if (u.id == id) return u;
        return null;
    }
    Model.Course courseById(int id) {
        for (Model.Course c : db.courses) if (c.id == id) return c;
        return null;
    }
    Model.Conversation conversationById(int id) {
        for (Model.Conversation c : db.conversations) if (c.id == id) return c;
        return null;
    }
    Model.Module moduleById(int id) {
        for (Model.Course c : db.courses)
            for (Model.Section s : c.sections) for (Model.Module m : s.modules) if (m.id == id) return m;
        return null;
    }
    Model.User userByPhone(String phone09) {
        for (Model.User u : db.users) if (phone09.equals(Otp.normPhone(u.phone1))) return u;
        return null;
    }

    Model.Message addMessage(Model.Conversation c, int from, String text) {
        Model.Message m = new Model.Message();
        m.id = nextMessageId++;
        m.from = from;
        m.text = Rest.formatText(text);
        m.timecreated = System.currentTimeMillis() / 1000;
        m.readby.add(from);
        c.messages.add(m);
        log("message " + m.id + " in conversation " + c.id + " from " + from);
        return m;
    }

    /** Another user (not exceptUser) already has this email address. */
    boolean emailTaken(String email, int exceptUser) {
        if (email == null || email.isBlank()) return false;
        for (Model.User u : db.users)
            if (u.id != exceptUser && email.trim().equalsIgnoreCase(u.email)) return true;
        return false;
    }

    String issueToken(int uid) {
        String t = userTokens.get(uid);
        if (t == null) {
            t = hex(16);
            tokens.put(t, uid);
            userTokens.put(uid, t);
            privateTokens.put(t, hex(32));
        }
        return t;
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    void log(String s) { System.out.println("[lmsserver] " + s); }

    // ---- HTTP ----

    /** One request: host, path, merged parameters (query + form/multipart body), the site base URL. */
    static final class Req {
        HttpExchange ex;
        String host, path, method, base;
        byte[] body = new byte[0];
        final Map<String, String> p = new LinkedHashMap<>();

        String get(String k) { return p.get(k); }
        String cookie(String name) {
            String h = ex.getRequestHeaders().getFirst("Cookie");
            if (h != null) for (String c : h.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
            return null;
        }
    }

    /** An answer: status, type, bytes and extra headers. */
    static final class Resp {
        int status = 200;
        String type;
        byte[] data;
        final List<String[]> headers = new ArrayList<>();

        static Resp json(Object o) { return text(200, "application/json; charset=utf-8", GSON.toJson(o)); }
        static Resp text(int status, String type, String s) {
            Resp r = new Resp();
            r.status = status; r.type = type; r.data = s.getBytes(StandardCharsets.UTF_8);
            return r;
        }
        static Resp bytes(String type, byte[] b) { Resp r = new Resp(); r.type = type; r.data = b; return r; }
        static Resp redirect(String to) {
            Resp r = text(303, "text/html; charset=utf-8", "<a href=\"" + to + "\">Continue</a>");
            r.headers.add(new String[]{"Location", to});
            return r;
        }
        static Resp notFound() { return text(404, "text/plain; charset=utf-8", "Not found"); }
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp r;
        try {
            Req q = parse(ex);
            // A runtime error inside a web-service function gives HTTP 500 with plain text here,
            // while Moodle's REST server turns a thrown exception into its JSON exception object.
            synchronized (this) { r = route(q); }
        } catch (Exception e) {
            e.printStackTrace();
            r = Resp.text(500, "text/plain; charset=utf-8", "Server error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        for (String[] h : r.headers) ex.getResponseHeaders().add(h[0], h[1]);
        ex.sendResponseHeaders(r.status, r.data.length == 0 ? -1 : r.data.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(r.data); }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req q = new Req();
        q.ex = ex;
        q.method = ex.getRequestMethod();
        String hostHeader = Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("lms.example");
        q.host = hostHeader.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        q.base = "https://" + hostHeader + "/";
        q.path = ex.getRequestURI().getRawPath();
        if (ex.getRequestURI().getRawQuery() != null) parseForm(ex.getRequestURI().getRawQuery(), q.p);
        try (InputStream in = ex.getRequestBody()) { q.body = in.readAllBytes(); }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String type = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
        if (q.body.length > 0) {
            if (type.startsWith("multipart/form-data")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
                if (m.find()) parseMultipart(q.body, m.group(1), q.p);
            } else if (!type.contains("json")) parseForm(new String(q.body, StandardCharsets.UTF_8), q.p);   // the push panel reads its JSON body itself
        }
        return q;
    }

    static void parseForm(String s, Map<String, String> into) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    static String dec(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    static void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split(Pattern.quote("--" + boundary))) {
            if (part.startsWith("--")) break;
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            Matcher m = PART_NAME.matcher(part.substring(0, h));
            if (!m.find()) continue;
            String v = part.substring(h + 4);
            if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
            into.put(m.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private Resp route(Req q) throws Exception {
        switch (q.host) {
            case "updates.example":
                return q.path.equals("/App/update.json") ? Resp.json(db.update) : Resp.notFound();
            case "panel.example":
                return q.path.equals("/App/Push/api/api_token_upsert.php") ? pushUpsert(q) : Resp.notFound();
            case "lms.example":
                break;
            default:
                return Resp.text(421, "text/plain; charset=utf-8", "Unknown host " + q.host);
        }
        String p = q.path;
        if (p.equals("/login/token.php")) return Resp.json(otp.token(q));
        if (p.equals("/auth/smsotp/token.php")) return Resp.json(otp.sms(q));
        // The answer is always JSON and moodlewsrestformat is not read, while Moodle's REST server
        // answers in XML when that parameter is absent.
        if (p.equals("/webservice/rest/server.php")) return Resp.json(rest.call(q));
        if (p.startsWith("/webservice/pluginfile.php/")) return web.pluginfile(q, true);
        if (p.startsWith("/pluginfile.php/")) return web.pluginfile(q, false);
        if (p.startsWith("/theme/image.php/")) return web.themeImage(q);
        return web.page(q);
    }

    /** One record per token: a new post of a token replaces its old record. */
    private Resp pushUpsert(Req q) {
        JsonObject o = JsonParser.parseString(new String(q.body, StandardCharsets.UTF_8)).getAsJsonObject();
        String token = str(o, "token");
        pushRecords.remove(pushRecord(token));
        pushRecords.add(o);
        log("push token " + token + " user " + str(o, "user_id") + " topics " + str(o, "lvl_topic") + " / " + str(o, "grp_topic"));
        return Resp.json(map("ok", true));
    }
}
