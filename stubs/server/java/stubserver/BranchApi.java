// Stand-in server (not the real backend): the branches (departments) of the grassroots tab.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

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
    }
}
