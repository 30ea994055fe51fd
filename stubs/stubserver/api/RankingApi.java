// Stand-in for the ranking scripts of the app's HTTP API: coop-mobile-top.php (the anchor, rich, popularity
// and song lists by day, week, month and all time), event-popularRank-index.php (the hot list of today or yesterday)
// and top-getSubareaTop.php (the lists of each zone), all from the gifts given (GiftApi).
package stubserver.api;

import static stubserver.api.ApiServer.ok;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers for its own scripts, null for others. Every list is computed from the gifts given (GiftApi, each with its
 * time) in its period: the day (d), week from Monday (w), month (m) and all time (a) up to now, in the server's time
 * zone. The anchor, popularity and song lists rank the receivers by the value received, the rich list the givers by the
 * value given, most first (then by uid); cvalue is that value. coop-mobile-top.php answers the lists themselves,
 * without flag and content, as its caller reads them; so does top-getSubareaTop.php: the stand-in keeps no zones, so
 * each zone (ids 1 to 4) ranks the receivers (gift) and the givers (custom), by day, week and month, value the sum.
 * event-popularRank-index.php (the hot list) ranks the receivers of today (type 1) or else of yesterday, allWeight
 * their value. isLive tells a user with a hall room.
 */
public class RankingApi {

    private final Map<String, ApiServer.User> users;
    private final Map<String, String> roomTitles;
    private final GiftApi gifts;

    RankingApi(Map<String, ApiServer.User> users, Map<String, String> roomTitles, GiftApi gifts) {
        this.users = users;
        this.roomTitles = roomTitles;
        this.gifts = gifts;
    }

    JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        ZonedDateTime today = LocalDate.now().atStartOfDay(ZoneId.systemDefault());
        long[] starts = {millis(today), millis(today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))),
                millis(today.withDayOfMonth(1)), 0};
        if ("coop-mobile-top.php".equals(padapi)) {
            return new JSONObject().put("getwealth", periods(starts, true)).put("postwealth", periods(starts, false))
                    .put("usercount", periods(starts, true)).put("getSong", periods(starts, true));
        }
        if ("top-getSubareaTop.php".equals(padapi)) {
            JSONObject zones = new JSONObject();
            for (int zone = 1; zone <= 4; zone++) {
                zones.put(String.valueOf(zone), new JSONObject().put("gift", zoneLists(starts, true)).put("custom", zoneLists(starts, false)));
            }
            return zones;
        }
        if ("event-popularRank-index.php".equals(padapi)) {
            boolean day = "1".equals(p.get("type"));
            Map<String, Long> values = day ? values(starts[0], Long.MAX_VALUE, true)
                    : values(millis(today.minusDays(1)), starts[0], true);
            JSONArray list = new JSONArray();
            for (String uid : ranked(values)) {
                ApiServer.User user = users.get(uid);
                list.put(new JSONObject().put("rank", String.valueOf(list.length() + 1)).put("uid", user.uid)
                        .put("user", new JSONObject().put("alias", user.alias).put("rid", user.uid).put("wealthrank", "1").put("picuser", ""))
                        .put("memo", new JSONObject().put("allWeight", values.get(uid))));
            }
            return ok(list);
        }
        return null;
    }

    private JSONObject periods(long[] starts, boolean anchors) throws JSONException {
        JSONObject periods = new JSONObject();
        String[] names = {"d", "w", "m", "a"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Long> values = values(starts[i], Long.MAX_VALUE, anchors);
            JSONArray list = new JSONArray();
            for (String uid : ranked(values)) {
                ApiServer.User user = users.get(uid);
                list.put(new JSONObject().put("cid", user.uid).put("rid", user.uid).put("username", user.alias).put("pic", "")
                        .put("isLive", roomTitles.containsKey(user.uid) ? 1 : 0).put("wealthrank", "1").put("coin6rank", "1")
                        .put("cvalue", String.valueOf(values.get(uid))));
            }
            periods.put(names[i], list);
        }
        return periods;
    }

    private JSONArray zoneLists(long[] starts, boolean anchors) throws JSONException {
        JSONArray lists = new JSONArray();
        for (int i = 0; i < 3; i++) {
            Map<String, Long> values = values(starts[i], Long.MAX_VALUE, anchors);
            JSONArray list = new JSONArray();
            for (String uid : ranked(values)) {
                ApiServer.User user = users.get(uid);
                list.put(new JSONObject().put("uid", user.uid).put("rid", user.uid).put("alias", user.alias).put("picuser", "")
                        .put("value", String.valueOf(values.get(uid))).put("islive", roomTitles.containsKey(user.uid) ? 1 : 0)
                        .put("wealthrank", 0).put("coin6rank", 0));
            }
            lists.put(list);
        }
        return lists;
    }

    /** What each known user received (receivers) or gave from time from to time to. */
    private Map<String, Long> values(long from, long to, boolean receivers) {
        Map<String, Long> values = new HashMap<>();
        for (GiftApi.Gift gift : gifts.given(from, to)) {
            String uid = receivers ? gift.to : gift.from;
            if (users.containsKey(uid)) {
                values.merge(uid, gift.value, Long::sum);
            }
        }
        return values;
    }

    /** The uids of values, most first, then by uid. */
    private static List<String> ranked(Map<String, Long> values) {
        List<String> uids = new ArrayList<>(values.keySet());
        uids.sort(Comparator.comparing((String uid) -> -values.get(uid)).thenComparing(uid -> uid));
        return uids;
    }

    private static long millis(ZonedDateTime time) {
        return time.toInstant().toEpochMilli();
    }
}
