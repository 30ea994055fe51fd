// Stand-in for the app server's small-video (minivideo-*, message-comment_* of a video's thread) and push (coop-mobile-push-*,
// the live notices coop-mobile-subscribe*) scripts, kept in memory. ApiServer hands it the padapi values it does not answer itself.
package stubserver.api;

import static stubserver.api.ApiServer.ok;
import static stubserver.api.ApiServer.error;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Videos (each with its comment thread, tid "t" + vid, and its likers), and each user's push switches
 * (default: all on, do-not-disturb off). Liking, commenting and changing switches need the logged-in user
 * (logiuid with its encpass); "203" otherwise.
 * <p>
 * Live notices: coop-mobile-subscribe.php (tuid, opt 1 or 0) subscribes the user to tuid's going live or cancels it,
 * coop-mobile-subscribe_is.php answers "1" when it is subscribed to tuid ("0" for a guest), and
 * coop-mobile-subscribe_status.php (opt) turns all of its live notices on or off (the notification switch).
 */
public class SmallVideoPushApi {

    static class Video {
        final String vid;
        final String uid;
        final String alias;
        final String title;
        final List<JSONObject> comments = new ArrayList<>();
        final List<String> likers = new ArrayList<>();

        Video(String vid, String uid, String alias, String title) {
            this.vid = vid;
            this.uid = uid;
            this.alias = alias;
            this.title = title;
        }
    }

    private static final String[][] SWITCHES = {{"dnd", "0", "免打扰"}, {"dnd_start", "", "开始时间"},
            {"dnd_end", "", "结束时间"}, {"sound", "1", "声音提示"}, {"vibration", "1", "震动提示"},
            {"notification", "1", "开播提醒"}, {"fans_brand", "1", "粉丝小窗"}, {"1v1_text", "1", "打招呼"},
            {"new_friend_msg", "1", "新朋友消息"}, {"mutual_fans_msg", "1", "互粉消息"}, {"friend_msg", "1", "好友消息"},
            {"helper_msg", "1", "六六助手消息"}};

    private final String baseUrl;
    private final Predicate<Map<String, String>> loggedIn;
    private final Map<String, Video> videos = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> switches = new HashMap<>();
    /** uid to the users whose going live it is told of. */
    private final Map<String, List<String>> subscriptions = new HashMap<>();

    SmallVideoPushApi(String baseUrl, Predicate<Map<String, String>> loggedIn) {
        this.baseUrl = baseUrl;
        this.loggedIn = loggedIn;
        addVideo("5001", "1001", "主播1001", "第一条小视频");
        addVideo("5002", "1001", "主播1001", "第二条小视频");
    }

    public synchronized void addVideo(String vid, String uid, String alias, String title) {
        videos.put(vid, new Video(vid, uid, alias, title));
    }

    /** The user's switches as the app saved them. */
    public synchronized Map<String, String> switchesOf(String uid) {
        return switches(uid);
    }

    /** null for a script it does not know. */
    synchronized JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        if (padapi.startsWith("message-comment_") && byTid(p.get("id")) == null) {
            // not a video's thread: a dynamic post's comments, DynamicFeed's
            return null;
        }
        switch (padapi) {
            case "minivideo-getlist.php": {
                // With lastVid (the last one the app shows) a page holds the videos after it; else pages of
                // pagesize in order.
                JSONArray list = new JSONArray();
                int size = toInt(p.get("pagesize")) > 0 ? toInt(p.get("pagesize")) : 20;
                int first = empty(p.get("lastVid")) ? (Math.max(toInt(p.get("page")), 1) - 1) * size : Integer.MAX_VALUE;
                int index = 0;
                for (Video video : videos.values()) {
                    if (index >= first && list.length() < size) {
                        list.put(videoJson(video));
                    }
                    index++;
                    if (video.vid.equals(p.get("lastVid"))) {
                        first = index;
                    }
                }
                return ok(new JSONObject().put("recid", "20").put("pagename", p.get("act")).put("list", list)
                        .put("bannerList", new JSONArray()).put("loginUidFindNum", "0"));
            }
            case "minivideo-watchVideo.php": {
                Video video = videos.get(p.get("vid"));
                if (video == null) {
                    return error("101", "视频不存在");
                }
                return ok(videoJson(video).put("tid", "t" + video.vid).put("plnum", video.comments.size())
                        .put("iszan", video.likers.contains(p.get("logiuid")) ? "1" : "0").put("isfollow", "0")
                        .put("islive", "0").put("desc", video.title).put("shareurl", baseUrl + "/v/" + video.vid)
                        .put("reportCase", new JSONArray().put(new JSONObject().put("type", 1).put("title", "内容违规"))));
            }
            case "minivideo-auth.php": {
                Video video = videos.get(p.get("vid"));
                if (!"play".equals(p.get("act")) || video == null) {
                    return error("101", "参数错误");
                }
                return ok(new JSONObject().put("mp4url", baseUrl + "/video/" + video.vid + ".mp4"));
            }
            case "minivideo-num.php": {
                Video video = videos.get(p.get("vid"));
                return ok(new JSONObject().put("plnum", video == null ? 0 : video.comments.size()));
            }
            case "minivideo-zanStatus.php": {
                Video video = videos.get(p.get("vid"));
                return ok(new JSONObject().put("iszan", video != null && video.likers.contains(p.get("logiuid")) ? "1" : "0"));
            }
            case "minivideo-zan.php": {
                Video video = videos.get(p.get("vid"));
                if (!loggedIn.test(p)) {
                    return error("203", new JSONObject().put("msg", "请先登录"));
                }
                if (video == null) {
                    return error("101", new JSONObject().put("msg", "视频不存在"));
                }
                if (!video.likers.contains(p.get("logiuid"))) {
                    video.likers.add(p.get("logiuid"));
                }
                return ok(new JSONObject().put("starsNum", String.valueOf(video.likers.size())));
            }
            case "message-comment_get.php": {
                Video video = byTid(p.get("id"));
                JSONArray page = new JSONArray();
                int number = Math.max(toInt(p.get("p")), 1);
                int max = Math.max(toInt(p.get("max")), 1);
                if (video != null) {
                    for (int i = (number - 1) * max; i < video.comments.size() && i < number * max; i++) {
                        page.put(video.comments.get(i));
                    }
                }
                return ok(new JSONObject().put("id", p.get("id")).put("p", number).put("content", page));
            }
            case "message-comment_add.php": {
                Video video = byTid(p.get("id"));
                if (!loggedIn.test(p)) {
                    return error("203", "请先登录");
                }
                if (video == null || empty(p.get("msg"))) {
                    return error("101", "参数错误");
                }
                JSONObject comment = new JSONObject().put("id", p.get("id")).put("uid", p.get("logiuid"))
                        .put("rid", p.get("logiuid")).put("alias", "用户" + p.get("logiuid")).put("userpic", "")
                        .put("msg", p.get("msg")).put("tuid", p.get("tuid")).put("talias", "")
                        .put("tm", String.valueOf(System.currentTimeMillis() / 1000))
                        .put("stm", String.valueOf(video.comments.size() + 1));
                video.comments.add(0, comment);
                return ok(comment);
            }
            case "coop-mobile-push-get_switches.php":
                if (!loggedIn.test(p)) {
                    return error("203", "请先登录");
                }
                return ok(switchesJson(switches(p.get("logiuid"))));
            case "coop-mobile-push-change_switches.php": {
                if (!loggedIn.test(p)) {
                    return error("203", "请先登录");
                }
                Map<String, String> own = switches(p.get("logiuid"));
                String key = p.get("key");
                String value = p.get("value");
                if ("dnd_time".equals(key)) {
                    String[] times = value == null ? new String[0] : value.split("-");
                    if (times.length != 2) {
                        return error("101", "时间格式错误");
                    }
                    own.put("dnd_start", times[0]);
                    own.put("dnd_end", times[1]);
                } else if (own.containsKey(key)) {
                    own.put(key, value);
                } else {
                    return error("101", "未知开关：" + key);
                }
                return ok("修改成功");
            }
            case "coop-mobile-subscribe_is.php": {
                List<String> mine = loggedIn.test(p) ? subscriptions.get(p.get("logiuid")) : null;
                return ok(mine != null && mine.contains(p.get("tuid")) ? "1" : "0");
            }
            case "coop-mobile-subscribe.php":
            case "coop-mobile-subscribe_status.php": {
                if (!loggedIn.test(p)) {
                    return error("203", "请先登录");
                }
                if (padapi.equals("coop-mobile-subscribe_status.php")) {
                    switches(p.get("logiuid")).put("notification", "1".equals(p.get("opt")) ? "1" : "0");
                    return ok("设置成功");
                }
                if (!subscriptions.containsKey(p.get("logiuid"))) {
                    subscriptions.put(p.get("logiuid"), new ArrayList<String>());
                }
                List<String> mine = subscriptions.get(p.get("logiuid"));
                mine.remove(p.get("tuid"));
                if ("1".equals(p.get("opt"))) {
                    mine.add(p.get("tuid"));
                }
                return ok("1".equals(p.get("opt")) ? "已开启开播提醒" : "已取消开播提醒");
            }
            case "coop-mobile-push-regId.php":
            case "coop-mobile-push-click.php":
                return ok("ok");
            default:
                return null;
        }
    }

    private Map<String, String> switches(String uid) {
        Map<String, String> own = switches.get(uid);
        if (own == null) {
            own = new LinkedHashMap<>();
            for (String[] item : SWITCHES) {
                own.put(item[0], item[1]);
            }
            switches.put(uid, own);
        }
        return own;
    }

    private static JSONArray switchesJson(Map<String, String> own) throws JSONException {
        JSONArray array = new JSONArray();
        for (String[] item : SWITCHES) {
            array.put(new JSONObject().put("key", item[0]).put("val", own.get(item[0])).put("title", item[2]));
        }
        return array;
    }

    private Video byTid(String tid) {
        return tid != null && tid.startsWith("t") ? videos.get(tid.substring(1)) : null;
    }

    private JSONObject videoJson(Video video) throws JSONException {
        return new JSONObject().put("vid", video.vid).put("uid", video.uid).put("rid", video.uid)
                .put("alias", video.alias).put("title", video.title).put("picurl", "").put("picuser", "")
                .put("vnum", "0").put("znum", video.likers.size()).put("sec", "15")
                .put("playurl", baseUrl + "/video/" + video.vid + ".mp4");
    }



    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
