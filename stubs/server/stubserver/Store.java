package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The stand-in server's state, in memory: tables of JSON records by name (cities, users, houses,
 * leases, bills ...) seeded from seed.json on the class path, plus the SMS codes "sent", the
 * session tokens and the uploaded files.
 */
public class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, Long> sessions = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();

    static Store seeded() {
        Store store = new Store();
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> table : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                List<JsonObject> rows = store.all(table.getKey());
                table.getValue().getAsJsonArray().forEach(row -> rows.add(row.getAsJsonObject()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
        return store;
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
            if (row.has("id") && row.get("id").getAsLong() == id) return row;
        }
        throw Call.refuse("记录不存在");
    }

    /** Adds the record under the next free id of its table and returns it. */
    public JsonObject add(String table, JsonObject row) {
        long max = 0;
        for (JsonObject other : all(table)) max = Math.max(max, other.get("id").getAsLong());
        row.addProperty("id", max + 1);
        all(table).add(row);
        return row;
    }

    /** Keeps an uploaded file and returns its record {id, file_url, file_type, file_ico}. */
    public JsonObject keepFile(String name, byte[] bytes) {
        JsonObject file = new JsonObject();
        add("files", file);
        String key = file.get("id").getAsLong() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, bytes);
        file.addProperty("file_url", "/files/" + key);
        file.addProperty("file_type", name.toLowerCase().endsWith(".pdf") ? 1 : 0);
        file.addProperty("file_ico", "/files/" + key);
        return file;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static long id(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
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
