// Stand-in for the mall's server (not part of the app): reads the server's data file
// catalogue.json (stores, categories, brands, goods, comments) from the class path and looks
// things up in it.
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Catalogue {
    public final JsonObject root;

    public Catalogue(JsonObject root) {
        this.root = root;
    }

    public static Catalogue load() {
        InputStream in = Catalogue.class.getClassLoader().getResourceAsStream("catalogue.json");
        if (in == null) {
            throw new IllegalStateException("catalogue.json is not on the class path (stubs/server/resources)");
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Catalogue(new JsonParser().parse(r).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsJsonObject());
            }
        }
        return out;
    }

    public static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        }
        return out;
    }

    /** Absolute image URL for a path of the data file. */
    public String img(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path;
        }
        return str(root, "image_host") + path;
    }

    public List<JsonObject> cities() {
        return list(root, "cities");
    }

    public JsonObject store(String companyNo) {
        for (JsonObject city : cities()) {
            for (JsonObject s : list(city, "stores")) {
                if (str(s, "company_no").equals(companyNo)) {
                    return s;
                }
            }
        }
        return null;
    }

    public List<JsonObject> goods() {
        return list(root, "goods");
    }

    public JsonObject goods(String id) {
        return byId(goods(), id);
    }

    public JsonObject brand(String id) {
        return byId(list(root, "brands"), id);
    }

    public List<JsonObject> topCategories() {
        return list(root, "top_categories");
    }

    public List<JsonObject> categories() {
        return list(root, "categories");
    }

    /** The left category that holds the given sub-category, or null. */
    public JsonObject categoryOfSub(String subId) {
        for (JsonObject c : categories()) {
            if (byId(list(c, "subs"), subId) != null) {
                return c;
            }
        }
        return null;
    }

    public JsonObject spec(JsonObject goods, String specId) {
        return byId(list(goods, "specs"), specId);
    }

    public List<JsonObject> comments(String goodsId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list(root, "comments")) {
            if (str(c, "goods").equals(goodsId)) {
                out.add(c);
            }
        }
        return out;
    }

    static JsonObject byId(List<JsonObject> items, String id) {
        for (JsonObject o : items) {
            if (str(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    static JsonArray array(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) {
            if (o instanceof JsonElement) {
                a.add((JsonElement) o);
            } else {
                a.add(String.valueOf(o));
            }
        }
        return a;
    }
}
