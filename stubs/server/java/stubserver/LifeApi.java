// Stand-in server (not the real backend): organisational life - activities (meetings) by state, their
// release, edit and deletion, the notification, sign-in, chat records, playback list and minutes export.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.Store.i;
import static stubserver.Store.pick;
import static stubserver.Store.s;

class LifeApi {
    static final String[] LEVELS = {"one", "two", "three", "four"};
    static final String[] FIELDS = {"courseName", "liveBeginTime", "liveEndTime", "activityAddress", "activityPresenter"};

    /** 1 not started, 2 in progress, 3 ended: by the activity's times and the clock. */
    static int state(JsonObject a) {
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        return now.compareTo(s(a, "liveBeginTime")) < 0 ? 1 : now.compareTo(s(a, "liveEndTime")) <= 0 ? 2 : 3;
    }

    /** The row's department chain lies within the given ids (a 0 id matches any). */
    static boolean within(JsonObject row, String prefix, String suffix, JsonObject chain) {
        for (String l : LEVELS) {
            int want = i(chain, l + "DepartmentId");
            if (want != 0 && i(row, prefix + l + suffix) != want) return false;
        }
        return true;
    }

    /** Users whose departments lie under the activity's departments. */
    static List<JsonObject> attendees(Store db, JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.where("users", u -> within(u, "", "DepartmentId", a))) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject signIn(Store db, int courseId, int userId) {
        for (JsonElement e : db.table("lifeSignIns")) {
            JsonObject o = e.getAsJsonObject();
            if (i(o, "courseId") == courseId && i(o, "userId") == userId) return o;
        }
        return null;
    }

    /** Fills the activity from the form: fixed fields, departments and activityTheme[i].name subjects. */
    static void fill(JsonObject a, Req r) {
        for (String f : FIELDS) a.addProperty(f, r.str(f).trim());
        a.addProperty("subjectId", r.num("subjectId", 0));
        for (String l : LEVELS) a.addProperty(l + "DepartmentId", r.num(l + "DepartmentId", 0));
        JsonArray old = a.has("courseKpointList") ? a.getAsJsonArray("courseKpointList") : new JsonArray(), kp = new JsonArray();
        for (int n = 0; r.params.containsKey("activityTheme[" + n + "].name"); n++) {
            JsonObject k = n < old.size() ? old.get(n).getAsJsonObject() : new JsonObject();
            k.addProperty("name", r.str("activityTheme[" + n + "].name"));
            kp.add(k);
        }
        a.add("courseKpointList", kp);
    }

    static void register(StubServer srv) {
        Store db = srv.store;
        // upload (also HideImageActivity's): the imgFile part is kept and served back at its url
        srv.on("/image/appupload", r -> {
            Req.Upload f = r.files.get("imgFile");
            if (f == null) return obj("error", 1, "message", "没有文件");
            return obj("error", 0, "message", "上传成功", "url", "http://seldania.example" + srv.putFile(f.name, f.data));
        });
        srv.on("/organizationalLife/queryDepartment", r -> ok(db.table("departments")));
        srv.on("/organizationalLife/querySubjectList", r -> ok(db.table("lifeTypes")));

        srv.on("/organizationalLife/queryActivityList", r -> {
            int state = r.num("queryState", 0), subject = r.num("subjectId", 0), sort = r.num("sort", 0);
            // the user's own chain (an attendee sees the activity) and the filter's chain
            JsonObject me = new JsonObject(), query = new JsonObject();
            for (String l : LEVELS) {
                me.addProperty(l + "DepartmentId", r.num(l + "DepartmentId", 0));
                query.addProperty(l + "DepartmentId", r.num("query" + Character.toUpperCase(l.charAt(0)) + l.substring(1) + "DepartmentId", 0));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : db.where("lifeActivities", a -> (state == 0 || state(a) == state) && within(me, "", "DepartmentId", a)
                    && (subject == 0 || i(a, "subjectId") == subject) && within(a, "", "DepartmentId", query))) rows.add(e.getAsJsonObject());
            // sort: 0 default (newest first), 1/2 creation time up/down, 3/4 start time up/down
            String key = sort >= 3 ? "liveBeginTime" : "addTime";
            Comparator<JsonObject> by = Comparator.comparing(a -> s(a, key));
            rows.sort(sort == 1 || sort == 3 ? by : by.reversed());
            int begin = r.num("begin", 0), number = r.num("number", 10);
            JsonArray out = new JsonArray();
            for (int n = begin; n < Math.min(rows.size(), begin + number); n++) {
                JsonObject a = rows.get(n), row = pick(a, "courseId", "courseName", "liveBeginTime", "liveEndTime", "logo", "createUserId",
                        "activityPresenter", "activityAddress", "subjectId", "oneDepartmentId", "twoDepartmentId", "threeDepartmentId", "fourDepartmentId");
                row.addProperty("title", s(a, "courseName"));
                row.addProperty("countNum", attendees(db, a).size());
                out.add(row);
            }
            return ok(out);
        });

        srv.on("/organizationalLife/queryActivity", r -> {
            JsonObject a = db.find("lifeActivities", "courseId", r.str("courseId"));
            if (a == null) return fail("活动不存在");
            JsonObject out = a.deepCopy();
            out.remove("videoList");
            JsonObject type = db.find("lifeTypes", "subjectId", i(a, "subjectId"));
            out.addProperty("subjectName", s(type, "subjectName"));
            String[] names = {"One", "Two", "Three", "Four"};
            for (int n = 0; n < 4; n++)
                out.addProperty("department" + names[n] + "Name", s(db.find("departments", "departmentId", i(a, LEVELS[n] + "DepartmentId")), "departmentName"));
            int id = i(a, "courseId");
            out.addProperty("livePushUrl", "rtmp://push.seldania.example/live/activity_" + id);
            out.addProperty("liveRtmpPullUrl", "rtmp://live.seldania.example/live/activity_" + id);
            return ok(out);
        });

        srv.on("/organizationalLife/insertActivity", r -> {
            if (r.str("courseName").trim().isEmpty() || r.str("liveBeginTime").isEmpty()) return fail("活动名称和时间不能为空");
            JsonObject a = new JsonObject();
            fill(a, r);
            a.addProperty("createUserId", r.num("createUserId", 0));
            a.addProperty("addTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            JsonObject row = db.add("lifeActivities", "courseId", a);
            a.addProperty("liveCid", "cid" + i(row, "courseId"));
            return answer(true, "创建成功");
        });

        srv.on("/organizationalLife/updateActivity", r -> {
            JsonObject a = db.find("lifeActivities", "courseId", r.str("courseId"));
            if (a == null) return answer(false, "活动不存在");
            if (state(a) != 1) return answer(false, "活动已开始，不能编辑");
            fill(a, r);
            return answer(true, "更新成功");
        });

        srv.on("/organizationalLife/deleteActivity", r -> {
            JsonObject a = db.find("lifeActivities", "courseId", r.str("courseId"));
            if (a == null || state(a) != 1) return answer(false, "只能删除未开始的活动");
            db.table("lifeActivities").remove(a);
            return answer(true, "删除成功");
        });

        srv.on("/organizationalLife/sendReceiveMessage", r -> {
            JsonObject m = new JsonObject();
            for (String f : new String[]{"oneDepartmentId", "twoDepartmentId", "threeDepartmentId", "fourDepartmentId", "activityPresenter", "courseName", "attachment"})
                m.addProperty(f, r.str(f));
            db.table("lifeMessages").add(m);
            return answer(true, "通知已发送");
        });

        srv.on("/organizationalLife/querySignInInfo", r -> {
            JsonObject a = db.find("lifeActivities", "courseId", r.str("courseId"));
            if (a == null) return fail("活动不存在");
            JsonArray out = new JsonArray();
            for (JsonObject u : attendees(db, a)) {
                JsonObject row = pick(u, "userId", "realName", "picImg");
                row.addProperty("signIn", signIn(db, i(a, "courseId"), i(u, "userId")) == null ? 1 : 2);
                row.addProperty("online", db.find("lifeOnline", "userId", i(u, "userId")) == null ? 0 : 1);
                out.add(row);
            }
            return ok(out);
        });

        srv.on("/organizationalLife/querySignInCount", r -> {
            JsonObject a = db.find("lifeActivities", "courseId", r.str("courseId"));
            if (a == null) return fail("活动不存在");
            int signed = 0;
            List<JsonObject> all = attendees(db, a);
            for (JsonObject u : all) if (signIn(db, i(a, "courseId"), i(u, "userId")) != null) signed++;
            return ok(obj("signNum", signed, "countNum", all.size()));
        });

        srv.on("/organizationalLife/updateOnlineState", r -> {
            if (db.find("lifeOnline", "userId", r.str("userId")) == null) db.table("lifeOnline").add(obj("userId", r.num("userId", 0)));
            return answer(true, "在线");
        });

        srv.on("/organizationalLife/updateSignInInfo", r -> {
            JsonObject a = db.find("lifeActivities", "courseId", r.str("courseId"));
            int userId = r.num("userId", 0), courseId = r.num("courseId", 0);
            if (a == null || state(a) == 3) return answer(false, "会议已经结束，不能签到");
            if (signIn(db, courseId, userId) != null) return answer(false, "您已签到");
            db.table("lifeSignIns").add(obj("courseId", courseId, "userId", userId));
            return answer(true, "签到成功");
        });

        srv.on("/organizationalLife/queryVideoRecordList", r -> {
            JsonObject a = db.find("lifeActivities", "liveCid", r.str("cid"));
            JsonArray videos = a != null && a.has("videoList") ? a.getAsJsonArray("videoList") : new JsonArray();
            return ok(obj("ret", obj("videoList", videos)));
        });

        srv.on("/organizationalLife/summaryExport", r -> {
            JsonObject a = db.find("lifeActivities", "courseId", r.str("courseId"));
            if (a == null || state(a) != 3) return fail("会议结束才能导出");
            return ok("http://seldania.example/upload/summary_" + i(a, "courseId") + ".pdf");
        });

        srv.on("/organizationalLife/queryChatRecordList", r -> {
            int courseId = r.num("courseId", 0), limit = r.num("limit", 100);
            JsonArray all = db.where("lifeChats", c -> i(c, "courseId") == courseId), out = new JsonArray();
            for (int n = Math.max(0, all.size() - limit); n < all.size(); n++) out.add(all.get(n));
            return ok(out);
        });

        srv.on("/organizationalLife/createChatRecord", r -> {
            JsonObject u = db.find("users", "userId", r.str("userId"));
            if (u == null) return answer(false, "请先登录");
            if (r.str("chatContent").trim().isEmpty()) return answer(false, "内容不能为空");
            db.table("lifeChats").add(obj("courseId", r.num("courseId", 0), "userId", i(u, "userId"), "realName", s(u, "realName"),
                    "image", s(u, "picImg"), "chatContent", r.str("chatContent")));
            return answer(true, "发送成功");
        });
    }

    static JsonObject answer(boolean success, String message) {
        return StubServer.answer(success, message, null);
    }
}
