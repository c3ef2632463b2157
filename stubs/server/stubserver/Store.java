package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * The stand-in server's state, in memory: tables of JSON records by name (cities, users, houses,
 * leases, bills ...) seeded from seed.json on the class path, plus the SMS codes "sent", the
 * session tokens, the uploaded files and a plain picture for each file the seed names.
 */
public class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, Long> sessions = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();

    static Store seeded() {
        Store store = new Store();
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            String seed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> table : JsonParser.parseString(seed).getAsJsonObject().entrySet()) {
                table.getValue().getAsJsonArray().forEach(row -> store.all(table.getKey()).add(row.getAsJsonObject()));
            }
            // Each picture the seed names is kept as a plain one: one solid colour, its own.
            Matcher name = Pattern.compile("\"/files/([^\"]+)\"").matcher(seed);
            while (name.find()) {
                if (!store.files.containsKey(name.group(1))) store.files.put(name.group(1), picture(store.files.size()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
        return store;
    }

    /** A plain 320x240 PNG of one colour, the hue stepped on by n. */
    private static byte[] picture(int n) throws IOException {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[320 * 240];
        Arrays.fill(pixels, Color.HSBtoRGB(n * 0.37f, 0.45f, 0.85f));
        image.setRGB(0, 0, 320, 240, pixels, 0, 320);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public List<JsonObject> all(String table) {
        return tables.computeIfAbsent(table, name -> new ArrayList<>());
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return all(table).stream().filter(test).collect(Collectors.toList());
    }

    /** The record of that id; a missing one refuses the request. */
    public JsonObject find(String table, long id) {
        for (JsonObject row : all(table)) {
            if (num(row, "id") == id) return row;
        }
        throw Call.refuse("记录不存在");
    }

    /** Adds the record under the next free id of its table and returns it. */
    public JsonObject add(String table, JsonObject row) {
        row.addProperty("id", all(table).stream().mapToLong(other -> num(other, "id")).max().orElse(0) + 1);
        all(table).add(row);
        return row;
    }

    /** Keeps an uploaded or made file and returns its record {id, file_url, file_type}. */
    public JsonObject keepFile(String name, byte[] bytes) {
        JsonObject file = add("files", new JsonObject());
        // Under "public/", where the app cuts kept photos' addresses from ("/public/...").
        String key = "public/" + num(file, "id") + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, bytes);
        file.addProperty("file_url", "/files/" + key);
        file.addProperty("file_type", name.endsWith(".pdf") ? 1 : 0);
        return file;
    }

    /** Keeps a small HTML page (a stand-in gateway's or a preview's) and returns its path. */
    public String page(String name, String body) {
        String html = "<html><meta charset=\"utf-8\"><body>" + body + "</body></html>";
        return keepFile(name + ".html", html.getBytes(StandardCharsets.UTF_8)).get("file_url").getAsString();
    }

    /** A record from key, value pairs. */
    public static JsonObject obj(Object... pairs) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) row.add((String) pairs[i], StubServer.GSON.toJsonTree(pairs[i + 1]));
        return row;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Sets key to the "yyyy-MM-dd HH:mm[:ss]" time with its parts key_y, key_md, key_hm, key_s. */
    public static JsonObject time(JsonObject row, String key, String time) {
        row.addProperty(key, time);
        row.addProperty(key + "_y", time.substring(0, 4));
        row.addProperty(key + "_md", time.substring(5, 10));
        row.addProperty(key + "_hm", time.substring(11, 16));
        row.addProperty(key + "_s", time.substring(0, 16));
        return row;
    }

    public static long num(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? 0 : (long) value.getAsDouble();
    }

    public static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** One page of rows: page counts from 1; a limit of 0 or less gives them all. */
    public static <T> List<T> page(List<T> rows, long page, long limit) {
        if (limit <= 0) return rows;
        int from = (int) Math.min(rows.size(), Math.max(0, (page - 1) * limit));
        return rows.subList(from, (int) Math.min(rows.size(), from + limit));
    }
}
