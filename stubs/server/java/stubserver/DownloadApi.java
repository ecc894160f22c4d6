// Stand-in server (not the real backend): a course's lessons that can be downloaded, by chapter.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.Store.pick;
import static stubserver.Store.s;

class DownloadApi {

    static void register(StubServer srv) {
        srv.on("/webapp/course/kpointDown", r -> {
            JsonObject c = srv.store.find("courses", "courseId", r.str("courseId"));
            if (c == null) return fail("课程不存在");
            JsonArray groups = new JsonArray();
            for (JsonElement ch : c.has("chapters") ? c.getAsJsonArray("chapters") : new JsonArray()) {
                JsonArray lessons = new JsonArray();
                for (JsonElement k : ch.getAsJsonObject().getAsJsonArray("kpointList")) {
                    JsonObject o = k.getAsJsonObject();
                    if (!s(o, "fileType").matches("VIDEO|AUDIO")) continue;
                    JsonObject lesson = pick(o, "name", "fileType", "videoUrl");
                    lesson.addProperty("vid", o.has("vid") ? s(o, "vid") : s(o, "kpointId"));
                    lessons.add(lesson);
                }
                groups.add(obj("name", s(ch.getAsJsonObject(), "name"), "kpointList", lessons));
            }
            return ok(obj("course", pick(c, "courseId", "courseName", "logo"), "parentKpointDownList", groups));
        });
    }
}
