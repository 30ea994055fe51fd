// Stand-in for the video-dating scripts of the app's HTTP API (videoLove-*.php, room/createVideoLove.php and the
// one-to-one video chat's videoChat-index.php and videoChat-startChat.php): rooms users create and end, the dating
// room list, who is in each room, the nearby list, greetings, daily tasks, user search, the delisting square, the
// rank and invite dialogs and the video chat matches, kept in memory. ApiServer hands it the scripts it does not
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
 * <p>
 * A room keeps the template it was created with (isAbout: "0" blind date, "1" make friends; TEMPLATE when the
 * request names none). A room's show ends (close) by its owner's off-live request (room-liveVideoAct.php, LiveApi)
 * or, in a room whose exit has no end prompt (any template but "0"), by the owner's chat socket leaving it
 * (ownerLeft); it is then off every list. videoLove-room-leave.php (rid) takes the user out of the room; the
 * stand-in keeps no private rooms, so nothing is settled (duration "0").
 * <p>
 * videoChat-index.php: isNewUser "1" (the hall shows its video chat strip) until the user's first match.
 * videoChat-startChat.php (the user of the encpass header) matches the user with tuid, or with none given with the
 * owner of the first open dating room that is not the user's own; the answer's rid is the matched user's room. "106"
 * when there is nobody to match.
 */
public class MultiVideoApi {

    /** The video_template of a dating room whose create request names none ("1": make friends). */
    static final String TEMPLATE = "1";
    /** The template whose owner's exit asks 您是否要结束直播 (blind date). */
    private static final String PROMPTED_TEMPLATE = "0";
    private static final int NEARBY_PAGE = 20;

    private final Map<String, String> aliases = new LinkedHashMap<>();
    /** uid of the owner to the stream name of the dating room the user opened. */
    private final Map<String, String> rooms = new LinkedHashMap<>();
    /** uid of the owner to the video_template of its open dating room. */
    private final Map<String, String> templates = new LinkedHashMap<>();
    /** Users the video chat has matched with someone. */
    private final Set<String> chatted = new LinkedHashSet<>();
    private final List<JSONObject> squarePosts = new ArrayList<>();
    /** Greetings each user has sent. */
    private final Map<String, Integer> greetings = new LinkedHashMap<>();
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

    /** The video_template of the dating room uid opened, or null when it opened none. */
    synchronized String template(String uid) {
        return templates.get(uid);
    }

    /** Ends the show of uid's dating room, which leaves the lists; false when it had none open. */
    synchronized boolean close(String uid) {
        templates.remove(uid);
        present.remove(uid);
        return rooms.remove(uid) != null;
    }

    /** uid's last chat socket left its own room: a dating room whose exit has no end prompt ends so. */
    synchronized void ownerLeft(String uid) {
        if (rooms.containsKey(uid) && !PROMPTED_TEMPLATE.equals(templates.get(uid))) {
            close(uid);
        }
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
                templates.put(loginUid, empty(p.get("isAbout")) ? TEMPLATE : p.get("isAbout"));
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
                    list.put(new JSONObject().put("rid", room.getKey()).put("uid", room.getKey()).put("template", templates.get(room.getKey()))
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
            case "videoLove-room-leave.php":
                if (loginUid == null) {
                    return error("203", "登录已过期，请重新登录");
                }
                if (present.containsKey(p.get("rid"))) {
                    present.get(p.get("rid")).remove(loginUid);
                }
                return ok(new JSONObject().put("type", "0").put("msg", "").put("duration", "0").put("spendSixDirll", "0"));
            case "videoChat-index.php":
                return ok(new JSONObject().put("isNewUser", loginUid != null && !chatted.contains(loginUid) ? "1" : "0")
                        .put("isWaiter", "0").put("isshow", "0").put("msg", "").put("near_show", "0").put("near_msg", ""));
            case "videoChat-startChat.php": {
                if (loginUid == null) {
                    return error("203", "登录已过期，请重新登录");
                }
                String tuid = p.get("tuid");
                String match = null;
                if (!empty(tuid)) {
                    match = aliases.containsKey(tuid) && !tuid.equals(loginUid) ? tuid : null;
                } else {
                    for (String owner : rooms.keySet()) {
                        if (!owner.equals(loginUid)) {
                            match = owner;
                            break;
                        }
                    }
                }
                if (match == null) {
                    return error("106", "暂时没有匹配到可以聊天的人，再试试吧");
                }
                chatted.add(loginUid);
                return ok(new JSONObject().put("rid", match));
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
            case "videoLove-user-hello.php": {
                // A greeting (to tuid) is free: nothing is charged; the greeter's greetings are counted.
                if (loginUid == null) {
                    return error("203", "登录已过期，请重新登录");
                }
                if (empty(p.get("tuid"))) {
                    return error("101", "参数错误");
                }
                int said = greetings.merge(loginUid, 1, Integer::sum);
                return ok(new JSONObject().put("todaySay", String.valueOf(said)).put("useMoney", "0")
                        .put("useMoneyNext", "0").put("msg", "打招呼成功"));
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
