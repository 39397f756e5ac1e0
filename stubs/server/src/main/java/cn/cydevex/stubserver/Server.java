/*
 * Stand-in for the app's company backend and the other servers its code names (update check,
 * WebView pages, key cabinet): a small working replacement written for this project, on the JDK's
 * own HTTP server. It keeps its records in memory, loaded at start from stubs/server/data/data.json.
 */
package cn.cydevex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Server {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** 1x1 PNG served for the category icons the data file names under icons/. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** A login session: token to user; pending* hold an SMS code sent for the forgot-password flow. */
    static class Session {
        String userId, pendingUserId, pendingCode;
    }

    final HttpServer http;
    final Store db;
    final Api api;
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> cabinets = new HashMap<>();
    boolean cabinetOnline;
    final Random random = new Random();

    Server(HttpServer http, Store db) {
        this.http = http;
        this.db = db;
        this.api = new Api(db);
        http.createContext("/", this::handle);
    }

    public static Server start(int port) throws IOException {
        HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Server s = new Server(h, new Store(JsonParser.parseString(new String(
                Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8)).getAsJsonObject()));
        h.start();
        return s;
    }

    static File dataFile() {
        String p = System.getProperty("bbm.stubdata");
        if (p != null && !p.isEmpty()) return new File(p);
        File f = new File("stubs/server/data/data.json");
        return f.exists() ? f : new File("data/data.json");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on " + s.baseUrl());
    }

    // ------------------------------------------------------------------ request plumbing

    /** One request: query and form/multipart parameters merged, the caller's session and user. */
    static class Req {
        final Map<String, List<String>> p = new LinkedHashMap<>();
        final List<byte[]> files = new ArrayList<>();
        String token, base;
        Session session;
        JsonObject me;

        String s(String k) {
            List<String> v = p.get(k);
            return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0).trim();
        }

        List<String> all(String k) {
            List<String> v = p.get(k);
            return v == null ? new ArrayList<String>() : v;
        }

        /** The "a, b, c" lists the app sends as one value. */
        List<String> ids(String k) {
            List<String> out = new ArrayList<>();
            for (String v : all(k)) for (String x : v.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
            return out;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        String meId() {
            return me == null ? "" : J.s(me, "id");
        }
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = host == null ? baseUrl() : "http://" + host;
            parseQuery(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) parseMultipart(body, ct, r);
            else if (ct != null && ct.startsWith("application/x-www-form-urlencoded"))
                parseQuery(new String(body, StandardCharsets.UTF_8), r.p);
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                api(ex, r, path.substring(5));
            } else if (path.equals("/MinaTest/servlet/CarCabinet")) {
                cabinet(ex, r);
            } else if (path.startsWith("/upload/") && db.files.containsKey(path.substring(1))) {
                send(ex, 200, "image/png", db.files.get(path.substring(1)));
            } else if (path.startsWith("/icons/")) {
                send(ex, 200, "image/png", PNG);
            } else if (path.equals("/mobile/leave/myDetail.html")) {
                Session s = sessions.get(r.s("token"));
                String html = s == null || s.userId == null ? null : api.leavePage(s.userId);
                sendText(ex, html == null ? 401 : 200, "text/html; charset=utf-8",
                        html == null ? "<html><body>请重新登录</body></html>" : html);
            } else {
                JsonObject pages = db.cfg.getAsJsonObject("pages");
                String key = path.substring(1);
                if (pages != null && pages.has(key)) sendText(ex, 200, "text/html; charset=utf-8", pages.get(key).getAsString());
                else sendText(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendText(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    synchronized void api(HttpExchange ex, Req r, String name) throws IOException {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        String tok = ex.getRequestHeaders().getFirst("token");
        if ((tok == null || tok.isEmpty() || !sessions.containsKey(tok)) && cookie != null) {
            for (String c : cookie.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID") && sessions.containsKey(kv[1])) tok = kv[1];
            }
        }
        r.session = tok == null ? null : sessions.get(tok);
        if (r.session != null) {
            r.token = tok;
            if (r.session.userId != null) r.me = db.get("users", r.session.userId);
        }
        JsonObject out;
        if (!name.equals("upgrade") && tooOld(ex.getRequestHeaders().getFirst("app-version"))) out = J.fail("1001", "当前版本过低，请更新");
        else switch (name) {
            case "login": out = login(r); break;
            case "logout":
                if (r.me == null) {
                    out = J.fail("1000", "登录已失效，请重新登录");
                } else {
                    sessions.remove(r.token);
                    r.token = null;
                    out = J.okMsg("已退出");
                }
                break;
            case "verificationCode": out = sendCode(r); break;
            case "verificationCode/login": out = codeLogin(r); break;
            case "upload": out = upload(r); break;
            case "upgrade": out = J.ok(db.cfg.get("upgrade")); break;
            default:
                if (!api.has(name)) {
                    out = J.fail("404", "no such path: " + name);
                } else if (r.me == null) {
                    out = J.fail("1000", "登录已失效，请重新登录");
                } else {
                    out = api.call(name, r);
                }
        }
        if (r.token != null && !out.has("token")) out.addProperty("token", r.token);
        if (r.token != null) ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + r.token + "; Path=/");
        absolute(out, r.base + "/");
        sendText(ex, 200, "application/json; charset=utf-8", GSON.toJson(out));
    }

    /** An app older than the setting's upgrade.versionMin is answered with code 1001 (forced update). */
    boolean tooOld(String version) {
        try {
            return version != null && Double.parseDouble(version) < db.cfg.getAsJsonObject("upgrade").get("versionMin").getAsDouble();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    JsonObject login(Req r) {
        for (JsonObject u : db.list("users")) {
            if (J.s(u, "username").equals(r.s("username")) && J.s(u, "password").equals(r.s("password"))) {
                Session s = new Session();
                s.userId = J.s(u, "id");
                r.token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(r.token, s);
                JsonObject o = J.ok(api.loginData(u));
                o.addProperty("message", "登录成功");
                return o;
            }
        }
        return J.fail("0", "用户名或密码错误");
    }

    /** The last code "sent" to each mobile: no SMS gateway here, the code goes to this server's log. */
    final Map<String, String> smsCodes = new HashMap<>();

    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    JsonObject sendCode(Req r) {
        for (JsonObject u : db.list("users")) {
            if (!r.s("mobile").isEmpty() && J.s(u, "mobile").equals(r.s("mobile"))) {
                Session s = new Session();
                s.pendingUserId = J.s(u, "id");
                s.pendingCode = String.format("%06d", random.nextInt(1000000));
                r.token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(r.token, s);
                JsonObject o = J.ok(J.o("mobile", r.s("mobile")));
                smsCodes.put(r.s("mobile"), s.pendingCode);
                System.out.println("SMS to " + r.s("mobile") + ": verification code " + s.pendingCode);
                o.addProperty("message", "验证码已发送");
                return o;
            }
        }
        return J.fail("0", "该手机号未注册");
    }

    JsonObject codeLogin(Req r) {
        if (r.session == null || r.session.pendingCode == null) return J.fail("1000", "请先获取验证码");
        if (!r.session.pendingCode.equals(r.s("code"))) return J.fail("0", "验证码错误");
        r.session.userId = r.session.pendingUserId;
        r.session.pendingCode = null;
        JsonObject o = J.ok(api.loginData(db.get("users", r.session.userId)));
        o.addProperty("message", "验证成功");
        return o;
    }

    JsonObject upload(Req r) {
        JsonArray items = new JsonArray();
        for (byte[] f : r.files) {
            String rel = "upload/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
            db.files.put(rel, f);
            items.add(rel);
        }
        if (items.size() == 0) return J.fail("0", "没有上传文件");
        return J.ok(J.o("items", items));
    }

    synchronized void cabinet(HttpExchange ex, Req r) throws IOException {
        JsonObject out;
        if (!r.s("isReconnect").isEmpty()) {
            cabinetOnline = true;
            out = J.o("code", "1", "message", "柜子已重连", "state", "online");
        } else if (!r.s("carCabinetNo").isEmpty()) {
            String no = r.s("carCabinetNo");
            boolean known = false;
            for (JsonObject c : db.list("cars")) known |= no.equals(J.s(c, "cabinet.code"));
            if (known && cabinetOnline) cabinets.put(no, "open");
            String state = cabinets.containsKey(no) ? cabinets.get(no) : "closed";
            out = J.o("code", "open".equals(state) ? "1" : "0", "message", !known ? "没有该柜子" : cabinetOnline ? "已开柜" : "柜子未连接",
                    "carCabinetNo", no, "state", state);
        } else {
            out = J.o("code", "1", "state", cabinetOnline ? "online" : "offline", "cabinets", GSON.toJsonTree(cabinets));
        }
        sendText(ex, 200, "application/json; charset=utf-8", GSON.toJson(out));
    }

    /** Keys the app loads as URLs get the server's address in front of the relative paths kept in the store. */
    static void absolute(JsonElement e, String base) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) absolute(x, base);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                String k = en.getKey();
                JsonElement v = en.getValue();
                boolean url = k.endsWith("Abs") || k.equals("photo") || k.equals("icon") || k.equals("url") || k.equals("explainUrl");
                if (url && v.isJsonPrimitive()) {
                    en.setValue(new JsonPrimitive(abs(v.getAsString(), base)));
                } else if (url && v.isJsonArray()) {
                    JsonArray a = new JsonArray();
                    for (JsonElement x : v.getAsJsonArray()) a.add(x.isJsonPrimitive() ? abs(x.getAsString(), base) : x.toString());
                    en.setValue(a);
                } else {
                    absolute(v, base);
                }
            }
        }
    }

    static String abs(String v, String base) {
        return v.isEmpty() || v.startsWith("http://") || v.startsWith("https://") ? v : base + (v.startsWith("/") ? v.substring(1) : v);
    }

    // ------------------------------------------------------------------ wire helpers

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) bo.write(b, 0, n);
        return bo.toByteArray();
    }

    static void parseQuery(String q, Map<String, List<String>> p) throws UnsupportedEncodingException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
            if (!p.containsKey(k)) p.put(k, new ArrayList<String>());
            p.get(k).add(v);
        }
    }

    static void parseMultipart(byte[] body, String ct, Req r) {
        String boundary = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = between(head, "name=\"", "\"");
            if (head.contains("filename=")) r.files.add(content);
            else if (name != null) {
                if (!r.p.containsKey(name)) r.p.put(name, new ArrayList<String>());
                r.p.get(name).add(new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static String between(String s, String a, String b) {
        int i = s.indexOf(a);
        if (i < 0) return null;
        int j = s.indexOf(b, i + a.length());
        return j < 0 ? null : s.substring(i + a.length(), j);
    }

    static int indexOf(byte[] h, byte[] n, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= h.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    static void sendText(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }
}
