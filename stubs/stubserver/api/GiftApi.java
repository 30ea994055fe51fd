// Stand-in for the app server's gift configuration: coop-mobile-giftupdate(New).php names the gift config file
// to download when the app's version is not the current one, and the file itself is served at CONFIG_PATH.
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
 * One gift type ("1", 礼物) with the server's gifts; the config is version "1".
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

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
