/*
 * Part of the stand-in backend written for this project: the /api/<path> handlers for accounts,
 * master data, customers, daily reports, comments and likes, the time wall, rankings, messages,
 * notices and documents. Work.java registers the rest (leave, applications, reimbursements,
 * tasks, cars) into the same table.
 */
package cn.cydevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Api {
    interface H {
        JsonObject run(Server.Req r);
    }

    final Store db;
    final Map<String, H> routes = new HashMap<>();

    Api(Store db) {
        this.db = db;
        account();
        master();
        customers();
        daily();
        social();
        info();
        new Work(this);
    }

    boolean has(String path) {
        return routes.containsKey(path);
    }

    JsonObject call(String path, Server.Req r) {
        return routes.get(path).run(r);
    }

    void on(String path, H h) {
        routes.put(path, h);
    }

    // ------------------------------------------------------------------ shared helpers

    JsonObject user(String id) {
        return db.get("users", id);
    }

    String uname(String id) {
        JsonObject u = user(id);
        return u == null ? "" : J.s(u, "name");
    }

    /** A user as the app reads it inside other records. */
    JsonObject uref(String id) {
        JsonObject u = user(id);
        if (u == null) return J.o("id", id, "name", "", "photoAbs", "", "photo", "", "mobile", "");
        return J.o("id", J.s(u, "id"), "name", J.s(u, "name"), "photoAbs", J.s(u, "photo"), "photo", J.s(u, "photo"),
                "mobile", J.s(u, "mobile"));
    }

    JsonObject ref(String table, String id, String... keys) {
        JsonObject r = db.get(table, id);
        if (r == null) return J.o("id", id, "name", "");
        String[] k = new String[keys.length + 2];
        k[0] = "id";
        k[1] = "name";
        System.arraycopy(keys, 0, k, 2, keys.length);
        return J.pick(r, k);
    }

    JsonObject dept(JsonObject u) {
        return ref("userDepartments", J.s(u, "userDepartmentId"));
    }

    /** A message to a user, listed by message/list under its type and opened by forward/param. */
    void note(String userId, String typeId, String text, String forward, String param) {
        if (userId.isEmpty()) return;
        db.add("messages", J.o("userId", userId, "messageTypeId", typeId, "message", text, "forward", forward,
                "param", param, "read", "0"));
    }

    JsonObject loginData(JsonObject u) {
        return J.o("id", J.s(u, "id"), "name", J.s(u, "name"), "username", J.s(u, "username"), "mobile", J.s(u, "mobile"),
                "photoAbs", J.s(u, "photo"), "photoRel", J.s(u, "photo"), "department", dept(u),
                "enterprise", db.cfg.get("enterprise"));
    }

    static List<JsonObject> sortBy(List<JsonObject> l, final String key, final boolean desc) {
        Collections.sort(l, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                int c = J.s(a, key).compareTo(J.s(b, key));
                return desc ? -c : c;
            }
        });
        return l;
    }

    static JsonObject okPage(List<JsonObject> l, Server.Req r) {
        return J.ok(J.page(l, r));
    }

    static boolean matches(JsonObject rec, String search, String... paths) {
        if (search.isEmpty()) return true;
        for (String p : paths) if (J.s(rec, p).contains(search)) return true;
        return false;
    }

    // ------------------------------------------------------------------ account

    void account() {
        on("user2/modifyPassword", r -> setPassword(r.me, r.s("newPassword"), r.s("confirmPassword")));
        on("user/updatePassword", r -> {
            if (!J.s(r.me, "password").equals(r.s("oldPassword"))) return J.fail("0", "原密码错误");
            return setPassword(r.me, r.s("newPassword"), r.s("confirmPassword"));
        });
        on("user/my", this::myInfo);
        on("user/updateMy", r -> {
            if (!r.s("name").isEmpty()) r.me.addProperty("name", r.s("name"));
            if (!r.s("mobile").isEmpty()) r.me.addProperty("mobile", r.s("mobile"));
            if (!r.s("photo").isEmpty()) r.me.addProperty("photo", r.s("photo"));
            JsonObject o = myInfo(r);
            o.addProperty("message", "保存成功");
            return o;
        });
        on("user/detail", r -> {
            JsonObject u = user(r.s("id"));
            if (u == null) return J.fail("0", "没有该员工");
            JsonObject d = J.pick(u, "id", "name", "mobile", "address", "birthday", "entryDate", "gender", "idcard", "remark",
                    "shortn", "userLevel");
            return J.ok(J.put(d, "photoAbs", J.s(u, "photo"), "department", dept(u), "enterprise", db.cfg.get("enterprise")));
        });
        on("user/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : db.list("users")) {
                if (!r.s("userDepartmentId").isEmpty() && !r.s("userDepartmentId").equals(J.s(u, "userDepartmentId"))) continue;
                if (!matches(u, r.s("searchParam"), "name", "mobile", "username")) continue;
                out.add(J.o("id", J.s(u, "id"), "name", J.s(u, "name"), "mobile", J.s(u, "mobile"), "photoAbs", J.s(u, "photo"),
                        "department", dept(u)));
            }
            return r.p.containsKey("pageNumber") ? okPage(out, r) : J.ok(J.items(out));
        });
        on("user/listAdoptorUp", r -> {
            double mine = J.n(r.me, "userLevel.value");
            List<JsonObject> up = new ArrayList<>(), others = new ArrayList<>();
            for (JsonObject u : db.list("users")) {
                if (J.s(u, "id").equals(r.meId()) || !matches(u, r.s("searchParam"), "name", "mobile")) continue;
                JsonObject item = J.o("id", J.s(u, "id"), "name", J.s(u, "name"), "department", dept(u));
                others.add(item);
                if (J.n(u, "userLevel.value") > mine) up.add(item);
            }
            return okPage(up.isEmpty() ? others : up, r);
        });
    }

    JsonObject setPassword(JsonObject u, String p1, String p2) {
        if (p1.isEmpty()) return J.fail("0", "新密码不能为空");
        if (!p1.equals(p2)) return J.fail("0", "两次输入的密码不一致");
        u.addProperty("password", p1);
        return J.okMsg("密码修改成功");
    }

    JsonObject myInfo(Server.Req r) {
        JsonObject u = r.me;
        return J.ok(J.put(J.pick(u, "id", "name", "mobile", "entryDate", "userLevel"), "photoAbs", J.s(u, "photo"),
                "photoRel", J.s(u, "photo"), "department", dept(u), "enterprise", db.cfg.get("enterprise"),
                "lastGroup", ref("groups", J.s(u, "groupId"))));
    }

    // ------------------------------------------------------------------ master data

    void master() {
        on("userDepartment/listSimple", r -> {
            // The home tab ranks "组内" by the first entry: the caller's own department comes first.
            List<JsonObject> l = names("userDepartments", "");
            l.sort(Comparator.comparing((JsonObject d) -> !J.s(d, "id").equals(J.s(r.me, "userDepartmentId"))));
            return J.ok(J.items(l));
        });
        on("department/list", r -> okPage(names("departments", r.s("searchParam")), r));
        on("post/list", r -> okPage(names("posts", r.s("searchParam")), r));
        on("company/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.list("companies"))
                if (matches(c, r.s("searchParam"), "name", "address", "city", "province")) out.add(company(c));
            return okPage(out, r);
        });
        on("company/listExistInTask", r -> {
            Map<String, JsonObject> m = new LinkedHashMap<>();
            for (JsonObject t : db.list("tasks"))
                if (!J.s(t, "company.id").isEmpty()) m.put(J.s(t, "company.id"), ref("companies", J.s(t, "company.id")));
            return J.ok(J.items(m.values()));
        });
        on("pushSwitch/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            JsonObject mine = r.me.has("push") ? r.me.getAsJsonObject("push") : new JsonObject();
            for (JsonObject t : db.list("pushTypes")) {
                String id = J.s(t, "id");
                out.add(J.o("id", id, "name", J.s(t, "name"), "value", mine.has(id) ? J.s(mine, id) : J.s(t, "value")));
            }
            return J.ok(J.items(out));
        });
        on("pushSwitch/switch", r -> {
            if (db.get("pushTypes", r.s("pushTypeId")) == null) return J.fail("0", "没有该推送类型");
            if (!r.me.has("push")) r.me.add("push", new JsonObject());
            r.me.getAsJsonObject("push").addProperty(r.s("pushTypeId"), "1".equals(r.s("open")) ? "1" : "0");
            return J.okMsg("设置成功");
        });
        on("tag/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : db.list("tags"))
                if (J.s(t, "upperId").equals(r.s("upperId")) && (r.s("type").isEmpty() || r.s("type").equals(J.s(t, "type"))))
                    out.add(J.pick(t, "id", "name"));
            return J.ok(J.items(out));
        });
        on("tag/statis", r -> {
            // Time-wall posts per top-level topic: type 1 my own, type 2 my department's; date = month.
            Map<String, Double> count = new LinkedHashMap<>();
            for (JsonObject t : db.list("tags")) if (J.s(t, "upperId").isEmpty()) count.put(J.s(t, "name"), 0.0);
            for (JsonObject w : db.list("timeWall")) {
                JsonObject b = user(J.s(w, "belonger.id"));
                boolean scope = "2".equals(r.s("type")) ? b != null && J.s(b, "userDepartmentId").equals(J.s(r.me, "userDepartmentId"))
                        : J.s(w, "belonger.id").equals(r.meId());
                if (!scope || !J.s(w, "date").startsWith(r.s("date"))) continue;
                for (String tag : J.strs(w, "tags")) if (count.containsKey(tag)) J.inc(count, tag, 1);
            }
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, Double> e : count.entrySet()) out.add(J.o("name", e.getKey(), "value", e.getValue()));
            return J.ok(J.items(out));
        });
        on("group/listMy", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : db.list("groups")) if (J.s(g, "id").equals(J.s(r.me, "groupId"))) out.add(J.pick(g, "id", "name"));
            return J.ok(J.items(out));
        });
        on("categoryHuge/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : db.list("categoryHuge"))
                if (r.s("groupId").isEmpty() || J.s(h, "groupId").isEmpty() || J.s(h, "groupId").equals(r.s("groupId")))
                    out.add(J.pick(h, "id", "name", "categoryLarge"));
            return J.ok(J.items(out));
        });
        on("categorySmall/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.list("categorySmall"))
                if (r.s("categoryLargeId").isEmpty() || J.s(c, "categoryLargeId").equals(r.s("categoryLargeId")))
                    out.add(J.pick(c, "id", "name", "desc", "ratio"));
            return J.ok(J.items(out));
        });
        on("dailyScoreStandard/getStandardByGroup", r -> J.ok(J.items(db.list("scoreStandards"))));
        on("location/create", r -> {
            JsonObject l = db.add("locations", J.o("longi", r.s("longi"), "lati", r.s("lati"), "address", r.s("address"),
                    "type", r.s("type"), "creatorId", r.meId()));
            l.addProperty("updateTime", J.s(l, "createTime"));
            return J.ok(J.pick(l, "id", "createTime"));
        });
        on("location/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : db.recent("locations")) {
                if ("1".equals(r.s("my")) && !J.s(l, "creatorId").equals(r.meId())) continue;
                // The daily's place picker asks for type 2: it offers my check-in places (type 1).
                if (!r.s("type").isEmpty() && !("2".equals(r.s("type")) ? "1" : r.s("type")).equals(J.s(l, "type"))) continue;
                if (matches(l, r.s("searchParam"), "address")) out.add(J.pick(l, "id", "address", "lati", "longi", "createTime", "updateTime"));
            }
            return okPage(out, r);
        });
    }

    List<JsonObject> names(String table, String search) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : db.list(table)) if (matches(x, search, "name")) out.add(J.pick(x, "id", "name"));
        return out;
    }

    JsonObject company(JsonObject c) {
        JsonObject o = J.pick(c, "id", "name", "province", "city", "address");
        o.addProperty("addressLinked", J.s(c, "province") + J.s(c, "city") + J.s(c, "address"));
        return o;
    }

    // ------------------------------------------------------------------ customers (linkman)

    void customers() {
        on("linkman/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            String tab = r.s("pageTab"), q = r.s("searchParam");
            for (JsonObject l : db.recent("linkmen")) {
                if ("1".equals(tab) && !J.strs(l, "owners").contains(r.meId())) continue;
                if ("3".equals(tab) ? !J.s(l, "name").equals(q) : !matches(l, q, "name", "mobile", "tel", "code", "company.name")) continue;
                out.add(J.pick(l, "id", "code", "name", "mobile", "tel", "company", "department", "post"));
            }
            return okPage(out, r);
        });
        on("linkman/create", r -> {
            JsonObject l = fillLinkman(new JsonObject(), r);
            l.addProperty("creatorId", r.meId());
            l.add("owners", J.arr(Collections.singletonList(r.meId())));
            db.add("linkmen", l);
            return J.okMsg("添加成功");
        });
        on("linkman/update", r -> {
            JsonObject l = db.get("linkmen", r.s("id"));
            if (l == null) return J.fail("0", "没有该客户");
            fillLinkman(l, r).addProperty("gender", r.s("gender"));
            return J.okMsg("修改成功");
        });
        on("linkman/detail", r -> {
            JsonObject l = db.get("linkmen", r.s("id"));
            if (l == null) return J.fail("0", "没有该客户");
            JsonObject d = J.pick(l, "id", "code", "name", "gender", "mobile", "tel", "email", "idcard", "birthday", "address",
                    "remark", "company", "department", "post");
            d.addProperty("editable", J.strs(l, "owners").contains(r.meId()) || J.s(l, "creatorId").equals(r.meId()) ? "1" : "0");
            return J.ok(d);
        });
        on("linkman/addToMy", r -> {
            JsonObject l = db.get("linkmen", r.s("id"));
            if (l == null) return J.fail("0", "没有该客户");
            List<String> o = J.strs(l, "owners");
            if (o.contains(r.meId())) return J.fail("0", "该客户已在我的客户中");
            o.add(r.meId());
            l.add("owners", J.arr(o));
            return J.okMsg("已添加到我的客户");
        });
        on("linkman/drop", r -> {
            JsonObject l = db.get("linkmen", r.s("id"));
            if (l == null) return J.fail("0", "没有该客户");
            List<String> o = J.strs(l, "owners");
            o.remove(r.meId());
            if (o.isEmpty()) db.del("linkmen", r.s("id"));
            else l.add("owners", J.arr(o));
            return J.okMsg("删除成功");
        });
    }

    JsonObject fillLinkman(JsonObject l, Server.Req r) {
        for (String k : new String[]{"name", "mobile", "tel", "email", "idcard", "birthday", "address", "remark"}) l.addProperty(k, r.s(k));
        l.addProperty("code", r.s("name"));
        JsonObject c = db.get("companies", r.s("companyId"));
        if (c == null && !r.s("companyName").isEmpty()) {
            for (JsonObject x : db.list("companies")) if (J.s(x, "name").equals(r.s("companyName"))) c = x;
            if (c == null) c = db.add("companies", J.o("name", r.s("companyName"), "province", "", "city", "", "address", ""));
        }
        l.add("company", c == null ? J.o("id", "", "name", "", "province", "", "city", "", "address", "", "addressLinked", "") : company(c));
        l.add("department", ref("departments", r.s("departmentId")));
        l.add("post", ref("posts", r.s("postId")));
        return l;
    }

    /** A customer, or the colleague a daily names instead (the two have distinct ids). */
    JsonObject linkmanRef(String id) {
        JsonObject l = db.get("linkmen", id), u = user(id);
        if (l == null && u != null) return J.o("id", id, "name", J.s(u, "name"), "code", J.s(u, "name"), "initial", J.s(u, "name"),
                "companyName", "", "departmentName", J.s(dept(u), "name"), "postName", J.s(u, "userLevel.name"));
        if (l == null) return J.o("id", id, "name", "", "code", "", "initial", "", "companyName", "", "departmentName", "", "postName", "");
        return J.o("id", id, "name", J.s(l, "name"), "code", J.s(l, "code"), "initial", J.s(l, "name"),
                "companyName", J.s(l, "company.name"), "departmentName", J.s(l, "department.name"), "postName", J.s(l, "post.name"));
    }

    // ------------------------------------------------------------------ daily reports

    void daily() {
        on("daily/create", r -> {
            JsonObject d = fillDaily(new JsonObject(), r);
            d.addProperty("creatorId", r.meId());
            d.add("creator", uref(r.meId()));
            d.add("readers", new JsonArray());
            db.add("dailies", d);
            return J.ok(J.pick(d, "id"));
        });
        on("daily/update", r -> {
            JsonObject d = db.get("dailies", r.s("id"));
            if (d == null) return J.fail("0", "没有该日报");
            if (!"1".equals(editable(d, r.meId()))) return J.fail("0", "该日报不可修改");
            JsonArray img = d.getAsJsonArray("imgRel");
            JsonElement loc = d.get("location");
            fillDaily(d, r);
            if (r.ids("img[]").isEmpty()) d.add("imgRel", img);
            if (r.s("locationId").isEmpty()) d.add("location", loc);
            return J.okMsg("修改成功");
        });
        on("daily/drop", r -> {
            JsonObject d = db.get("dailies", r.s("id"));
            if (d == null) return J.fail("0", "没有该日报");
            if (!J.s(d, "creatorId").equals(r.meId())) return J.fail("0", "只能删除自己的日报");
            db.del("dailies", r.s("id"));
            return J.okMsg("删除成功");
        });
        on("daily/detail", r -> {
            JsonObject d = db.get("dailies", r.s("id"));
            if (d == null) return J.fail("0", "没有该日报");
            List<String> readers = J.strs(d, "readers");
            if (!readers.contains(r.meId())) readers.add(r.meId());
            d.add("readers", J.arr(readers));
            JsonObject v = dailyView(d, r.meId());
            // Without a customer the detail gets no code (it then says so); the lists keep "" for their rows.
            if (J.s(d, "linkman.id").isEmpty()) v.getAsJsonObject("linkman").remove("code");
            return J.ok(v);
        });
        on("daily/list", r -> okPage(dailies(r, false), r));
        on("daily/listOpen", r -> okPage(dailies(r, true), r));
        on("daily/listRelateTask", r -> {
            JsonObject phase = db.get("taskPhases", r.s("taskPhaseId"));
            Set<String> related = new LinkedHashSet<>();
            for (JsonObject p : db.list("taskPhases")) related.addAll(J.strs(p, "dailyIds"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : db.recent("dailies")) {
                String id = J.s(d, "id");
                if (phase != null ? !J.strs(phase, "dailyIds").contains(id) : related.contains(id) || !J.s(d, "creatorId").equals(r.meId())) continue;
                if (!J.between(J.s(d, "date"), r.s("startDate"), r.s("end")) || !matches(d, r.s("linkmanName"), "linkman.name")) continue;
                if (!r.s("score").isEmpty() && !r.s("score").equals(J.s(d, "score"))) continue;
                out.add(dailyView(d, r.meId()));
            }
            return okPage(out, r);
        });
        on("daily/getDuration", r -> {
            double sum = 0;
            for (JsonObject d : db.list("dailies"))
                if (J.s(d, "creatorId").equals(r.meId()) && J.s(d, "date").equals(r.s("date"))) sum += J.n(d, "duration");
            return J.ok(J.o("duration", sum));
        });
        on("daily/statisDuration", r -> {
            String month = r.s("month").isEmpty() ? J.today().substring(0, 7) : r.s("month").substring(0, Math.min(7, r.s("month").length()));
            Set<String> users = new LinkedHashSet<>();
            for (JsonObject u : db.list("users")) {
                boolean pick = !r.s("userId").isEmpty() ? J.s(u, "id").equals(r.s("userId"))
                        : !r.s("userDepartmentId").isEmpty() ? J.s(u, "userDepartmentId").equals(r.s("userDepartmentId"))
                        : !r.s("groupId").isEmpty() ? J.s(u, "groupId").equals(r.s("groupId")) : J.s(u, "id").equals(r.meId());
                if (pick) users.add(J.s(u, "id"));
            }
            Map<String, Double> byDay = new HashMap<>();
            for (JsonObject d : db.list("dailies"))
                if (users.contains(J.s(d, "creatorId")) && J.s(d, "date").startsWith(month)) J.inc(byDay, J.s(d, "date"), J.n(d, "duration"));
            List<JsonObject> out = new ArrayList<>();
            for (String day = month + "-01"; day.startsWith(month); day = J.addDays(day, 1))
                out.add(J.o("date", day, "week", J.week(day), "duration", byDay.containsKey(day) ? byDay.get(day) : 0));
            return J.ok(J.items(out));
        });
        on("dailyScore/create", r -> {
            JsonObject d = db.get("dailies", r.s("dailyId"));
            if (d == null) return J.fail("0", "没有该日报");
            if (J.s(d, "creatorId").equals(r.meId())) return J.fail("0", "不能评价自己的日报");
            if (J.n(d, "score") <= 0 || daysLeft(d) <= 0) return J.fail("0", "该日报不在评价期内");
            if (scored(d, r.meId())) return J.fail("0", "您已经评价过了");
            boolean up = !"0".equals(r.s("support"));
            db.add("dailyScores", J.o("dailyId", J.s(d, "id"), "creatorId", r.meId(), "creator", uref(r.meId()), "support", up ? "1" : "0",
                    "content", r.s("content")));
            if (!r.s("content").isEmpty()) {
                db.add("comments", J.o("relationType", "daily", "relationId", J.s(d, "id"), "commentId", "", "content", r.s("content"),
                        "creatorId", r.meId(), "creator", up ? uref(r.meId()) : J.o("id", "", "name", "匿名", "photoAbs", "")));
            }
            note(J.s(d, "creatorId"), "3", (up ? uname(r.meId()) + "支持了" : "有人踩了") + "您的日报", "daily/detail", "id=" + J.s(d, "id"));
            return J.ok(J.o("score", scoreCurr(d)));
        });
        on("dailyScore/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : db.list("dailyScores"))
                if (J.s(s, "dailyId").equals(r.s("dailyId")) && "1".equals(J.s(s, "support"))) out.add(J.pick(s, "id", "creator", "createTime"));
            return J.ok(J.items(out));
        });
        on("dailyScore/badge", r -> {
            Map<String, Double> c = new LinkedHashMap<>();
            for (String s : new String[]{"3", "6", "9", "12"}) c.put(s, 0.0);
            for (JsonObject d : db.list("dailies"))
                if (toScore(d, r.meId()) && c.containsKey(J.fmt(J.n(d, "score")))) J.inc(c, J.fmt(J.n(d, "score")), 1);
            JsonObject o = new JsonObject();
            for (Map.Entry<String, Double> e : c.entrySet()) o.add(e.getKey(), J.el(e.getValue()));
            return J.ok(o);
        });
        on("group/listWithBubble", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : db.list("groups")) {
                int n = 0;
                for (JsonObject d : db.list("dailies")) {
                    JsonObject u = user(J.s(d, "creatorId"));
                    if (u != null && J.s(u, "groupId").equals(J.s(g, "id")) && toScore(d, r.meId())
                            && (r.s("score").isEmpty() || r.s("score").equals(J.fmt(J.n(d, "score"))))) n++;
                }
                out.add(J.o("id", J.s(g, "id"), "name", J.s(g, "name"), "bubble", n));
            }
            return J.ok(J.items(out));
        });
    }

    JsonObject fillDaily(JsonObject d, Server.Req r) {
        JsonObject small = db.get("categorySmall", r.s("categorySmallId"));
        d.add("categorySmall", small == null ? J.o("id", r.s("categorySmallId"), "name", "", "desc", "") : J.pick(small, "id", "name", "desc"));
        d.add("categoryLarge", categoryLarge(small == null ? "" : J.s(small, "categoryLargeId")));
        JsonObject lm = linkmanRef(r.s("linkmanId"));
        d.add("linkman", J.pick(lm, "id", "name", "code", "departmentName"));
        JsonObject l = db.get("linkmen", r.s("linkmanId"));
        String companyId = !r.s("companyId").isEmpty() ? r.s("companyId") : l == null ? "" : J.s(l, "company.id");
        d.add("company", ref("companies", companyId));
        JsonObject loc = db.get("locations", r.s("locationId"));
        d.add("location", loc == null ? J.o("id", "", "address", null, "lati", "", "longi", "") : J.pick(loc, "id", "address", "lati", "longi"));
        d.addProperty("date", r.s("date").isEmpty() ? J.today() : r.s("date"));
        d.add("duration", J.el(r.d("duration")));
        d.add("score", J.el(r.i("score", 0)));
        d.add("imgRel", J.arr(r.ids("img[]")));
        d.addProperty("desc", r.s("desc"));
        d.addProperty("amount", r.s("amount"));
        return d;
    }

    JsonObject categoryLarge(String id) {
        for (JsonObject h : db.list("categoryHuge"))
            for (JsonElement e : h.getAsJsonArray("categoryLarge"))
                if (J.s(e.getAsJsonObject(), "id").equals(id)) return J.pick(e.getAsJsonObject(), "id", "name");
        return J.o("id", id, "name", "");
    }

    List<JsonObject> dailies(Server.Req r, boolean open) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : db.recent("dailies")) {
            if (open && J.n(d, "score") <= 0) continue;
            if (!r.s("searchLinkmanId").isEmpty() && !r.s("searchLinkmanId").equals(J.s(d, "linkman.id"))) continue;
            if (!J.between(J.s(d, "date"), r.s("searchStart"), r.s("searchEnd"))) continue;
            if (!r.s("categoryLargeId").isEmpty() && !r.s("categoryLargeId").equals(J.s(d, "categoryLarge.id"))) continue;
            // "无分" (no score) is sent as 1
            if (!r.s("searchScore").isEmpty() && !r.s("searchScore").equals(J.n(d, "score") > 0 ? J.fmt(J.n(d, "score")) : "1")) continue;
            if (!r.s("searchUserId").isEmpty() && !r.s("searchUserId").equals(J.s(d, "creatorId"))) continue;
            if (!matches(d, r.s("desc"), "desc", "creator.name", "linkman.name", "company.name")) continue;
            JsonObject u = user(J.s(d, "creatorId"));
            if (!r.s("groupId").isEmpty() && (u == null || !r.s("groupId").equals(J.s(u, "groupId")))) continue;
            JsonObject v = dailyView(d, r.meId());
            if (!r.s("supportable").isEmpty() && !r.s("supportable").equals(J.s(v, "supportable"))) continue;
            out.add(v);
        }
        return out;
    }

    /** Reports with a score are open to colleagues' votes for 7 days from their creation. */
    long daysLeft(JsonObject d) {
        return J.n(d, "score") <= 0 ? 0 : Math.max(0, 7 - J.daysBetween(J.s(d, "createTime"), J.today()));
    }

    boolean scored(JsonObject d, String userId) {
        for (JsonObject s : db.list("dailyScores"))
            if (J.s(s, "dailyId").equals(J.s(d, "id")) && J.s(s, "creatorId").equals(userId)) return true;
        return false;
    }

    long scoreCurr(JsonObject d) {
        long n = 0;
        for (JsonObject s : db.list("dailyScores")) if (J.s(s, "dailyId").equals(J.s(d, "id"))) n += "1".equals(J.s(s, "support")) ? 1 : -1;
        return Math.max(0, n);
    }

    /** An open report I may still vote on. */
    boolean toScore(JsonObject d, String me) {
        return J.n(d, "score") > 0 && daysLeft(d) > 0 && !J.s(d, "creatorId").equals(me) && !scored(d, me);
    }

    String editable(JsonObject d, String me) {
        return J.s(d, "creatorId").equals(me) && J.n(d, "score") <= 0 ? "1" : "0";
    }

    JsonObject dailyView(JsonObject d, String me) {
        JsonObject v = J.copy(d);
        v.remove("readers");
        List<String> readers = J.strs(d, "readers");
        return J.put(v, "editable", editable(d, me), "isRead", readers.contains(me) || J.s(d, "creatorId").equals(me) ? "1" : "0",
                "supportable", scored(d, me) ? "0" : "1", "daysLeft", daysLeft(d), "scoreCurr", scoreCurr(d),
                "week", J.week(J.s(d, "date")), "read", readers.size(), "imgAbs", d.get("imgRel"));
    }

    // ------------------------------------------------------------------ comments, likes, time wall

    void social() {
        on("comment/create", r -> {
            if (r.s("content").isEmpty()) return J.fail("0", "评论内容不能为空");
            JsonObject target = target(r.s("relationType"), r.s("relationId"));
            if (target == null) return J.fail("0", "评论对象不存在");
            if (!r.s("commentId").isEmpty() && db.get("comments", r.s("commentId")) == null) return J.fail("0", "回复的评论不存在");
            db.add("comments", J.o("relationType", r.s("relationType"), "relationId", r.s("relationId"), "commentId", r.s("commentId"),
                    "content", r.s("content"), "creatorId", r.meId(), "creator", uref(r.meId())));
            boolean daily = "daily".equals(r.s("relationType"));
            String owner = J.s(target, daily ? "creatorId" : "belonger.id");
            if (!owner.equals(r.meId())) note(owner, daily ? "3" : "4", uname(r.meId()) + "评论了：" + r.s("content"),
                    daily ? "daily/detail" : "timeWall/detail", "id=" + r.s("relationId"));
            return J.okMsg("评论成功");
        });
        on("comment/drop", r -> {
            JsonObject c = db.get("comments", r.s("commentId"));
            if (c == null) return J.fail("0", "没有该评论");
            if (!J.s(c, "creatorId").equals(r.meId())) return J.fail("0", "只能删除自己的评论");
            db.del("comments", r.s("commentId"));
            return J.okMsg("删除成功");
        });
        on("comment/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : comments(r.s("relationType"), r.s("relationId"))) {
                JsonObject parent = db.get("comments", J.s(c, "commentId"));
                out.add(J.put(J.pick(c, "id", "content", "createTime", "creator"),
                        "comment", parent == null ? null : J.o("content", J.s(parent, "content"), "creator", J.pick(parent.getAsJsonObject("creator"), "id", "name")),
                        "thumbsupCount", likers("comment", J.s(c, "id")).size(),
                        "thumbsuped", likers("comment", J.s(c, "id")).contains(r.meId()) ? "1" : "0"));
            }
            return J.ok(J.items(out));
        });
        on("thumbsup/create", r -> {
            if (likers(r.s("relationType"), r.s("relationId")).contains(r.meId())) return J.fail("0", "您已经赞过了");
            JsonObject target = target(r.s("relationType"), r.s("relationId"));
            if (target == null) return J.fail("0", "点赞对象不存在");
            db.add("thumbsups", J.o("relationType", r.s("relationType"), "relationId", r.s("relationId"), "creatorId", r.meId(),
                    "creator", uref(r.meId())));
            return J.okMsg("点赞成功");
        });
        on("thumbsup/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : db.list("thumbsups"))
                if (J.s(t, "relationType").equals(r.s("relationType")) && J.s(t, "relationId").equals(r.s("relationId")))
                    out.add(J.pick(t, "id", "creator", "createTime"));
            return J.ok(J.items(out));
        });
        on("timeWall/create", r -> {
            JsonObject b = user(r.s("belongerId").isEmpty() ? r.meId() : r.s("belongerId"));
            if (b == null) return J.fail("0", "没有该员工");
            JsonObject w = J.o("belonger", uref(J.s(b, "id")), "creatorId", r.meId(), "creator", uname(r.meId()), "dailyId", r.s("dailyId"),
                    "desc", r.s("desc"), "imgRel", r.ids("img[]"), "date", r.s("date").isEmpty() ? J.today() : J.day(r.s("date")));
            JsonObject d = db.get("dailies", r.s("dailyId"));
            if (r.ids("img[]").isEmpty() && d != null) w.add("imgRel", d.get("imgRel"));
            List<String> tags = new ArrayList<>();
            for (JsonObject t : db.list("tags")) {
                String n = J.s(t, "name");
                if ("timeWall".equals(J.s(t, "type")) && (r.s("desc").contains(n)
                        || d != null && (n.equals(J.s(d, "categoryLarge.name")) || n.equals(J.s(d, "categorySmall.name"))))) tags.add(n);
            }
            w.add("tags", J.arr(tags));
            db.add("timeWall", w);
            if (!J.s(b, "id").equals(r.meId())) note(J.s(b, "id"), "4", uname(r.meId()) + "为您记录了时光", "timeWall/detail", "id=" + J.s(w, "id"));
            return J.okMsg("发布成功");
        });
        on("timeWall/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            Map<String, JsonObject> belongers = new LinkedHashMap<>();
            List<String> tags = r.ids("tags[]");
            for (JsonObject w : db.recent("timeWall")) {
                belongers.put(J.s(w, "belonger.id"), w.getAsJsonObject("belonger"));
                if (!r.s("belongerId").isEmpty() && !r.s("belongerId").equals(J.s(w, "belonger.id"))) continue;
                if (!J.between(J.s(w, "date"), r.s("dateMin"), r.s("dateMax"))) continue;
                if (!tags.isEmpty() && Collections.disjoint(tags, J.strs(w, "tags"))) continue;
                out.add(wallView(w, r.meId()));
            }
            JsonObject data = J.page(out, r);
            data.add("belongerList", J.arr(belongers.values()));
            return J.ok(data);
        });
        on("timeWall/detail", r -> {
            JsonObject w = db.get("timeWall", r.s("id"));
            return w == null ? J.fail("0", "没有该记录") : J.ok(wallView(w, r.meId()));
        });
        on("timeWall/drop", r -> {
            JsonObject w = db.get("timeWall", r.s("id"));
            if (w == null) return J.fail("0", "没有该记录");
            if (!"1".equals(J.s(wallView(w, r.meId()), "dropable"))) return J.fail("0", "无权删除");
            db.del("timeWall", r.s("id"));
            return J.okMsg("删除成功");
        });
    }

    JsonObject target(String type, String id) {
        return db.get("daily".equals(type) ? "dailies" : "timeWall".equals(type) ? "timeWall" : "comments", id);
    }

    List<JsonObject> comments(String type, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db.list("comments")) if (J.s(c, "relationType").equals(type) && J.s(c, "relationId").equals(id)) out.add(c);
        return out;
    }

    List<String> likers(String type, String id) {
        List<String> out = new ArrayList<>();
        for (JsonObject t : db.list("thumbsups")) if (J.s(t, "relationType").equals(type) && J.s(t, "relationId").equals(id)) out.add(J.s(t, "creatorId"));
        return out;
    }

    JsonObject wallView(JsonObject w, String me) {
        JsonObject v = J.copy(w);
        List<String> likes = likers("timeWall", J.s(w, "id"));
        List<String> names = new ArrayList<>();
        for (String id : likes) names.add(uname(id));
        List<JsonObject> cs = new ArrayList<>();
        for (JsonObject c : comments("timeWall", J.s(w, "id"))) {
            JsonObject parent = db.get("comments", J.s(c, "commentId"));
            cs.add(J.o("id", J.s(c, "id"), "content", J.s(c, "content"), "creator", J.s(c, "creator.name"),
                    "replyor", parent == null ? "" : J.s(parent, "creator.name")));
        }
        return J.put(v, "imgAbs", w.get("imgRel"), "thumbsupCount", likes.size(), "thumbsuped", likes.contains(me) ? "1" : "0",
                "thumbsupor", String.join(",", names), "comment", cs,
                "dropable", J.s(w, "creatorId").equals(me) || J.s(w, "belonger.id").equals(me) ? "1" : "0");
    }

    // ------------------------------------------------------------------ rankings, messages, notices, documents

    void info() {
        on("ranking/listType", r -> J.ok(J.items(db.list("rankingTypes"))));
        on("ranking/list", r -> {
            String month = month(r.s("date"));
            List<JsonObject> out = new ArrayList<>();
            String dep = "0".equals(r.s("userDepartmentId")) ? "" : r.s("userDepartmentId");
            for (Map.Entry<String, Integer> e : ranks(r.s("type"), month, r.s("period"), dep).entrySet()) {
                out.add(J.o("rank", e.getValue(), "value", J.fmt(rankValue(r.s("type"), e.getKey(), month, r.s("period"))), "user", uref(e.getKey())));
            }
            return J.ok(J.items(out));
        });
        on("ranking/detail", r -> {
            String month = month(r.s("date"));
            String prev = J.addDays(month + "-01", -1).substring(0, 7);
            String dep = "0".equals(r.s("userDepartmentId")) ? "" : r.s("userDepartmentId");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject t : db.list("rankingTypes")) {
                String type = J.s(t, "type");
                Integer now = ranks(type, month, "", dep).get(r.meId()), before = ranks(type, prev, "", dep).get(r.meId());
                items.add(J.o("type", type, "name", J.s(t, "name"), "detail", J.s(t, "desc"), "rank", now == null ? "" : now,
                        "rankDiff", now == null || before == null ? "0" : String.valueOf(before - now)));
            }
            double[] daily = average("1", month, dep, r.meId()), task = average("2", month, dep, r.meId());
            return J.ok(J.o("myDailyScore", J.fmt(daily[0]), "averageDailyScore", J.fmt(daily[1]), "taskScore", J.fmt(task[0]),
                    "taskScoreAverage", J.fmt(task[1]), "items", items));
        });
        on("messageType/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : db.list("messageTypes")) {
                int unread = 0;
                for (JsonObject m : db.list("messages"))
                    if (J.s(m, "userId").equals(r.meId()) && J.s(m, "messageTypeId").equals(J.s(t, "id")) && "0".equals(J.s(m, "read"))) unread++;
                out.add(J.o("id", J.s(t, "id"), "name", J.s(t, "name"), "unread", unread));
            }
            return J.ok(J.items(out));
        });
        on("message/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : db.recent("messages"))
                if (J.s(m, "userId").equals(r.meId()) && (r.s("messageTypeId").isEmpty() || r.s("messageTypeId").equals(J.s(m, "messageTypeId"))))
                    out.add(J.pick(m, "id", "message", "createTime", "forward", "param", "read", "messageTypeId"));
            return okPage(out, r);
        });
        on("message/read", r -> {
            JsonObject m = db.get("messages", r.s("messageId"));
            if (m == null || !J.s(m, "userId").equals(r.meId())) return J.fail("0", "没有该消息");
            m.addProperty("read", "1");
            return J.okMsg("已读");
        });
        on("notice/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : db.recent("notices")) if (matches(n, r.s("searchParam"), "title")) out.add(n);
            return okPage(out, r);
        });
        on("dataType/list", r -> J.ok(J.items(names("dataTypes", ""))));
        on("data/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : db.recent("datas")) {
                if (!r.s("dataTypeId").isEmpty() && !r.s("dataTypeId").equals(J.s(d, "dataTypeId"))) continue;
                // pageTab 3 is the private library: only my own documents; the archive has the shared ones.
                if ("3".equals(r.s("pageTab")) ? !J.s(d, "userId").equals(r.meId()) : !J.s(d, "userId").isEmpty()) continue;
                if (matches(d, r.s("searchParam"), "title")) out.add(J.put(J.pick(d, "id", "title", "url", "createTime"),
                        "dataType", ref("dataTypes", J.s(d, "dataTypeId"))));
            }
            return okPage(out, r);
        });
    }

    static String month(String date) {
        return date.length() >= 7 ? date.substring(0, 7) : J.today().substring(0, 7);
    }

    /** Whether a date lies in the period ("" or 1 month, 2 quarter, 3 half year, 4 year) that holds month. */
    static boolean inPeriod(String date, String month, String period) {
        int span = new int[]{1, 1, 3, 6, 12}[J.in(period, "2", "3", "4") ? Integer.parseInt(period) : 1];
        return date.length() >= 7 && date.startsWith(month.substring(0, 5))
                && (Integer.parseInt(date.substring(5, 7)) - 1) / span == (Integer.parseInt(month.substring(5, 7)) - 1) / span;
    }

    /**
     * Ranking values of one user in a period: type 1 daily-report score got, 2 task score got
     * (taskScore), 3 number of reports, 4 hours reported.
     */
    double rankValue(String type, String userId, String month, String period) {
        double v = 0;
        if ("2".equals(type)) {
            for (JsonObject t : db.list("tasks"))
                if (J.s(t, "executor.id").equals(userId) && inPeriod(taskDone(t), month, period)) v += taskScore(t);
            return v;
        }
        for (JsonObject d : db.list("dailies")) {
            if (!J.s(d, "creatorId").equals(userId) || !inPeriod(J.s(d, "date"), month, period)) continue;
            v += "1".equals(type) || type.isEmpty() ? scoreCurr(d) : "3".equals(type) ? 1 : J.n(d, "duration");
        }
        return v;
    }

    /** When a task was scored: finished, or ended (dropped, or refused by the approver); "" while it runs. */
    static String taskDone(JsonObject t) {
        return !J.s(t, "finishTime").isEmpty() ? J.s(t, "finishTime") : "-1".equals(J.s(t, "adopt")) ? J.s(t, "adoptTime")
                : "1".equals(J.s(t, "valid")) ? "" : J.s(t, "dropTime");
    }

    /** Score got: finished, the period's; ended keeping the stage score (calculateType 2), the share of its stages ended by then; else 0. */
    double taskScore(JsonObject t) {
        if (!J.s(t, "finishTime").isEmpty()) return J.n(t, "taskPeriod.score");
        String done = taskDone(t);
        int all = 0, ended = 0;
        for (JsonObject p : db.list("taskPhases")) {
            if (!J.s(p, "taskId").equals(J.s(t, "id"))) continue;
            all++;
            if (J.s(p, "end").compareTo(J.day(done)) < 0) ended++;
        }
        return done.isEmpty() || !"2".equals(J.s(t, "calculateType")) || all == 0 ? 0 : J.n(t, "taskPeriod.score") * ended / all;
    }

    /** user id -> rank (1 = best; equal values share a rank), for users of a department or all that have a value. */
    Map<String, Integer> ranks(final String type, final String month, String period, String dep) {
        List<JsonObject> us = new ArrayList<>();
        final Map<String, Double> val = new HashMap<>();
        for (JsonObject u : db.list("users")) {
            double v = rankValue(type, J.s(u, "id"), month, period);
            if ((dep.isEmpty() || dep.equals(J.s(u, "userDepartmentId"))) && v > 0) us.add(u);
            val.put(J.s(u, "id"), v);
        }
        Collections.sort(us, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(val.get(J.s(b, "id")), val.get(J.s(a, "id")));
            }
        });
        Map<String, Integer> out = new LinkedHashMap<>();
        for (int i = 0; i < us.size(); i++) {
            String id = J.s(us.get(i), "id");
            boolean tie = i > 0 && val.get(id).equals(val.get(J.s(us.get(i - 1), "id")));
            out.put(id, tie ? out.get(J.s(us.get(i - 1), "id")) : i + 1);
        }
        return out;
    }

    double[] average(String type, String month, String dep, String me) {
        double sum = 0;
        int n = 0;
        for (JsonObject u : db.list("users")) {
            if (!dep.isEmpty() && !dep.equals(J.s(u, "userDepartmentId"))) continue;
            sum += rankValue(type, J.s(u, "id"), month, "");
            n++;
        }
        return new double[]{rankValue(type, me, month, ""), n == 0 ? 0 : Math.round(sum / n * 10) / 10.0};
    }

    /** The page AskLeaveListActivity opens: the user's leave requests from the store. */
    String leavePage(String userId) {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>我的请假</title></head><body><h3>")
                .append(uname(userId)).append(" 的请假</h3><table border=\"1\"><tr><th>编号</th><th>类型</th><th>日期</th><th>时长</th><th>状态</th></tr>");
        for (JsonObject l : db.recent("leaves")) {
            if (!J.s(l, "creatorId").equals(userId)) continue;
            b.append("<tr><td>").append(J.s(l, "id")).append("</td><td>").append(J.s(l, "leaveType.name")).append("</td><td>")
                    .append(String.join(", ", J.strs(l, "date"))).append("</td><td>").append(J.s(l, "day")).append("天")
                    .append(J.s(l, "hour")).append("小时</td><td>").append(Work.leaveStatus(l)).append("</td></tr>");
        }
        return b.append("</table></body></html>").toString();
    }
}
