// Stand-in server (not the real backend): the home tab (banners, notices, index, article list).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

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
            for (JsonElement t : sorted(db.where("subjects", o -> !s(o, "type").isEmpty()), "indexes", false))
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
            JsonArray list = order.equals("2") ? sorted(found, "clickNum", true) : order.equals("3") ? sorted(found, "praiseCount", true) : sorted(found, "publishTime", true);
            StubServer.Paged p = new StubServer.Paged(articles(list), r, 10);
            JsonArray teachers = new JsonArray();
            for (JsonElement t : db.table("teachers")) teachers.add(pick(t.getAsJsonObject(), "id", "name"));
            JsonArray subjects = new JsonArray();
            for (JsonElement sub : db.where("subjects", o -> i(o, "parentId") == parent && parent > 0))
                subjects.add(pick(sub.getAsJsonObject(), "subjectId", "subjectName"));
            return ok(obj("page", p.page, "articleList", p.items, "subjectList", subjects, "teacherList", teachers));
        });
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
