// Stand-in for the API's privacy setting script (user-areaSetting.php): the "nearby" switch of each logged-in user.
package stubserver.api;

import static stubserver.api.ApiServer.ok;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * user-areaSetting.php (logiuid, encpass, act): act "get" answers the user's switch ("1" shown among the nearby
 * users, the start; "0" hidden), act "set" with switch "0" or "1" keeps it and answers it back.
 */
class PrivacyApi {

    private final Map<String, ApiServer.User> users;
    private final Map<String, String> switches = new HashMap<>();

    PrivacyApi(Map<String, ApiServer.User> users) {
        this.users = users;
    }

    /** user-areaSetting.php, or null for another script. */
    synchronized JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        if (!"user-areaSetting.php".equals(padapi)) {
            return null;
        }
        ApiServer.User user = ApiServer.loggedIn(users, p);
        if (user == null) {
            return new JSONObject().put("flag", "203").put("content", "登录已过期，请重新登录");
        }
        if ("set".equals(p.get("act"))) {
            if (!"0".equals(p.get("switch")) && !"1".equals(p.get("switch"))) {
                return new JSONObject().put("flag", "101").put("content", "参数错误");
            }
            switches.put(user.uid, p.get("switch"));
        } else if (!"get".equals(p.get("act"))) {
            return new JSONObject().put("flag", "101").put("content", "参数错误");
        }
        String value = switches.containsKey(user.uid) ? switches.get(user.uid) : "1";
        return ok(new JSONObject().put("switch", value));
    }
}
