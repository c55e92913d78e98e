/*
 * Stand-in for the newsroom backend (no such server can be had): a small working replacement on the JDK's
 * HttpServer, answering the app's endpoints (UrlConfig.BASE + path) from an in-memory store seeded from
 * stubs/server/seed.json. Each area registers its handlers (one small handler per endpoint) in its own class.
 * Run: java ... com.privilin.stubserver.StubServer <port>
 */
package com.privilin.stubserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** One endpoint: answers a request with a JSON value (or raw bytes through Req.raw). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private final Map<String, Boolean> open = new LinkedHashMap<>();
    private HttpServer http;
    public Store store;

    public StubServer() {
        store = Store.seeded();
        UserApi.register(this);
        ClueApi.register(this);
        TopicApi.register(this);
        BankActionApi.register(this);
        DifangApi.register(this);
        ManuscriptApi.register(this);
        TaskApi.register(this);
        LeaderApi.register(this);
        LiveApi.register(this);
        MediaApi.register(this);
        MessageApi.register(this);
    }

    /** An endpoint at an exact path (any method; the handler reads req.method where one path serves several). */
    public void on(String path, Handler h) {
        exact.put(path, h);
    }

    /** An endpoint whose path ends with an id or other segments (REST style): req.rest holds the remainder. */
    public void onPrefix(String prefix, Handler h) {
        prefixes.put(prefix, h);
    }

    /** An endpoint that needs no accessToken (sign-in, file downloads). */
    public void onOpen(String path, Handler h) {
        on(path, h);
        open.put(path, true);
    }

    public void onOpenPrefix(String prefix, Handler h) {
        onPrefix(prefix, h);
        open.put(prefix, true);
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** Back to the seeded state (tests call it between cases). */
    public void reset() {
        store = Store.seeded();
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json;charset=utf-8";
        int status = 200;
        try {
            Req req = Req.parse(ex, readAll(ex.getRequestBody()));
            String key = null;
            Handler h = exact.get(req.path);
            if (h != null) {
                key = req.path;
            } else {
                for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                    if (req.path.startsWith(e.getKey()) && (key == null || e.getKey().length() > key.length())) {
                        key = e.getKey();
                        h = e.getValue();
                    }
                }
                if (h != null) req.rest = req.path.substring(key.length());
            }
            Object answer;
            if (h == null) {
                status = 404;
                answer = Json.err("404", "no such endpoint: " + req.path);
            } else {
                synchronized (this) {
                    req.store = store;
                    req.user = store.userByToken(req.token());
                    if (req.user == null && !open.containsKey(key)) {
                        answer = Json.expired();
                    } else {
                        answer = h.handle(req);
                    }
                }
            }
            if (req.rawBody != null) {
                out = req.rawBody;
                type = req.rawType;
            } else {
                out = (answer instanceof String ? (String) answer : JSON.toJSONString(answer))
                        .getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = JSON.toJSONString(Json.err("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18686;
        StubServer s = new StubServer();
        s.start(port);
        System.out.println("stub server on " + s.base());
    }
}
