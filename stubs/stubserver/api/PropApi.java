// Stand-in for the API's list of the props a user owns (coop-mobile-getPropList.php), its backpack of coupons
// (user-backpack-list.php) and the god cars (coop-mobile-godsDriving.php).
package stubserver.api;

import static stubserver.api.ApiServer.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * coop-mobile-getPropList.php (tuid, encpass of a logged-in user) answers tuid's props as an array; the app
 * reads no field of a prop, so each is an empty object. User 1002 starts with two props, everyone else with none.
 * <p>
 * user-backpack-list.php (encpass) answers the user's coupons; with act "c" it first exchanges coupon id, a six-coin
 * coupon (ctype "1"), for its price in six coins. Users 1001 and 1002 start with a six-coin coupon of 100 and a
 * recharge rebate coupon (ctype "3": 10 back on a recharge of 100), both good for 30 days.
 * <p>
 * coop-mobile-godsDriving.php: the server has no god car, so act "source" answers no car animation and act "conf"
 * nobody's cars and activity props ([[], []]).
 */
class PropApi {

    private final Map<String, ApiServer.User> users;
    private final Map<String, Integer> props = new HashMap<>();
    private final Map<String, List<JSONObject>> coupons = new HashMap<>();
    private int nextCoupon = 1;

    PropApi(Map<String, ApiServer.User> users) {
        this.users = users;
        props.put("1002", 2);
        for (String uid : new String[] {"1001", "1002"}) {
            coupon(uid, "六币券", "1", "100", "0");
            coupon(uid, "充值返利券", "3", "10", "100");
        }
    }

    /** The answer for one of these scripts, or null for another script. */
    synchronized JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        if ("coop-mobile-godsDriving.php".equals(padapi)) {
            return "source".equals(p.get("act")) ? ok(new JSONObject().put("downUrl", "").put("version", "0").put("propList", new JSONArray()))
                    : ok(new JSONArray().put(new JSONArray()).put(new JSONArray()));
        }
        if (!"coop-mobile-getPropList.php".equals(padapi) && !"user-backpack-list.php".equals(padapi)) {
            return null;
        }
        ApiServer.User user = ApiServer.byEncpass(users, p.get("encpass"));
        if (user == null) {
            return new JSONObject().put("flag", "203").put("content", "登录已过期，请重新登录");
        }
        if ("coop-mobile-getPropList.php".equals(padapi)) {
            JSONArray list = new JSONArray();
            for (int i = props.getOrDefault(p.get("tuid"), 0); i > 0; i--) {
                list.put(new JSONObject());
            }
            return ok(list);
        }
        List<JSONObject> mine = coupons.containsKey(user.uid) ? coupons.get(user.uid) : new ArrayList<JSONObject>();
        if ("c".equals(p.get("act"))) {
            JSONObject coupon = null;
            for (JSONObject each : mine) {
                coupon = each.getString("id").equals(p.get("id")) && "1".equals(each.getString("ctype")) ? each : coupon;
            }
            if (coupon == null) {
                return new JSONObject().put("flag", "101").put("content", "优惠券不存在");
            }
            mine.remove(coupon);
            user.coin6 += coupon.getLong("price");
        }
        return ok(new JSONArray(mine));
    }

    private void coupon(String uid, String title, String ctype, String price, String useprice) {
        if (!coupons.containsKey(uid)) {
            coupons.put(uid, new ArrayList<JSONObject>());
        }
        try {
            coupons.get(uid).add(new JSONObject().put("id", String.valueOf(nextCoupon++)).put("title", title).put("pic", "")
                    .put("ctype", ctype).put("price", price).put("useprice", useprice).put("content", "")
                    .put("etm", String.valueOf(System.currentTimeMillis() / 1000 + 30 * 24 * 3600)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
