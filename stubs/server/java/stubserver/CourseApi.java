// Stand-in server (not the real backend): the course list with its filters, sorts and paging.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.Store.i;
import static stubserver.Store.pick;
import static stubserver.Store.s;

class CourseApi {

    static void register(StubServer srv) {
        Store db = srv.store;
        srv.on("/webapp/cou/list", r -> {
            int subject = r.num("subjectId", 0), teacher = r.num("teacherId", 0);
            String sell = r.str("sellType"), name = r.str("courseName");
            boolean free = r.str("isFree").equals("true");
            JsonArray found = db.where("courses", c -> {
                JsonObject sub = db.find("subjects", "subjectId", i(c, "subjectId"));
                return (subject <= 0 || i(c, "subjectId") == subject || i(sub, "parentId") == subject)
                        && (sell.isEmpty() || sell.equals(s(c, "sellType"))) && (!free || c.get("currentPrice").getAsDouble() == 0)
                        && s(c, "courseName").contains(name) && (teacher == 0 || c.getAsJsonArray("teacherIds").contains(new com.google.gson.JsonPrimitive(teacher)));
            });
            switch (r.str("order")) {
                case "FOLLOW": found = HomeApi.sorted(found, "pageViewcount", true); break;
                case "NEW": found = HomeApi.sorted(found, "addTime", true); break;
                case "ASCENDING": found = HomeApi.sorted(found, "currentPrice", false); break;
                case "DESCENDING": found = HomeApi.sorted(found, "currentPrice", true); break;
                default:
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : found) rows.add(row(db, e.getAsJsonObject()));
            StubServer.Paged p = new StubServer.Paged(rows, r, 10);
            JsonArray parents = new JsonArray();
            for (JsonElement e : db.where("subjects", o -> i(o, "parentId") == 0 && db.find("subjects", "parentId", i(o, "subjectId")) != null)) {
                JsonObject top = pick(e.getAsJsonObject(), "subjectId", "subjectName");
                JsonArray children = new JsonArray();
                for (JsonElement c : db.where("subjects", o -> i(o, "parentId") == i(top, "subjectId")))
                    children.add(pick(c.getAsJsonObject(), "subjectId", "subjectName"));
                top.add("subjectList", children);
                parents.add(top);
            }
            JsonArray teachers = new JsonArray();
            for (JsonElement t : db.table("teachers")) teachers.add(pick(t.getAsJsonObject(), "id", "name"));
            return ok(obj("parentSubjectList", parents, "memberTypeList", new JsonArray(), "teacherList", teachers, "page", p.page,
                    "courseList", p.items, "sellTypeList",
                    Arrays.asList(Arrays.asList("COURSE", "课程"), Arrays.asList("LIVE", "直播"), Arrays.asList("PACKAGE", "套餐"))));
        });
    }

    /** A course as list rows show it, with its teachers' names. */
    static JsonObject row(Store db, JsonObject c) {
        JsonObject o = pick(c, "courseId", "courseName", "logo", "pageViewcount", "pageBuycount", "currentPrice", "sourcePrice",
                "sellType", "bargainCount", "lessionNum", "addTime");
        StringBuilder names = new StringBuilder();
        for (JsonElement t : c.getAsJsonArray("teacherIds"))
            names.append(names.length() > 0 ? " " : "").append(s(db.find("teachers", "id", t.getAsInt()), "name"));
        o.addProperty("teacherName", names.toString());
        return o;
    }
}
