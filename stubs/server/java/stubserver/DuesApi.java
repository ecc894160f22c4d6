// Stand-in server (not the real backend): party dues - a member's dues, their WeChat order (created unpaid),
// the admins' overview by department and month, and the SMS reminder (kept in the table smsSent, no SMS is sent).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.Store.i;
import static stubserver.Store.pick;
import static stubserver.Store.s;

public class DuesApi {

    static void register(StubServer srv) {
        Store db = srv.store;
        srv.on("/webapp/duesTaskUser/myDuesTaskInfo", r -> {
            int me = r.num("userId", 0), taskCase = r.num("taskCase", 1);
            JsonArray rows = new JsonArray();
            for (JsonElement e : db.where("duesTaskUsers", t -> i(t, "userId") == me && i(t, "taskCase") == taskCase)) rows.add(row(db, e));
            StubServer.Paged p = new StubServer.Paged(rows, r, 10);
            return ok(obj("page", p.page, "taskUserList", p.items));
        });
        srv.on("/webapp/duesTaskUser/payInfo", r -> {
            JsonArray rows = new JsonArray();
            double total = 0;
            for (JsonObject t : chosen(db, r.str("taskUserIds"))) {
                rows.add(row(db, t));
                total += t.get("money").getAsDouble();
            }
            if (rows.size() == 0) return fail("没有要缴纳的党费");
            return ok(obj("money", total, "payInfoList", rows));
        });
        // WeChat orders of dues; other orders go on to the route before.
        StubServer.Route orders = srv.route("/webapp/addOrder");
        srv.on("/webapp/addOrder", r -> {
            if (!r.str("orderType").equals("DUESTASK")) return orders != null ? orders.answer(r) : fail("订单类型错误");
            int me = r.num("userId", 0);
            List<JsonObject> dues = chosen(db, r.str("taskUserIds"));
            double total = 0;
            for (JsonObject t : dues) {
                if (i(t, "userId") != me || i(t, "taskCase") != 1 || task(db, t).get("pastDue").getAsBoolean()) return fail("该党费不能缴纳");
                total += t.get("money").getAsDouble();
            }
            if (dues.isEmpty()) return fail("请选择要缴纳的党费");
            String no = "DUES" + System.currentTimeMillis();
            db.add("duesOrders", "orderId", obj("orderNo", no, "userId", me, "payType", r.str("payType"), "taskUserIds", r.str("taskUserIds"),
                    "amount", total, "states", "INIT", "createTime", BranchApi.now()));
            // what WeChat's unified order would give back for the app to hand to the WeChat app
            String nonce = UUID.randomUUID().toString().replace("-", "");
            // The sign here is an uppercase MD5 of just the order number and the nonce, and the
            // prepay id is made up locally; WeChat Pay instead signs all the returned fields,
            // sorted by name, together with the merchant key, and it issues the prepay id from its
            // own unified order.
            return ok(obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "stub-partner", "prepayid", "wx" + no, "noncestr", nonce,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                    "sign", StubServer.md5(no + nonce).toUpperCase()));
        });
        srv.on("/webapp/duesTaskUser/duesTaskManage", r -> {
            JsonObject admin = db.find("users", "userId", r.num("userId", 0));
            int level = i(admin, "isAdmin");
            if (level < 1 || level > 4) return fail("缴费情况仅管理员可见!");
            int top = home(admin, level);
            JsonArray depts = new JsonArray();
            for (JsonElement d : db.where("departments", d -> i(d, "departmentId") != top && BranchApi.under(db, top).contains(i(d, "departmentId"))))
                depts.add(pick(d.getAsJsonObject(), "departmentId", "departmentName", "parentId", "level"));
            JsonArray rows = new JsonArray();
            double unpaid = 0;
            for (JsonObject t : scope(db, r, top)) {
                JsonObject row = row(db, t);
                row.add("userInfo", pick(db.find("users", "userId", i(t, "userId")), "realName"));
                rows.add(row);
                if (i(t, "taskCase") == 1) unpaid += t.get("money").getAsDouble();
            }
            StubServer.Paged p = new StubServer.Paged(rows, r, 1000);
            return ok(obj("myLevel", level, "deapartmenList", depts, "page", p.page, "taskUserList", p.items, "money", unpaid));
        });
        srv.on("/webapp/duesTaskUser/sendMsg", r -> {
            JsonObject admin = db.find("users", "userId", r.num("userId", 0));
            int level = i(admin, "isAdmin");
            if (level < 1 || level > 4) return fail("仅管理员可发送提醒");
            int sent = 0;
            for (JsonObject t : scope(db, r, home(admin, level))) {
                if (i(t, "taskCase") != 1) continue;
                JsonObject u = db.find("users", "userId", i(t, "userId"));
                db.add("smsSent", "smsId", obj("mobile", s(u, "mobile"), "taskUserId", i(t, "taskUserId"),
                        "content", s(u, "realName") + "同志，请及时缴纳" + s(task(db, t), "taskName"), "time", BranchApi.now()));
                sent++;
            }
            return sent == 0 ? fail("没有需要提醒缴费的党员") : StubServer.answer(true, "已向" + sent + "位党员发送短信提醒", null);
        });
    }

    /** Dues rows of the users in the department asked for (else the admin's own), filtered by taskCase and month. */
    private static List<JsonObject> scope(Store db, Req r, int top) {
        int dept = r.num("departmentId", top), taskCase = r.num("taskCase", 0);
        String month = r.str("optTime").length() >= 7 ? r.str("optTime").substring(0, 7) : "";
        Set<Integer> depts = BranchApi.under(db, top);
        List<JsonObject> out = new java.util.ArrayList<>();
        if (!depts.contains(dept)) return out;
        for (JsonElement e : db.where("duesTaskUsers", t -> (taskCase == 0 || i(t, "taskCase") == taskCase)
                && s(task(db, t), "endTime").startsWith(month) && memberOf(db.find("users", "userId", i(t, "userId")), dept)))
            out.add(e.getAsJsonObject());
        return out;
    }

    private static boolean memberOf(JsonObject u, int dept) {
        for (String f : Arrays.asList("oneDepartmentId", "twoDepartmentId", "threeDepartmentId", "fourDepartmentId"))
            if (i(u, f) == dept) return true;
        return false;
    }

    /** The department an admin of the level (1-4) manages: the user's own department at that level. */
    private static int home(JsonObject u, int level) {
        return i(u, new String[]{"oneDepartmentId", "twoDepartmentId", "threeDepartmentId", "fourDepartmentId"}[level - 1]);
    }

    private static List<JsonObject> chosen(Store db, String ids) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject t = db.find("duesTaskUsers", "taskUserId", id.trim());
            if (t != null) out.add(t);
        }
        return out;
    }

    private static JsonObject task(Store db, JsonObject taskUser) {
        return db.find("duesTasks", "taskId", i(taskUser, "taskId"));
    }

    /** A dues row as the lists read it. */
    private static JsonObject row(Store db, JsonElement e) {
        JsonObject t = e.getAsJsonObject();
        JsonObject o = pick(t, "taskUserId", "money", "taskCase", "createTime");
        o.add("duesTask", pick(task(db, t), "taskName", "endTime", "pastDue", "month"));
        return o;
    }
}
