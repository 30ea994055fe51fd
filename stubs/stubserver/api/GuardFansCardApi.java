// Stand-in for the app server's guards and fans cards of the "me" tab: user-fans.php with act angel
// (MineFansListEngine, the guard page MineGuardActivity) and fansbrand-myFansBrand.php (MyFansCardRequest and
// MyFansCardSetRequest, the fans card page FansCardActivity). Kept in memory from the stand-in's seed. ApiServer
// hands it these padapi values.
package stubserver.api;

import static stubserver.api.ApiServer.error;
import static stubserver.api.ApiServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A guard is a guard prop (7569 silver, 7570 gold, 8667 diamond) a user holds for an anchor's room until its end.
 * user-fans.php (logiuid/encpass, act angel, page p from 1, count a page) lists the guards of the asker: the users who
 * guard its room, then the anchors it guards, each {uid, alias, coin6rank, propid, etm (its end, seconds), userpic},
 * with p and totalpage.
 * <p>
 * fansbrand-myFansBrand.php (encpass): the asker's fans cards (one per anchor: rank, content the flips, end) and how it
 * shows them: status "0" none, "1" all, "2" the one of uid (the card worn; also its rank and content at the top).
 * act set (status, rid for "2") changes that, act del (rid) drops the anchor's card (and wears none if it was worn).
 * <p>
 * At the start user 1002 guards 1001's room (silver, 30 days) and holds 1001's fans card (rank 1, 30 days), worn.
 */
class GuardFansCardApi {

    private static final long MONTH = 30L * 24 * 3600;

    private final Map<String, ApiServer.User> users;
    private final Map<String, String> roomTypes;
    /** Each guard: {guard uid, anchor uid, prop, end in seconds}. */
    private final List<String[]> guards = new ArrayList<>();
    /** Each user's fans cards: anchor uid to {rank, content, end in seconds}. */
    private final Map<String, Map<String, String[]>> cards = new LinkedHashMap<>();
    /** Each user's fans card showing: {status, the worn card's anchor uid}. */
    private final Map<String, String[]> shown = new LinkedHashMap<>();

    GuardFansCardApi(Map<String, ApiServer.User> users, Map<String, String> roomTypes) {
        this.users = users;
        this.roomTypes = roomTypes;
        long now = System.currentTimeMillis() / 1000;
        guards.add(new String[] {"1002", "1001", "7569", String.valueOf(now + MONTH)});
        cards.put("1002", new LinkedHashMap<String, String[]>());
        cards.get("1002").put("1001", new String[] {"1", "0", String.valueOf(now + MONTH)});
        shown.put("1002", new String[] {"2", "1001"});
    }

    /** The answer for one of these scripts, or null when the script is not one of them. */
    JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        if ("user-fans.php".equals(padapi) && "angel".equals(p.get("act"))) {
            ApiServer.User asker = ApiServer.loggedIn(users, p);
            return asker == null ? error("203", "登录已过期，请重新登录") : guardsOf(asker.uid, p);
        }
        if (!"fansbrand-myFansBrand.php".equals(padapi)) {
            return null;
        }
        ApiServer.User asker = ApiServer.byEncpass(users, p.get("encpass"));
        if (asker == null) {
            return error("203", "登录已过期，请重新登录");
        }
        Map<String, String[]> mine = cards.containsKey(asker.uid) ? cards.get(asker.uid)
                : new LinkedHashMap<String, String[]>();
        String[] show = shown.containsKey(asker.uid) ? shown.get(asker.uid) : new String[] {"0", ""};
        String rid = p.containsKey("rid") ? p.get("rid") : "";
        if ("del".equals(p.get("act"))) {
            if (mine.remove(rid) == null) {
                return error("101", "没有这个粉丝牌");
            }
            shown.put(asker.uid, new String[] {show[0], rid.equals(show[1]) ? "" : show[1]});
            return ok("删除成功");
        }
        if ("set".equals(p.get("act"))) {
            String status = p.get("status");
            if (!"0".equals(status) && !"1".equals(status) && !("2".equals(status) && mine.containsKey(rid))) {
                return error("101", "参数错误");
            }
            shown.put(asker.uid, new String[] {status, "2".equals(status) ? rid : show[1]});
            return ok("设置成功");
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        JSONArray data = new JSONArray();
        for (Map.Entry<String, String[]> card : mine.entrySet()) {
            ApiServer.User anchor = users.get(card.getKey());
            data.put(new JSONObject().put("uid", anchor.uid).put("alias", anchor.alias).put("rid", anchor.uid)
                    .put("rank", card.getValue()[0]).put("content", card.getValue()[1]).put("status", "1")
                    .put("end", day.format(new Date(Long.parseLong(card.getValue()[2]) * 1000)))
                    .put("isLive", roomTypes.containsKey(anchor.uid) ? "1" : "0")
                    .put("tplType", roomTypes.containsKey(anchor.uid) ? roomTypes.get(anchor.uid) : "0")
                    .put("videotype", "1").put("flvtitle", "0").put("fbbg", ""));
        }
        String[] worn = mine.get(show[1]);
        return ok(new JSONObject().put("status", show[0]).put("setRid", worn == null ? "0" : show[1])
                .put("uid", worn == null ? "" : show[1]).put("rank", worn == null ? "" : worn[0])
                .put("content", worn == null ? "" : worn[1]).put("fbbg", "").put("data", data));
    }

    private JSONObject guardsOf(String uid, Map<String, String> p) throws JSONException {
        List<String[]> rows = new ArrayList<>();
        for (String[] guard : guards) {
            if (guard[1].equals(uid)) {
                rows.add(new String[] {guard[0], guard[2], guard[3]});
            }
        }
        for (String[] guard : guards) {
            if (guard[0].equals(uid)) {
                rows.add(new String[] {guard[1], guard[2], guard[3]});
            }
        }
        int page = Math.max(1, ApiServer.toInt(p.get("p")));
        int count = ApiServer.toInt(p.get("count")) > 0 ? ApiServer.toInt(p.get("count")) : 10;
        JSONArray info = new JSONArray();
        for (int i = (page - 1) * count; i < rows.size() && i < page * count; i++) {
            ApiServer.User user = users.get(rows.get(i)[0]);
            info.put(new JSONObject().put("uid", user.uid).put("uname", user.username).put("alias", user.alias)
                    .put("coin6rank", "0").put("money", "0").put("propid", rows.get(i)[1]).put("etm", rows.get(i)[2])
                    .put("userpic", "").put("picuser", ""));
        }
        return ok(new JSONObject().put("p", String.valueOf(page))
                .put("totalpage", String.valueOf(Math.max(1, (rows.size() + count - 1) / count))).put("info", info));
    }
}
