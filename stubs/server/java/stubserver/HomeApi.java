// Stand-in server (not the real backend): the home tab (banners, notices, index, article list).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.Store.i;
import static stubserver.Store.pick;
import static stubserver.Store.s;

class HomeApi {

    static void register(StubServer srv) {
        Store db = srv.store;
        srv.on("/webapp/websiteImages", r -> {
            int type = r.num("typeId", 0);
            return ok(obj("websiteImagesList", db.where("websiteImages", o -> i(o, "typeId") == type)));
        });
        srv.on("/webapp/showNoticeList", r -> {
            StubServer.Paged p = new StubServer.Paged(sorted(db.table("notices"), "publishTime", true), r, 10);
            return ok(obj("noticeList", p.items, "page", p.page));
        });
        srv.on("/webapp/app_index", r -> {
            StubServer.Paged p = new StubServer.Paged(articles(sorted(db.table("articles"), "publishTime", true)), r, 10);
            JsonObject e = obj("page", p.page, "articleList", p.items,
                    "letterNum", db.where("letters", l -> i(l, "userId") == r.num("userId", 0) && i(l, "status") == 0).size());
            for (JsonElement img : db.where("websiteImages", o -> o.has("key"))) {
                e.add(s(img.getAsJsonObject(), "key"), pick(img.getAsJsonObject(), "imagesUrl", "title"));
            }
            JsonArray courses = new JsonArray();
            for (JsonElement c : db.where("courses", c -> c.get("recommend").getAsBoolean()))
                courses.add(pick(c.getAsJsonObject(), "courseId", "courseName", "pageViewcount", "logo", "sellType", "currentPrice"));
            e.add("courseList", courses);
            JsonArray tiles = new JsonArray();
            for (JsonElement t : sorted(db.where("subjects", o -> i(o, "parentId") == 0), "indexes", false))
                tiles.add(pick(t.getAsJsonObject(), "type", "indexes", "subjectName", "subjectId", "subjectImg"));
            e.add("articleOneClass", tiles);
            return ok(e);
        });
        srv.on("/webapp/showlist2", r -> {
            int parent = r.num("parentSubjectId", 0), subject = r.num("subjectId", 0), teacher = r.num("teacherId", 0);
            JsonArray found = db.where("articles", a -> {
                JsonObject sub = db.find("subjects", "subjectId", i(a, "subjectId"));
                return (parent == 0 || i(a, "subjectId") == parent || i(sub, "parentId") == parent)
                        && (subject == 0 || i(a, "subjectId") == subject) && (teacher == 0 || i(a, "teacherId") == teacher);
            });
            String order = r.str("orderby");
            JsonArray list = order.equals("2") ? sorted(found, "clickNum", true) : order.equals("3") ? sorted(found, "publishTime", false) : sorted(found, "publishTime", true);
            StubServer.Paged p = new StubServer.Paged(articles(list), r, 10);
            JsonArray teachers = new JsonArray();
            for (JsonElement t : db.table("teachers")) teachers.add(pick(t.getAsJsonObject(), "id", "name"));
            JsonArray subjects = new JsonArray();
            for (JsonElement sub : db.where("subjects", o -> i(o, "parentId") == parent && parent > 0))
                subjects.add(pick(sub.getAsJsonObject(), "subjectId", "subjectName"));
            return ok(obj("page", p.page, "articleList", p.items, "subjectList", subjects, "teacherList", teachers));
        });
        srv.on("/webapp/subj/getSubjectById", r -> {
            JsonObject sub = db.find("subjects", "subjectId", r.num("subjectId", 0));
            if (sub == null) return fail("栏目不存在");
            JsonArray rows = new JsonArray(), imgs = new JsonArray();
            for (JsonElement c : db.where("subjects", o -> i(o, "parentId") == i(sub, "subjectId")))
                rows.add(pick(c.getAsJsonObject(), "subjectId", "subjectName", "subjectImg", "isExteLink", "exteUrl"));
            for (JsonElement a : db.where("articles", a -> i(db.find("subjects", "subjectId", i(a, "subjectId")), "parentId") == i(sub, "subjectId")))
                imgs.add(s(a.getAsJsonObject(), "imageUrl"));
            return ok(obj("subject", obj("subjectId", i(sub, "subjectId"), "subjectName", s(sub, "subjectName"), "subjectList", rows, "imgUrls", imgs)));
        });
        srv.on("/webapp/articleinfo2", r -> {
            JsonObject a = db.find("articles", "articleId", r.num("id", 0));
            if (a == null) return fail("文章不存在");
            a.addProperty("clickNum", i(a, "clickNum") + 1);
            JsonObject view = pick(a, "articleId", "title", "publishTime", "clickNum", "praiseCount", "summary", "imageUrl");
            view.add("teacher", pick(db.find("teachers", "id", i(a, "teacherId")), "name"));
            return ok(obj("article", view, "content", s(a, "content"), "like", liked(db, r.num("userId", 0), i(a, "articleId")) != null));
        });
        srv.on("/webapp/noticeInfo", r -> {
            JsonObject n = db.find("notices", "noticeId", r.num("id", 0));
            if (n == null) return fail("公告不存在");
            n.addProperty("clickNum", i(n, "clickNum") + 1);
            JsonObject view = pick(n, "noticeId", "title", "summary", "imageUrl", "publishTime", "clickNum", "praiseCount");
            view.add("teacher", pick(db.find("teachers", "id", i(n, "teacherId")), "name"));
            return ok(obj("notice", view, "content", s(n, "content")));
        });
        srv.on("/webapp/praise/add", r -> {
            // type 3: an article or a notice (their ids differ); a second praise by the same user takes the first back
            int user = r.num("userId", 0), target = r.num("targetId", 0);
            if (db.find("users", "userId", user) == null) return fail("请先登录");
            JsonObject a = db.find("articles", "articleId", target);
            if (a == null) a = db.find("notices", "noticeId", target);
            if (a == null) return fail("文章不存在");
            JsonElement had = liked(db, user, target);
            if (had != null) db.table("praises").remove(had);
            else db.table("praises").add(obj("userId", user, "targetId", target, "type", r.num("type", 3)));
            a.addProperty("praiseCount", i(a, "praiseCount") + (had != null ? -1 : 1));
            return StubServer.answer(true, had != null ? "取消点赞成功" : "点赞成功", null);
        });
        srv.on("/h5/changzheng/getStepSave", r -> {
            int user = r.num("userId", 0);
            if (db.find("users", "userId", user) == null) return fail("用户不存在");
            JsonObject saved = db.find("stepSaves", "userId", user);
            return ok(obj("stepNum", saved == null ? 0 : i(saved, "stepNum")));
        });
        srv.on("/h5/changzheng/createStepSave", r -> {
            // the step service sends the steps walked since its last save; the server adds them
            int user = r.num("userId", 0), steps = r.num("stepNum", -1);
            if (db.find("users", "userId", user) == null || steps < 0) return fail("参数错误");
            JsonObject saved = db.find("stepSaves", "userId", user);
            if (saved == null) saved = db.add("stepSaves", "id", obj("userId", user, "stepNum", 0));
            saved.addProperty("stepNum", i(saved, "stepNum") + steps);
            return ok(obj("stepNum", i(saved, "stepNum")));
        });
    }

    static JsonElement liked(Store db, int user, int target) {
        for (JsonElement p : db.where("praises", o -> i(o, "userId") == user && i(o, "targetId") == target)) return p;
        return null;
    }

    /** Articles as list rows. */
    static JsonArray articles(JsonArray in) {
        JsonArray out = new JsonArray();
        for (JsonElement a : in)
            out.add(pick(a.getAsJsonObject(), "articleId", "title", "publishTime", "clickNum", "imageUrl", "summary", "exteUrl", "isExteLink"));
        return out;
    }

    /** Copy of the list ordered by a field (text or number). */
    static JsonArray sorted(JsonArray in, String field, boolean descending) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : in) rows.add(e.getAsJsonObject());
        Comparator<JsonObject> c = Comparator.comparing(o -> o.get(field).isJsonPrimitive() && o.get(field).getAsJsonPrimitive().isNumber()
                ? String.format("%020.4f", o.get(field).getAsDouble()) : s(o, field));
        rows.sort(descending ? c.reversed() : c);
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }
}
