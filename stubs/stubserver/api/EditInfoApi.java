// Stand-in for the app server's dating profile scripts: videoLove-getUserInfo.php (MultiUserInfoRequest.getMutilInfo,
// the profile the edit screen shows) and videoLove-uploadPic.php (updateMutilInfo, a multipart form that saves it).
// The nickname is the user's own (ApiServer.User.alias), so every other script shows the saved one. The photo wall
// (MultiPhotoWallViewModel.saveAlbum, videoLove-saveAlbum.php) keeps its photos, which the profile lists. Also the
// choices a profile may take: videoLove-parameterList.php and videoLove-api-areaList.php. ApiServer hands it these
// padapi values and the fields of multipart bodies (parseMultipart).
package stubserver.api;

import static stubserver.api.ApiServer.ok;
import static stubserver.api.ApiServer.error;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every user starts with a complete profile (avatar, sex, birthday, city 北京); six_coin is its six diamonds, as in
 * ProfileApi, six_wealth its six tickets (the date center's balances); uploadPic (logiuid and encpass
 * of the user, a non-empty alias) saves alias, birthday, area, city, declaration, education, marriage, height,
 * income and work as sent, and a sent postData file becomes the avatar.
 * <p>
 * videoLove-saveAlbum.php (logiuid and encpass of the user, act add with a photo url, or act delete with a photo's id)
 * adds the photo to the front of the user's album (content {id, msg}) or drops it; the profile lists the album as
 * album_list, each {id, url}.
 * <p>
 * The choices (CHOICES, AREAS): age 18 to 60, height 140 to 200, and the ids of education, marriage, income, work,
 * and of the areas with their cities; videoLove-parameterList.php answers them all, videoLove-api-areaList.php the
 * areas with their cities (includes).
 */
class EditInfoApi {

    private static final String[] FIELDS = {"birthday", "area", "city", "declaration", "education", "marriage", "height", "income", "work"};

    /** Each choice list's name, then its id and name pairs. */
    private static final String[][] CHOICES = {
            {"education", "1", "初中及以下", "2", "高中", "3", "大专", "4", "本科", "5", "硕士及以上"},
            {"marriage", "1", "未婚", "2", "离异", "3", "丧偶"},
            {"income", "1", "3000以下", "2", "3000-8000", "3", "8000以上"},
            {"work", "1", "无稳定工作或自由职业", "2", "上班族", "3", "学生"}};
    /** Each area's id and name, then its cities' id and name pairs. */
    private static final String[][] AREAS = {{"1", "北京", "1", "北京"}, {"2", "上海", "2", "上海"}, {"3", "广东", "3", "广州", "4", "深圳"}};

    private final Map<String, ApiServer.User> users;
    private final ApiServer server;
    private final Map<String, Map<String, String>> profiles = new HashMap<>();
    /** Each user's photo wall, newest first: each photo's id and url. */
    private final Map<String, List<String[]>> albums = new HashMap<>();
    private int nextPhoto = 1;

    EditInfoApi(Map<String, ApiServer.User> users, ApiServer server) {
        this.users = users;
        this.server = server;
    }

    /** The answer for one of these scripts, or null when the script is not one of them. */
    JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        if ("videoLove-parameterList.php".equals(padapi) || "videoLove-api-areaList.php".equals(padapi)) {
            JSONArray areas = new JSONArray();
            JSONArray provinces = new JSONArray();
            for (String[] area : AREAS) {
                JSONArray cities = new JSONArray();
                for (int i = 2; i < area.length; i += 2) {
                    cities.put(new JSONObject().put("area_id", area[i]).put("area_name", area[i + 1]));
                }
                areas.put(new JSONObject().put("area_id", area[0]).put("area_name", area[1]).put("includes", cities));
                provinces.put(new JSONObject().put("areaId", area[0]).put("areaName", area[1]));
            }
            if ("videoLove-api-areaList.php".equals(padapi)) {
                return ok(areas);
            }
            JSONObject settings = new JSONObject().put("areaList", provinces)
                    .put("ageSection", new JSONObject().put("minAge", "18").put("maxAge", "60"))
                    .put("heightSection", new JSONObject().put("minHeight", "140").put("maxHeight", "200"));
            for (String[] choice : CHOICES) {
                JSONArray list = new JSONArray();
                for (int i = 1; i < choice.length; i += 2) {
                    list.put(new JSONObject().put(choice[0] + "Id", choice[i]).put(choice[0] + "Name", choice[i + 1]));
                }
                settings.put(choice[0] + "List", list);
            }
            return ok(settings);
        }
        if ("videoLove-getUserInfo.php".equals(padapi)) {
            ApiServer.User user = users.get(p.get("tuid"));
            if (user == null) {
                return error("101", "参数错误");
            }
            Map<String, String> profile = profile(user.uid);
            JSONObject info = new JSONObject().put("uid", user.uid).put("rid", user.uid).put("alias", user.alias)
                    .put("isShowEdit", "0").put("cityName", cityName(profile.get("city")))
                    .put("six_coin", String.valueOf(user.zuan6)).put("six_wealth", String.valueOf(user.piao6));
            for (Map.Entry<String, String> field : profile.entrySet()) {
                info.put(field.getKey(), field.getValue());
            }
            JSONArray album = new JSONArray();
            for (String[] photo : albums.getOrDefault(user.uid, new ArrayList<String[]>())) {
                album.put(new JSONObject().put("id", photo[0]).put("url", photo[1]));
            }
            return ok(info.put("album_list", album));
        }
        if ("videoLove-saveAlbum.php".equals(padapi)) {
            return saveAlbum(p);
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

    /** uid's age in whole years on today's date, from its profile's birthday (yyyy-MM-dd); "" for no such user. */
    String age(String uid) {
        if (!users.containsKey(uid)) {
            return "";
        }
        try {
            return String.valueOf(Period.between(LocalDate.parse(profile(uid).get("birthday")), LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private JSONObject saveAlbum(Map<String, String> p) throws JSONException {
        ApiServer.User user = ApiServer.loggedIn(users, p);
        if (user == null) {
            return error("203", "登录已过期，请重新登录");
        }
        if (!albums.containsKey(user.uid)) {
            albums.put(user.uid, new ArrayList<String[]>());
        }
        List<String[]> album = albums.get(user.uid);
        if ("add".equals(p.get("act")) && p.get("photo") != null && !p.get("photo").isEmpty()) {
            String id = String.valueOf(nextPhoto++);
            album.add(0, new String[] {id, p.get("photo")});
            return ok(new JSONObject().put("id", id).put("msg", "保存成功"));
        }
        for (String[] photo : album) {
            if ("delete".equals(p.get("act")) && photo[0].equals(p.get("id"))) {
                album.remove(photo);
                return ok(new JSONObject().put("id", photo[0]).put("msg", "删除成功"));
            }
        }
        return error("101", "参数错误");
    }

    private static String cityName(String id) {
        for (String[] area : AREAS) {
            for (int i = 2; i < area.length; i += 2) {
                if (area[i].equals(id)) {
                    return area[i + 1];
                }
            }
        }
        return "";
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
