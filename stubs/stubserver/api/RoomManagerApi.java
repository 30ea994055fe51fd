// Stand-in for the app server's room-admin scripts (RoomAdminEngine): each anchor's room admins, kept in memory
// (anchor 1001 has made user 1002 an admin of its room). ApiServer hands it these padapi values; the chat server's
// room_addmanager and room_delmanager change the same lists (ApiServer.setRoomAdmin).
package stubserver.api;

import static stubserver.api.ApiServer.ok;
import static stubserver.api.ApiServer.error;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * user-roomadmin.php (logged in; act "f" the admins with an account, "r" those without: the stand-in keeps none;
 * p from 1, size) lists the asking anchor's admins; user-droomadmin.php drops the admin r (or tuidAry[]).
 */
class RoomManagerApi {

    private final Map<String, ApiServer.User> users;
    private final Map<String, Set<String>> admins = new LinkedHashMap<>();

    RoomManagerApi(Map<String, ApiServer.User> users) {
        this.users = users;
        admins.put("1001", new LinkedHashSet<>(java.util.Collections.singletonList("1002")));
    }

    /** The answer for one of these scripts, or null when the script is not one of them. */
    synchronized JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        if (!"user-roomadmin.php".equals(padapi) && !"user-droomadmin.php".equals(padapi)) {
            return null;
        }
        ApiServer.User me = ApiServer.loggedIn(users, p);
        if (me == null) {
            return error("203", "登录已过期，请重新登录");
        }
        Set<String> mine = admins(me.uid);
        if ("user-droomadmin.php".equals(padapi)) {
            String tuid = p.get("r") != null && !p.get("r").isEmpty() ? p.get("r") : p.get("tuidAry[]");
            if (tuid == null || !mine.remove(tuid)) {
                return error("101", "参数错误");
            }
            return ok("删除成功");
        }
        int page = Math.max(1, toInt(p.get("p")));
        int size = Math.max(1, toInt(p.get("size")));
        JSONArray list = new JSONArray();
        int total = "f".equals(p.get("act")) ? mine.size() : 0;
        int i = 0;
        for (String uid : "f".equals(p.get("act")) ? mine : new LinkedHashSet<String>()) {
            if (i++ >= (page - 1) * size && list.length() < size) {
                ApiServer.User admin = users.get(uid);
                list.put(new JSONObject().put("uid", admin.uid).put("rid", admin.uid).put("alias", admin.alias).put("userpic", ""));
            }
        }
        return ok(new JSONObject().put("page", page).put("total_page_number", (total + size - 1) / size).put("showAdminAry", list));
    }

    /** Makes uid an admin of owner's room, or no longer one; false when it already was (or was not). */
    synchronized boolean set(String owner, String uid, boolean admin) {
        return admin ? admins(owner).add(uid) : admins(owner).remove(uid);
    }

    synchronized boolean isAdmin(String owner, String uid) {
        return admins.containsKey(owner) && admins.get(owner).contains(uid);
    }

    private Set<String> admins(String owner) {
        if (!admins.containsKey(owner)) {
            admins.put(owner, new LinkedHashSet<String>());
        }
        return admins.get(owner);
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
