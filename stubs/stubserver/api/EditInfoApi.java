// Stand-in for the app server's dating profile scripts: videoLove-getUserInfo.php (MultiUserInfoRequest.getMutilInfo,
// the profile the edit screen shows) and videoLove-uploadPic.php (updateMutilInfo, a multipart form that saves it).
// The nickname is the user's own (ApiServer.User.alias), so every other script shows the saved one. ApiServer hands
// it these padapi values and the fields of multipart bodies (parseMultipart).
package stubserver.api;

import static stubserver.api.ApiServer.ok;
import static stubserver.api.ApiServer.error;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every user starts with a complete profile (avatar, sex, birthday, city 北京); six_coin is its six diamonds, as in
 * ProfileApi, six_wealth 0 (the date center's balances); uploadPic (logiuid and encpass
 * of the user, a non-empty alias) saves alias, birthday, area, city, declaration, education, marriage, height,
 * income and work as sent, and a sent postData file becomes the avatar.
 */
class EditInfoApi {

    private static final String[] FIELDS = {"birthday", "area", "city", "declaration", "education", "marriage", "height", "income", "work"};

    private final Map<String, ApiServer.User> users;
    private final ApiServer server;
    private final Map<String, Map<String, String>> profiles = new HashMap<>();

    EditInfoApi(Map<String, ApiServer.User> users, ApiServer server) {
        this.users = users;
        this.server = server;
    }

    /** The answer for one of these scripts, or null when the script is not one of them. */
    JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        if ("videoLove-getUserInfo.php".equals(padapi)) {
            ApiServer.User user = users.get(p.get("tuid"));
            if (user == null) {
                return error("101", "参数错误");
            }
            Map<String, String> profile = profile(user.uid);
            JSONObject info = new JSONObject().put("uid", user.uid).put("rid", user.uid).put("alias", user.alias)
                    .put("isShowEdit", "0").put("cityName", "1".equals(profile.get("city")) ? "北京" : "")
                    .put("six_coin", String.valueOf(user.zuan6)).put("six_wealth", "0");
            for (Map.Entry<String, String> field : profile.entrySet()) {
                info.put(field.getKey(), field.getValue());
            }
            return ok(info);
        }
        if (!"videoLove-uploadPic.php".equals(padapi)) {
            return null;
        }
        ApiServer.User user = ApiServer.loggedIn(users, p);
        if (user == null) {
            return error("203", "登录已过期，请重新登录");
        }
        if (p.get("alias") == null || p.get("alias").trim().isEmpty()) {
            return error("101", "请输入用户名");
        }
        user.alias = p.get("alias");
        Map<String, String> profile = profile(user.uid);
        for (String field : FIELDS) {
            if (p.containsKey(field)) {
                profile.put(field, p.get(field));
            }
        }
        if ("file".equals(p.get("type")) && p.containsKey("postData")) {
            profile.put("picuser", server.url() + "/avatar/" + user.uid + "-" + System.currentTimeMillis() + ".jpg");
        }
        return ok("保存成功");
    }

    private Map<String, String> profile(String uid) {
        Map<String, String> profile = profiles.get(uid);
        if (profile == null) {
            profile = new HashMap<>();
            profile.put("picuser", server.url() + "/avatar/" + uid + ".jpg");
            profile.put("sex", "1");
            profile.put("birthday", "1995-05-20");
            profile.put("area", "1");
            profile.put("city", "1");
            profiles.put(uid, profile);
        }
        return profile;
    }

    /** The fields of a multipart/form-data body into params; a file part is kept by name with its file name. */
    static void parseMultipart(String type, byte[] body, Map<String, String> params) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            int file = part.indexOf("filename=\"");
            String value = file >= 0 && file < head ? part.substring(file + 10, part.indexOf('"', file + 10))
                    : part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            params.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

}
