// Stand-in for the app's dynamic (feed) scripts of its HTTP API, part of ApiServer: keeps posts (picture posts, and a video post of 1001's small video 5001), likes, comments,
// who follows whom (user 1002 follows 1001) and uploaded pictures in memory and answers the message-* scripts
// the feed, detail, comment and publish screens call, in the {"flag", "content"} form ApiServer uses.
package stubserver.api;

import static stubserver.api.ApiServer.ok;
import static stubserver.api.ApiServer.error;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed scripts: message-recommend.php, message-message_videolove_new_list.php (all posts, newest first),
 * message-message_get.php (posts of followed users and one's own), message-hot_rank.php (most liked first),
 * message-message_home_get.php (one user's posts, needs uid), message-message_home_get_one.php (needs tid);
 * lists take p (10 a page). Operations need a logged-in logiuid/encpass: message-message_like.php and
 * message-message_dellike.php, message-comment_get.php / _add.php / _del.php, message-message_del.php (own posts),
 * message-message_report.php, message-message_morePicMsg.php (msg and pic links, both needed). Also message-message_location.php, message-remindList.php,
 * message-rewardConfig.php, message-interaction.php, and uploads to .../uploadForGeneral.php (the link
 * also as spic and smallspic, as the photo wall's upload reads it).
 */
class DynamicFeed {

    static class Comment {
        final String stm;
        final String uid;
        final String msg;
        final long tm;
        final List<Comment> replies = new ArrayList<>();

        Comment(String stm, String uid, String msg, long tm) {
            this.stm = stm;
            this.uid = uid;
            this.msg = msg;
            this.tm = tm;
        }
    }

    static class Post {
        final String id;
        final String uid;
        final String msg;
        final String location;
        final List<String> pics;
        final long tm;
        /** The small video a video post (type 20) shows, its msg the video's title; null for a picture post. */
        String vid;
        final Set<String> likers = new HashSet<>();
        final List<Comment> comments = new ArrayList<>();

        Post(String id, String uid, String msg, String location, List<String> pics, long tm) {
            this.id = id;
            this.uid = uid;
            this.msg = msg;
            this.location = location;
            this.pics = pics;
            this.tm = tm;
        }

        int commentCount() {
            int n = comments.size();
            for (Comment c : comments) {
                n += c.replies.size();
            }
            return n;
        }
    }

    private static final int PAGE_SIZE = 10;
    private static final Pattern INDEX_PART = Pattern.compile("name=\"index\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(\\d+)");

    private final Map<String, ApiServer.User> users;
    private final ApiServer server;
    /** Newest first. */
    private final List<Post> posts = new ArrayList<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final List<byte[]> uploads = new ArrayList<>();
    private int nextId = 1;

    DynamicFeed(Map<String, ApiServer.User> users, ApiServer server) {
        this.users = users;
        this.server = server;
        long now = System.currentTimeMillis() / 1000;
        addPost("1001", "第一条小视频", "北京市", new ArrayList<String>(), now - 10800).vid = "5001";
        addPost("1001", "今晚八点直播，不见不散", "北京市", new ArrayList<String>(), now - 7200);
        addPost("1001", "新歌练好了，来听听", "北京市", new ArrayList<String>(), now - 3600);
        follows.put("1002", new LinkedHashSet<>(java.util.Collections.singletonList("1001")));
    }

    synchronized Post addPost(String uid, String msg, String location, List<String> pics, long tm) {
        Post post = new Post(String.valueOf(nextId++), uid, msg, location, pics, tm);
        posts.add(0, post);
        return post;
    }

    synchronized List<Post> posts() {
        return new ArrayList<>(posts);
    }

    /** Who follows whom: the uids each uid follows. */
    Map<String, Set<String>> follows() {
        return follows;
    }

    /** The answer for a feed script, or null when the script is not one of these. */
    synchronized JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        ApiServer.User me = ApiServer.loggedIn(users, p);
        String myUid = me == null ? "" : me.uid;
        switch (padapi) {
            case "message-recommend.php":
            case "message-message_videolove_new_list.php":
                return list(posts, p, myUid);
            case "message-message_get.php": {
                if (me == null) {
                    return error("203", "登录已过期，请重新登录");
                }
                Set<String> mine = follows.containsKey(myUid) ? follows.get(myUid) : new HashSet<String>();
                List<Post> list = new ArrayList<>();
                for (Post post : posts) {
                    if (post.uid.equals(myUid) || mine.contains(post.uid)) {
                        list.add(post);
                    }
                }
                return list(list, p, myUid);
            }
            case "message-hot_rank.php": {
                List<Post> list = new ArrayList<>(posts);
                list.sort(Comparator.comparingInt((Post post) -> post.likers.size()).reversed());
                return list(list, p, myUid);
            }
            case "message-message_home_get.php": {
                String uid = p.get("uid");
                if (empty(uid)) {
                    return error("101", "参数错误");
                }
                List<Post> list = new ArrayList<>();
                for (Post post : posts) {
                    if (post.uid.equals(uid)) {
                        list.add(post);
                    }
                }
                return list(list, p, myUid);
            }
            case "message-message_home_get_one.php": {
                Post post = find(p.get("tid"));
                if (post == null) {
                    return error("105", "动态不存在");
                }
                return ok(new JSONObject().put("content", new JSONArray().put(item(post, myUid))));
            }
            case "message-message_location.php":
                return ok(new JSONObject().put("currentLocation", "北京市")
                        .put("provinceList", new JSONArray().put("北京市").put("上海市").put("广东省").put("浙江省")));
            case "message-rewardConfig.php":
                return ok(new JSONObject().put("beckoningConfig", new JSONArray().put(1).put(10).put(100))
                        .put("rewardMsgState", 0).put("rewardMsgNum", 0));
            default:
                break;
        }
        if (!padapi.startsWith("message-")) {
            return null;
        }
        if (me == null) {
            return error("203", "登录已过期，请重新登录");
        }
        switch (padapi) {
            case "message-message_like.php":
            case "message-message_dellike.php": {
                Post post = find(p.get("id"));
                if (post == null) {
                    return error("105", "动态不存在");
                }
                if (padapi.equals("message-message_like.php")) {
                    post.likers.add(myUid);
                    return ok("点赞成功");
                }
                post.likers.remove(myUid);
                return ok("取消点赞成功");
            }
            case "message-comment_get.php": {
                Post post = find(p.get("id"));
                if (post == null) {
                    return error("105", "动态不存在");
                }
                if (post.comments.isEmpty()) {
                    return ok(new JSONArray());
                }
                JSONArray array = new JSONArray();
                for (Comment c : post.comments) {
                    JSONArray replies = new JSONArray();
                    for (Comment r : c.replies) {
                        replies.put(comment(r));
                    }
                    array.put(comment(c).put("reply", replies));
                }
                return ok(new JSONObject().put("commnum", String.valueOf(post.commentCount())).put("content", array));
            }
            case "message-comment_add.php": {
                Post post = find(p.get("id"));
                String msg = p.get("msg");
                if (post == null || empty(msg)) {
                    return error("101", "参数错误");
                }
                Comment c = new Comment(String.valueOf(nextId++), myUid, msg, System.currentTimeMillis() / 1000);
                String target = p.get("tm");
                if (empty(target)) {
                    post.comments.add(0, c);
                } else {
                    Comment parent = parentOf(post, target);
                    if (parent == null) {
                        return error("105", "评论不存在");
                    }
                    parent.replies.add(c);
                }
                return ok(comment(c));
            }
            case "message-comment_del.php": {
                Post post = find(p.get("id"));
                if (post == null) {
                    return error("105", "动态不存在");
                }
                String stm = p.get("tm");
                for (Comment c : new ArrayList<>(post.comments)) {
                    if (c.stm.equals(stm)) {
                        post.comments.remove(c);
                        return ok("删除成功");
                    }
                    for (Comment r : new ArrayList<>(c.replies)) {
                        if (r.stm.equals(stm)) {
                            c.replies.remove(r);
                            return ok("删除成功");
                        }
                    }
                }
                return error("105", "评论不存在");
            }
            case "message-message_del.php": {
                Post post = find(p.get("id"));
                if (post == null || !post.uid.equals(myUid)) {
                    return error("105", "不能删除此动态");
                }
                posts.remove(post);
                return ok("删除成功");
            }
            case "message-message_report.php":
                return find(p.get("id")) == null ? error("105", "动态不存在") : ok("举报成功");
            case "message-message_morePicMsg.php": {
                String msg = p.get("msg");
                String pic = p.get("pic");
                if (empty(msg) || empty(pic)) {
                    return error("101", "内容不能为空");
                }
                List<String> pics = new ArrayList<>();
                for (String link : pic.split(",")) {
                    pics.add(link);
                }
                Post post = addPost(myUid, msg, p.get("location"), pics, System.currentTimeMillis() / 1000);
                JSONObject item = item(post, myUid);
                return ok(new JSONObject().put("id", post.id).put("uid", myUid).put("alias", me.alias).put("rid", myUid)
                        .put("userpic", "").put("tm", String.valueOf(post.tm)).put("type", "21")
                        .put("remindUser", new JSONArray()).put("content", item.getJSONObject("content")));
            }
            case "message-remindList.php": {
                JSONArray list = new JSONArray();
                for (ApiServer.User user : users.values()) {
                    if (!user.uid.equals(myUid)) {
                        list.put(new JSONObject().put("uid", user.uid).put("rid", user.uid).put("alias", user.alias)
                                .put("userpic", "").put("coin6rank", "1").put("wealthrank", "1"));
                    }
                }
                return ok(new JSONObject().put("p", "1").put("pageTotal", "1").put("list", list));
            }
            case "message-interaction.php":
                return ok(new JSONArray());
            default:
                return null;
        }
    }

    /** Stores one multipart picture upload and answers its index and link. */
    synchronized JSONObject upload(byte[] body) throws JSONException {
        uploads.add(body);
        Matcher m = INDEX_PART.matcher(new String(body, StandardCharsets.ISO_8859_1));
        int index = m.find() ? Integer.parseInt(m.group(1)) : 0;
        String link = server.url() + "/upload/" + (uploads.size() - 1) + ".jpg";
        JSONObject url = new JSONObject().put("link", link).put("width", "300").put("height", "300");
        return new JSONObject().put("flag", "001").put("index", index)
                .put("content", new JSONObject().put("index", index).put("url", url)
                        .put("spic", link).put("smallspic", link));
    }

    private JSONObject list(List<Post> list, Map<String, String> p, String myUid) throws JSONException {
        int page = Math.max(1, toInt(p.get("p")));
        JSONArray array = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            array.put(item(list.get(i), myUid));
        }
        int pageTotal = (list.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        return ok(new JSONObject().put("pageTotal", pageTotal).put("p", page).put("content", array));
    }

    private JSONObject item(Post post, String myUid) throws JSONException {
        ApiServer.User author = users.get(post.uid);
        JSONArray picList = new JSONArray();
        for (String link : post.pics) {
            picList.put(new JSONObject().put("url", link).put("link", link).put("width", "300").put("height", "300"));
        }
        Set<String> mine = follows.get(myUid);
        return new JSONObject().put("id", post.id).put("uid", post.uid).put("rid", post.uid)
                .put("alias", author == null ? post.uid : author.alias).put("userpic", "").put("type", post.vid == null ? "21" : "20")
                .put("tm", String.valueOf(post.tm)).put("commnum", String.valueOf(post.commentCount()))
                .put("likenum", String.valueOf(post.likers.size())).put("islike", post.likers.contains(myUid) ? "1" : "0")
                .put("isfollow", mine != null && mine.contains(post.uid) ? "1" : "0").put("forwardnum", "0")
                .put("wealthrank", "1").put("coin6rank", "1").put("isanchor", "0").put("islive", "0").put("top", "0")
                .put("from", "1").put("location", post.location == null ? "" : post.location).put("remindUser", new JSONArray())
                .put("content", post.vid != null ? new JSONObject().put("vid", post.vid).put("title", post.msg).put("url", "")
                        .put("playurl", server.url() + "/video/" + post.vid + ".mp4")
                        : new JSONObject().put("msg", post.msg).put("from", "1")
                        .put("location", post.location == null ? "" : post.location).put("picList", picList));
    }

    private JSONObject comment(Comment c) throws JSONException {
        ApiServer.User user = users.get(c.uid);
        return new JSONObject().put("id", c.stm).put("stm", c.stm).put("uid", c.uid)
                .put("alias", user == null ? c.uid : user.alias).put("userpic", "").put("msg", c.msg)
                .put("tm", String.valueOf(c.tm)).put("isFollow", "0").put("isanchor", "0").put("reward", "0");
    }

    private Comment parentOf(Post post, String stm) {
        for (Comment c : post.comments) {
            if (c.stm.equals(stm)) {
                return c;
            }
            for (Comment r : c.replies) {
                if (r.stm.equals(stm)) {
                    return c;
                }
            }
        }
        return null;
    }

    private Post find(String id) {
        for (Post post : posts) {
            if (post.id.equals(id)) {
                return post;
            }
        }
        return null;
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
