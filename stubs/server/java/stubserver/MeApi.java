// Stand-in server (not the real backend): the user's own pages (messages; queryUserById is in StartApi).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.Store.i;
import static stubserver.Store.pick;

class MeApi {

    static void register(StubServer srv) {
        Store db = srv.store;
        srv.on("/webapp/queryUnReadLetter", r -> {
            int user = r.num("userId", 0);
            if (db.find("users", "userId", user) == null) return fail("用户不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : db.where("letters", l -> i(l, "userId") == user && i(l, "status") == 0))
                out.add(pick(e.getAsJsonObject(), "id", "content", "addTime", "status"));
            return ok(out);
        });
    }
}
