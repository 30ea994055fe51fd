// Stand-in for the event-list script of the app's HTTP API: coop-mobile-getEventList.php, the running events
// (title, image, type 1 hall / 2 find page / 3 room / 4 other, and the page each opens on this server).
package stubserver.api;

import static stubserver.api.ApiServer.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers like ApiServer, or null for a script that is not its own.
 */
public class EventApi {

    JSONObject answer(String padapi, String baseUrl) throws JSONException {
        if (!"coop-mobile-getEventList.php".equals(padapi)) {
            return null;
        }
        JSONArray events = new JSONArray()
                .put(event("1", "大厅活动", baseUrl + "/event/hall.html"))
                .put(event("2", "周年庆", baseUrl + "/event/anniversary.html"))
                .put(event("2", "新人礼包", baseUrl + "/event/newcomer.html"))
                .put(event("3", "房间活动", baseUrl + "/event/room.html"));
        return ok(events);
    }

    private static JSONObject event(String type, String title, String url) throws JSONException {
        return new JSONObject().put("type", type).put("title", title).put("image", "").put("url", url);
    }
}
