/*
 * Part of the stand-in backend written for this project: small JSON, date and paging helpers.
 */
package cn.cydevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class J {
    private J() {
    }

    static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** An object from key, value pairs (String, Number, Boolean, JsonElement, Collection or null). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            return new JsonPrimitive(d == Math.rint(d) && Math.abs(d) < 1e15 ? (Number) (long) d : (Number) d);
        }
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    /** The value at a dotted path as a string, "" when missing or null. */
    static String s(JsonObject o, String path) {
        JsonElement e = at(o, path);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double n(JsonObject o, String path) {
        try {
            return Double.parseDouble(s(o, path));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonElement at(JsonObject o, String path) {
        JsonElement e = o;
        for (String k : path.split("\\.")) {
            if (e == null || !e.isJsonObject()) return null;
            e = e.getAsJsonObject().get(k);
        }
        return e;
    }

    static List<String> strs(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    static JsonArray arr(Collection<?> c) {
        return (JsonArray) el(c);
    }

    /** Fields of o picked by name (nested objects copied as they are). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.add(k, o == null || !o.has(k) ? JsonNull.INSTANCE : o.get(k).deepCopy());
        return out;
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static boolean in(String v, String... xs) {
        for (String x : xs) if (x.equals(v)) return true;
        return false;
    }

    static boolean contains(String hay, String needle) {
        return needle.isEmpty() || hay.contains(needle);
    }

    // ------------------------------------------------------------------ envelope

    static JsonObject ok(JsonElement data) {
        return o("code", "1", "message", "成功", "data", data);
    }

    static JsonObject okMsg(String msg) {
        return o("code", "1", "message", msg, "data", new JsonObject());
    }

    static JsonObject fail(String code, String msg) {
        return o("code", code, "message", msg, "data", null);
    }

    static JsonObject items(Collection<?> items) {
        return o("items", items);
    }

    /** data{items[], pager{pages,total}} for one page; pageNumber 1-based (0 taken as 1). */
    static JsonObject page(List<JsonObject> all, Server.Req r) {
        int limit = r.i("pageLimit", 15);
        if (limit <= 0) limit = 15;
        int pageNo = Math.max(1, r.i("pageNumber", 1));
        int from = Math.min(all.size(), (pageNo - 1) * limit);
        int to = Math.min(all.size(), from + limit);
        int pages = Math.max(1, (all.size() + limit - 1) / limit);
        return o("items", new ArrayList<>(all.subList(from, to)),
                "pager", o("pages", pages, "total", all.size(), "pageNumber", pageNo, "pageLimit", limit));
    }

    // ------------------------------------------------------------------ dates

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    static String day(String dateOrTime) {
        return dateOrTime.length() >= 10 ? dateOrTime.substring(0, 10) : dateOrTime;
    }

    /** Whether the date part of v lies within [start, end]; empty bounds are open. */
    static boolean between(String v, String start, String end) {
        String d = day(v);
        return (start.isEmpty() || d.compareTo(day(start)) >= 0) && (end.isEmpty() || d.compareTo(day(end)) <= 0);
    }

    static Date parse(String d) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day(d));
        } catch (ParseException e) {
            return new Date();
        }
    }

    static long daysBetween(String a, String b) {
        return Math.round((parse(b).getTime() - parse(a).getTime()) / 86400000.0);
    }

    static String addDays(String d, int n) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(d));
        c.add(Calendar.DAY_OF_MONTH, n);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String week(String d) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(d));
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    static <K> void inc(Map<K, Double> m, K k, double by) {
        m.put(k, (m.containsKey(k) ? m.get(k) : 0) + by);
    }
}
