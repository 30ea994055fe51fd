// Stand-in for the search page's script of the app's HTTP API: videoLove-user-recommendLoveList.php, the
// "guess you like" users shown before a search (the search itself is videoLove-user-search.php, MultiVideoApi).
package stubserver.api;

import static stubserver.api.ApiServer.ok;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers like ApiServer, or null for a script that is not its own. The guesses are ApiServer's users other
 * than the logged-in one; a user who opened a dating room carries it as onLive.
 */
public class SearchApi {

    private final Map<String, ApiServer.User> users;
    private final MultiVideoApi multiVideo;

    SearchApi(Map<String, ApiServer.User> users, MultiVideoApi multiVideo) {
        this.users = users;
        this.multiVideo = multiVideo;
    }

    JSONObject answer(String padapi, String loginUid) throws JSONException {
        if (!"videoLove-user-recommendLoveList.php".equals(padapi)) {
            return null;
        }
        JSONArray list = new JSONArray();
        for (ApiServer.User user : users.values()) {
            if (user.uid.equals(loginUid)) {
                continue;
            }
            JSONObject guess = new JSONObject().put("uid", user.uid).put("rid", user.uid).put("alias", user.alias)
                    .put("picuser", "").put("sex", "1").put("age", "20").put("level", "1");
            if (multiVideo.stream(user.uid) != null) {
                guess.put("onLive", new JSONObject().put("uid", user.uid).put("rid", user.uid).put("template", multiVideo.template(user.uid)));
            }
            list.put(guess);
        }
        return ok(new JSONObject().put("list", list));
    }
}
