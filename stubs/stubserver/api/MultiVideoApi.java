// Stand-in for the video-dating scripts of the app's HTTP API (videoLove-*.php and room/createVideoLove.php):
// rooms users create, the dating room list, who is in each room, the nearby list, daily tasks, user search, the
// delisting square and the rank and invite dialogs, kept in memory. ApiServer hands it the scripts it does not
// answer itself.
package stubserver.api;

import static stubserver.api.ApiServer.ok;
import static stubserver.api.ApiServer.error;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers {"flag": "001", "content": ..} or an error flag with a message, like ApiServer; returns null for a
 * script that is not a video-dating one. Users are the ones ApiServer knows (addUser); loginUid is the user
 * the request's logiuid/encpass name, or null. The dating room list pages by p and len, the nearby list by page,
 * NEARBY_PAGE users a page.
 * <p>
 * videoLove-indexList.php's act picks the rooms: none every open room, "friends" (the 关注 tab) those whose owner the
 * user follows (the follows ApiServer keeps), "newAnchor" every open room (each was opened since the server started),
 * "about" and "favorite" none (the server keeps no dates or favourites); showNewAnchor is "1" while newAnchor lists a
 * room; aboutNum and followNum count those two lists,
 * and a room's heat counts the users in it. videoLove-userHeartBeat.php (act "set" or "del", ruid the room's owner)
 * puts the user in that room or takes it out. videoLove-room-slide.php answers the open room after rid, in the order
 * the rooms opened (from the first again after the last); none when rid's is the only one.
 */
public class MultiVideoApi {

    /** The video_template of every dating room ("1": make friends). */
    static final String TEMPLATE = "1";
    private static final int NEARBY_PAGE = 20;

    private final Map<String, String> aliases = new LinkedHashMap<>();
    /** uid of the owner to the stream name of the dating room the user opened. */
    private final Map<String, String> rooms = new LinkedHashMap<>();
    private final List<JSONObject> squarePosts = new ArrayList<>();
    /** Task id to status: "0" to do, "1" done and waiting for the award, "2" award taken. */
    private final Map<String, String> taskStatus = new LinkedHashMap<>();
    /** uid of the owner to the users in the dating room, as their heartbeats tell. */
    private final Map<String, Set<String>> present = new LinkedHashMap<>();
    private final Map<String, Set<String>> follows;

    public MultiVideoApi(Map<String, Set<String>> follows) {
        this.follows = follows;
        taskStatus.put("1", "1");
        taskStatus.put("2", "0");
        taskStatus.put("3", "0");
        taskStatus.put("4", "0");
    }

    public synchronized void addUser(String uid, String alias) {
        aliases.put(uid, alias);
    }

    /** The stream name of the dating room uid opened, or null when it opened none. */
    synchronized String stream(String uid) {
        return rooms.get(uid);
    }

    public synchronized JSONObject answer(String padapi, Map<String, String> p, String loginUid) throws JSONException {
        switch (padapi) {
            case "room/createVideoLove.php": {
                if (loginUid == null) {
                    return error("203", "登录已过期，请重新登录");
                }
                if (empty(p.get("title"))) {
                    return error("101", "请输入房间标题");
                }
                rooms.put(loginUid, "v" + loginUid);
                return ok(new JSONObject().put("flvtitle", rooms.get(loginUid)).put("rid", loginUid).put("title", p.get("title")));
            }
            case "videoLove-indexList.php": {
                String act = p.get("act") == null ? "" : p.get("act");
                Set<String> followed = loginUid != null && follows.containsKey(loginUid) ? follows.get(loginUid) : new LinkedHashSet<String>();
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> room : rooms.entrySet()) {
                    if (act.equals("about") || act.equals("favorite") || (act.equals("friends") && !followed.contains(room.getKey()))) {
                        continue;
                    }
                    String alias = aliases.get(room.getKey());
                    int heat = present.containsKey(room.getKey()) ? present.get(room.getKey()).size() : 0;
                    list.put(new JSONObject().put("rid", room.getKey()).put("uid", room.getKey()).put("template", TEMPLATE)
                            .put("heat", String.valueOf(heat)).put("owner", new JSONObject().put("alias", alias).put("picuser", "").put("title", alias)));
                }
                return ok(new JSONObject().put("list", ApiServer.page(list, p.get("p"), p.get("len"))).put("banner", new JSONArray()).put("pkHotRec", new JSONArray())
                        .put("isShowEdit", 0).put("pagename", "videoLove").put("showNewAnchor", rooms.isEmpty() ? "0" : "1")
                        .put("aboutNum", "0").put("followNum", "0"));
            }
            case "videoLove-userHeartBeat.php": {
                if (loginUid == null) {
                    return error("203", "登录已过期，请重新登录");
                }
                if (!present.containsKey(p.get("ruid"))) {
                    present.put(p.get("ruid"), new LinkedHashSet<String>());
                }
                if ("set".equals(p.get("act"))) {
                    present.get(p.get("ruid")).add(loginUid);
                } else {
                    present.get(p.get("ruid")).remove(loginUid);
                }
                return ok("");
            }
            case "videoLove-room-slide.php": {
                List<String> open = new ArrayList<>(rooms.keySet());
                int at = open.indexOf(p.get("rid"));
                if (open.size() < (at < 0 ? 1 : 2)) {
                    return error("105", "暂无更多房间");
                }
                return ok(new JSONObject().put("uid", open.get((at + 1) % open.size())).put("pospic", "")
                        .put("background", new JSONObject().put("appimg", "")));
            }
            case "videoLove-recommendList.php": {
                // The nearby page: every other user, the ones with an open dating room marked live.
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> user : aliases.entrySet()) {
                    if (!user.getKey().equals(loginUid)) {
                        list.put(new JSONObject().put("uid", user.getKey()).put("rid", user.getKey()).put("alias", user.getValue())
                                .put("picuser", "").put("headPicUrl", "").put("isHello", "0").put("isOnline", "1")
                                .put("isLive", rooms.containsKey(user.getKey()) ? "1" : "0").put("albumList", new JSONArray()));
                    }
                }
                return ok(new JSONObject().put("page_total", String.valueOf((list.length() + NEARBY_PAGE - 1) / NEARBY_PAGE))
                        .put("list", ApiServer.page(list, p.get("page"), String.valueOf(NEARBY_PAGE))));
            }
            case "videoLove-tasks-list.php": {
                JSONArray daily = new JSONArray();
                // title, type (2: a dating room, url its rid, "0" none open; 4: a screen of the app, url its name), url
                String[][] tasks = {{"每日签到", "2", "0"}, {"上麦一次", "2", "0"}, {"送出一个礼物", "2", "0"},
                        {"在非单身广场说一句", "4", "love_square"}};
                int i = 0;
                for (Map.Entry<String, String> task : taskStatus.entrySet()) {
                    String[] t = tasks[i++];
                    daily.put(new JSONObject().put("id", task.getKey()).put("type", t[1]).put("title", t[0])
                            .put("url", t[2]).put("status", task.getValue()).put("reward", "10"));
                }
                return ok(new JSONObject().put("dailyTasks", daily).put("newTasks", new JSONArray()));
            }
            case "videoLove-tasks-getAward.php": {
                String id = p.get("taskId");
                if (!"1".equals(taskStatus.get(id))) {
                    return error("101", "任务未完成");
                }
                taskStatus.put(id, "2");
                return ok("领取成功");
            }
            case "videoLove-user-search.php": {
                String keyword = p.get("keyword");
                if (empty(keyword)) {
                    return error("101", "请输入搜索内容");
                }
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> user : aliases.entrySet()) {
                    if (user.getKey().contains(keyword) || user.getValue().contains(keyword)) {
                        list.put(new JSONObject().put("uid", user.getKey()).put("rid", user.getKey()).put("alias", user.getValue())
                                .put("sex", "1").put("age", "20").put("picuser", "").put("tplType", "5"));
                    }
                }
                return ok(new JSONObject().put("list", list).put("page", "1").put("page_total", "1")
                        .put("total", String.valueOf(list.length())));
            }
            case "videoLove-events-square-squareList.php":
                return ok(new JSONObject().put("themeId", "1").put("squareThemeMsg", "说说你理想中的另一半")
                        .put("list", new JSONArray(squarePosts)));
            case "videoLove-events-square-addSquareContent.php": {
                String content = p.get("content");
                if (loginUid == null) {
                    return error("203", "登录已过期，请重新登录");
                }
                if (empty(content)) {
                    return error("101", "请输入内容");
                }
                squarePosts.add(0, new JSONObject().put("uid", loginUid).put("alias", aliases.get(loginUid)).put("picuser", "")
                        .put("squareContent", content).put("isHello", "0"));
                return ok("发布成功");
            }
            case "videoLove-rank-week.php":
                return ok(new JSONObject().put("rankList", new JSONArray()).put("siteRank", "0").put("weekRank", "0")
                        .put("roomInfo", new JSONObject().put("alias", aliases.get(p.get("tuid"))).put("picuser", "")));
            case "videoLove-rank-curLive.php":
                return ok(new JSONObject().put("list", new JSONArray()));
            case "videoLove-about-applyList.php":
                return ok(new JSONObject().put("list", new JSONArray()).put("page_total", "1"));
            case "videoLove-invite-status.php":
                return ok(new JSONObject().put("status", "0").put("surplusTm", "0"));
            case "videoLove-invite-send.php":
                return ok("邀请已发送");
            default:
                return null;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
