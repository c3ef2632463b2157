package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the stand-in server: its query, form or multipart fields, uploaded files and
 * session token, with the lookups the routes share.
 */
public class Call {
    public final Store store;
    public final Map<String, String> params = new HashMap<>();
    /** Uploaded files of a multipart body by part name: [file name, bytes]. */
    public final Map<String, Object[]> files = new HashMap<>();
    public final String token;

    Call(HttpExchange exchange, Store store) throws IOException {
        this.store = store;
        parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8));
        }
        String header = exchange.getRequestHeaders().getFirst("token");
        token = header != null ? header : params.containsKey("user_token") ? params.get("user_token") : params.get("token");
    }

    private void parseQuery(String query) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        // ISO-8859-1 maps each byte to one char, so parts can be cut as text and turned back to bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) files.put(name, new Object[]{fileName, bytes});
            else if (name != null) params.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String head, String key) {
        int at = head.indexOf("; " + key + "=\"");
        if (at < 0) return null;
        int start = at + key.length() + 4;
        return head.substring(start, head.indexOf('"', start));
    }

    public String str(String key) {
        return params.get(key);
    }

    /** A number field; missing or empty counts as 0. */
    public long num(String key) {
        String value = params.get(key);
        return value == null || value.isEmpty() ? 0 : (long) Double.parseDouble(value);
    }

    public double decimal(String key) {
        String value = params.get(key);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /** A field the request must carry, else the request is refused. */
    public String need(String key) {
        String value = params.get(key);
        if (value == null || value.trim().isEmpty()) throw refuse("缺少参数 " + key);
        return value;
    }

    /** The logged-in user of this request's token; an unknown token answers code 300. */
    public JsonObject user() {
        Long id = token == null ? null : store.sessions.get(token);
        if (id == null) throw new StubServer.Refusal(300, "登录已失效，请重新登录");
        return store.find("users", id);
    }

    public long userId() {
        return user().get("id").getAsLong();
    }

    public static StubServer.Refusal refuse(String msg) {
        return new StubServer.Refusal(400, msg);
    }
}
