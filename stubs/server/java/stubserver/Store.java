// Stand-in server (not the real backend): the data, loaded from seed.json and kept in memory.
// Tables are JSON arrays of objects whose field names are those the app reads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class Store {
    public final JsonObject data;
    /** SMS codes sent, by mobile (no SMS here: tests read them from this map). */
    public final Map<String, String> codes = new ConcurrentHashMap<>();

    private final File seed;

    Store(File seed) throws IOException {
        this.seed = seed;
        data = new JsonObject();
        reset();
    }

    /** Back to the data of seed.json. */
    public synchronized void reset() throws IOException {
        JsonObject fresh = new JsonParser().parse(new String(Files.readAllBytes(seed.toPath()), "UTF-8")).getAsJsonObject();
        for (String k : new java.util.ArrayList<>(data.keySet())) data.remove(k);
        for (Map.Entry<String, JsonElement> e : fresh.entrySet()) data.add(e.getKey(), e.getValue());
        codes.clear();
    }

    public synchronized JsonArray table(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** Rows that match, in seed order. */
    public synchronized JsonArray where(String table, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table(table)) if (test.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    /** The first row whose field equals value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    /** Adds a row with the next free number in idField and returns it. */
    public synchronized JsonObject add(String table, String idField, JsonObject row) {
        int max = 0;
        for (JsonElement e : table(table)) max = Math.max(max, e.getAsJsonObject().get(idField).getAsInt());
        row.addProperty(idField, max + 1);
        table(table).add(row);
        return row;
    }

    /** websiteProfile/info settings by type. */
    public synchronized JsonObject settings(String type) {
        JsonElement e = data.getAsJsonObject("settings").get(type);
        return e == null ? null : e.getAsJsonObject();
    }

    public static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static int i(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** Copy of o with only the fields named. */
    public static JsonObject pick(JsonObject o, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) if (o.has(f)) out.add(f, o.get(f));
        return out;
    }
}
