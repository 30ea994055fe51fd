// Stand-in for the API's props of a user: coop-mobile-getPropList.php (the props a user owns) and
// coop-mobile-setPropState.php (open or close one of them).
package stubserver.api;

import static stubserver.api.ApiServer.error;
import static stubserver.api.ApiServer.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getPropList (tuid, encpass of a logged-in user) answers tuid's props as an array of {id, title, state}, state "1"
 * while the prop is open; setPropState (logiuid and encpass of the user, pid, state "1" or "0") sets the state of
 * one of the user's props. User 1002 starts with two closed cars, everyone else with none.
 */
class PropApi {

    private final Map<String, ApiServer.User> users;
    private final Map<String, List<JSONObject>> props = new HashMap<>();

    PropApi(Map<String, ApiServer.User> users) {
        this.users = users;
        List<JSONObject> cars = new ArrayList<>();
        try {
            cars.add(new JSONObject().put("id", "101").put("title", "兰博基尼").put("state", "0"));
            cars.add(new JSONObject().put("id", "102").put("title", "法拉利").put("state", "0"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        props.put("1002", cars);
    }

    /** coop-mobile-getPropList.php and coop-mobile-setPropState.php, or null for another script. */
    synchronized JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        if (!"coop-mobile-getPropList.php".equals(padapi) && !"coop-mobile-setPropState.php".equals(padapi)) {
            return null;
        }
        ApiServer.User loggedIn = null;
        for (ApiServer.User user : users.values()) {
            loggedIn = user.encpass.equals(p.get("encpass")) ? user : loggedIn;
        }
        if (loggedIn == null) {
            return error("203", "登录已过期，请重新登录");
        }
        if ("coop-mobile-getPropList.php".equals(padapi)) {
            return ok(new JSONArray(props.getOrDefault(p.get("tuid"), new ArrayList<>())));
        }
        for (JSONObject prop : props.getOrDefault(loggedIn.uid, new ArrayList<>())) {
            if (prop.getString("id").equals(p.get("pid"))) {
                prop.put("state", "1".equals(p.get("state")) ? "1" : "0");
                return ok("设置成功");
            }
        }
        return error("101", "没有这个道具");
    }
}
