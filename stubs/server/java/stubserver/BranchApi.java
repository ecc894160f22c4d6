// Stand-in server (not the real backend): the branches (departments) of the grassroots tab, their activities
// with likes, comments, media and sign-ups.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Set;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.Store.i;
import static stubserver.Store.pick;
import static stubserver.Store.s;

class BranchApi {

    static void register(StubServer srv) {
        Store db = srv.store;
        srv.on("/webapp/activity/toActivityIndex", r -> {
            // without a name: the branches under the top committee; with one: every department whose name holds it
            String name = r.str("departmentName");
            JsonArray out = new JsonArray();
            for (JsonElement e : db.where("departments", d -> name.isEmpty() ? i(d, "level") == 2 : s(d, "departmentName").contains(name)))
                out.add(pick(e.getAsJsonObject(), "departmentId", "departmentName", "image"));
            return ok(out);
        });
        srv.on("/webapp/activity/toActivityList", r -> {
            // certificateId: the department whose activities (its own and those below it) are listed; pId: the branch page
            int pid = r.num("pId", 0), dept = r.num("certificateId", 0), subject = r.num("subjectId", 0);
            JsonObject selected = db.find("departments", "departmentId", dept);
            if (selected == null) return fail("该部门不存在");
            Set<Integer> scope = under(db, dept);
            JsonArray rows = new JsonArray();
            for (JsonElement e : db.where("branchActivities", a -> scope.contains(i(a, "departmentId")) && (subject == 0 || i(a, "subjectId") == subject))) {
                JsonObject a = pick(e.getAsJsonObject(), "courseId", "subjectId", "courseName", "addTime", "pageViewcount", "logo");
                a.addProperty("commentNum", db.where("comments", c -> i(c, "courseId") == i(a, "courseId")).size());
                rows.add(a);
            }
            String[] sorts = {"", "addTime", "addTime", "pageViewcount", "commentNum"};
            int order = r.num("orderByopt", 0);
            if (order > 0 && order < sorts.length) rows = HomeApi.sorted(rows, sorts[order], order != 1);
            JsonArray depts = new JsonArray();
            int top = pid > 0 ? pid : dept;
            for (JsonElement d : db.where("departments", d -> i(d, "departmentId") != top && under(db, top).contains(i(d, "departmentId"))))
                depts.add(pick(d.getAsJsonObject(), "departmentId", "departmentName"));
            StubServer.Paged p = new StubServer.Paged(rows, r, 10);
            return ok(obj("page", p.page, "selectDepartment", pick(selected, "image"), "activityList", p.items, "departmentList", depts));
        });
        srv.on("/webapp/activity/toActivityInfo", r -> {
            JsonObject a = db.find("branchActivities", "courseId", r.str("courseId"));
            if (a == null) return fail("该活动不存在");
            int me = r.num("userId", 0), id = i(a, "courseId");
            a.addProperty("pageViewcount", i(a, "pageViewcount") + 1);
            JsonObject course = pick(a, "courseId", "subjectId", "courseName", "pageViewcount", "logo", "context", "addTime",
                    "certificateEndTime", "videoUrl");
            course.addProperty("title", s(a, "courseName"));
            return ok(obj("course", course, "departmentName", s(db.find("departments", "departmentId", i(a, "departmentId")), "departmentName"),
                    "shareUrl", "http://seldania.example/front/activity/" + id, "freeVideoId", i(a, "freeVideoId"),
                    "praiseCount", praises(db, id, 0).size(), "like", me > 0 && praises(db, id, me).size() > 0,
                    "isFavorites", db.where("favorites", f -> i(f, "userId") == me && i(f, "courseId") == id).size() > 0,
                    "isSignUp", db.where("enrolls", e -> i(e, "courseId") == id && i(e, "userId") == me).size() > 0,
                    "isAdmin", i(db.find("users", "userId", me), "isAdmin") > 0));
        });
        // Paths the course screens use too: activities are answered here, anything else goes on to the route before.
        StubServer.Route likes = srv.route("/webapp/praise/add");
        srv.on("/webapp/praise/add", r -> {
            if (!r.str("type").equals("5")) return likes != null ? likes.answer(r) : fail("点赞类型错误");
            int me = r.num("userId", 0), id = r.num("targetId", 0);
            if (me <= 0) return fail("请先登录");
            if (db.find("branchActivities", "courseId", id) == null) return fail("该活动不存在");
            JsonArray mine = praises(db, id, me);
            if (mine.size() > 0) {
                db.table("praises").remove(mine.get(0));
                return StubServer.answer(true, "取消点赞成功", null);
            }
            db.table("praises").add(obj("targetId", id, "type", 5, "userId", me, "addTime", now()));
            return StubServer.answer(true, "点赞成功", null);
        });
        StubServer.Route media = srv.route("/webapp/video/url");
        srv.on("/webapp/video/url", r -> {
            JsonObject a = db.find("branchActivities", "freeVideoId", r.num("kpointId", -1));
            if (a == null) return media != null ? media.answer(r) : fail("该视频不存在");
            if (r.num("userId", 0) <= 0) return fail("请先登录");
            return ok(obj("type", "VIDEO", "videotype", "INXEDUCLOUD", "url", "http://seldania.example/" + s(a, "mediaUrl"),
                    "kpointName", s(a, "courseName")));
        });
        srv.on("/webapp/activity/userEnroll", r -> {
            int me = r.num("userId", 0);
            JsonObject a = db.find("branchActivities", "courseId", r.str("courseId"));
            if (a == null) return fail("该活动不存在");
            if (me <= 0) return fail("请先登录");
            if (!s(a, "certificateEndTime").isEmpty() && s(a, "certificateEndTime").compareTo(now()) < 0) return fail("报名已截止");
            if (db.where("enrolls", e -> i(e, "courseId") == i(a, "courseId") && i(e, "userId") == me).size() > 0) return fail("您已报名");
            db.add("enrolls", "enrollId", obj("courseId", i(a, "courseId"), "userId", me, "signIn", 1, "addTime", now()));
            return StubServer.answer(true, "报名成功", null);
        });
        srv.on("/webapp/activity/findEnrollList", r -> {
            int id = r.num("courseId", 0);
            JsonArray rows = new JsonArray();
            for (JsonElement e : db.where("enrolls", o -> i(o, "courseId") == id)) {
                JsonObject u = db.find("users", "userId", i(e.getAsJsonObject(), "userId"));
                rows.add(obj("userName", s(u, "userName"), "realName", s(u, "realName"), "signIn", i(e.getAsJsonObject(), "signIn")));
            }
            StubServer.Paged p = new StubServer.Paged(rows, r, 10);
            return ok(obj("page", p.page, "enrollPageInfo", p.items));
        });
    }

    /** The department and every department below it. */
    static Set<Integer> under(Store db, int id) {
        Set<Integer> out = new HashSet<>();
        out.add(id);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonElement d : db.table("departments"))
                if (out.contains(i(d.getAsJsonObject(), "parentId"))) grew |= out.add(i(d.getAsJsonObject(), "departmentId"));
        }
        return out;
    }

    /** Likes of an activity (type 5), by one user when me > 0. */
    private static JsonArray praises(Store db, int id, int me) {
        return db.where("praises", p -> i(p, "type") == 5 && i(p, "targetId") == id && (me == 0 || i(p, "userId") == me));
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
