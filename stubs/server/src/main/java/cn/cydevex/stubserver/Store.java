/*
 * Part of the stand-in backend written for this project: the in-memory record store. Each array
 * of objects in the data file becomes a table of records keyed by their "id"; every other entry
 * (enterprise, upgrade, pages ...) is kept as it is in cfg.
 */
package cn.cydevex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Store {
    final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    final JsonObject cfg = new JsonObject();
    final Map<String, byte[]> files = new HashMap<>();
    int seq = 1000;

    Store(JsonObject data) {
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonArray() && v.getAsJsonArray().size() > 0 && v.getAsJsonArray().get(0).isJsonObject()
                    && v.getAsJsonArray().get(0).getAsJsonObject().has("id")) {
                for (JsonElement x : v.getAsJsonArray()) {
                    JsonObject r = x.getAsJsonObject();
                    t(e.getKey()).put(J.s(r, "id"), r);
                    try {
                        seq = Math.max(seq, Integer.parseInt(J.s(r, "id")));
                    } catch (NumberFormatException ignored) {
                    }
                }
            } else {
                cfg.add(e.getKey(), v);
            }
        }
    }

    Map<String, JsonObject> t(String name) {
        Map<String, JsonObject> m = tables.get(name);
        if (m == null) tables.put(name, m = new LinkedHashMap<>());
        return m;
    }

    JsonObject get(String table, String id) {
        return id == null ? null : t(table).get(id);
    }

    List<JsonObject> list(String table) {
        return new ArrayList<>(t(table).values());
    }

    /** Newest first. */
    List<JsonObject> recent(String table) {
        List<JsonObject> l = list(table);
        java.util.Collections.reverse(l);
        return l;
    }

    JsonObject add(String table, JsonObject r) {
        if (!r.has("id")) r.addProperty("id", String.valueOf(++seq));
        if (!r.has("createTime")) r.addProperty("createTime", J.now());
        t(table).put(J.s(r, "id"), r);
        return r;
    }

    void del(String table, String id) {
        t(table).remove(id);
    }
}
