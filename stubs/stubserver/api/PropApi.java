// Stand-in for the API's props of a user: coop-mobile-getPropList.php (the props a user owns),
// coop-mobile-setPropState.php (open or close one of them), its backpack of coupons (user-backpack-list.php)
// and the god cars (coop-mobile-godsDriving.php).
package stubserver.api;

import static stubserver.api.ApiServer.error;
import static stubserver.api.ApiServer.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getPropList (tuid, encpass of a logged-in user) answers tuid's props as an array of {id, title, state}, state "1"
 * while the prop is open; setPropState (logiuid and encpass of the user, pid, state "1" or "0") sets the state of
 * one of the user's props. User 1002 starts with two closed cars, everyone else with none.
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
    private final Map<String, List<JSONObject>> props = new HashMap<>();
    private final Map<String, List<JSONObject>> coupons = new HashMap<>();
    private int nextCoupon = 1;

    PropApi(Map<String, ApiServer.User> users) {
        this.users = users;
        List<JSONObject> cars = new ArrayList<>();
        try {
            cars.add(new JSONObject().put("id", "101").put("title", "兰博基尼").put("state", "0"));
            cars.add(new JSONObject().put("id", "102").put("title", "法拉利").put("state", "0"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        props.put("1002", cars);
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
        if (!"coop-mobile-getPropList.php".equals(padapi) && !"coop-mobile-setPropState.php".equals(padapi)
                && !"user-backpack-list.php".equals(padapi)) {
            return null;
        }
        ApiServer.User user = ApiServer.byEncpass(users, p.get("encpass"));
        if (user == null) {
            return error("203", "登录已过期，请重新登录");
        }
        if ("coop-mobile-getPropList.php".equals(padapi)) {
            return ok(new JSONArray(props.getOrDefault(p.get("tuid"), new ArrayList<>())));
        }
        if ("coop-mobile-setPropState.php".equals(padapi)) {
            for (JSONObject prop : props.getOrDefault(user.uid, new ArrayList<>())) {
                if (prop.getString("id").equals(p.get("pid"))) {
                    prop.put("state", "1".equals(p.get("state")) ? "1" : "0");
                    return ok("设置成功");
                }
            }
            return error("101", "没有这个道具");
        }
        List<JSONObject> mine = coupons.containsKey(user.uid) ? coupons.get(user.uid) : new ArrayList<JSONObject>();
        if ("c".equals(p.get("act"))) {
            JSONObject coupon = null;
            for (JSONObject each : mine) {
                coupon = each.getString("id").equals(p.get("id")) && "1".equals(each.getString("ctype")) ? each : coupon;
            }
            if (coupon == null) {
                return error("101", "优惠券不存在");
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
