// Stand-in for the app server's IM scripts (im-rc-*.php, im-group-*.php): friends, applications, blacklist,
// follows, chat settings and groups, kept in memory. ApiServer hands it the padapi values it does not answer itself,
// and its follows (the one follow relation the feed, profiles and rooms use too).
package stubserver.api;

import static stubserver.api.ApiServer.ok;
import static stubserver.api.ApiServer.error;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubserver.im.ImServer;

/**
 * Answers the IM scripts from its own state. The logged-in user is the request's "logiuid" (or
 * "loginuid"). Relation changes the other side must see are pushed as the app's system command
 * message (objectName IM6:SystemCmdMsg, from 900000004) through the IM server: 107 a friend
 * application, 104 a new friend, 105 a removed friend, 313 a blacklist change, 317 a group change.
 * <p>
 * im-rc-setting.php: act "state" answers the user's chat settings (friend "1", privChat "0" and stranger "1" until
 * changed) and, for each group the user is in, its reminder (state "2", on); act "friend", "privChat" or "stranger"
 * keeps value as that setting.
 * <p>
 * Adding a friend with a gift: im-rc-addFriendGift.php answers the gift to send, the gift config's first gift, as
 * the JSON text of giftId, giftName, giftPrice and icon; im-rc-sendGift.php (tuid, giftid, from) pays the gift's
 * price from the sender's six coins (ApiServer.pay; flag "105" when too few) and, from "addFriend", files the
 * friend application as im-rc-applyFriend.php does.
 */
public class ImApi {
    static final String SYSTEM_CMD = "IM6:SystemCmdMsg";
    static final String SYSTEM_SENDER = "900000004";

    static class Group {
        final String gid;
        final String owner;
        String name;
        final boolean fans;
        String notice = "";
        final Set<String> members = new LinkedHashSet<>();

        Group(String gid, String owner, String name, boolean fans) {
            this.gid = gid;
            this.owner = owner;
            this.name = name;
            this.fans = fans;
        }
    }

    private final ImServer imServer;
    private final Map<String, String> aliases = new HashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    /** Who follows whom; ApiServer hands in its own (setFollows). */
    private Map<String, Set<String>> follows = new HashMap<>();
    /** uid to its chat settings (friend, privChat, stranger). */
    private final Map<String, Map<String, String>> settings = new HashMap<>();
    private final Map<String, Set<String>> blacklists = new HashMap<>();
    /** Receiver uid to the uids that asked to become friends, oldest first. */
    private final Map<String, Set<String>> applications = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private int nextGid = 200001;
    /** The API server whose users pay for the gifts; ApiServer hands itself in (setApiServer). */
    private ApiServer apiServer;

    public ImApi(ImServer imServer) {
        this.imServer = imServer;
    }

    public synchronized void addUser(String uid, String alias) {
        aliases.put(uid, alias);
    }

    synchronized void setApiServer(ApiServer apiServer) {
        this.apiServer = apiServer;
    }

    synchronized void setFollows(Map<String, Set<String>> follows) {
        this.follows = follows;
    }

    /** Null when padapi is not an IM script. */
    public synchronized JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        String uid = p.containsKey("logiuid") ? p.get("logiuid") : p.get("loginuid");
        switch (padapi) {
            case "im-rc-getToken.php":
                return ok(new JSONObject().put("token", imServer.issueToken(uid)));
            case "im-rc-search.php": {
                JSONArray list = new JSONArray();
                String target = p.containsKey("uid") ? p.get("uid") : p.get("rid");
                if (aliases.containsKey(target)) {
                    list.put(user(target).put("isFriend", set(friends, uid).contains(target) ? "1" : "0"));
                }
                return ok(list);
            }
            case "im-rc-init.php":
                // Opening a conversation: this stand-in keeps no tips, ranks or love-chat offers for a pair.
                return ok(new JSONObject().put("tipsMsg", new JSONArray()));
            case "im-rc-getFriend.php":
                return ok(contacts("focus".equals(p.get("act")) ? set(follows, uid) : set(friends, uid)));
            case "im-rc-blackList.php":
                return ok(contacts(set(blacklists, uid)));
            case "im-rc-applyList.php":
                return ok(contacts(set(applications, uid)));
            case "im-rc-applyFriend.php": {
                String target = p.get("tuid");
                if (set(friends, uid).contains(target)) {
                    return error("105", "你们已经是好友了");
                }
                apply(uid, target);
                return ok("好友申请已发送");
            }
            case "im-rc-addFriendGift.php": {
                JSONObject gift = new JSONObject(GiftApi.config(apiServer.url())).getJSONArray("gifts")
                        .getJSONObject(0);
                return ok(new JSONObject().put("giftId", gift.getString("id")).put("giftName", gift.getString("title"))
                        .put("giftPrice", gift.getString("price")).put("icon", gift.getJSONObject("spic").getString("img"))
                        .toString());
            }
            case "im-rc-sendGift.php": {
                String target = p.get("tuid");
                boolean addFriend = "addFriend".equals(p.get("from"));
                long price = apiServer.giftPrice(p.get("giftid"));
                if (!aliases.containsKey(target) || price <= 0) {
                    return error("101", "参数错误");
                }
                if (addFriend && set(friends, uid).contains(target)) {
                    return error("104", "你们已经是好友了");
                }
                if (!apiServer.pay(uid, price, false)) {
                    return error("105", "六币不足");
                }
                if (addFriend) {
                    apply(uid, target);
                    return ok("礼物已送出，好友申请已发送");
                }
                return ok("礼物已送出");
            }
            case "im-rc-opeartorApply.php": {
                String applicant = p.get("uid");
                if (!set(applications, uid).remove(applicant)) {
                    return error("106", "没有这条好友申请");
                }
                if ("agree".equals(p.get("act"))) {
                    set(friends, uid).add(applicant);
                    set(friends, applicant).add(uid);
                    command(applicant, 104, new JSONObject().put("isnew", "1"));
                    return ok("已同意");
                }
                return ok("已拒绝");
            }
            case "im-rc-delApplyList.php":
                set(applications, uid).clear();
                return ok("已清空");
            case "im-rc-delFriend.php": {
                String target = p.get("tuid");
                set(friends, uid).remove(target);
                set(friends, target).remove(uid);
                command(target, 105, new JSONObject().put("isdel", "1"));
                return ok("已删除");
            }
            case "im-rc-black.php": {
                String target = p.get("uid");
                if ("add".equals(p.get("act"))) {
                    set(blacklists, uid).add(target);
                } else {
                    set(blacklists, uid).remove(target);
                }
                command(uid, 313, new JSONObject().put("type", p.get("act")).put("uid", target));
                return ok("操作成功");
            }
            case "im-rc-setting.php": {
                Map<String, String> mine = settings.get(uid);
                if (mine == null) {
                    mine = new HashMap<>();
                    mine.put("friend", "1");
                    mine.put("privChat", "0");
                    mine.put("stranger", "1");
                    settings.put(uid, mine);
                }
                if (!"state".equals(p.get("act"))) {
                    if (!mine.containsKey(p.get("act")) || p.get("value") == null) {
                        return error("101", "参数错误");
                    }
                    mine.put(p.get("act"), p.get("value"));
                    return ok("设置成功");
                }
                JSONArray reminder = new JSONArray();
                for (Group group : groups.values()) {
                    if (group.members.contains(uid)) {
                        reminder.put(new JSONObject().put("gid", group.gid).put("state", "2"));
                    }
                }
                return ok(new JSONObject(mine).put("reminder", reminder));
            }
            case "im-rc-cancelFollow.php":
                set(follows, uid).remove(p.get("tuid"));
                return ok("已取消关注");
            case "im-group-list.php": {
                JSONArray list = new JSONArray();
                for (Group group : groups.values()) {
                    if (group.members.contains(uid)) {
                        list.put(groupInfo(group, uid));
                    }
                }
                return ok(new JSONObject().put("list", list));
            }
            case "im-group-isCanCreate.php":
                return ok(new JSONObject().put("isCanCreate", ownsFansGroup(uid) ? 0 : 1));
            case "im-group-welfareConfig.php":
                return ok(new JSONObject()
                        .put("itemList", new JSONArray().put(new JSONObject().put("itemid", 1).put("title", "玫瑰").put("price", "10")))
                        .put("numList", new JSONArray().put(1).put(5).put(10))
                        .put("tmList", new JSONArray().put(60).put(300)));
            case "im-group-noticeList.php":
                return ok(new JSONObject().put("page", "1").put("totalPage", "1").put("list", new JSONArray()));
            case "im-group-isCanCreateGroup.php":
                return ok(new JSONObject().put("isCanCreate", "1").put("errmsg", ""));
            case "user-im-imGroupAdd.php":
            case "im-group-add.php": {
                boolean fans = "user-im-imGroupAdd.php".equals(padapi);
                if (fans && ownsFansGroup(uid)) {
                    return error("107", "你已经有粉丝群了");
                }
                Group group = new Group(String.valueOf(nextGid++), uid, aliases.get(uid) + (fans ? "的粉丝群" : "的群聊"), fans);
                groups.put(group.gid, group);
                join(group, uid);
                if (p.get("members") != null) {
                    for (String member : p.get("members").split(",")) {
                        join(group, member);
                    }
                }
                return ok(group.gid);
            }
            default:
                break;
        }
        if (!padapi.startsWith("im-group-")) {
            return null;
        }
        Group group = groups.get(p.get("gid"));
        if (group == null) {
            return error("404", "群不存在");
        }
        switch (padapi) {
            case "im-group-getInfo.php":
                return ok(groupInfo(group, uid));
            case "im-group-init.php":
                // Entering the group's chat: no mutes, welfare game or games are kept here.
                return ok(new JSONObject().put("utype", groupInfo(group, uid).getString("utype")).put("forbiddenState", "0")
                        .put("userForbiddenState", "0").put("welfare", new JSONObject().put("gameId", ""))
                        .put("anchorGroupInfo", new JSONObject().put("isFansGroup", group.fans ? 1 : 0)));
            case "im-group-member.php": {
                JSONArray list = new JSONArray();
                for (String member : group.members) {
                    list.put(user(member).put("utype", member.equals(group.owner) ? "1" : "3"));
                }
                return ok(new JSONObject().put("list", list));
            }
            case "im-group-updateName.php":
                group.name = p.get("gname");
                changed(group, "updateName");
                return ok("修改成功");
            case "im-group-getNotice.php":
                return ok(new JSONObject().put("msg", group.notice).put("alias", aliases.get(group.owner)).put("rid", group.owner).put("addTime", "0"));
            case "im-group-setNotice.php":
                group.notice = p.get("msg");
                return ok("发布成功");
            case "im-group-apply.php":
            case "im-group-invite.php": {
                String target = p.containsKey("tuids") ? p.get("tuids") : uid;
                for (String member : target.split(",")) {
                    join(group, member);
                }
                changed(group, "agree");
                return ok("已加入");
            }
            case "im-group-createWelfare.php":
                return ok("福利已发放");
            case "im-group-quit.php":
                group.members.remove(uid);
                imServer.quitGroup(group.gid, uid);
                changed(group, "activeExit");
                return ok("已退出");
            default:
                return null;
        }
    }

    /** Files uid's friend application with target and tells target (command 107). */
    private void apply(String uid, String target) throws JSONException {
        set(applications, target).add(uid);
        command(target, 107, new JSONObject().put("alias", aliases.get(uid)).put("userpic", ""));
    }

    /** uid's fans group as a room's fans card shows it (id "0" when it has none). */
    synchronized JSONObject fansGroupInfo(String uid) throws JSONException {
        for (Group group : groups.values()) {
            if (group.fans && group.owner.equals(uid)) {
                return new JSONObject().put("id", group.gid).put("alias", group.name).put("pic", "").put("lastMsg", "");
            }
        }
        return new JSONObject().put("id", "0").put("alias", "").put("pic", "").put("lastMsg", "");
    }

    /**
     * The group owner's dating room offers (加群, the room info's groupRow): owner's fans group, else the first group
     * owner made; null when owner has none. isInGroup is 1 when uid is a member, 0 else.
     */
    synchronized JSONObject roomGroup(String owner, String uid) throws JSONException {
        Group offered = null;
        for (Group group : groups.values()) {
            if (group.owner.equals(owner) && (offered == null || group.fans && !offered.fans)) {
                offered = group;
            }
        }
        return offered == null ? null : new JSONObject().put("gid", offered.gid).put("isInGroup", offered.members.contains(uid) ? 1 : 0)
                .put("gAlias", offered.name).put("picArr", new JSONArray());
    }

    private boolean ownsFansGroup(String uid) {
        for (Group group : groups.values()) {
            if (group.fans && group.owner.equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private void join(Group group, String uid) {
        group.members.add(uid);
        imServer.joinGroup(group.gid, uid);
    }

    private void changed(Group group, String event) throws JSONException {
        for (String member : group.members) {
            command(member, 317, new JSONObject().put("event", event).put("gid", group.gid));
        }
    }

    private JSONObject groupInfo(Group group, String uid) throws JSONException {
        return new JSONObject().put("gid", group.gid).put("uid", group.owner).put("gName", group.name).put("gPic", "")
                .put("alias", aliases.get(group.owner)).put("rid", group.owner).put("userNum", String.valueOf(group.members.size()))
                .put("maxNum", "500").put("isFansGroup", group.fans ? "1" : "0")
                .put("utype", group.owner.equals(uid) ? "1" : group.members.contains(uid) ? "3" : "0");
    }

    private JSONObject user(String uid) throws JSONException {
        return new JSONObject().put("uid", uid).put("rid", uid).put("alias", aliases.containsKey(uid) ? aliases.get(uid) : uid)
                .put("picuser", "").put("wealthrank", "0").put("coin6rank", "0").put("isonline", "0").put("remark", "");
    }

    private JSONObject contacts(Set<String> uids) throws JSONException {
        JSONArray list = new JSONArray();
        for (String uid : uids) {
            list.put(user(uid));
        }
        return new JSONObject().put("list", list).put("page", "1").put("total", String.valueOf(uids.size()));
    }

    /** Pushes a system command to uid; it is delivered only, not stored. */
    private void command(String uid, int typeId, JSONObject content) throws JSONException {
        String body = new JSONObject().put("typeID", typeId).put("content", content.toString()).toString();
        imServer.send(SYSTEM_SENDER, "PRIVATE", uid, SYSTEM_CMD,
                Base64.getEncoder().encodeToString(body.getBytes(StandardCharsets.UTF_8)), null, false, false);
    }

    private static Set<String> set(Map<String, Set<String>> map, String uid) {
        Set<String> set = map.get(uid);
        if (set == null) {
            set = new LinkedHashSet<>();
            map.put(uid, set);
        }
        return set;
    }
}
