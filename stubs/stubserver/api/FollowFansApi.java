// Stand-in for the app server's follow and fans lists of the "me" tab (MultiCommonRequest: user-favorite.php and
// coop-mobile-fans.php). Answered from the users and the follows the feed keeps (DynamicFeed). ApiServer hands it
// these padapi values.
package stubserver.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both take tuid, page p (from 1) and the asker's encpass: user-favorite.php lists the users tuid follows,
 * coop-mobile-fans.php those who follow tuid, PAGE_SIZE a page, with totalpage; isfollow is whether the asker
 * follows the listed user, isLive whether it has a hall room.
 */
class FollowFansApi {

    private static final int PAGE_SIZE = 20;

    private final Map<String, ApiServer.User> users;
    private final Map<String, String> roomTypes;
    private final Map<String, Set<String>> follows;

    FollowFansApi(Map<String, ApiServer.User> users, Map<String, String> roomTypes, Map<String, Set<String>> follows) {
        this.users = users;
        this.roomTypes = roomTypes;
        this.follows = follows;
    }

    /** The answer for one of these scripts, or null when the script is not one of them. */
    JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        boolean fans = "coop-mobile-fans.php".equals(padapi);
        if (!fans && !"user-favorite.php".equals(padapi)) {
            return null;
        }
        ApiServer.User asker = ApiServer.byEncpass(users, p.get("encpass"));
        if (asker == null) {
            return new JSONObject().put("flag", "203").put("content", "登录已过期，请重新登录");
        }
        // The me tab's own follow list (FollowListEngine) names no tuid: it is the asker's.
        String tuid = p.containsKey("tuid") ? p.get("tuid") : asker.uid;
        if (!users.containsKey(tuid)) {
            return new JSONObject().put("flag", "101").put("content", "参数错误");
        }
        List<String> uids = new ArrayList<>();
        if (fans) {
            for (Map.Entry<String, Set<String>> entry : follows.entrySet()) {
                if (entry.getValue().contains(tuid)) {
                    uids.add(entry.getKey());
                }
            }
        } else if (follows.containsKey(tuid)) {
            uids.addAll(follows.get(tuid));
        }
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(p.get("p")));
        } catch (NumberFormatException ignored) {
        }
        Set<String> mine = follows.get(asker.uid);
        JSONArray info = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < uids.size() && i < page * PAGE_SIZE; i++) {
            ApiServer.User user = users.get(uids.get(i));
            info.put(new JSONObject().put("uid", user.uid).put("rid", user.uid).put("username", user.alias)
                    .put("nickname", user.alias).put("pic", "").put("isLive", roomTypes.containsKey(user.uid) ? "1" : "0")
                    .put("isfollow", mine != null && mine.contains(user.uid) ? "1" : "0")
                    .put("wealthrank", "0").put("coin6rank", "0").put("isSpecial", "0"));
        }
        int totalPage = (uids.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        return new JSONObject().put("flag", "001").put("content",
                new JSONObject().put("p", page).put("totalpage", totalPage).put("info", info));
    }
}
