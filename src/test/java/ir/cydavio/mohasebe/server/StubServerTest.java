package ir.cydavio.mohasebe.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StubServerTest {
    private int port;
    private int status;

    @Before
    public void setUp() throws Exception {
        port = StubServer.start(0);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private Map<String, Object> post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        status = c.getResponseCode();
        try (InputStream in = status == 200 ? c.getInputStream() : c.getErrorStream()) {
            return StubServer.map(StubServer.Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
    }

    private String register(String email) throws Exception {
        return (String) post("/mohasebe/register.php", "name", "کاربر", "email", email, "password", "secret").get("uid");
    }

    @Test
    public void registerLoginAndWrongPasswordRefused() throws Exception {
        String uid = register("a@x.org");
        assertNotNull(uid);
        assertEquals(true, post("/mohasebe/register.php", "name", "b", "email", "A@x.org", "password", "p").get("error"));
        Map<String, Object> ok = post("/mohasebe/login.php", "email", "a@x.org", "password", "secret");
        assertEquals(false, ok.get("error"));
        assertEquals(uid, ok.get("uid"));
        assertEquals("کاربر", StubServer.map(ok.get("user")).get("name"));
        assertEquals(true, post("/mohasebe/login.php", "email", "a@x.org", "password", "wrong").get("error"));
        post("/app/getDBver.php", "user", "nobody");
        assertEquals(403, status);
    }

    @Test
    public void versionCounterAndPullsSinceVersion() throws Exception {
        String u = register("a@x.org");
        String camp = "{\"name\":\"c\",\"updatedAt\":10,\"finished\":false,\"cid\":-5}";
        assertEquals(false, post("/api/saveCamp.php", "user", u, "camp", camp).get("error"));
        assertEquals(true, post("/api/saveCamp.php", "user", u, "camp", camp).get("noneed"));
        Map<String, Object> tasks = post("/api/saveTasks.php", "user", u, "count", "2",
                "tasks", "[{\"uniqId\":1,\"campaign\":-5,\"updatedAt\":10},{\"uniqId\":2,\"campaign\":-5,\"updatedAt\":10}]");
        assertEquals(1L, tasks.get("addversion"));
        assertEquals(2L, tasks.get("suc_count"));
        assertEquals(false, post("/api/addDBver.php", "user", u).get("error"));
        assertEquals(3L, post("/app/getDBver.php", "user", u).get("version"));

        assertEquals(1, ((List<?>) post("/api/syncCamps.php", "user", u, "version", "0").get("items")).size());
        Map<String, Object> none = post("/api/syncCamps.php", "user", u, "version", "1");
        assertEquals(0, ((List<?>) none.get("items")).size());
        assertEquals(3L, none.get("version"));

        Map<String, Object> t = post("/api/syncTasks2.php", "user", u, "version", "0", "count", "2",
                "tasks", "[{\"uniqId\":\"1\",\"updatedAt\":\"20\"},{\"uniqId\":\"9\",\"updatedAt\":\"5\"}]");
        assertEquals(2L, t.get("sync_count"));
        List<?> items = (List<?>) t.get("items");
        assertEquals(1, items.size());
        assertEquals(2L, StubServer.map(items.get(0)).get("uniqId"));
    }

    @Test
    public void deletePatternLimitedToTheUsersRows() throws Exception {
        String a = register("a@x.org"), b = register("b@x.org");
        String task = "[{\"uniqId\":1,\"taskId\":3,\"alarm\":\"0,08:30,x\",\"campaign\":-5,\"updatedAt\":10}]";
        post("/api/saveTasks.php", "user", a, "tasks", task, "count", "1");
        post("/api/saveTasks.php", "user", b, "tasks", task, "count", "1");
        // the queue's form with the missing space before AND
        String sql = "DELETE FROM task WHERE taskId = 3AND alarm = 0,08:30,x AND campaign = -5";
        assertEquals(false, post("/api/delete.php", "user", a, "version", "1", "sersql", sql, "appsql", sql).get("error"));
        assertEquals(0, StubServer.items("a@x.org", "task").size());
        assertEquals(1, StubServer.items("b@x.org", "task").size());
        assertEquals(true, post("/api/delete.php", "user", a, "version", "1", "sersql", sql, "appsql", sql).get("noneed"));
        post("/api/delete.php", "user", a, "version", "1", "sersql", "DELETE FROM task", "appsql", "x");
        assertEquals(400, status);

        List<?> dels = (List<?>) post("/api/syncDeletes.php", "user", a, "version", "1").get("items");
        assertEquals("DELETE FROM task WHERE task_id = 3 AND alarm = '0,08:30,x' AND campaign = -5",
                StubServer.map(dels.get(0)).get("appsql"));
        assertEquals(0, ((List<?>) post("/api/syncDeletes.php", "user", b, "version", "0").get("items")).size());
    }

    @Test
    public void changePassTakesTheNewOneAndRefusesTheOld() throws Exception {
        register("a@x.org");
        Map<String, Object> wrong = post("/app/change_pass.php", "email", "a@x.org", "oldpass", "bad", "newpass", "n");
        assertEquals(true, wrong.get("error"));
        assertEquals(false, wrong.get("pass_correct"));
        assertEquals(false, post("/app/change_pass.php", "email", "a@x.org", "oldpass", "secret", "newpass", "n").get("error"));
        assertEquals(true, post("/mohasebe/login.php", "email", "a@x.org", "password", "secret").get("error"));
        assertEquals(false, post("/mohasebe/login.php", "email", "a@x.org", "password", "n").get("error"));
    }
}
