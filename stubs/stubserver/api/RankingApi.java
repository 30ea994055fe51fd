// Stand-in for the ranking scripts of the app's HTTP API: coop-mobile-top.php (the anchor, rich, popularity
// and song lists by day, week, month and all time), event-popularRank-index.php (the hot list) and
// top-getSubareaTop.php (the lists of each zone).
package stubserver.api;

import static stubserver.api.ApiServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers for its own scripts, null for others. The lists are ApiServer's users in uid order; the anchor,
 * popularity, song and hot lists hold only users who have a hall room, who are live. coop-mobile-top.php
 * answers the lists themselves, without flag and content, as its caller reads them; so does top-getSubareaTop.php:
 * the stand-in keeps no zones, so each zone (ids 1 to 4) ranks the live anchors (gift) and all users (custom), by day,
 * week and month.
 */
public class RankingApi {

    private final Map<String, ApiServer.User> users;
    private final Map<String, String> roomTitles;

    RankingApi(Map<String, ApiServer.User> users, Map<String, String> roomTitles) {
        this.users = users;
        this.roomTitles = roomTitles;
    }

    JSONObject answer(String padapi) throws JSONException {
        if ("coop-mobile-top.php".equals(padapi)) {
            return new JSONObject().put("getwealth", periods(true)).put("postwealth", periods(false))
                    .put("usercount", periods(true)).put("getSong", periods(true));
        }
        if ("top-getSubareaTop.php".equals(padapi)) {
            JSONObject zones = new JSONObject();
            for (int zone = 1; zone <= 4; zone++) {
                zones.put(String.valueOf(zone), new JSONObject().put("gift", zoneLists(true)).put("custom", zoneLists(false)));
            }
            return zones;
        }
        if ("event-popularRank-index.php".equals(padapi)) {
            JSONArray list = new JSONArray();
            for (ApiServer.User user : ranked(true)) {
                list.put(new JSONObject().put("rank", String.valueOf(list.length() + 1)).put("uid", user.uid)
                        .put("user", new JSONObject().put("alias", user.alias).put("rid", user.uid).put("wealthrank", "1").put("picuser", ""))
                        .put("memo", new JSONObject().put("allWeight", 0)));
            }
            return ok(list);
        }
        return null;
    }

    private JSONObject periods(boolean anchors) throws JSONException {
        JSONArray list = new JSONArray();
        for (ApiServer.User user : ranked(anchors)) {
            boolean live = roomTitles.containsKey(user.uid);
            list.put(new JSONObject().put("cid", user.uid).put("rid", user.uid).put("username", user.alias).put("pic", "")
                    .put("isLive", live ? 1 : 0).put("wealthrank", "1").put("coin6rank", "1").put("cvalue", "0"));
        }
        return new JSONObject().put("d", list).put("w", list).put("m", list).put("a", list);
    }

    private JSONArray zoneLists(boolean anchors) throws JSONException {
        JSONArray list = new JSONArray();
        for (ApiServer.User user : ranked(anchors)) {
            list.put(new JSONObject().put("uid", user.uid).put("rid", user.uid).put("alias", user.alias).put("picuser", "")
                    .put("value", "0").put("islive", roomTitles.containsKey(user.uid) ? 1 : 0).put("wealthrank", 0).put("coin6rank", 0));
        }
        return new JSONArray().put(list).put(list).put(list);
    }

    private List<ApiServer.User> ranked(boolean anchors) {
        List<String> uids = new ArrayList<>(anchors ? roomTitles.keySet() : users.keySet());
        Collections.sort(uids);
        List<ApiServer.User> ranked = new ArrayList<>();
        for (String uid : uids) {
            ranked.add(users.get(uid));
        }
        return ranked;
    }
}
