// Stand-in for the app server's profile scripts: coop-mobile-getUserInfo.php (UserInfoEngine), which the login and
// every profile screen ask, message-userinfo.php (a room's user card, IM6UserInfoMessageEngine), a profile's picture album coop-mobile-photo.php (PictureEngine), its photo wall
// anchorBackgroundPic.php act=show and its video tab's daily reminder anchorEverydayRemind.php. Answered from the
// users, their hall rooms and the feed (DynamicFeed: who follows whom, the pictures of each user's posts).
// ApiServer hands it these padapi values.
package stubserver.api;

import static stubserver.api.ApiServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * coin6 and zuan6 are the user's six coins and six diamonds (gifts are paid from them), piao6 its six tickets (the
 * gifts it received, BillApi); wealth and both levels are 0 with no gap to the next level.
 * fansnum counts the users who follow it, follownum those it follows; isfollow and ismfollow are seen by the
 * asking logiuid. Friends are the IM server's (ImApi), so a profile reports none. A user with a hall room is live
 * in it (isLive "1", the room's tplType). The album of rid is the pictures of its posts, newest first, page (from
 * 1) by max; the stand-in keeps no photo wall and sends no daily reminder (empty content).
 */
class ProfileApi {

    private final Map<String, String> roomTypes;
    private final DynamicFeed feed;

    ProfileApi(Map<String, String> roomTypes, DynamicFeed feed) {
        this.roomTypes = roomTypes;
        this.feed = feed;
    }

    JSONObject userInfo(ApiServer.User user, String viewer) throws JSONException {
        Map<String, Set<String>> follows = feed.follows();
        int fans = 0;
        for (Set<String> followed : follows.values()) {
            fans += followed.contains(user.uid) ? 1 : 0;
        }
        boolean following = follows(viewer, user.uid);
        return new JSONObject().put("id", user.uid).put("rid", user.uid).put("alias", user.alias)
                .put("picuser", "").put("coin6", String.valueOf(user.coin6)).put("zuan6", String.valueOf(user.zuan6))
                .put("piao6", String.valueOf(user.piao6))
                .put("wealth", "0").put("boundMobile", true)
                .put("coin6rank", "0").put("coin6late", "0").put("coinstep", "0")
                .put("wealthrank", "0").put("wealtlate", "0").put("wealthstep", "0")
                .put("fansnum", String.valueOf(fans))
                .put("follownum", String.valueOf(follows.containsKey(user.uid) ? follows.get(user.uid).size() : 0))
                .put("isfollow", following ? "1" : "0").put("ismfollow", following && follows(user.uid, viewer) ? "1" : "0")
                .put("isfriend", "0").put("isLive", roomTypes.containsKey(user.uid) ? "1" : "0")
                .put("tplType", roomTypes.get(user.uid)).put("isAnchor", roomTypes.containsKey(user.uid) ? 1 : 0);
    }

    /**
     * The user card of user in a room, as viewer sees it: isFav whether viewer follows it, userType 10 when it is a
     * manager of the room, msgflag 1 (may speak).
     */
    JSONObject cardInfo(ApiServer.User user, String viewer, boolean manager) throws JSONException {
        return new JSONObject().put("uid", user.uid).put("rid", user.uid).put("alias", user.alias).put("userpic", "")
                .put("wrank", 0).put("crank", 0).put("isFav", follows(viewer, user.uid) ? "1" : "0").put("msgflag", 1)
                .put("isFriend", 0).put("userType", manager ? 10 : 0)
                .put("isAnchor", roomTypes.containsKey(user.uid) ? "1" : "0");
    }

    JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        if ("anchorEverydayRemind.php".equals(padapi)) {
            return ok(new JSONObject().put("content", ""));
        }
        if ("anchorBackgroundPic.php".equals(padapi)) {
            return "show".equals(p.get("act")) ? ok(new JSONArray())
                    : new JSONObject().put("flag", "101").put("content", "参数错误");
        }
        List<String> pics = new ArrayList<>();
        for (DynamicFeed.Post post : feed.posts()) {
            if (post.uid.equals(p.get("rid"))) {
                pics.addAll(post.pics);
            }
        }
        int max = Math.max(1, toInt(p.get("max")));
        int from = (Math.max(1, toInt(p.get("page"))) - 1) * max;
        JSONArray info = new JSONArray();
        for (int i = from; i < pics.size() && i < from + max; i++) {
            info.put(new JSONObject().put("sourcepath", pics.get(i)));
        }
        return ok(new JSONObject().put("total", pics.size()).put("info", info));
    }

    private boolean follows(String uid, String other) {
        Map<String, Set<String>> follows = feed.follows();
        return uid != null && follows.containsKey(uid) && follows.get(uid).contains(other);
    }


    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
