/*
 * Stand-in for the seller app's backend (not part of the app). Serves the HTTP API of the app's Retrofit
 * interfaces on 127.0.0.1 from in-memory state (State), with the envelope the app parses:
 * {"errorcode": "100" success | "1" login expired | other failure, "message": ..., "data": ...}.
 *
 * Start: main(port, chatPort) (default 18080 and 9092, prints the root URL), or StubServer.start(port, chatPort)
 * in-process, which also starts the chat socket (ChatServer); stop() stops both;
 * reset() clears the state. Routes below the root: main API "<path>", knight/dispatch "knight/<path>",
 * other server "ShopOtherServer/<path>", pay "pay/<path>", H5 pages "h5/<key>.html"; any other path takes
 * PUT / DELETE / GET of an object (the app's OSS picture uploads).
 *
 * Adding endpoints (see Router.java for the full note): write stubserver.<Part>Api with
 *     public static void register(Router r) { r.post("orderController/x.do", (q, st) -> data); }
 * for Part in Acc, Home, Ord, Shop, Pay, Mem, Dlv, Goods, Deco, Mkt, Cgb, Start; the core registers each
 * one that exists. q (Req) gives parameters (q.p("name")), the JSON body and the session's seller
 * (q.seller(), q.sellerId()); st (State) holds sellers and each part's collections (st.table(...)).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class StubServer {
    public static final int DEFAULT_PORT = 18080;
    public static final int DEFAULT_CHAT_PORT = 9092;
    static final String[] PARTS = {"Acc", "Home", "Ord", "Shop", "Pay", "Mem", "Dlv", "Goods", "Deco", "Mkt", "Cgb", "Start"};

    private final HttpServer http;
    private final ExecutorService pool;
    private final ChatServer chat;
    private final Router router = new Router();
    private final Gson gson = new Gson();
    private final Gson envelopeGson = new GsonBuilder().serializeNulls().create();
    private volatile State state = new State();
    private final AtomicInteger inFlight = new AtomicInteger();
    private final AtomicLong handled = new AtomicLong();

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT,
                args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_CHAT_PORT);
        System.out.println(s.root());
    }

    public static StubServer start(int port, int chatPort) throws IOException {
        return new StubServer(port, chatPort);
    }

    private StubServer(int port, int chatPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (String part : PARTS) {
            Class<?> api;
            try {
                api = Class.forName("stubserver." + part + "Api");
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                api.getMethod("register", Router.class).invoke(null, router);
            } catch (InvocationTargetException e) {
                System.err.println("stubserver: " + part + "Api.register failed");
                e.getCause().printStackTrace();
            } catch (ReflectiveOperationException e) {
                System.err.println("stubserver: " + part + "Api has no public static register(Router): " + e);
            }
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        try {
            chat = new ChatServer(chatPort);
        } catch (Exception e) {
            http.stop(0);
            pool.shutdownNow();
            throw e;
        }
    }

    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public State state() {
        return state;
    }

    public void reset() {
        state = new State();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        chat.stop();
    }

    /** Requests being answered now, and answered so far (tests wait for the app's calls with these). */
    public int inFlight() {
        return inFlight.get();
    }

    public long handled() {
        return handled.get();
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            handled.incrementAndGet();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().substring(1);
        int semi = path.indexOf(';');
        if (semi >= 0) path = path.substring(0, semi);
        String host = ex.getRequestHeaders().getFirst("Host");
        String root = host == null ? root() : "http://" + host + "/";
        String method = ex.getRequestMethod();

        if (path.matches("h5/\\w+\\.html")) {
            String key = path.substring(3, path.length() - 5);
            send(ex, 200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + key
                    + "</title></head><body><h1>" + key + "</h1></body></html>", null);
            return;
        }
        Map<String, Object> objects = state.map("objects", "*");
        if (("PUT".equals(method) || "DELETE".equals(method)) && router.find(method, path) == null) {
            // The object store the app's OSS uploads go to (OSSUtil: server_root + object key).
            byte[] bytes = readBytes(ex.getRequestBody());
            synchronized (state) {
                if ("PUT".equals(method)) objects.put(path, bytes);
                else objects.remove(path);
            }
            ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(bytes)) + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", String.valueOf(handled.get()));
            ex.sendResponseHeaders("PUT".equals(method) ? 200 : 204, -1);
            ex.close();
            return;
        }
        if ("GET".equals(method) && objects.get(path) instanceof byte[]) {
            byte[] bytes = (byte[]) objects.get(path);
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        boolean knight = path.startsWith("knight/");
        Router.Route route = router.find(method, path);
        if (route == null && knight) route = router.find(method, path.substring("knight/".length()));
        if (route == null) {
            System.err.println("stubserver: no endpoint for " + method + " " + path);
            send(ex, 404, envelope(Router.fail("404", "no endpoint: " + path)), null);
            return;
        }
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        String body = read(ex.getRequestBody());
        State st = state;
        Router.Reply reply;
        Req q;
        try {
            q = new Req(method, path, root, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"),
                    body, cookies == null ? null : String.join(";", cookies));
            synchronized (st) {
                q.seller = st.sessionSeller(q.sessionId, knight);
                if (!route.open && q.seller == null) {
                    reply = Router.fail("1", "登录已过期，请重新登录");
                } else {
                    Object result = route.handler.handle(q, st);
                    reply = result instanceof Router.Reply ? (Router.Reply) result : Router.ok(result, "操作成功");
                }
            }
        } catch (Exception e) {
            System.err.println("stubserver: " + method + " " + path + " failed");
            e.printStackTrace();
            send(ex, 500, envelope(Router.fail("500", String.valueOf(e))), null);
            return;
        }
        send(ex, 200, envelope(reply), q.newSessionId);
    }

    private String envelope(Router.Reply r) {
        JsonObject o = new JsonObject();
        o.addProperty("errorcode", r.code);
        o.addProperty("message", r.message);
        o.add("data", r.data == null ? JsonNull.INSTANCE : gson.toJsonTree(r.data));
        return envelopeGson.toJson(o);
    }

    private static void send(HttpExchange ex, int status, String json, String newSession) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", json, newSession);
    }

    private static void send(HttpExchange ex, int status, String type, String text, String newSession) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        if (newSession != null) ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + newSession + "; Path=/");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }
}
