// Stand-in for the app server's gift configuration: coop-mobile-giftupdate(New).php names the gift config file
// to download when the app's version is not the current one, and the file itself is served at CONFIG_PATH, each
// gift's picture under PICTURE_PATH;
// videoLove-config-giftList.php lists the gifts the dating and radio rooms offer; the gifts given in each room (the
// chat server reports them, ApiServer.gave) make its fans lists, room-getRoomFans.php and room-getHatList.php, and,
// each with its time, the rankings (RankingApi).
package stubserver.api;

import static stubserver.api.ApiServer.ok;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One gift type ("1", 礼物) with the server's gifts; the config is version "1". Every gift may be given in the dating
 * and radio rooms; none is a stock, a tagged or a stick gift. The chat server charges a gift's price a piece, and its
 * gift messages carry the gift's effect, the level of its static animation (1 shown to its sender only, above 1 to
 * the whole room). Each gift's picture (its spic and mpic) is a PNG this server draws on request: a disc of a colour
 * of the gift's own.
 * <p>
 * room-getRoomFans.php (and videoLove-voice-getRoomFans.php; id the room) lists who gave in the room (post) and who
 * received there (get), each with the value given or received, most first; videoLoveRecvRank names each receiver's
 * top giver; no badges. room-getHatList.php (and videoLove-voice-getHatList.php; ruid the room) lists the receivers in
 * the room with what they received (num) as the charm ranking; there are no hats.
 */
public class GiftApi {

    static final String CONFIG_PATH = "/gift_config.json";
    /** Each gift's picture is a PNG on this server at PICTURE_PATH, the gift's id and ".png". */
    static final String PICTURE_PATH = "/gift/";
    private static final int PICTURE_SIZE = 64;
    /** The config without the gifts' pictures, which config adds. */
    static final String CONFIG = "{\"ver\":\"1\",\"defaultCid\":\"1\",\"typeCfg\":[{\"cid\":\"1\",\"title\":\"礼物\"}],\"gifts\":["
            + "{\"id\":\"1\",\"title\":\"玫瑰\",\"price\":\"1\",\"effect\":\"1\",\"cid\":\"1\",\"gtype\":\"1\"},"
            + "{\"id\":\"2\",\"title\":\"跑车\",\"price\":\"1000\",\"effect\":\"3\",\"cid\":\"1\",\"gtype\":\"1\"}]}";

    private final Map<String, ApiServer.User> users;
    /** Each room's gifts: rid to giver to receiver to the value given. */
    private final Map<String, Map<String, Map<String, Long>>> given = new HashMap<>();
    /** Every gift given, oldest first, with its time, for the rankings of a period. */
    private final List<Gift> log = new ArrayList<>();

    /** One gift: in room rid, from one user to another, of the given value, at time (milliseconds). */
    static class Gift {
        final String rid;
        final String from;
        final String to;
        final long value;
        final long time;

        Gift(String rid, String from, String to, long value, long time) {
            this.rid = rid;
            this.from = from;
            this.to = to;
            this.value = value;
            this.time = time;
        }
    }

    GiftApi(Map<String, ApiServer.User> users) {
        this.users = users;
    }

    synchronized void gave(String rid, String from, String to, long value) {
        if (!given.containsKey(rid)) {
            given.put(rid, new LinkedHashMap<String, Map<String, Long>>());
        }
        Map<String, Map<String, Long>> room = given.get(rid);
        if (!room.containsKey(from)) {
            room.put(from, new LinkedHashMap<String, Long>());
        }
        room.get(from).merge(to, value, Long::sum);
        log.add(new Gift(rid, from, to, value, System.currentTimeMillis()));
    }

    /** The gifts given from time from (inclusive) to time to (exclusive), oldest first. */
    synchronized List<Gift> given(long from, long to) {
        List<Gift> gifts = new ArrayList<>();
        for (Gift gift : log) {
            if (gift.time >= from && gift.time < to) {
                gifts.add(gift);
            }
        }
        return gifts;
    }

    /** The answer for a room fans script, or null for another script. */
    synchronized JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        boolean fans = "room-getRoomFans.php".equals(padapi) || "videoLove-voice-getRoomFans.php".equals(padapi);
        if (!fans && !"room-getHatList.php".equals(padapi) && !"videoLove-voice-getHatList.php".equals(padapi)) {
            return null;
        }
        Map<String, Map<String, Long>> room = given.containsKey(fans ? p.get("id") : p.get("ruid"))
                ? given.get(fans ? p.get("id") : p.get("ruid")) : new HashMap<String, Map<String, Long>>();
        Map<String, Long> sent = new HashMap<>();
        Map<String, Long> received = new HashMap<>();
        for (Map.Entry<String, Map<String, Long>> giver : room.entrySet()) {
            for (Map.Entry<String, Long> gift : giver.getValue().entrySet()) {
                sent.merge(giver.getKey(), gift.getValue(), Long::sum);
                received.merge(gift.getKey(), gift.getValue(), Long::sum);
            }
        }
        JSONArray receivers = new JSONArray();
        if (!fans) {
            for (String uid : mostFirst(received)) {
                receivers.put(new JSONObject().put("uid", uid).put("num", String.valueOf(received.get(uid))).put("hat", "0").put("hat_pic", ""));
            }
            return ok(receivers);
        }
        JSONArray givers = new JSONArray();
        for (String uid : mostFirst(sent)) {
            givers.put(fan(uid, sent.get(uid)));
        }
        JSONArray tops = new JSONArray();
        for (String uid : mostFirst(received)) {
            receivers.put(fan(uid, received.get(uid)));
            String top = null;
            for (Map.Entry<String, Map<String, Long>> giver : room.entrySet()) {
                Long value = giver.getValue().get(uid);
                top = value != null && (top == null || value > room.get(top).get(uid)) ? giver.getKey() : top;
            }
            tops.put(new JSONObject().put("rid", p.get("id")).put("uid", top).put("tid", uid).put("picuser", ""));
        }
        return ok(new JSONObject().put("content", new JSONObject().put("post", givers).put("get", receivers)
                .put("videoLoveRecvRank", tops).put("roomUserBadge", new JSONArray())));
    }

    private JSONObject fan(String uid, long value) throws JSONException {
        ApiServer.User user = users.get(uid);
        return new JSONObject().put("uid", uid).put("uname", user == null ? uid : user.alias).put("picuser", "")
                .put("money", String.valueOf(value)).put("contribution", String.valueOf(value)).put("coin6rank", "0");
    }

    private static List<String> mostFirst(Map<String, Long> values) {
        List<String> uids = new ArrayList<>(values.keySet());
        uids.sort((a, b) -> Long.compare(values.get(b), values.get(a)));
        return uids;
    }

    JSONObject update(String url, Map<String, String> p) throws JSONException {
        JSONArray configs = new JSONArray();
        if (!"1".equals(p.get("ver"))) {
            configs.put(new JSONObject().put("down", url + CONFIG_PATH).put("md5", md5(config(url)))
                    .put("type", "gift"));
        }
        return ok(configs);
    }

    /** The config file the server at url serves: each gift with its picture as spic (img) and mpic (each density). */
    static String config(String url) {
        try {
            JSONObject config = new JSONObject(CONFIG);
            JSONArray gifts = config.getJSONArray("gifts");
            for (int i = 0; i < gifts.length(); i++) {
                String picture = url + PICTURE_PATH + gifts.getJSONObject(i).getString("id") + ".png";
                gifts.getJSONObject(i).put("spic", new JSONObject().put("img", picture))
                        .put("mpic", new JSONObject().put("img", picture).put("img2x", picture).put("img3x", picture));
            }
            return config.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The PNG at path (PICTURE_PATH, a gift's id, ".png"): a disc of that gift's own colour; null for no gift. */
    static byte[] picture(String path) {
        try {
            JSONArray gifts = new JSONObject(CONFIG).getJSONArray("gifts");
            for (int i = 0; i < gifts.length(); i++) {
                if (path.equals(PICTURE_PATH + gifts.getJSONObject(i).getString("id") + ".png")) {
                    return disc(Color.getHSBColor(i / (float) gifts.length(), 0.8f, 0.9f));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private static byte[] disc(Color color) {
        BufferedImage image = new BufferedImage(PICTURE_SIZE, PICTURE_SIZE, BufferedImage.TYPE_INT_ARGB);
        float r = PICTURE_SIZE / 2f;
        for (int x = 0; x < PICTURE_SIZE; x++) {
            for (int y = 0; y < PICTURE_SIZE; y++) {
                if ((x + 0.5f - r) * (x + 0.5f - r) + (y + 0.5f - r) * (y + 0.5f - r) <= r * r) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
        }
        return StartAdApi.png(image);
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
        JSONObject gift = gift(id);
        return gift == null ? 0 : gift.optLong("price");
    }

    /** The effect (animation level) of gift id, 0 when the config does not list it. */
    static int effect(String id) {
        JSONObject gift = gift(id);
        return gift == null ? 0 : gift.optInt("effect");
    }

    /** The config's entry of gift id, or null. */
    private static JSONObject gift(String id) {
        try {
            JSONArray gifts = new JSONObject(CONFIG).getJSONArray("gifts");
            for (int i = 0; i < gifts.length(); i++) {
                if (gifts.getJSONObject(i).getString("id").equals(id)) {
                    return gifts.getJSONObject(i);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return null;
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
