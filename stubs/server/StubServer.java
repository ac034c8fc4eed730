// Stand-in for the app's server (sync, account, profile and update endpoints); JDK only, data in memory or a JSON file.
package ir.cydavio.mohasebe.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Start: java stubs/server/StubServer.java PORT [DATAFILE]; in-process: StubServer.start(port) / StubServer.stop().
 * Routing is on the last path segment without ".php", whatever host or folder the app's URL names.
 * Requests: form-encoded (UTF-8). Answers: one JSON object, application/json; charset=utf-8.
 * The `user` field of the sync and profile requests is the uid that login/register return;
 * an unknown `user` gets HTTP 403, a malformed request HTTP 400.
 *
 * Account and profile contract:
 *   register     name, email, password     -> {"error":false,"uid":U,"user":{"name","email","created_at","updated_at"}}
 *                                             | {"error":true,"error_msg":M} (missing field, email taken)
 *   login        email, password           -> same success shape | {"error":true,"error_msg":M} (unknown email, wrong password)
 *   sendLink     email                     -> {"error":false,"message":M}; the "mail" (a resetPass link) goes to stdout
 *   resetPass    token, password           -> {"error":false} | {"error":true,"error_msg":M}
 *   change_pass  email, oldpass, newpass   -> {"error":false} | {"error":true,"pass_correct":B,"error_msg":M}
 *   uploadVolley user, [name], [image]     -> {"error":false,"updated_at":T}  (image: Base64 text)
 *   app_ver      GET                       -> {"latest_ver":"<the held release's version, else 0>","changelog":C}
 *   release.apk  GET                       -> the held release's file (HTTP 404 holding none)
 * A release is held when the data file has {"release":{"version":N,"changelog":C,"file":F}} (F relative to the data file).
 * Dates are "yyyy-MM-dd HH:mm:ss" text.
 */
public class StubServer {

    /** table -> the item field that identifies a row; the SQL names of the delete queue map to these tables. */
    static final Map<String, String> KEY = Map.of("camp", "cid", "note", "day", "jaza", "uniqId", "cat", "uniqId", "task", "uniqId");
    static final Map<String, String> SQL_TABLE = Map.of("campaign", "camp", "task", "task", "note", "note", "jaza", "jaza", "category", "cat");
    static final Pattern DELETE = Pattern.compile("\\s*DELETE\\s+FROM\\s+(\\w+)\\s+WHERE\\s+(.+?)\\s*;?\\s*", Pattern.CASE_INSENSITIVE);
    // one "column = value" term; a term ends at "AND" before the next "column ="
    static final Pattern TERM = Pattern.compile("\\G(\\w+)\\s*=\\s*(.*?)\\s*(?:AND\\s+(?=\\w+\\s*=)|$)");

    static final class Row {
        final long v;
        final Map<String, Object> item;
        final String appsql;

        Row(long v, Map<String, Object> item, String appsql) {
            this.v = v;
            this.item = item;
            this.appsql = appsql;
        }
    }

    static final class User {
        String uid, name, email, salt, hash, created, updated, image, resetTime, token;
        long version;
        final Map<String, Map<String, Row>> rows = new HashMap<>();
        final List<Row> deletes = new ArrayList<>();

        Map<String, Row> rows(String table) {
            return rows.computeIfAbsent(table, t -> new LinkedHashMap<>());
        }
    }

    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static final Map<String, User> users = new LinkedHashMap<>();
    static final SecureRandom random = new SecureRandom();
    static HttpServer server;
    static Path file;
    /** the release on offer (version, changelog, file), from the data file; null when it holds none */
    static Map<String, Object> release;

    public static void main(String[] args) throws IOException {
        int port = start(Integer.parseInt(args[0]), args.length > 1 ? Path.of(args[1]) : null);
        System.out.println("StubServer on http://127.0.0.1:" + port);
    }

    /** Starts on 127.0.0.1 with an empty store; port 0 picks a free port. Returns the port. */
    public static int start(int port) throws IOException {
        return start(port, null);
    }

    /** As start(port), with the users and the release of a data file, which keeps the users from then on. */
    public static synchronized int start(int port, Path data) throws IOException {
        users.clear();
        release = null;
        file = data;
        if (data != null && Files.exists(data)) load(data);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Map<String, Object> answer;
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.php$", "");
            if (name.equals("release.apk")) {
                sendRelease(ex);
                return;
            }
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            answer = route(name, p);
            if (file != null) save(file);
        } catch (Fail f) {
            status = f.status;
            answer = fail(f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = fail("bad request: " + e);
        }
        byte[] out = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static Map<String, Object> route(String name, Map<String, String> p) {
        switch (name) {
            case "register": return register(p);
            case "login": {
                User u = byEmail(p.get("email"));
                return u != null && passOk(u, p.get("password")) ? account(u) : fail("wrong email or password");
            }
            case "sendLink": {
                User u = byEmail(p.get("email"));
                if (u == null) return fail("no user with this email");
                u.token = hex(16);
                System.out.println("mail to " + u.email + ": reset link resetPass.php?token=" + u.token);
                return ans("error", false, "message", "reset link sent");
            }
            case "resetPass": {
                User u = users.values().stream().filter(x -> x.token != null && x.token.equals(p.get("token"))).findFirst().orElse(null);
                if (u == null || blank(p.get("password"))) return fail("invalid link or empty password");
                setPass(u, p.get("password"));
                u.token = null;
                return ans("error", false);
            }
            case "change_pass": {
                User u = byEmail(p.get("email"));
                if (u == null || !passOk(u, p.get("oldpass")))
                    return ans("error", true, "pass_correct", false, "error_msg", "wrong password");
                if (blank(p.get("newpass"))) return ans("error", true, "pass_correct", true, "error_msg", "empty new password");
                setPass(u, p.get("newpass"));
                return ans("error", false);
            }
            case "app_ver": return release == null ? ans("latest_ver", "0", "changelog", "")
                    : ans("latest_ver", String.valueOf(release.get("version")), "changelog", release.getOrDefault("changelog", ""));
            default: break;
        }
        User u = users.get(p.get("user"));
        if (u == null) throw new Fail(403, "unknown user");
        long since = Long.parseLong(p.getOrDefault("version", "0"));
        switch (name) {
            case "getDBver": return ans("error", false, "version", u.version);
            case "addDBver": u.version++; return ans("error", false);
            case "syncDeletes": {
                List<Object> items = new ArrayList<>();
                for (Row r : u.deletes) if (r.v > since) items.add(ans("appsql", r.appsql));
                return ans("error", false, "items", items);
            }
            case "syncCamps": return pull(u, "camp", since);
            case "syncNotes": return pull(u, "note", since);
            case "syncJazas": return pull(u, "jaza", since);
            case "syncCats": return pull(u, "cat", since);
            case "syncTasks2": return syncTasks(u, p.get("tasks"));
            case "saveCamp": return saveOne(u, "camp", p.get("camp"));
            case "saveNote": return saveOne(u, "note", p.get("note"));
            case "saveJaza": return saveOne(u, "jaza", p.get("jaza"));
            case "saveCat": return saveOne(u, "cat", p.get("cat"));
            case "saveTasks": {
                int handled = 0;
                boolean changed = false;
                for (Object o : (List<?>) Json.parse(p.get("tasks"))) {
                    Map<String, Object> t = map(o);
                    if (t.get("uniqId") == null) continue;
                    handled++;
                    changed |= put(u, "task", t, u.version + 1);
                }
                if (changed) u.version++;
                return ans("error", false, "addversion", changed ? 1 : 0, "suc_count", handled);
            }
            case "delete": return delete(u, p.get("sersql"));
            case "reset": {
                // a backup restore: the device re-uploads everything from version 0; a repeated resettime changes nothing
                if (!Objects.equals(u.resetTime, p.get("resettime"))) {
                    u.rows.clear();
                    u.deletes.clear();
                    u.version = 0;
                    u.resetTime = p.get("resettime");
                }
                return ans("error", false);
            }
            case "uploadVolley": {
                if (!blank(p.get("name"))) u.name = p.get("name");
                if (p.containsKey("image")) u.image = p.get("image");
                u.updated = now();
                return ans("error", false, "updated_at", u.updated);
            }
            default: throw new Fail(404, "no such endpoint: " + name);
        }
    }

    static void sendRelease(HttpExchange ex) throws IOException {
        if (release == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            byte[] apk = Files.readAllBytes(file.resolveSibling(String.valueOf(release.get("file"))));
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, apk.length);
            ex.getResponseBody().write(apk);
        }
        ex.close();
    }

    static Map<String, Object> register(Map<String, String> p) {
        String email = p.getOrDefault("email", "").trim().toLowerCase();
        if (email.isEmpty() || blank(p.get("name")) || blank(p.get("password"))) return fail("name, email and password are required");
        if (byEmail(email) != null) return fail("a user with this email exists");
        User u = new User();
        u.uid = UUID.randomUUID().toString().replace("-", "");
        u.name = p.get("name").trim();
        u.email = email;
        u.created = u.updated = now();
        setPass(u, p.get("password"));
        users.put(u.uid, u);
        return account(u);
    }

    static Map<String, Object> pull(User u, String table, long since) {
        List<Object> items = new ArrayList<>();
        for (Row r : u.rows(table).values()) if (r.v > since) items.add(r.item);
        return ans("error", false, "version", u.version, "items", items);
    }

    /** The client lists all its tasks (uniqId, updatedAt): it gets the server's newer or missing ones, and `sync` names its own to re-upload. */
    static Map<String, Object> syncTasks(User u, String tasks) {
        Map<String, Long> client = new HashMap<>();
        for (Object o : (List<?>) Json.parse(tasks)) client.put(String.valueOf(map(o).get("uniqId")), num(map(o).get("updatedAt")));
        Map<String, Row> server = u.rows("task");
        List<Object> items = new ArrayList<>();
        server.forEach((k, r) -> {
            Long c = client.get(k);
            if (c == null || c < num(r.item.get("updatedAt"))) items.add(r.item);
        });
        List<String> sync = new ArrayList<>();
        client.forEach((k, c) -> {
            Row r = server.get(k);
            if (r == null || num(r.item.get("updatedAt")) < c) sync.add(k);
        });
        return ans("error", false, "version", u.version, "sync_count", sync.size(), "sync", String.join(",", sync), "items", items);
    }

    static Map<String, Object> saveOne(User u, String table, String json) {
        if (!put(u, table, map(Json.parse(json)), u.version + 1)) return ans("error", true, "noneed", true);
        u.version++;
        return ans("error", false);
    }

    /** Stores the item at version v unless the stored copy is the same or newer. */
    static boolean put(User u, String table, Map<String, Object> item, long v) {
        Object key = item.get(KEY.get(table));
        if (key == null) throw new Fail(400, "no " + KEY.get(table));
        Row old = u.rows(table).get(String.valueOf(key));
        if (old != null && (old.item.equals(item) || num(old.item.get("updatedAt")) > num(item.get("updatedAt")))) return false;
        u.rows(table).put(String.valueOf(key), new Row(v, item, null));
        return true;
    }

    /**
     * Applies a queued "DELETE FROM table WHERE col = value [AND ...]" to this user's rows only, by matching the
     * terms against the stored items (the SQL itself is never run), and logs a rebuilt statement for the user's other devices.
     */
    static Map<String, Object> delete(User u, String sersql) {
        Matcher m = DELETE.matcher(sersql == null ? "" : sersql);
        String table = m.matches() ? SQL_TABLE.get(m.group(1).toLowerCase()) : null;
        if (table == null) throw new Fail(400, "unsupported delete: " + sersql);
        String where = m.group(2);
        Map<String, String> terms = new LinkedHashMap<>();
        Matcher t = TERM.matcher(where);
        int end = 0;
        while (end < where.length() && t.find()) {
            String v = t.group(2);
            terms.put(t.group(1), v.length() > 1 && v.startsWith("'") && v.endsWith("'") ? v.substring(1, v.length() - 1).replace("''", "'") : v);
            end = t.end();
        }
        if (end != where.length()) throw new Fail(400, "unsupported delete: " + sersql);
        boolean hit = u.rows(table).values().removeIf(r -> terms.entrySet().stream()
                .allMatch(e -> e.getValue().equals(String.valueOf(r.item.get(e.getKey())))));
        if (!hit) return ans("error", true, "noneed", true);
        List<String> sql = new ArrayList<>();
        terms.forEach((c, v) -> sql.add(c.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase() + " = "
                + (v.matches("-?\\d+") ? v : "'" + v.replace("'", "''") + "'")));
        // stamped with the version the client's following addDBver gives
        u.deletes.add(new Row(u.version + 1, null, "DELETE FROM " + m.group(1).toLowerCase() + " WHERE " + String.join(" AND ", sql)));
        return ans("error", false);
    }

    static Map<String, Object> account(User u) {
        return ans("error", false, "uid", u.uid, "user", profile(u));
    }

    static Map<String, Object> profile(User u) {
        return ans("name", u.name, "email", u.email, "created_at", u.created, "updated_at", u.updated);
    }

    static User byEmail(String email) {
        String e = email == null ? "" : email.trim().toLowerCase();
        return users.values().stream().filter(u -> u.email.equals(e)).findFirst().orElse(null);
    }

    static void setPass(User u, String pass) {
        u.salt = hex(16);
        u.hash = sha256(u.salt + pass);
    }

    static boolean passOk(User u, String pass) {
        return pass != null && u.hash.equals(sha256(u.salt + pass));
    }

    static String sha256(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static long num(Object o) {
        return o == null ? 0 : o instanceof Number ? ((Number) o).longValue() : Long.parseLong(o.toString());
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        if (!(o instanceof Map)) throw new Fail(400, "JSON object expected");
        return (Map<String, Object>) o;
    }

    static Map<String, Object> fail(String msg) {
        return ans("error", true, "error_msg", msg);
    }

    static Map<String, Object> ans(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            m.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), StandardCharsets.UTF_8),
                    e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static void save(Path f) {
        List<Object> list = new ArrayList<>();
        for (User u : users.values()) {
            Map<String, Object> m = ans("uid", u.uid, "name", u.name, "email", u.email, "salt", u.salt, "hash", u.hash,
                    "created", u.created, "updated", u.updated, "image", u.image, "resetTime", u.resetTime, "token", u.token,
                    "version", u.version);
            Map<String, Object> tables = new LinkedHashMap<>();
            u.rows.forEach((t, rows) -> {
                List<Object> l = new ArrayList<>();
                rows.values().forEach(r -> l.add(ans("v", r.v, "item", r.item)));
                tables.put(t, l);
            });
            List<Object> dels = new ArrayList<>();
            u.deletes.forEach(r -> dels.add(ans("v", r.v, "appsql", r.appsql)));
            m.put("rows", tables);
            m.put("deletes", dels);
            list.add(m);
        }
        try {
            if (f.getParent() != null) Files.createDirectories(f.getParent());
            Files.writeString(f, Json.write(ans("release", release, "users", list)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void load(Path f) throws IOException {
        Map<String, Object> data = map(Json.parse(Files.readString(f)));
        if (data.get("release") != null) release = map(data.get("release"));
        for (Object o : (List<?>) data.getOrDefault("users", List.of())) {
            Map<String, Object> m = map(o);
            User u = new User();
            u.uid = (String) m.get("uid");
            u.name = (String) m.get("name");
            u.email = (String) m.get("email");
            u.salt = (String) m.get("salt");
            u.hash = (String) m.get("hash");
            u.created = (String) m.get("created");
            u.updated = (String) m.get("updated");
            u.image = (String) m.get("image");
            u.resetTime = (String) m.get("resetTime");
            u.token = (String) m.get("token");
            u.version = num(m.get("version"));
            map(m.get("rows")).forEach((t, l) -> {
                for (Object r : (List<?>) l) {
                    Map<String, Object> item = map(map(r).get("item"));
                    u.rows(t).put(String.valueOf(item.get(KEY.get(t))), new Row(num(map(r).get("v")), item, null));
                }
            });
            for (Object r : (List<?>) m.get("deletes")) u.deletes.add(new Row(num(map(r).get("v")), null, (String) map(r).get("appsql")));
            users.put(u.uid, u);
        }
    }

    /** Minimal JSON: objects as LinkedHashMap, arrays as List, integers as Long, other numbers as Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String s) {
            if (s == null) throw new Fail(400, "missing JSON");
            Json j = new Json(s);
            Object v = j.value();
            j.ws();
            if (j.i != s.length()) throw new Fail(400, "bad JSON");
            return v;
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private boolean eat(char c) {
            ws();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!eat(c)) throw new Fail(400, "bad JSON at " + i);
        }

        private Object value() {
            ws();
            if (i >= s.length()) throw new Fail(400, "bad JSON at end");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (eat('}')) return m;
                do {
                    ws();
                    String k = string();
                    expect(':');
                    m.put(k, value());
                } while (eat(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (eat(']')) return l;
                do l.add(value()); while (eat(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            for (String w : new String[]{"true", "false", "null"}) {
                if (s.startsWith(w, i)) {
                    i += w.length();
                    return w.equals("null") ? null : Boolean.valueOf(w);
                }
            }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(st, i);
            if (n.isEmpty()) throw new Fail(400, "bad JSON at " + i);
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : Double.valueOf(n);
        }

        private String string() {
            if (i >= s.length() || s.charAt(i) != '"') throw new Fail(400, "bad JSON at " + i);
            i++;
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(b, o);
            return b.toString();
        }

        private static void write(StringBuilder b, Object o) {
            if (o instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    b.append(sep);
                    write(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                    sep = ",";
                }
                b.append('}');
            } else if (o instanceof List) {
                b.append('[');
                String sep = "";
                for (Object v : (List<?>) o) {
                    b.append(sep);
                    write(b, v);
                    sep = ",";
                }
                b.append(']');
            } else if (o instanceof String) {
                b.append('"');
                for (char c : ((String) o).toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else {
                b.append(o); // Number, Boolean or null
            }
        }
    }
}
