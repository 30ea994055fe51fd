// Stand-in for the API's footprints: the rooms a logged-in user entered (coop-mobile-inroom.php) and
// coop-mobile-getMytrace.php, which lists them.
package stubserver.api;

import static stubserver.api.ApiServer.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A room entered with the logiuid and encpass of a user (its owner is ruid, else rid) becomes that user's newest
 * footprint; coop-mobile-getMytrace.php (encpass) answers {data: [...]}, newest first, one entry a room.
 */
class TraceApi {

    private final Map<String, ApiServer.User> users;
    private final Map<String, List<String>> visits = new HashMap<>();

    TraceApi(Map<String, ApiServer.User> users) {
        this.users = users;
    }

    /** Called for every coop-mobile-inroom.php request. */
    synchronized void visit(Map<String, String> p) {
        ApiServer.User user = ApiServer.loggedIn(users, p);
        String owner = p.get("ruid") == null || p.get("ruid").isEmpty() ? p.get("rid") : p.get("ruid");
        if (user == null || !users.containsKey(owner)) {
            return;
        }
        List<String> rooms = visits.computeIfAbsent(user.uid, k -> new ArrayList<>());
        rooms.remove(owner);
        rooms.add(0, owner);
    }

    /** coop-mobile-getMytrace.php, or null for another script. */
    synchronized JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        if (!"coop-mobile-getMytrace.php".equals(padapi)) {
            return null;
        }
        ApiServer.User user = ApiServer.byEncpass(users, p.get("encpass"));
        if (user == null) {
            return new JSONObject().put("flag", "203").put("content", "登录已过期，请重新登录");
        }
        JSONArray data = new JSONArray();
        for (String uid : visits.getOrDefault(user.uid, new ArrayList<>())) {
            ApiServer.User anchor = users.get(uid);
            data.put(new JSONObject().put("uid", Integer.parseInt(uid)).put("rid", Integer.parseInt(uid))
                    .put("alias", anchor.alias).put("avatar", "").put("islive", 0));
        }
        return ok(new JSONObject().put("data", data));
    }
}
