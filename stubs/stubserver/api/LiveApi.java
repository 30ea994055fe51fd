// Stand-in for the app server's live-show scripts used when an anchor goes live: flash-ck.php (is the anchor
// live), room-createLive.php (open a show), room-liveUpTitle.php (title and notice), room-liveVideoAct.php
// (act d ends the show, and the user's open dating room's show, MultiVideoApi) and api-room-getEndLiveData.php (the
// ended show's figures), kept in memory. ApiServer hands it the padapi values it does not answer itself.
package stubserver.api;

import static stubserver.api.ApiServer.ok;
import static stubserver.api.ApiServer.error;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The anchor is the user of the request's encpass. A show's stream name is "v" + uid + "-" + a running number;
 * the upload address is the one rtmpaddress.php gave. flash-ck.php answers "000" while no show is open (the app
 * then creates one) and the open show's flvtitle otherwise. Ending a show records its length in seconds, which
 * api-room-getEndLiveData.php reports with no fans or wealth gained. The dating room's owner sends the same off-live
 * request on leaving with 您是否要结束直播: it ends that room's show too ("105" when the user has neither open).
 */
public class LiveApi {

    private static class Show {
        String flvtitle;
        String uploadip;
        String title = "";
        String notice = "";
        long start;
        long end;
    }

    private final Map<String, String> encpasses = new HashMap<>();
    private final Map<String, Show> shows = new HashMap<>();
    private int nextShow = 1;
    private final MultiVideoApi multiVideo;

    LiveApi(MultiVideoApi multiVideo) {
        this.multiVideo = multiVideo;
    }

    public synchronized void addUser(String uid, String encpass) {
        encpasses.put(encpass, uid);
    }

    /** Null when padapi is not a live-show script. */
    synchronized JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        switch (padapi) {
            case "flash-ck.php":
            case "room-createLive.php":
            case "room-liveUpTitle.php":
            case "room-liveVideoAct.php":
            case "api-room-getEndLiveData.php":
                break;
            default:
                return null;
        }
        String uid = encpasses.get(p.get("encpass"));
        if (uid == null) {
            return error("203", "请先登录");
        }
        Show show = shows.get(uid);
        boolean live = show != null && show.end == 0;
        switch (padapi) {
            case "flash-ck.php":
                return live ? ok(new JSONObject().put("flvtitle", show.flvtitle)) : error("000", "未开播");
            case "room-createLive.php": {
                Show created = new Show();
                created.flvtitle = "v" + uid + "-" + nextShow++;
                created.uploadip = p.get("uploadip");
                created.title = p.get("title") == null ? "" : p.get("title");
                created.start = System.currentTimeMillis();
                shows.put(uid, created);
                return ok(new JSONObject().put("flvtitle", created.flvtitle).put("uploadip", created.uploadip));
            }
            case "room-liveUpTitle.php":
                if (!live) {
                    return error("105", "未开播");
                }
                show.title = p.get("title") == null ? "" : p.get("title");
                show.notice = p.get("notice") == null ? "" : p.get("notice");
                return ok("");
            case "room-liveVideoAct.php":
                if (!"d".equals(p.get("act"))) {
                    return error("101", "参数错误");
                }
                boolean dating = multiVideo.close(uid);
                if (!live && !dating) {
                    return error("105", "未开播");
                }
                if (live) {
                    show.end = System.currentTimeMillis();
                }
                return ok("下播成功");
            default:
                if (show == null || show.end == 0) {
                    return error("105", "没有已结束的直播");
                }
                return ok(new JSONObject().put("fnum", "0").put("livetm", String.valueOf((show.end - show.start) / 1000))
                        .put("pospic", "").put("wealth", "0"));
        }
    }
}
