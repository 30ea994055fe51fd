// Stand-in for the app server's voice-card scripts (/dt/index.php, VoiceCardListRequest) and the follow scripts the
// cards' follow button sends (AddFollowRequest, CancelFollowRequest). Answered from the users and the follows the
// feed keeps (DynamicFeed). ApiServer hands it these padapi values.
package stubserver.api;

import static stubserver.api.ApiServer.ok;
import static stubserver.api.ApiServer.error;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * voiceCard-getList.php: one spoken voice card of every user but the asking logiuid, is_follow as that user sees
 * it. coop-mobile-follow_add.php / coop-mobile-follow_del.php (logged in, tuid or r a known other user) store or drop
 * the follow, so fans counts and later lists show it.
 */
class TantanApi {

    private final Map<String, ApiServer.User> users;
    private final Map<String, Set<String>> follows;
    private final String voiceBase;
    private final long tm = System.currentTimeMillis() / 1000;

    TantanApi(Map<String, ApiServer.User> users, Map<String, Set<String>> follows, String voiceBase) {
        this.users = users;
        this.follows = follows;
        this.voiceBase = voiceBase;
    }

    /** The answer for one of these scripts, or null when the script is not one of them. */
    JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        ApiServer.User me = ApiServer.loggedIn(users, p);
        boolean loggedIn = me != null;
        switch (padapi) {
            case "voiceCard-getList.php": {
                JSONArray list = new JSONArray();
                for (ApiServer.User user : users.values()) {
                    if (me != null && me.uid.equals(user.uid)) {
                        continue;
                    }
                    int fans = 0;
                    for (Set<String> followed : follows.values()) {
                        fans += followed.contains(user.uid) ? 1 : 0;
                    }
                    boolean following = me != null && follows.containsKey(me.uid) && follows.get(me.uid).contains(user.uid);
                    list.put(new JSONObject().put("id", user.uid).put("uid", user.uid).put("alias", user.alias).put("avatar", "")
                            .put("sex", "1").put("voice_url", voiceBase + "/voice/" + user.uid + ".mp3").put("fans_num", String.valueOf(fans))
                            .put("tm", String.valueOf(tm)).put("duration", "15").put("is_follow", following ? "1" : "0").put("voice_type", "2"));
                }
                return ok(new JSONObject().put("list", list));
            }
            case "coop-mobile-follow_add.php":
            case "coop-mobile-follow_del.php": {
                if (!loggedIn) {
                    return error("203", "登录已过期，请重新登录");
                }
                // Unfollowing names the user as r in some callers, tuid in others.
                String tuid = p.containsKey("tuid") ? p.get("tuid") : p.get("r");
                if (!users.containsKey(tuid) || me.uid.equals(tuid)) {
                    return error("101", "参数错误");
                }
                if (!follows.containsKey(me.uid)) {
                    follows.put(me.uid, new LinkedHashSet<String>());
                }
                if ("coop-mobile-follow_add.php".equals(padapi)) {
                    follows.get(me.uid).add(tuid);
                    return ok("关注成功");
                }
                follows.get(me.uid).remove(tuid);
                return ok("取消关注成功");
            }
            default:
                return null;
        }
    }
}
