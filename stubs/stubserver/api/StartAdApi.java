// Stand-in for the start-ad scripts of the app's HTTP API: videoLove-api-getAppStartAd.php (the ad the launch
// screen shows), coop-mobile-appStartAdStatistic.php (the app's report that the ad was shown or tapped) and the ad's
// picture, which the app downloads from this server.
package stubserver.api;

import static stubserver.api.ApiServer.error;
import static stubserver.api.ApiServer.ok;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers like ApiServer, or null for a script that is not its own. The server holds one start ad, a picture ad
 * (type "1") shown for showtm seconds until etm (seconds since 1970); tapping it opens the live room of the anchor
 * rid ("0": none, the page url instead). Its picture (PICTURE_PATH on this server) is a PNG of PICTURE_WIDTH by
 * PICTURE_HEIGHT pixels the stand-in draws at its start. The statistic script (act "show" or "click", adid) counts
 * the ad's shows and taps.
 */
public class StartAdApi {

    public static final String PICTURE_PATH = "/ad/start.png";
    public static final int PICTURE_WIDTH = 200;
    public static final int PICTURE_HEIGHT = 100;

    private final String id = "1";
    private final String title = "欢迎来到1001的直播间";
    private final String rid = "1001";
    private final String showtm = "3";
    private final long etm = System.currentTimeMillis() / 1000 + 24 * 3600;
    private final byte[] picture = draw();
    public int shows;
    public int clicks;

    synchronized JSONObject answer(String padapi, Map<String, String> p, String baseUrl) throws JSONException {
        switch (padapi) {
            case "videoLove-api-getAppStartAd.php":
                return ok(new JSONObject().put("id", id).put("libtype", 1).put("type", "1").put("title", title)
                        .put("eventpic", baseUrl + PICTURE_PATH).put("showtm", showtm).put("etm", String.valueOf(etm))
                        .put("rid", rid).put("url", ""));
            case "coop-mobile-appStartAdStatistic.php":
                if (!id.equals(p.get("adid"))) {
                    return error("101", "参数错误");
                }
                if ("show".equals(p.get("act"))) {
                    shows++;
                } else if ("click".equals(p.get("act"))) {
                    clicks++;
                } else {
                    return error("101", "参数错误");
                }
                return ok("");
            default:
                return null;
        }
    }

    /** The ad's picture, the bytes the server sends for PICTURE_PATH. */
    byte[] picture() {
        return picture;
    }

    private static byte[] draw() {
        BufferedImage image = new BufferedImage(PICTURE_WIDTH, PICTURE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < PICTURE_WIDTH; x++) {
            for (int y = 0; y < PICTURE_HEIGHT; y++) {
                image.setRGB(x, y, new Color(255, 80 + y, 120).getRGB());
            }
        }
        return png(image);
    }

    /** image as the bytes of a PNG file (the stand-in's pictures: the start ad's and the gifts'). */
    static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
