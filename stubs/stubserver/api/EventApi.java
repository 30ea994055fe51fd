// Stand-in for the event scripts of the app's HTTP API: coop-mobile-getEventList.php, the running events
// (title, image, type 1 hall / 2 find page / 3 room / 4 other, and the page each opens on this server), and
// the events' pictures the hall, rooms and pages show: api-getEventPop.php (pop-ups and stickers),
// coop-mobile-getPopEvent.php (the hall's float), coop-mobile-getRtypeEventList.php and event-banner-bannerList.php
// (banners), coop-mobile-getGiftBoxAd.php (the gift box's banner) and coop-mobile-getFindHotNews.php (news).
package stubserver.api;

import static stubserver.api.ApiServer.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers like ApiServer, or null for a script that is not its own. No event has a picture (image ""), so none is
 * shown as a pop-up, sticker, float, banner or news item: api-getEventPop.php answers the whole (empty) set, init 1,
 * and the others empty lists.
 */
public class EventApi {

    JSONObject answer(String padapi, String baseUrl) throws JSONException {
        switch (padapi) {
            case "coop-mobile-getRtypeEventList.php":
            case "coop-mobile-getGiftBoxAd.php":
            case "coop-mobile-getFindHotNews.php":
                return ok(new JSONArray());
            case "event-banner-bannerList.php":
                return ok(new JSONObject().put("list", new JSONArray()));
            case "coop-mobile-getPopEvent.php":
                return ok(new JSONObject());
            default:
                break;
        }
        if ("api-getEventPop.php".equals(padapi)) {
            return ok(new JSONObject().put("init", 1).put("pop_cht", new JSONObject().put("init", 1).put("popup", new JSONArray())
                    .put("chartlet", new JSONArray()).put("suspend", new JSONArray()).put("chartlet_sec", new JSONArray())));
        }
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
