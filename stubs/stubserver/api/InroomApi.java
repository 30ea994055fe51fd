// Stand-in for the app server's room-info script coop-mobile-inroom.php (RoomInfoEngine), which every room
// screen asks on open: answered from the rooms the hall lists (ApiServer) and the dating rooms users opened
// (MultiVideoApi). ApiServer hands it that padapi.
package stubserver.api;

import static stubserver.api.ApiServer.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The room is the one of ruid, or of rid when ruid is empty (a room's rid is its owner's uid). A dating room
 * (tplType "5", with the bit rate of its seats' streams) comes before its owner's hall room; a hall room has the tplType and title the hall lists. A
 * room nobody owns answers "404".
 */
class InroomApi {

    /** The bit rate a dating room's seats publish their call streams at. */
    static final String BIT_RATE = "800";
    /** The lengths, in minutes, a radio room (tplType "3") offers its owner for a PK (voiceTeamGiftPkTm). */
    static final List<String> RADIO_PK_MINUTES = Arrays.asList("1", "3", "5");

    private final Map<String, ApiServer.User> users;
    private final Map<String, String> roomTitles;
    private final Map<String, String> roomTypes;
    private final MultiVideoApi multiVideo;

    InroomApi(Map<String, ApiServer.User> users, Map<String, String> roomTitles, Map<String, String> roomTypes,
              MultiVideoApi multiVideo) {
        this.users = users;
        this.roomTitles = roomTitles;
        this.roomTypes = roomTypes;
        this.multiVideo = multiVideo;
    }

    JSONObject answer(Map<String, String> p) throws JSONException {
        String uid = p.get("ruid") == null || p.get("ruid").isEmpty() ? p.get("rid") : p.get("ruid");
        ApiServer.User owner = uid == null ? null : users.get(uid);
        String stream = multiVideo.stream(uid);
        if (owner == null || stream == null && !roomTitles.containsKey(uid)) {
            return new JSONObject().put("flag", "404").put("content", "房间不存在");
        }
        JSONObject content = new JSONObject()
                .put("roominfoBean", new JSONObject().put("id", uid).put("rid", uid).put("alias", owner.alias)
                        .put("uoption", new JSONObject().put("picuser", "")))
                .put("roomParamInfoBean", new JSONObject().put("voiceTemplate", "0"))
                .put("wrapUserInfo", new JSONObject().put("num", "1").put("safeList", new JSONArray()))
                .put("publicRoommsgBeans", new JSONArray()).put("swapConfig", new JSONArray());
        if (stream != null) {
            content.put("tplType", "5").put("video_template", multiVideo.template(uid)).put("bitRate", BIT_RATE)
                    .put("liveinfoBean", new JSONObject().put("title", owner.alias).put("flvtitle", stream));
        } else {
            content.put("tplType", roomTypes.get(uid))
                    .put("liveinfoBean", new JSONObject().put("title", roomTitles.get(uid)).put("flvtitle", "v" + uid));
            if ("3".equals(roomTypes.get(uid))) {
                content.put("voiceTeamGiftPkTm", new JSONArray(RADIO_PK_MINUTES));
            }
        }
        return ok(content);
    }
}
