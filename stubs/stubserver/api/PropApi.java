// Stand-in for the API's list of the props a user owns (coop-mobile-getPropList.php).
package stubserver.api;

import static stubserver.api.ApiServer.ok;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * coop-mobile-getPropList.php (tuid, encpass of a logged-in user) answers tuid's props as an array; the app
 * reads no field of a prop, so each is an empty object. User 1002 starts with two props, everyone else with none.
 */
class PropApi {

    private final Map<String, ApiServer.User> users;
    private final Map<String, Integer> props = new HashMap<>();

    PropApi(Map<String, ApiServer.User> users) {
        this.users = users;
        props.put("1002", 2);
    }

    /** coop-mobile-getPropList.php, or null for another script. */
    synchronized JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        if (!"coop-mobile-getPropList.php".equals(padapi)) {
            return null;
        }
        boolean loggedIn = false;
        for (ApiServer.User user : users.values()) {
            loggedIn |= user.encpass.equals(p.get("encpass"));
        }
        if (!loggedIn) {
            return new JSONObject().put("flag", "203").put("content", "登录已过期，请重新登录");
        }
        JSONArray list = new JSONArray();
        for (int i = props.getOrDefault(p.get("tuid"), 0); i > 0; i--) {
            list.put(new JSONObject());
        }
        return ok(list);
    }
}
