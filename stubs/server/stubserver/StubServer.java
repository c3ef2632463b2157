package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on the loopback address
 * answering the paths of app.api.ApiService with ApiResponse JSON {code, msg, data}: code 200 on
 * success, 300 when the session token is unknown, 400 for a refused request. State lives in memory
 * (Store), seeded from seed.json; each area registers its paths from its own *Routes class.
 * Payment, bank and WeChat gateways are stand-ins: nothing gets paid over HTTP, only a test's own
 * call to {@link #markPaid(long)} pays a bill.
 */
public class StubServer {

    /** One path's work: returns the data of a successful answer or throws {@link Refusal}. */
    public interface Route {
        Object handle(Call call);
    }

    /** A refused request: its code and msg go back in the ApiResponse. */
    public static class Refusal extends RuntimeException {
        public final int code;
        public Object data;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An answer sent as it is, not wrapped in {code, msg, data}: a WeChat API reply or a page. */
    public static class Raw {
        public final String type;
        public final byte[] body;

        public Raw(String type, String body) {
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store = Store.seeded();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;

    public StubServer() {
        AccountRoutes.register(this);
        CommonRoutes.register(this);
        HouseRoutes.register(this);
        LeaseRoutes.register(this);
        WalletRoutes.register(this);
        ClewRoutes.register(this);
        ServiceRoutes.register(this);
        LandlordRoutes.register(this);
        OrderRoutes.register(this);
        StewardRoutes.register(this);
        WechatRoutes.register(this);
        BoundRoutes.register(this);
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Binds the loopback address on the port (0 picks a free one) and returns the bound port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL for the app's ServerConfig, ending in "/". */
    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port() + "/";
    }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    /** The last SMS code "sent" to the phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** Stands for the payment gateway's notice, for tests only: pays the bill. */
    public void markPaid(long billId) {
        synchronized (store) {
            LeaseRoutes.pay(store, store.find("bills", billId));
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        int status = 200;
        byte[] raw = null;
        try {
            Call call = new Call(exchange, store);
            synchronized (store) {
                Route route = routes.get(path);
                if (path.startsWith("/files/")) {
                    raw = store.files.get(path.substring(7));
                    if (raw == null) status = 404;
                } else if (route == null) {
                    throw new Refusal(status = 404, "no such path: " + path);
                } else {
                    Object data = route.handle(call);
                    if (data instanceof Raw) {
                        raw = ((Raw) data).body;
                        exchange.getResponseHeaders().set("Content-Type", ((Raw) data).type);
                    } else {
                        answer = Store.obj("code", 200, "msg", "成功", "data", data);
                    }
                    if (data instanceof byte[]) raw = (byte[]) data;
                    else answer = Store.obj("code", 200, "msg", "成功", "data", data);
                }
            }
        } catch (Refusal refusal) {
            answer = Store.obj("code", refusal.code, "msg", refusal.getMessage(), "data", refusal.data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = Store.obj("code", 500, "msg", String.valueOf(e));
        }
        if (raw == null) {
            // Kept files go out as absolute URLs on the host the request reached.
            String host = "\"http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
            raw = GSON.toJson(answer).replace("\"/files/", host).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, raw.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw);
        }
    }

    /** Runs the server on its own: the port is the first argument, 8080 by default. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.baseUrl());
    }
}
