// Stand-in for the app server's gift configuration: coop-mobile-giftupdate(New).php names the gift config file
// to download when the app's version is not the current one, and the file itself is served at CONFIG_PATH;
// videoLove-config-giftList.php lists the gifts the dating and radio rooms offer.
package stubserver.api;

import static stubserver.api.ApiServer.ok;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One gift type ("1", 礼物) with the server's gifts; the config is version "1". Every gift may be given in the dating
 * and radio rooms; none is a stock, a tagged or a stick gift. The chat server charges a gift's price a piece.
 */
public class GiftApi {

    static final String CONFIG_PATH = "/gift_config.json";
    static final String CONFIG = "{\"ver\":\"1\",\"defaultCid\":\"1\",\"typeCfg\":[{\"cid\":\"1\",\"title\":\"礼物\"}],\"gifts\":["
            + "{\"id\":\"1\",\"title\":\"玫瑰\",\"price\":\"1\",\"cid\":\"1\",\"gtype\":\"1\"},"
            + "{\"id\":\"2\",\"title\":\"跑车\",\"price\":\"1000\",\"cid\":\"1\",\"gtype\":\"1\"}]}";

    JSONObject update(String url, Map<String, String> p) throws JSONException {
        JSONArray configs = new JSONArray();
        if (!"1".equals(p.get("ver"))) {
            configs.put(new JSONObject().put("down", url + CONFIG_PATH).put("md5", md5(CONFIG)).put("type", "gift"));
        }
        return ok(configs);
    }

    /** videoLove-config-giftList.php (rtype u9 the dating rooms, u8 the radio rooms). */
    JSONObject giftList() throws JSONException {
        JSONArray ids = new JSONArray();
        JSONArray gifts = new JSONObject(CONFIG).getJSONArray("gifts");
        for (int i = 0; i < gifts.length(); i++) {
            ids.put(gifts.getJSONObject(i).getString("id"));
        }
        return ok(new JSONObject().put("list", ids).put("stock", new JSONArray()).put("showTags", new JSONArray())
                .put("stickGift", new JSONArray()));
    }

    /** The price of gift id, 0 when the config does not list it. */
    static long price(String id) {
        try {
            JSONArray gifts = new JSONObject(CONFIG).getJSONArray("gifts");
            for (int i = 0; i < gifts.length(); i++) {
                if (gifts.getJSONObject(i).getString("id").equals(id)) {
                    return gifts.getJSONObject(i).getLong("price");
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
