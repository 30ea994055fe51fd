// Stand-in for the app server's PK scripts (room-pk-*.php): each anchor's random-PK switch, PK score and level,
// opponents for a match and the PK records, kept in memory. ApiServer hands it the padapi values it does not
// answer itself.
package stubserver.api;

import static stubserver.api.ApiServer.ok;
import static stubserver.api.ApiServer.error;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every user is the anchor of the room of the same number. The caller is the user of the request's encpass
 * ("203" without one). room-pk-getuser.php: rid names the opponent (a friend PK; "101" for an unknown room or the
 * caller's own), an empty rid picks the first other user whose random-PK switch is on (an answer without
 * tuserInfo when there is none). room-pk-pkstatus.php: act getstatus / setstatus (type open|close; every switch
 * starts open). room-pk-getrecord.php: uid and page (10 a page) of that user's records, newest first. A win
 * scores 30, a draw 10; the level follows the score.
 */
public class PkApi {
    private static final String[] LEVELS = {"青铜", "白银", "黄金", "钻石"};
    private static final int[] LEVEL_SCORES = {0, 100, 300, 600};
    private static final int PAGE_SIZE = 10;

    private final Map<String, String> aliases = new LinkedHashMap<>();
    private final Map<String, String> encpasses = new HashMap<>();
    private final Set<String> closed = new HashSet<>();
    private final Map<String, Integer> scores = new HashMap<>();
    /** uid to its records, newest first; each record is {tuid, num, tnum, type}. */
    private final Map<String, List<String[]>> records = new HashMap<>();

    public synchronized void addUser(String uid, String encpass, String alias) {
        aliases.put(uid, alias);
        encpasses.put(encpass, uid);
    }

    /**
     * A finished PK: uid's side had num, tuid's side tnum; type "0" classic, "1" round.
     */
    public synchronized void addRecord(String uid, String tuid, int num, int tnum, String type) {
        add(uid, new String[]{tuid, String.valueOf(num), String.valueOf(tnum), type});
        add(tuid, new String[]{uid, String.valueOf(tnum), String.valueOf(num), type});
    }

    private void add(String uid, String[] record) {
        List<String[]> list = records.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            records.put(uid, list);
        }
        list.add(0, record);
        int num = Integer.parseInt(record[1]);
        int tnum = Integer.parseInt(record[2]);
        int score = scores.containsKey(uid) ? scores.get(uid) : 0;
        scores.put(uid, score + (num > tnum ? 30 : num == tnum ? 10 : 0));
    }

    synchronized JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        if (!padapi.startsWith("room-pk-")) {
            return null;
        }
        String uid = encpasses.get(p.get("encpass"));
        if (uid == null) {
            return error("203", "登录已过期，请重新登录");
        }
        switch (padapi) {
            case "room-pk-getuser.php": {
                String rid = p.get("rid");
                if (rid == null || rid.isEmpty()) {
                    for (String other : aliases.keySet()) {
                        if (!other.equals(uid) && !closed.contains(other)) {
                            return ok(pkUser(other, 1, ""));
                        }
                    }
                    return ok(new JSONObject().put("isvalid", 0).put("msg", "暂时没有开启随机PK的主播"));
                }
                if (rid.equals(uid) || !aliases.containsKey(rid)) {
                    return error("101", "房间不存在");
                }
                boolean open = !closed.contains(rid);
                return ok(pkUser(rid, open ? 1 : 0, open ? "" : "对方未开启PK"));
            }
            case "room-pk-pkstatus.php":
                if ("setstatus".equals(p.get("act"))) {
                    if ("open".equals(p.get("type"))) {
                        closed.remove(uid);
                    } else {
                        closed.add(uid);
                    }
                    return ok("ok");
                }
                if ("getstatus".equals(p.get("act"))) {
                    int score = score(uid);
                    int level = level(score);
                    int next = Math.min(level + 1, LEVELS.length - 1);
                    return ok(new JSONObject().put("isopen", closed.contains(uid) ? "0" : "1")
                            .put("level", LEVELS[level]).put("nextlevel", LEVELS[next]).put("levelappimg", "").put("nextappimg", "")
                            .put("lastlevel", LEVELS[level]).put("lastlevelappimg", "").put("score", String.valueOf(score))
                            .put("levelcurrscore", String.valueOf(LEVEL_SCORES[level])).put("levelallscore", String.valueOf(LEVEL_SCORES[next]))
                            .put("num", String.valueOf(winStreak(uid))).put("etotal", "0"));
                }
                return error("101", "参数错误");
            case "room-pk-getrecord.php": {
                String who = p.get("uid");
                if (who == null || !aliases.containsKey(who)) {
                    return error("101", "参数错误");
                }
                List<String[]> list = records.containsKey(who) ? records.get(who) : new ArrayList<String[]>();
                int page = Math.max(1, toInt(p.get("page")));
                int totalPage = Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
                JSONArray rows = new JSONArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
                    String[] r = list.get(i);
                    int num = Integer.parseInt(r[1]);
                    int tnum = Integer.parseInt(r[2]);
                    rows.put(new JSONObject().put("uid", r[0]).put("rid", r[0]).put("alias", aliases.get(r[0])).put("picuser", "")
                            .put("num", num).put("tnum", tnum).put("iswin", num > tnum ? 0 : num < tnum ? 1 : 2)
                            .put("score", String.valueOf(num - tnum)).put("typename", "1".equals(r[3]) ? "车轮战" : "经典模式"));
                }
                int score = score(who);
                int level = level(score);
                JSONObject userinfo = new JSONObject().put("uid", who).put("rid", who).put("alias", aliases.get(who)).put("picuser", "")
                        .put("level", LEVELS[level]).put("score", String.valueOf(score)).put("liansheng", String.valueOf(winStreak(who)))
                        .put("levelcurrscore", score).put("levelallscore", LEVEL_SCORES[Math.min(level + 1, LEVELS.length - 1)]);
                return ok(new JSONObject().put("page", page).put("totalPage", totalPage).put("userinfo", userinfo).put("list", rows));
            }
            default:
                return error("404", "接口不存在：" + padapi);
        }
    }

    private JSONObject pkUser(String uid, int isvalid, String msg) throws JSONException {
        JSONObject info = new JSONObject().put("uid", uid).put("rid", uid).put("alias", aliases.get(uid)).put("picuser", "")
                .put("level", LEVELS[level(score(uid))]).put("appimg", "").put("num", score(uid));
        return new JSONObject().put("isvalid", isvalid).put("msg", msg).put("tuserInfo", info);
    }

    private int score(String uid) {
        return scores.containsKey(uid) ? scores.get(uid) : 0;
    }

    private static int level(int score) {
        int level = 0;
        while (level + 1 < LEVEL_SCORES.length && score >= LEVEL_SCORES[level + 1]) {
            level++;
        }
        return level;
    }

    private int winStreak(String uid) {
        int streak = 0;
        if (records.containsKey(uid)) {
            for (String[] r : records.get(uid)) {
                if (Integer.parseInt(r[1]) <= Integer.parseInt(r[2])) {
                    break;
                }
                streak++;
            }
        }
        return streak;
    }



    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
