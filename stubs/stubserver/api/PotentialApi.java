// Stand-in for the app server's getAnchorPotentialList.php (GetAnchorPotentialListRequest, the "my potential" screen):
// act=list gives the logged-in anchor's potential listeners, the users who follow them (DynamicFeed's follows).
package stubserver.api;

import static stubserver.api.ApiServer.ok;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PotentialApi {

    private final Map<String, ApiServer.User> users;
    private final Map<String, Set<String>> follows;

    PotentialApi(Map<String, ApiServer.User> users, Map<String, Set<String>> follows) {
        this.users = users;
        this.follows = follows;
    }

    /** The answer for getAnchorPotentialList.php, or null for any other script. */
    JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        if (!"getAnchorPotentialList.php".equals(padapi) || !"list".equals(p.get("act"))) {
            return null;
        }
        ApiServer.User anchor = ApiServer.loggedIn(users, p);
        if (anchor == null) {
            return new JSONObject().put("flag", "203").put("content", "登录已过期，请重新登录");
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Set<String>> fan : follows.entrySet()) {
            ApiServer.User user = users.get(fan.getKey());
            if (user != null && fan.getValue().contains(anchor.uid)) {
                list.put(new JSONObject().put("uid", user.uid).put("alias", user.alias).put("picuser", "")
                        .put("behavior", "关注了你").put("nowBehavior", "follow"));
            }
        }
        return ok(new JSONObject().put("petenList", list));
    }
}
