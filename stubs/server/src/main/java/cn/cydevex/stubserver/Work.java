/*
 * Part of the stand-in backend written for this project: the /api/<path> handlers for leave,
 * general applications, reimbursements (new reim/fund and old reimburse), tasks and their phases,
 * and cars. Approvals run through a chain of approvers taken in the order the app sends them.
 */
package cn.cydevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Work {
    final Api a;
    final Store db;

    Work(Api a) {
        this.a = a;
        this.db = a.db;
        leave();
        apply();
        reim();
        fund();
        reimburse();
        tasks();
        cars();
        a.on("bubble", r -> {
            int[] reim = new int[4];
            for (JsonObject x : db.list("reims")) if (canAdopt(x, r.meId())) reim[Math.max(1, Math.min(3, (int) J.n(x, "type")))]++;
            int fund = 0;
            for (JsonObject x : db.list("funds")) if (canAdopt(x, r.meId())) fund++;
            return J.ok(J.o("reimToBeAdopt1", reim[1], "reimToBeAdopt2", reim[2], "reimToBeAdopt3", reim[3],
                    "reimToBeAdoptAll", reim[1] + reim[2] + reim[3] + fund, "fundToBeAdopt", fund));
        });
    }

    // ------------------------------------------------------------------ approval chains

    JsonArray chain(List<String> ids) {
        JsonArray c = new JsonArray();
        for (String id : ids) c.add(J.o("userId", id, "userName", a.uname(id), "adopt", "0", "adoptTime", "", "remark", ""));
        return c;
    }

    static List<JsonObject> steps(JsonObject rec) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rec.getAsJsonArray("chain")) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject next(JsonObject rec) {
        for (JsonObject s : steps(rec)) if (!"1".equals(J.s(s, "adopt"))) return s;
        return null;
    }

    static boolean done(JsonObject rec) {
        return next(rec) == null;
    }

    static boolean inChain(JsonObject rec, String me) {
        for (JsonObject s : steps(rec)) if (J.s(s, "userId").equals(me)) return true;
        return false;
    }

    static boolean canAdopt(JsonObject rec, String me) {
        JsonObject n = next(rec);
        return "1".equals(J.s(rec, "valid")) && n != null && J.s(n, "userId").equals(me);
    }

    static int adoptedCount(JsonObject rec) {
        int n = 0;
        for (JsonObject s : steps(rec)) if ("1".equals(J.s(s, "adopt"))) n++;
        return n;
    }

    /** Marks the caller's step adopted and tells the next approver, or the creator when all passed. */
    void adopt(JsonObject rec, String me, String remark, String what, String forward, String param) {
        JsonObject s = next(rec);
        J.put(s, "adopt", "1", "adoptTime", J.now(), "remark", remark);
        JsonObject n = next(rec);
        if (n != null) a.note(J.s(n, "userId"), "1", a.uname(J.s(rec, "creatorId")) + "的" + what + "待您审核", forward, param);
        else a.note(J.s(rec, "creatorId"), "1", "您的" + what + "已审核通过", forward, param);
    }

    void drop(JsonObject rec, String me, String reason) {
        J.put(rec, "valid", "0", "dropReason", reason, "droporId", me, "dropor", a.uname(me), "dropTime", J.now());
    }

    static String f(boolean b) {
        return b ? "1" : "0";
    }

    JsonObject created(String table, JsonObject rec, String me, List<String> adoptors, String what, String forward, String paramPrefix) {
        J.put(rec, "creatorId", me, "creator", a.uname(me), "valid", "1", "chain", chain(adoptors), "dropor", "", "dropTime", "", "dropReason", "");
        db.add(table, rec);
        if (!adoptors.isEmpty()) a.note(adoptors.get(0), "1", a.uname(me) + "的" + what + "待您审核", forward, paramPrefix + J.s(rec, "id"));
        return rec;
    }

    // ------------------------------------------------------------------ leave

    void leave() {
        a.on("leaveType/list", r -> J.ok(J.items(db.list("leaveTypes"))));
        a.on("leave/create", r -> {
            if (r.ids("adoptorId[]").isEmpty()) return J.fail("0", "请选择审核人");
            if (r.ids("date[]").isEmpty()) return J.fail("0", "请选择请假日期");
            JsonObject l = J.o("leaveType", a.ref("leaveTypes", r.s("leaveTypeId"), "desc"), "date", r.ids("date[]"),
                    "day", r.i("day", 0), "hour", r.i("hour", 0), "content", r.s("content"));
            created("leaves", l, r.meId(), r.ids("adoptorId[]"), "请假", "leave/detail", "id=");
            return J.okMsg("提交成功");
        });
        a.on("leave/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : db.recent("leaves")) {
                boolean mine = J.s(l, "creatorId").equals(r.meId());
                if ("2".equals(r.s("pageTab")) ? !inChain(l, r.meId()) : !mine) continue;
                out.add(J.put(J.pick(l, "id", "date", "day", "hour", "creator", "createTime", "leaveType"), "status", leaveStatus(l)));
            }
            return Api.okPage(out, r);
        });
        a.on("leave/detail", r -> {
            JsonObject l = db.get("leaves", r.s("id"));
            if (l == null) return J.fail("0", "没有该请假");
            List<JsonObject> ad = new ArrayList<>();
            for (JsonObject s : steps(l)) ad.add(J.o("id", J.s(s, "userId"), "name", J.s(s, "userName"), "adopt", J.s(s, "adopt"), "adoptTime", J.s(s, "adoptTime")));
            return J.ok(J.put(J.pick(l, "id", "leaveType", "date", "day", "hour", "content", "creator", "createTime", "valid", "dropor", "dropTime"),
                    "status", leaveStatus(l), "adoptable", f(canAdopt(l, r.meId())), "adoptor", ad));
        });
        a.on("leave/adopt", r -> {
            JsonObject l = db.get("leaves", r.s("id"));
            if (l == null || !canAdopt(l, r.meId())) return J.fail("0", "当前不能审核该请假");
            adopt(l, r.meId(), "", "请假", "leave/detail", "id=" + J.s(l, "id"));
            return J.okMsg("审核通过");
        });
        a.on("leave/drop", r -> {
            JsonObject l = db.get("leaves", r.s("id"));
            if (l == null || !"1".equals(J.s(l, "valid"))) return J.fail("0", "当前不能作废该请假");
            if (!J.s(l, "creatorId").equals(r.meId()) && !inChain(l, r.meId())) return J.fail("0", "无权作废");
            drop(l, r.meId(), "");
            return J.okMsg("已作废");
        });
    }

    static String leaveStatus(JsonObject l) {
        return !"1".equals(J.s(l, "valid")) ? "已作废" : done(l) ? "已通过" : "审核中";
    }

    // ------------------------------------------------------------------ general applications

    void apply() {
        a.on("applyType/list", r -> J.ok(J.items(db.list("applyTypes"))));
        a.on("apply/create", r -> {
            if (r.ids("adoptorId[]").isEmpty()) return J.fail("0", "请选择审核人");
            created("applies", fillApply(new JsonObject(), r), r.meId(), r.ids("adoptorId[]"), "申请", "apply/detail", "id=");
            return J.okMsg("提交成功");
        });
        a.on("apply/update", r -> {
            JsonObject x = db.get("applies", r.s("id"));
            if (x == null || !J.s(x, "creatorId").equals(r.meId()) || adoptedCount(x) > 0 || !"1".equals(J.s(x, "valid")))
                return J.fail("0", "该申请不可修改");
            fillApply(x, r).add("chain", chain(r.ids("adoptorId[]")));
            return J.okMsg("修改成功");
        });
        a.on("apply/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            double sum = 0;
            String tab = r.s("pageTab");
            for (JsonObject x : db.recent("applies")) {
                boolean mine = J.s(x, "creatorId").equals(r.meId()), valid = "1".equals(J.s(x, "valid"));
                boolean show = J.in(tab, "1", "7", "8") ? mine : J.in(tab, "2", "6", "9") ? inChain(x, r.meId()) : mine || inChain(x, r.meId());
                if (J.in(tab, "1", "2")) show &= valid && !done(x);
                if (J.in(tab, "7", "6")) show &= valid && done(x);
                if (J.in(tab, "8", "9")) show &= !valid;
                if (!show || !r.s("searchId").isEmpty() && !r.s("searchId").equals(J.s(x, "id"))) continue;
                if (!J.between(J.s(x, "createTime"), r.s("searchStart"), r.s("searchEnd"))) continue;
                if (!r.s("searchCreatorId").isEmpty() && !r.s("searchCreatorId").equals(J.s(x, "creatorId"))) continue;
                if (!r.s("searchLinkmanId").isEmpty() && !r.s("searchLinkmanId").equals(J.s(x, "linkman.id"))) continue;
                if (!r.s("searchApplyTypeId").isEmpty() && !r.s("searchApplyTypeId").equals(J.s(x, "applyType.id"))) continue;
                sum += J.n(x, "money");
                out.add(J.put(J.pick(x, "id", "applyType", "createTime", "creator", "desc", "money", "valid"), "status", applyStatus(x)));
            }
            JsonObject data = J.page(out, r);
            data.add("sum", J.el(sum));
            return J.ok(data);
        });
        a.on("apply/detail", r -> {
            JsonObject x = db.get("applies", r.s("id"));
            if (x == null) return J.fail("0", "没有该申请");
            List<JsonObject> ad = new ArrayList<>();
            for (JsonObject s : steps(x)) ad.add(J.o("id", J.s(s, "userId"), "name", J.s(s, "userName"), "adopt", J.s(s, "adopt"), "adoptTime", J.s(s, "adoptTime")));
            return J.ok(J.put(J.pick(x, "id", "applyType", "desc", "linkman", "account", "money", "creator", "createTime", "valid", "dropor", "dropTime"),
                    "status", applyStatus(x), "adoptable", f(canAdopt(x, r.meId())), "adoptor", ad));
        });
        a.on("apply/adopt", r -> batch(r, true));
        a.on("apply/drop", r -> batch(r, false));
    }

    JsonObject fillApply(JsonObject x, Server.Req r) {
        return J.put(x, "applyType", a.ref("applyTypes", r.s("applyTypeId"), "desc"), "desc", r.s("desc"),
                "linkman", a.linkmanRef(r.s("linkmanId")), "account", r.s("account"), "money", r.s("money"));
    }

    static String applyStatus(JsonObject x) {
        return !"1".equals(J.s(x, "valid")) ? "已作废" : done(x) ? "已通过" : adoptedCount(x) > 0 ? "审核中" : "待审核";
    }

    /** apply/adopt and apply/drop: one id, or a batch in applyId[]. */
    JsonObject batch(Server.Req r, boolean adopt) {
        List<String> ids = r.ids("applyId[]");
        if (!r.s("id").isEmpty()) ids.add(r.s("id"));
        int n = 0;
        for (String id : ids) {
            JsonObject x = db.get("applies", id);
            if (x == null) continue;
            if (adopt && canAdopt(x, r.meId())) {
                adopt(x, r.meId(), "", "申请", "apply/detail", "id=" + id);
                n++;
            } else if (!adopt && "1".equals(J.s(x, "valid")) && (canAdopt(x, r.meId()) || J.s(x, "creatorId").equals(r.meId()))) {
                drop(x, r.meId(), "");
                n++;
            }
        }
        return n == 0 ? J.fail("0", adopt ? "没有可审核的申请" : "没有可作废的申请") : J.okMsg((adopt ? "已通过" : "已作废") + n + "条");
    }

    // ------------------------------------------------------------------ reimbursements (reim)

    void reim() {
        a.on("business/list", r -> J.ok(J.items(a.names("businesses", r.s("name")))));
        a.on("reimCate/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.list("reimCates")) {
                if (!r.s("businessId").isEmpty() && !J.s(c, "businessId").isEmpty() && !r.s("businessId").equals(J.s(c, "businessId"))) continue;
                if (J.s(c, "upperId").equals(r.s("upperId"))) out.add(J.pick(c, "id", "name"));
            }
            return J.ok(J.items(out));
        });
        a.on("reim/create", r -> {
            if (r.ids("adoptorId[]").isEmpty()) return J.fail("0", "请选择审核人");
            if (r.d("sum") <= 0) return J.fail("0", "请输入金额");
            JsonObject x = fillReim(new JsonObject(), r);
            created("reims", x, r.meId(), r.ids("adoptorId[]"), "报销", "reim/detail", "type=" + J.s(x, "type") + "&id=");
            return J.okMsg("提交成功");
        });
        a.on("reim/modify", r -> {
            JsonObject x = db.get("reims", r.s("id"));
            if (x == null || !"1".equals(reimView(x, r.meId()).get("editable1").getAsString())) return J.fail("0", "该报销不可修改");
            if (r.d("sum") <= 0) return J.fail("0", "请输入金额");
            fillReim(x, r);
            if (!r.ids("adoptorId[]").isEmpty()) x.add("chain", chain(r.ids("adoptorId[]")));
            return J.okMsg("修改成功");
        });
        a.on("reim/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            double[] sums = new double[4];
            for (JsonObject x : db.recent("reims")) {
                String tab = r.s("pageTab");
                if ("1".equals(tab) && !J.s(x, "creatorId").equals(r.meId())) continue;
                if ("2".equals(tab) && !canAdopt(x, r.meId())) continue;
                boolean skip = false;
                for (String[] k : new String[][]{{"type", "type"}, {"id", "id"}, {"state", "state"}, {"businessId", "business.id"},
                        {"reimCate1Id", "reimCate1.id"}, {"reimCate2Id", "reimCate2.id"}, {"reimCate3Id", "reimCate3.id"},
                        {"valid", "valid"}, {"creatorId", "creatorId"}, {"companyId", "linkman.companyId"}})
                    skip |= !r.s(k[0]).isEmpty() && !r.s(k[0]).equals(J.s(x, k[1]));
                if (skip || !Api.matches(x, r.s("linkmanName"), "linkman.name") || !J.between(J.s(x, "createTime"), r.s("createStart"), r.s("createEnd")))
                    continue;
                sums[0] += J.n(x, "sum");
                sums[1] += J.n(x, "lodging");
                sums[2] += J.n(x, "traffic");
                sums[3] += J.n(x, "subsidy");
                out.add(J.put(J.pick(x, "id", "type", "createTime", "reimCate2", "sum", "state", "valid"), "creator", J.o("id", J.s(x, "creatorId"), "name", J.s(x, "creator"))));
            }
            return J.ok(J.put(J.page(out, r), "sum", sums[0], "sumLodging", sums[1], "sumTraffic", sums[2], "sumSubsidy", sums[3]));
        });
        a.on("reim/detail", r -> {
            JsonObject x = db.get("reims", r.s("id")), o = db.get("reimburses", r.s("id"));
            if (x == null && o != null) { // an old claim: ReimburseListActivity opens its non-travel rows here
                int adopt = (int) J.n(o, "adopt");
                return J.ok(J.put(J.pick(o, "id", "date", "createTime", "business", "linkman", "account", "remark", "valid", "dropTime"),
                        "creator", J.o("name", J.s(o, "creator")), "dropor", J.o("name", J.s(o, "dropor")), "sum", o.get("total"),
                        "reimCate1", a.ref("reimburseCates", J.s(o, "reimburseCateId")), "reimCate2", o.get("reimburseType"),
                        "state", String.valueOf(adopt > 0 ? adopt + 1 : adopt), "adoptable1", f(reimburseAdoptable(o, r.me))));
            }
            return x == null ? J.fail("0", "没有该报销") : J.ok(reimView(x, r.meId()));
        });
        a.on("reim/adopt1", r -> {
            JsonObject x = db.get("reims", r.s("id")), o = db.get("reimburses", r.s("id"));
            if (x == null && o != null) return reviewOld(o, r.me, true, r.s("remark")); // an old claim, passed on ReimburseDetailActivity
            if (x == null || !canAdopt(x, r.meId())) return J.fail("0", "当前不能审核该报销");
            if (!r.ids("date[]").isEmpty()) J.put(x, "dateSet", r.ids("date[]"), "date", String.join(", ", r.ids("date[]")));
            if (!r.s("businessId").isEmpty()) x.add("business", a.ref("businesses", r.s("businessId")));
            if (!r.s("reimCate2Id").isEmpty()) setCates(x, r.s("reimCate2Id"), J.s(x, "reimCate3.id"));
            if (!r.s("linkmanId").isEmpty()) x.add("linkman", reimLinkman(r.s("linkmanId")));
            if (!r.s("subsidy").isEmpty()) J.put(x, "subsidy", r.d("subsidy"), "sum", J.n(x, "lodging") + J.n(x, "traffic") + r.d("subsidy"));
            adopt(x, r.meId(), r.s("remark"), "报销", "reim/detail", "type=" + J.s(x, "type") + "&id=" + J.s(x, "id"));
            x.addProperty("state", done(x) ? "2" : "1");
            return J.ok(J.o("id", J.s(x, "id"), "state", J.s(x, "state")));
        });
        a.on("reim/drop", r -> {
            JsonObject x = db.get("reims", r.s("id")), o = db.get("reimburses", r.s("id"));
            if (x == null && o != null && reimburseAdoptable(o, r.me)) { // an old claim, refused on ReimburseDetailActivity
                if (r.s("dropReason").isEmpty()) return J.fail("0", "请输入作废原因");
                drop(o, r.meId(), r.s("dropReason"));
                return J.okMsg("已作废");
            }
            if (x == null || !"1".equals(reimView(x, r.meId()).get("dropable").getAsString())) return J.fail("0", "当前不能作废该报销");
            if (r.s("dropReason").isEmpty()) return J.fail("0", "请输入作废原因");
            drop(x, r.meId(), r.s("dropReason"));
            return J.okMsg("已作废");
        });
    }

    JsonObject reimLinkman(String id) {
        JsonObject l = a.linkmanRef(id);
        JsonObject rec = db.get("linkmen", id);
        l.addProperty("companyId", rec == null ? "" : J.s(rec, "company.id"));
        return l;
    }

    void setCates(JsonObject x, String cate2, String cate3) {
        JsonObject c2 = db.get("reimCates", cate2);
        x.add("reimCate2", a.ref("reimCates", cate2));
        x.add("reimCate1", a.ref("reimCates", c2 == null ? "" : J.s(c2, "upperId")));
        x.add("reimCate3", a.ref("reimCates", cate3));
        x.addProperty("reimCate3Id", cate3);
    }

    JsonObject fillReim(JsonObject x, Server.Req r) {
        double sum = r.s("sum").isEmpty() ? r.d("lodging") + r.d("traffic") + r.d("subsidy") : r.d("sum");
        J.put(x, "type", r.s("type"), "business", a.ref("businesses", r.s("businessId")), "linkman", reimLinkman(r.s("linkmanId")),
                "sum", sum, "lodging", r.d("lodging"), "traffic", r.d("traffic"), "subsidy", r.d("subsidy"),
                "dateSet", r.ids("date[]"), "date", String.join(", ", r.ids("date[]")), "account", r.s("account"), "remark", r.s("remark"),
                "state", "0", "adoptorId", "", "adoptTime", "", "payorId", "", "payTime", "");
        setCates(x, r.s("reimCate2Id"), r.s("reimCate3Id"));
        return x;
    }

    JsonObject reimView(JsonObject x, String me) {
        List<JsonObject> ad = new ArrayList<>();
        for (JsonObject s : steps(x)) ad.add(J.pick(s, "userId", "userName", "adopt", "adoptTime", "remark"));
        boolean valid = "1".equals(J.s(x, "valid")), mine = J.s(x, "creatorId").equals(me);
        int state = (int) J.n(x, "state");
        JsonObject v = J.pick(x, "id", "type", "business", "reimCate1", "reimCate2", "reimCate3", "reimCate3Id", "linkman", "sum", "lodging",
                "traffic", "subsidy", "dateSet", "date", "account", "remark", "state", "valid", "createTime", "dropReason", "dropTime", "adoptTime", "payTime");
        return J.put(v, "creator", J.o("id", J.s(x, "creatorId"), "name", J.s(x, "creator")), "adopt", ad,
                "dropor", J.o("name", J.s(x, "dropor")), "adoptor", J.o("name", a.uname(J.s(x, "adoptorId"))), "payor", J.o("name", a.uname(J.s(x, "payorId"))),
                "adoptable1", f(canAdopt(x, me)), "editable1", f(mine && valid && state == 0 && adoptedCount(x) == 0),
                "dropable", f(valid && state < 3 && (mine || canAdopt(x, me))));
    }

    // ------------------------------------------------------------------ petty cash (fund)

    void fund() {
        a.on("fund/create", r -> {
            if (r.ids("adoptorId[]").isEmpty()) return J.fail("0", "请选择审核人");
            if (r.d("sum") <= 0) return J.fail("0", "请输入金额");
            created("funds", J.o("sum", r.d("sum"), "account", r.s("account"), "remark", r.s("remark"), "state", "0", "payorId", "", "payTime", ""),
                    r.meId(), r.ids("adoptorId[]"), "备用金", "", "id=");
            return J.okMsg("提交成功");
        });
        a.on("fund/modify", r -> {
            JsonObject x = db.get("funds", r.s("id"));
            if (x == null || !"1".equals(fundView(x, r.meId()).get("editable1").getAsString())) return J.fail("0", "该备用金不可修改");
            J.put(x, "sum", r.d("sum"), "account", r.s("account"), "remark", r.s("remark"));
            if (!r.ids("adoptorId[]").isEmpty()) x.add("chain", chain(r.ids("adoptorId[]")));
            return J.okMsg("修改成功");
        });
        a.on("fund/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            double sum = 0;
            for (JsonObject x : db.recent("funds")) {
                String tab = r.s("pageTab");
                if ("1".equals(tab) && !J.s(x, "creatorId").equals(r.meId()) || "2".equals(tab) && !canAdopt(x, r.meId())) continue;
                boolean skip = false;
                for (String k : new String[]{"id", "state", "valid", "creatorId", "payorId"}) skip |= !r.s(k).isEmpty() && !r.s(k).equals(J.s(x, k));
                for (String k : new String[]{"adoptorId1", "adoptorId2"}) skip |= !r.s(k).isEmpty() && !inChain(x, r.s(k));
                skip |= !r.s("sumMin").isEmpty() && J.n(x, "sum") < r.d("sumMin") || !r.s("sumMax").isEmpty() && J.n(x, "sum") > r.d("sumMax");
                if (skip || !J.between(J.s(x, "createTime"), r.s("createStart"), r.s("createEnd"))) continue;
                sum += J.n(x, "sum");
                out.add(J.pick(fundView(x, r.meId()), "id", "sum", "createTime", "creatorName", "state", "valid", "editable1"));
            }
            return J.ok(J.put(J.page(out, r), "sum", sum));
        });
        a.on("fund/detail", r -> {
            JsonObject x = db.get("funds", r.s("id"));
            return x == null ? J.fail("0", "没有该备用金") : J.ok(fundView(x, r.meId()));
        });
        a.on("fund/adopt1", r -> {
            JsonObject x = db.get("funds", r.s("id"));
            if (x == null || !canAdopt(x, r.meId())) return J.fail("0", "当前不能审核该备用金");
            adopt(x, r.meId(), r.s("remark"), "备用金", "", "id=" + J.s(x, "id"));
            x.addProperty("state", done(x) ? "2" : "1");
            return J.ok(J.o("id", J.s(x, "id"), "state", J.s(x, "state")));
        });
        a.on("fund/drop", r -> {
            JsonObject x = db.get("funds", r.s("id"));
            if (x == null || !"1".equals(fundView(x, r.meId()).get("dropable").getAsString())) return J.fail("0", "当前不能作废该备用金");
            if (r.s("dropReason").isEmpty()) return J.fail("0", "请输入作废原因");
            drop(x, r.meId(), r.s("dropReason"));
            return J.okMsg("已作废");
        });
    }

    JsonObject fundView(JsonObject x, String me) {
        List<JsonObject> ad = new ArrayList<>();
        for (JsonObject s : steps(x))
            ad.add(J.o("id", J.s(s, "userId"), "userId", J.s(s, "userId"), "userName", J.s(s, "userName"), "adopt", J.s(s, "adopt"),
                    "adoptTime", J.s(s, "adoptTime"), "remark", J.s(s, "remark")));
        boolean valid = "1".equals(J.s(x, "valid")), mine = J.s(x, "creatorId").equals(me);
        return J.put(J.pick(x, "id", "sum", "account", "remark", "state", "valid", "createTime", "dropReason", "dropTime", "payTime"),
                "creatorName", J.s(x, "creator"), "droporName", J.s(x, "dropor"), "payorName", a.uname(J.s(x, "payorId")),
                "adoptorName", a.uname(J.s(x, "adoptorId")), "adoptTime", J.s(x, "adoptTime"), "adopt", ad,
                "adoptable1", f(canAdopt(x, me)), "editable1", f(mine && valid && adoptedCount(x) == 0),
                "dropable", f(valid && J.n(x, "state") < 3 && (mine || canAdopt(x, me))));
    }

    // ------------------------------------------------------------------ old travel reimbursement (reimburse)

    void reimburse() {
        a.on("reimburseCate/list", r -> J.ok(J.items(a.names("reimburseCates", ""))));
        a.on("reimburseType/list", r -> J.ok(J.items(byParent("reimburseTypes", "reimburseCateId", r.s("reimburseCateId")))));
        a.on("kindLarge/list", r -> J.ok(J.items(byParent("kindLarges", "businessId", r.s("businessId")))));
        a.on("kindSmall/list", r -> J.ok(J.items(byParent("kindSmalls", "kindLargeId", r.s("kindLargeId")))));
        a.on("reimSubsidy/list", r -> J.ok(J.items(db.list("reimSubsidies"))));
        a.on("reimburse/create", r -> {
            JsonObject x = fillReimburse(new JsonObject(), r);
            J.put(x, "creatorId", r.meId(), "creator", a.uname(r.meId()), "valid", "1", "adopt", 0, "opinion", "");
            db.add("reimburses", x);
            return J.okMsg("提交成功");
        });
        a.on("reimburse/update", r -> {
            JsonObject x = db.get("reimburses", r.s("id"));
            if (x == null || !J.s(x, "creatorId").equals(r.meId()) || J.n(x, "adopt") != 0 || !"1".equals(J.s(x, "valid")))
                return J.fail("0", "该报销不可修改");
            fillReimburse(x, r);
            return J.okMsg("修改成功");
        });
        a.on("reimburse/listMobile", r -> {
            List<JsonObject> out = new ArrayList<>();
            double[] s = new double[4];
            for (JsonObject x : db.recent("reimburses")) {
                int adopt = (int) J.n(x, "adopt");
                boolean valid = "1".equals(J.s(x, "valid"));
                String tab = r.s("pageTab");
                if ("2".equals(tab) && !(valid && adopt == 0) || "3".equals(tab) && !(valid && adopt == 1)
                        || "4".equals(tab) && !(valid && adopt >= 2) || "5".equals(tab) && valid) continue;
                if ("1".equals(r.s("my")) && !J.s(x, "creatorId").equals(r.meId())) continue;
                String type = r.s("pageType");
                boolean skip = !type.isEmpty() && !"0".equals(type) && !type.equals(J.s(x, "reimburseCateId"));
                for (String[] k : new String[][]{{"searchId", "id"}, {"searchUserId", "creatorId"}, {"searchLinkmanId", "linkman.id"},
                        {"companyId", "linkman.companyId"}, {"searchReimburseCateId", "reimburseCateId"}, {"searchReimburseTypeId", "reimburseType.id"}})
                    skip |= !r.s(k[0]).isEmpty() && !r.s(k[0]).equals(J.s(x, k[1]));
                if (skip || !Api.matches(x, r.s("linkmanName"), "linkman.name") || !J.between(J.s(x, "createTime"), r.s("searchDateStart"), r.s("searchDateEnd")))
                    continue;
                s[0] += J.n(x, "total");
                s[1] += J.n(x, "hotel");
                s[2] += J.n(x, "standard");
                s[3] += J.n(x, "traffic");
                out.add(J.pick(x, "id", "adopt", "createTime", "creator", "reimburseType", "total", "valid"));
            }
            return J.ok(J.put(J.page(out, r), "sum", s[0], "sumHotel", s[1], "sumStandard", s[2], "sumTraffic", s[3]));
        });
        a.on("reimburse/detail", r -> {
            JsonObject x = db.get("reimburses", r.s("id"));
            if (x == null) return J.fail("0", "没有该报销");
            String can = f(reimburseAdoptable(x, r.me));
            return J.ok(J.put(J.copy(x), "adoptable", can, "adoptable1", can));
        });
        a.on("reimburse/adopt", r -> reviewOld(db.get("reimburses", r.s("id")), r.me, "1".equals(r.s("adopt")), r.s("opinion")));
        a.on("reimburse/drop", r -> {
            JsonObject x = db.get("reimburses", r.s("id"));
            if (x == null || !"1".equals(J.s(x, "valid"))) return J.fail("0", "当前不能作废该报销");
            if (!J.s(x, "creatorId").equals(r.meId()) && !"1".equals(J.s(r.me, "admin"))) return J.fail("0", "无权作废");
            drop(x, r.meId(), "");
            return J.okMsg("已作废");
        });
    }

    /** One review of an old claim: passed (adopt counts up) or refused (-1 at the first review, -2 at the second). */
    static JsonObject reviewOld(JsonObject x, JsonObject me, boolean yes, String opinion) {
        if (x == null || !reimburseAdoptable(x, me)) return J.fail("0", "当前不能审核该报销");
        int adopt = (int) J.n(x, "adopt");
        J.put(x, "adopt", yes ? adopt + 1 : adopt == 0 ? -1 : -2, "opinion", opinion);
        return J.okMsg(yes ? "审核通过" : "已拒绝");
    }

    /** Old claims are reviewed twice by users marked admin in the data file. */
    static boolean reimburseAdoptable(JsonObject x, JsonObject me) {
        int adopt = (int) J.n(x, "adopt");
        return "1".equals(J.s(x, "valid")) && (adopt == 0 || adopt == 1) && "1".equals(J.s(me, "admin"))
                && !J.s(x, "creatorId").equals(J.s(me, "id"));
    }

    List<JsonObject> byParent(String table, String key, String parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : db.list(table)) if (parent.isEmpty() || parent.equals(J.s(x, key))) out.add(J.pick(x, "id", "name"));
        return out;
    }

    JsonObject fillReimburse(JsonObject x, Server.Req r) {
        JsonObject type = db.get("reimburseTypes", r.s("reimburseTypeId"));
        return J.put(x, "business", a.ref("businesses", r.s("businessId")), "reimburseType", a.ref("reimburseTypes", r.s("reimburseTypeId")),
                "reimburseCateId", type == null ? "" : J.s(type, "reimburseCateId"), "kindSmall", a.ref("kindSmalls", r.s("kindSmallId")),
                "linkman", reimLinkman(r.s("linkmanId")), "date", String.join(", ", r.ids("date[]")), "total", r.d("total"),
                "standard", r.d("standard"), "traffic", r.d("traffic"), "hotel", r.d("hotel"), "account", r.s("account"), "remark", r.s("remark"));
    }

    // ------------------------------------------------------------------ tasks

    void tasks() {
        a.on("taskType/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : db.list("taskTypes"))
                if (r.s("userDepartmentId").isEmpty() || r.s("userDepartmentId").equals(J.s(t, "userDepartmentId"))) out.add(J.pick(t, "id", "name"));
            return J.ok(J.items(out));
        });
        a.on("taskPeriod/list", r -> J.ok(J.items(db.list("taskPeriods"))));
        a.on("task/create", r -> {
            List<String> ex = r.ids("executorId[]");
            if (ex.isEmpty()) return J.fail("0", "请选择执行人");
            if (a.user(r.s("adoptorId")) == null) return J.fail("0", "请选择审核人");
            if (r.s("title").isEmpty()) return J.fail("0", "请填写任务标题");
            JsonObject type = db.get("taskTypes", r.s("taskTypeId"));
            JsonObject period = db.get("taskPeriods", r.s("taskPeriodId"));
            String start = r.s("start").isEmpty() ? J.today() : J.day(r.s("start"));
            String end = !r.s("end").isEmpty() ? J.day(r.s("end")) : J.addDays(start, period == null ? 0 : (int) J.n(period, "duration"));
            String id = null;
            for (String e : ex) {
                JsonObject t = J.o("title", r.s("title"), "desc", r.s("desc"), "creatorId", r.meId(), "creator", small(r.meId()),
                        "adoptor", small(r.s("adoptorId")), "executor", small(e), "company", a.ref("companies", r.s("companyId")),
                        "taskPeriod", period == null ? J.o("id", "", "name", "", "score", "0", "splitMin", "0", "splitMax", "0", "duration", "0") : J.copy(period),
                        "taskType", J.o("id", r.s("taskTypeId"), "name", type == null ? "" : J.s(type, "name"),
                                "userDepartment", a.ref("userDepartments", type == null ? "" : J.s(type, "userDepartmentId"))),
                        "start", start, "end", end, "adopt", "0", "adoptTime", "", "valid", "1", "dropReason", "", "dropTime", "",
                        "finishTime", "", "calculateType", "", "readers", J.arr(java.util.Collections.singletonList(r.meId())));
                db.add("tasks", t);
                history(t, r.meId(), "创建了任务");
                a.note(e, "2", a.uname(r.meId()) + "给您指派了任务：" + r.s("title"), "task/detail", "id=" + J.s(t, "id"));
                if (id == null || e.equals(r.meId())) id = J.s(t, "id");
            }
            a.note(r.s("adoptorId"), "2", a.uname(r.meId()) + "创建的任务待您审核：" + r.s("title"), "task/detail", "id=" + id);
            JsonObject o = J.ok(J.o("id", id));
            o.addProperty("message", "创建任务成功");
            return o;
        });
        a.on("task/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : db.recent("tasks")) {
                String type = r.s("pageType"), tab = r.s("pageTab"), st = status(t);
                String role = "1".equals(type) ? "executor.id" : "2".equals(type) ? "creatorId" : "3".equals(type) ? "adoptor.id" : null;
                if (role != null && !J.s(t, role).equals(r.meId())) continue;
                boolean alive = "1".equals(J.s(t, "valid")) && !"-1".equals(J.s(t, "adopt"));
                if ("1".equals(tab) && !(alive && "0".equals(st)) || "2".equals(tab) && !(alive && "1".equals(st))
                        || "3".equals(tab) && !(alive && "2".equals(st)) || "4".equals(tab) && alive) continue;
                boolean skip = false;
                for (String[] k : new String[][]{{"creatorId", "creatorId"}, {"adoptorId", "adoptor.id"}, {"executorId", "executor.id"},
                        {"userDepartmentId", "taskType.userDepartment.id"}, {"taskTypeId", "taskType.id"}, {"taskPeriodId", "taskPeriod.id"},
                        {"companyId", "company.id"}})
                    skip |= !r.s(k[0]).isEmpty() && !r.s(k[0]).equals(J.s(t, k[1]));
                if (skip || !r.s("start").isEmpty() && J.s(t, "end").compareTo(J.day(r.s("start"))) < 0
                        || !r.s("end").isEmpty() && J.s(t, "start").compareTo(J.day(r.s("end"))) > 0) continue;
                out.add(taskView(t, r.meId()));
            }
            return Api.okPage(out, r);
        });
        a.on("task/detail", r -> {
            JsonObject t = db.get("tasks", r.s("id"));
            if (t == null) return J.fail("0", "没有该任务");
            List<String> readers = J.strs(t, "readers");
            if (!readers.contains(r.meId())) readers.add(r.meId());
            t.add("readers", J.arr(readers));
            return J.ok(taskView(t, r.meId()));
        });
        a.on("task/modify", r -> {
            JsonObject t = db.get("tasks", r.s("id"));
            if (t == null || !J.in(r.meId(), J.s(t, "creatorId"), J.s(t, "executor.id"))) return J.fail("0", "无权修改该任务");
            t.addProperty("desc", r.s("desc"));
            history(t, r.meId(), "修改了目标描述：" + r.s("desc"));
            return J.okMsg("修改成功");
        });
        a.on("task/adopt", r -> {
            JsonObject t = db.get("tasks", r.s("id"));
            if (t == null || !"1".equals(J.s(taskView(t, r.meId()), "adoptable"))) return J.fail("0", "当前不能审核该任务");
            boolean yes = "1".equals(r.s("adopt"));
            J.put(t, "adopt", yes ? "1" : "-1", "adoptTime", J.now(), "dropReason", yes ? "" : r.s("dropReason"), "calculateType", r.s("calculateType"));
            history(t, r.meId(), yes ? "审核通过" : "审核拒绝：" + r.s("dropReason"));
            a.note(J.s(t, "executor.id"), "2", "任务" + J.s(t, "title") + (yes ? "已审核通过" : "被审核拒绝"), "task/detail", "id=" + J.s(t, "id"));
            return J.okMsg(yes ? "审核通过" : "已拒绝");
        });
        a.on("task/drop", r -> {
            JsonObject t = db.get("tasks", r.s("id"));
            if (t == null || !"1".equals(J.s(taskView(t, r.meId()), "dropable"))) return J.fail("0", "当前不能终止该任务");
            J.put(t, "valid", "0", "dropReason", r.s("dropReason"), "dropTime", J.now(), "calculateType", r.s("calculateType"));
            history(t, r.meId(), "终止了任务：" + r.s("dropReason"));
            return J.okMsg("任务已终止");
        });
        a.on("task/finish", r -> {
            JsonObject t = db.get("tasks", r.s("id"));
            if (t == null || !J.s(t, "executor.id").equals(r.meId()) || !"1".equals(J.s(t, "valid")) || !J.s(t, "finishTime").isEmpty())
                return J.fail("0", "当前不能完成该任务");
            t.addProperty("finishTime", J.now());
            history(t, r.meId(), "完成了任务");
            a.note(J.s(t, "adoptor.id"), "2", a.uname(r.meId()) + "完成了任务：" + J.s(t, "title"), "task/detail", "id=" + J.s(t, "id"));
            return J.okMsg("任务已完成");
        });
        a.on("task/unreadCount", r -> {
            int n = 0;
            for (JsonObject t : db.list("tasks"))
                if (J.in(r.meId(), J.s(t, "executor.id"), J.s(t, "adoptor.id")) && !J.strs(t, "readers").contains(r.meId())) n++;
            return J.ok(J.o("count", n));
        });
        a.on("task/dates", r -> {
            java.util.TreeSet<String> dates = new java.util.TreeSet<>();
            for (JsonObject t : db.list("tasks")) {
                if (!J.s(t, "executor.id").equals(r.meId()) || !"1".equals(J.s(t, "valid"))) continue;
                dates.add(J.s(t, "end"));
            }
            return J.ok(J.items(dates));
        });
        a.on("taskHistory/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : db.recent("taskHistory")) if (J.s(h, "taskId").equals(r.s("taskId"))) out.add(J.pick(h, "id", "desc", "createTime", "modifor"));
            return J.ok(J.items(out));
        });
        a.on("taskPhase/create", r -> {
            JsonObject t = db.get("tasks", r.s("taskId"));
            if (t == null || !"1".equals(J.s(taskView(t, r.meId()), "editable"))) return J.fail("0", "当前不能为该任务添加阶段");
            if (r.s("target").isEmpty()) return J.fail("0", "请填写阶段目标");
            List<JsonObject> ps = phases(J.s(t, "id"));
            String end = J.day(r.s("end"));
            if (ps.size() >= J.n(t, "taskPeriod.splitMax") && J.n(t, "taskPeriod.splitMax") > 0) return J.fail("0", "阶段数已达上限");
            if (end.compareTo(J.s(t, "end")) > 0) return J.fail("0", "阶段结束不能晚于任务结束");
            if (end.compareTo(ps.isEmpty() ? J.s(t, "start") : J.s(ps.get(ps.size() - 1), "end")) <= 0) return J.fail("0", "阶段时长需大于0天");
            db.add("taskPhases", J.o("taskId", J.s(t, "id"), "end", end, "target", r.s("target"), "dailyIds", new JsonArray()));
            history(t, r.meId(), "添加了阶段：" + r.s("target"));
            return J.okMsg("添加成功");
        });
        a.on("taskPhase/modify", r -> {
            JsonObject p = db.get("taskPhases", r.s("id"));
            JsonObject t = p == null ? null : db.get("tasks", J.s(p, "taskId"));
            if (t == null || !"1".equals(J.s(taskView(t, r.meId()), "editable"))) return J.fail("0", "当前不能修改该阶段");
            p.addProperty("target", r.s("target"));
            history(t, r.meId(), "修改了阶段目标：" + r.s("target"));
            return J.okMsg("修改成功");
        });
        a.on("taskPhase/drop", r -> {
            JsonObject p = db.get("taskPhases", r.s("id"));
            JsonObject t = p == null ? null : db.get("tasks", J.s(p, "taskId"));
            if (t == null || !"1".equals(J.s(taskView(t, r.meId()), "editable"))) return J.fail("0", "当前不能删除该阶段");
            db.del("taskPhases", r.s("id"));
            history(t, r.meId(), "删除了阶段：" + J.s(p, "target"));
            return J.okMsg("删除成功");
        });
        a.on("taskPhase/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            JsonObject t = db.get("tasks", r.s("taskId"));
            if (t == null || !r.s("executorId").isEmpty() && !r.s("executorId").equals(J.s(t, "executor.id"))) return J.ok(J.items(out));
            String editable = J.s(taskView(t, r.meId()), "editable");
            List<JsonObject> ps = phases(J.s(t, "id"));
            int current = currentPhase(t, ps);
            for (int i = 0; i < ps.size(); i++) {
                JsonObject p = ps.get(i);
                String text = !J.s(t, "finishTime").isEmpty() || i + 1 < current ? "已完成"
                        : i + 1 > current ? "未开始" : J.s(p, "end").compareTo(J.today()) < 0 ? "已过期" : "进行中";
                out.add(J.put(J.pick(p, "id", "end", "target", "dailyIds"), "statusText", text, "editable", editable));
            }
            return J.ok(J.items(out));
        });
        a.on("taskPhase/relateDaily", r -> relate(r, true));
        a.on("taskPhase/unrelateDaily", r -> relate(r, false));
        a.on("taskPhase/listEndDateInTheFutrue", r -> {
            List<String> out = new ArrayList<>();
            for (JsonObject p : Api.sortBy(db.list("taskPhases"), "end", false)) {
                JsonObject t = db.get("tasks", J.s(p, "taskId"));
                if (t != null && J.s(t, "executor.id").equals(r.meId()) && "1".equals(J.s(t, "valid")) && J.s(p, "end").compareTo(J.today()) >= 0)
                    out.add(J.s(p, "end"));
            }
            return J.ok(J.items(out));
        });
        a.on("taskExecutor/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : db.recent("tasks")) {
                JsonObject v = executorView(t);
                boolean skip = "1".equals(r.s("pageTab")) && !J.s(t, "executor.id").equals(r.meId())
                        || "2".equals(r.s("pageTab")) && !J.s(t, "creatorId").equals(r.meId());
                for (String[] k : new String[][]{{"taskId", "id"}, {"executorId", "executor.id"}, {"valid", "valid"},
                        {"userDepartmentId", "taskType.userDepartment.id"}, {"taskTypeId", "taskType.id"}})
                    skip |= !r.s(k[0]).isEmpty() && !r.s(k[0]).equals(J.s(t, k[1]));
                skip |= !r.s("done").isEmpty() && !r.s("done").equals(J.s(v, "done"));
                skip |= !r.s("date").isEmpty() && !J.between(J.day(r.s("date")), J.s(t, "start"), J.s(t, "end"));
                skip |= !r.s("start").isEmpty() && J.s(t, "end").compareTo(J.day(r.s("start"))) < 0
                        || !r.s("end").isEmpty() && J.s(t, "start").compareTo(J.day(r.s("end"))) > 0;
                if (!skip) out.add(v);
            }
            return Api.okPage(out, r);
        });
        a.on("taskExecutor/detail", r -> {
            JsonObject t = db.get("tasks", r.s("taskId"));
            if (t == null || !r.s("executorId").isEmpty() && !r.s("executorId").equals(J.s(t, "executor.id"))) return J.fail("0", "没有该执行记录");
            return J.ok(J.put(executorView(t), "phases", phases(J.s(t, "id"))));
        });
        a.on("taskExecutor/drop", r -> {
            JsonObject t = db.get("tasks", r.s("taskId"));
            if (t == null || !r.s("executorId").equals(J.s(t, "executor.id")) || !"1".equals(J.s(t, "valid"))
                    || !J.in(r.meId(), J.s(t, "creatorId"), J.s(t, "adoptor.id"))) return J.fail("0", "当前不能移除该执行人");
            J.put(t, "valid", "0", "dropReason", "移除执行人", "dropTime", J.now());
            history(t, r.meId(), "移除了执行人" + J.s(t, "executor.name"));
            return J.okMsg("已移除");
        });
    }

    JsonObject small(String userId) {
        return J.o("id", userId, "name", a.uname(userId));
    }

    void history(JsonObject t, String me, String desc) {
        db.add("taskHistory", J.o("taskId", J.s(t, "id"), "desc", desc, "modifor", small(me)));
    }

    List<JsonObject> phases(String taskId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : db.list("taskPhases")) if (J.s(p, "taskId").equals(taskId)) out.add(p);
        return Api.sortBy(out, "end", false);
    }

    /** 1-based number of the phase running today (the first not yet ended); phase count when all ended; 0 without phases. */
    static int currentPhase(JsonObject t, List<JsonObject> ps) {
        for (int i = 0; i < ps.size(); i++) if (J.s(ps.get(i), "end").compareTo(J.today()) >= 0) return i + 1;
        return ps.size();
    }

    /** 0 not started, 1 running, 2 finished, 3 refused by the approver. */
    static String status(JsonObject t) {
        if (!J.s(t, "finishTime").isEmpty()) return "2";
        if ("-1".equals(J.s(t, "adopt"))) return "3";
        return J.today().compareTo(J.s(t, "start")) >= 0 ? "1" : "0";
    }

    JsonObject taskView(JsonObject t, String me) {
        String st = status(t);
        boolean valid = "1".equals(J.s(t, "valid")), alive = valid && !"3".equals(st);
        String text = !valid ? "已终止" : "3".equals(st) ? "审核拒绝" : "2".equals(st) ? "已完成"
                : J.s(t, "end").compareTo(J.today()) < 0 ? "已过期" : "1".equals(st) ? "进行中" : "未开始";
        List<JsonObject> ps = phases(J.s(t, "id"));
        int cur = currentPhase(t, ps);
        List<JsonObject> ends = new ArrayList<>();
        for (JsonObject p : ps) ends.add(J.o("date", J.s(p, "end"), "relate", J.strs(p, "dailyIds").isEmpty() ? 0 : 1));
        JsonObject v = J.copy(t);
        v.remove("readers");
        return J.put(v, "status", st, "statusText", text, "isRead", f(J.strs(t, "readers").contains(me)),
                "adoptable", f(alive && "0".equals(J.s(t, "adopt")) && J.s(t, "adoptor.id").equals(me)),
                "dropable", f(alive && !"2".equals(st) && J.in(me, J.s(t, "executor.id"), J.s(t, "creatorId"), J.s(t, "adoptor.id"))),
                "editable", f(alive && !"2".equals(st) && J.s(t, "executor.id").equals(me)),
                "phaseCount", ps.size(), "phaseCurrent", cur, "latestPhaseDueDate", cur == 0 ? J.s(t, "end") : J.s(ps.get(cur - 1), "end"),
                "taskPhaseEndsObjs", ends, "score", J.fmt(a.taskScore(t)), "splitRate", J.n(t, "taskPeriod.splitMax") > 0 ? ps.size() / J.n(t, "taskPeriod.splitMax") : 0);
    }

    JsonObject executorView(JsonObject t) {
        List<JsonObject> ps = phases(J.s(t, "id"));
        int cur = currentPhase(t, ps);
        JsonObject p = cur == 0 ? null : ps.get(cur - 1);
        return J.o("id", J.s(t, "id"), "executor", t.get("executor"), "valid", J.s(t, "valid"), "done", f(!J.s(t, "finishTime").isEmpty()),
                "latestTaskPhaseDueDate", p == null ? "" : J.s(p, "end"), "latestTaskPhaseTarget", p == null ? "" : J.s(p, "target"),
                "taskPhaseCount", ps.size(), "taskPhaseDuring", cur,
                "task", J.put(J.pick(t, "id", "title", "desc", "start", "end", "createTime", "adoptor", "taskType"),
                        "creator", t.get("creator")));
    }

    JsonObject relate(Server.Req r, boolean add) {
        JsonObject p = db.get("taskPhases", r.s("taskPhaseId"));
        JsonObject t = p == null ? null : db.get("tasks", J.s(p, "taskId"));
        if (t == null || !J.s(t, "executor.id").equals(r.meId())) return J.fail("0", "当前不能关联该阶段");
        List<String> ids = J.strs(p, "dailyIds");
        int n = 0;
        for (String d : r.ids("dailyId[]")) {
            JsonObject daily = db.get("dailies", d);
            if (add && daily != null && J.s(daily, "creatorId").equals(r.meId()) && !ids.contains(d)) {
                ids.add(d);
                n++;
            } else if (!add && ids.remove(d)) {
                n++;
            }
        }
        if (n == 0) return J.fail("0", add ? "没有可关联的日报" : "没有可取消关联的日报");
        p.add("dailyIds", J.arr(ids));
        history(t, r.meId(), (add ? "关联了日报 " : "取消关联日报 ") + String.join(", ", r.ids("dailyId[]")));
        return J.okMsg(add ? "关联成功" : "已取消关联");
    }

    // ------------------------------------------------------------------ cars

    void cars() {
        a.on("car/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.list("cars")) out.add(carView(c, r.meId()));
            return J.ok(J.items(out));
        });
        a.on("car/detail", r -> {
            JsonObject c = db.get("cars", r.s("id"));
            return c == null ? J.fail("0", "没有该车辆") : J.ok(carView(c, r.meId()));
        });
        a.on("carAddress/list", r -> J.ok(J.items(db.list("carAddresses"))));
        a.on("carUse/create", r -> {
            JsonObject c = db.get("cars", r.s("carId"));
            if (c == null) return J.fail("0", "没有该车辆");
            if ("1".equals(J.s(c, "inUse"))) return J.fail("0", "该车辆正在使用中");
            JsonObject u = db.add("carUses", J.o("carId", J.s(c, "id"), "car", J.pick(c, "id", "brand", "model", "plate", "remark"),
                    "creator", small(r.meId()), "user", a.uref(r.meId()), "startTime", J.now(), "endExpectTime", r.s("endExpectTime"),
                    "reason", r.s("reason"), "endTime", "", "kilometre", "", "address", "", "remark", ""));
            J.put(c, "inUse", "1", "useId", J.s(u, "id"));
            return J.okMsg("开始用车");
        });
        a.on("carUse/end", r -> {
            JsonObject c = db.get("cars", r.s("carId"));
            JsonObject u = c == null ? null : db.get("carUses", J.s(c, "useId"));
            if (u == null || !"1".equals(J.s(c, "inUse"))) return J.fail("0", "该车辆未在使用中");
            if (r.s("kilometre").isEmpty()) return J.fail("0", "请输入里程数");
            J.put(u, "endTime", J.now(), "kilometre", r.s("kilometre"), "address", r.s("address"), "remark", r.s("remark"),
                    "user", a.uref(r.s("userId").isEmpty() ? J.s(u, "user.id") : r.s("userId")));
            J.put(c, "inUse", "0", "useId", "", "address", r.s("address").isEmpty() ? J.s(c, "address") : r.s("address"));
            return J.okMsg("结束用车");
        });
        a.on("carUse/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : db.recent("carUses")) {
                if ("1".equals(r.s("current")) && !J.s(u, "endTime").isEmpty()) continue;
                if (carFilter(r, u, "startTime", "creator.id")) out.add(u);
            }
            return Api.okPage(out, r);
        });
        a.on("carBespeak/create", r -> {
            JsonObject c = db.get("cars", r.s("carId"));
            if (c == null) return J.fail("0", "没有该车辆");
            String s = hm(r.s("startTime")), e = hm(r.s("endTime"));
            if (s.isEmpty() || e.isEmpty() || s.compareTo(e) >= 0) return J.fail("0", "请选择正确的预约时间");
            for (JsonObject b : db.list("carBespeaks"))
                if (J.s(b, "carId").equals(J.s(c, "id")) && s.compareTo(J.s(b, "endTime")) < 0 && e.compareTo(J.s(b, "startTime")) > 0)
                    return J.fail("0", "该时段已被预约");
            db.add("carBespeaks", J.o("carId", J.s(c, "id"), "creator", a.uref(r.meId()), "startTime", s, "endTime", e, "reason", r.s("reason")));
            return J.okMsg("预约成功");
        });
        a.on("carBespeak/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : Api.sortBy(db.list("carBespeaks"), "startTime", false))
                if ((r.s("carId").isEmpty() || r.s("carId").equals(J.s(b, "carId"))) && J.s(b, "endTime").compareTo(J.now()) >= 0) out.add(b);
            return J.ok(J.items(out));
        });
        a.on("carBespeak/drop", r -> {
            JsonObject b = db.get("carBespeaks", r.s("id"));
            if (b == null || !J.s(b, "creator.id").equals(r.meId())) return J.fail("0", "取消失败");
            db.del("carBespeaks", r.s("id"));
            return J.okMsg("取消成功");
        });
        a.on("carWash/create", r -> {
            JsonObject c = db.get("cars", r.s("carId"));
            if (c == null) return J.fail("0", "没有该车辆");
            db.add("carWashes", J.o("carId", J.s(c, "id"), "car", J.pick(c, "id", "brand", "plate"), "creatorId", r.meId(),
                    "creator", a.uname(r.meId()), "date", r.s("date").isEmpty() ? J.today() : r.s("date")));
            return J.okMsg("已记录清洗");
        });
        a.on("carWash/list", r -> carList(r, "carWashes", "date"));
        a.on("carMaintain/list", r -> carList(r, "carMaintains", "date"));
        a.on("carMaintain/detail", r -> one("carMaintains", r));
        a.on("carAccident/create", r -> {
            JsonObject c = db.get("cars", r.s("carId"));
            if (c == null) return J.fail("0", "没有该车辆");
            db.add("carAccidents", J.o("carId", J.s(c, "id"), "car", J.pick(c, "id", "brand", "model", "plate"), "creatorId", r.meId(),
                    "creator", a.uname(r.meId()), "createTime", J.now(), "date", r.s("date").isEmpty() ? J.today() : r.s("date"), "desc", r.s("desc"),
                    "photoAbs", r.ids("photo[]"), "photoRel", r.ids("photo[]")));
            return J.okMsg("提交成功");
        });
        a.on("carAccident/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : db.recent("carAccidents"))
                if (carFilter(r, x, "date", "creatorId") && (r.s("userId").isEmpty() || r.s("userId").equals(J.s(x, "creatorId")))) out.add(x);
            return Api.okPage(out, r);
        });
        a.on("carInsurance/list", r -> carList(r, "carInsurances", "date"));
        a.on("carInsurance/detail", r -> one("carInsurances", r));
        a.on("carAnnual/list", r -> carList(r, "carAnnuals", "date"));
        a.on("carLicense/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : db.list("carLicenses")) {
                JsonObject u = a.uref(J.s(l, "userId"));
                if (Api.matches(u, r.s("name"), "name")) out.add(J.put(J.pick(l, "id", "date", "score"), "user", u));
            }
            return Api.okPage(out, r);
        });
        a.on("carViolate/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : db.recent("carViolates")) {
                JsonObject x = violateView(v, r.meId());
                boolean skip = false;
                for (String k : new String[]{"carId", "violatorId", "creatorId", "adoptorId", "status"}) skip |= !r.s(k).isEmpty() && !r.s(k).equals(J.s(x, k));
                if (skip || !J.between(J.s(x, "date"), r.s("dateStart"), r.s("dateEnd")) || !Api.matches(x, r.s("reason"), "reason")) continue;
                out.add(x);
            }
            return J.ok(J.put(J.page(out, r), "explainUrl", J.s(db.cfg, "violateExplainUrl")));
        });
        a.on("carViolate/deal", r -> {
            JsonObject v = db.get("carViolates", r.s("id"));
            if (v == null || !"1".equals(J.s(violateView(v, r.meId()), "dealable"))) return J.fail("0", "当前不能处理该违章");
            J.put(v, "status", "1", "dealTime", J.now());
            return J.okMsg("已处理");
        });
    }

    /** The app writes booking times as "yyyy-MM-dd H:m"; padded to "HH:mm" so they compare in time order. */
    static String hm(String t) {
        return t.replaceAll(" (\\d):", " 0$1:").replaceAll(":(\\d)$", ":0$1");
    }

    boolean carFilter(Server.Req r, JsonObject x, String dateKey, String creatorKey) {
        return (r.s("carId").isEmpty() || r.s("carId").equals(J.s(x, "carId"))) && J.s(x, dateKey).startsWith(r.s("date"))
                && (r.s("creatorId").isEmpty() || r.s("creatorId").equals(J.s(x, creatorKey)));
    }

    JsonObject carList(Server.Req r, String table, String dateKey) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : Api.sortBy(db.list(table), dateKey, true)) {
            if (!carFilter(r, x, dateKey, "creatorId")) continue;
            JsonObject c = db.get("cars", J.s(x, "carId"));
            out.add(J.put(J.copy(x), "car", c == null ? null : J.pick(c, "id", "brand", "model", "plate")));
        }
        return r.p.containsKey("pageNumber") ? Api.okPage(out, r) : J.ok(J.items(out));
    }

    JsonObject one(String table, Server.Req r) {
        JsonObject x = db.get(table, r.s("id"));
        return x == null ? J.fail("0", "没有该记录") : J.ok(x);
    }

    JsonObject carView(JsonObject c, String me) {
        JsonObject v = J.pick(c, "id", "plate", "brand", "model", "address", "remark", "dateAnnual", "dateInsurance", "cabinet", "inUse");
        String today = J.today();
        boolean annual = J.daysBetween(today, J.s(c, "dateAnnual")) <= 30, insurance = J.daysBetween(today, J.s(c, "dateInsurance")) <= 30;
        String lastWash = "", lastMaintain = "";
        for (JsonObject w : db.list("carWashes")) if (J.s(w, "carId").equals(J.s(c, "id")) && J.s(w, "date").compareTo(lastWash) > 0) lastWash = J.s(w, "date");
        for (JsonObject m : db.list("carMaintains")) if (J.s(m, "carId").equals(J.s(c, "id")) && J.s(m, "date").compareTo(lastMaintain) > 0) lastMaintain = J.s(m, "date");
        boolean wash = lastWash.isEmpty() || J.daysBetween(lastWash, today) > 30, maintain = lastMaintain.isEmpty() || J.daysBetween(lastMaintain, today) > 180;
        boolean bespeak = false;
        for (JsonObject b : db.list("carBespeaks")) bespeak |= J.s(b, "carId").equals(J.s(c, "id")) && J.s(b, "endTime").compareTo(J.now()) >= 0;
        JsonObject use = db.get("carUses", J.s(c, "useId"));
        return J.put(v, "use", J.s(c, "inUse"), "bespeak", f(bespeak), "endable", f(use != null && J.s(use, "creator.id").equals(me)),
                "isWarningAnnual", f(annual), "warningInfoAnnual", "年检" + J.s(c, "dateAnnual") + "到期",
                "isWarningInsurance", f(insurance), "warningInfoInsurance", "保险" + J.s(c, "dateInsurance") + "到期",
                "isWarningWash", f(wash), "warningInfoWash", lastWash.isEmpty() ? "没有清洗记录" : "超过30天未清洗",
                "isWarningMaintain", f(maintain), "warningInfoMaintain", lastMaintain.isEmpty() ? "没有保养记录" : "超过半年未保养");
    }

    JsonObject violateView(JsonObject v, String me) {
        JsonObject c = db.get("cars", J.s(v, "carId"));
        String status = "0".equals(J.s(v, "status")) && J.s(v, "overdue").compareTo(J.today()) < 0 ? "-1" : J.s(v, "status");
        return J.put(J.copy(v), "status", status, "car", c == null ? null : J.pick(c, "id", "brand", "model", "plate"),
                "violator", small(J.s(v, "violatorId")), "dealable", f("0".equals(status) && J.s(v, "violatorId").equals(me)));
    }
}
