package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the stand-in server: its query, form or multipart fields, its uploaded file and
 * its session token, which comes in the "token" header or a "user_token" or "token" field/part.
 */
public class Call {
    public final Store store;
    public final Map<String, String> params = new HashMap<>();
    public String fileName;
    public byte[] file;
    public final String token;

    Call(HttpExchange exchange, Store store) throws IOException {
        this.store = store;
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            parseMultipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
        String header = exchange.getRequestHeaders().getFirst("token");
        token = header != null ? header : params.getOrDefault("user_token", params.get("token"));
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
    }

    /** The body is read as ISO-8859-1, one char a byte, so parts are cut as text and turned back to bytes. */
    private void parseMultipart(String body, String boundary) {
        for (String part : body.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), name = attribute(head, "name"), fileName = attribute(head, "filename");
            byte[] content = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                this.fileName = fileName;
                file = content;
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        int at = head.indexOf("; " + key + "=\"");
        return at < 0 ? null : head.substring(at + key.length() + 4, head.indexOf('"', at + key.length() + 4));
    }

    public String str(String key) {
        return params.getOrDefault(key, "");
    }

    /** A number field; missing or empty counts as 0. */
    public long num(String key) {
        return (long) decimal(key);
    }

    public double decimal(String key) {
        String value = params.get(key);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /** A field the request must carry, else the request is refused. */
    public String need(String key) {
        String value = params.get(key);
        if (value == null || value.trim().isEmpty()) throw refuse("缺少参数 " + key);
        return value.trim();
    }

    /** The logged-in user of this request's token; an unknown token answers code 300. */
    public JsonObject user() {
        Long id = token == null ? null : store.sessions.get(token);
        if (id == null) throw new StubServer.Refusal(300, "登录已失效，请重新登录");
        return store.find("users", id);
    }

    public long userId() {
        return Store.num(user(), "id");
    }

    /** The uploaded file kept, as {id, file_url, file_type}. */
    public JsonObject keepUpload() {
        if (file == null) throw refuse("请选择文件");
        return store.keepFile(fileName, file);
    }

    public static StubServer.Refusal refuse(String msg) {
        return new StubServer.Refusal(400, msg);
    }
}
