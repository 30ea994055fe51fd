// Stand-in for the API's props of a user: coop-mobile-getPropList.php (the props a user owns),
// coop-mobile-setPropState.php (open or close one of them), its backpack of coupons (user-backpack-list.php),
// the god cars (coop-mobile-godsDriving.php), the shop's VIPs and cards (coop-mobile-getShopItems.php, ShopVipFragment)
// and buying one (user-prop-buyItem.php, BuyItemInShopEngine).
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
 * <p>
 * coop-mobile-getShopItems.php (logiuid/encpass): type vip answers the purple (z, prop 7104) and golden (h, 7105) VIP,
 * gcard the green card and ycard the yellow card (both as g: 7559, 7859), each with one choice {tid, c: its price in
 * six coins, d: its days}. user-prop-buyItem.php (logiuid/encpass, prop): takes the price from the user's six coins
 * ("105" when it has too few) and adds the prop to the user's props, open, for its days (a prop the user holds
 * already lasts its days longer).
 */
class PropApi {

    /** The shop's goods: each one's field of the answer, the shop type asking for it, prop, name, price, days. */
    private static final String[][] SHOP = {
            {"z", "vip", "7104", "紫色VIP", "60000", "30"},
            {"h", "vip", "7105", "金色VIP", "30000", "30"},
            {"g", "gcard", "7559", "绿卡", "5000", "30"},
            {"g", "ycard", "7859", "黄卡", "5000", "30"}};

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
                && !"user-backpack-list.php".equals(padapi) && !"coop-mobile-getShopItems.php".equals(padapi)
                && !"user-prop-buyItem.php".equals(padapi)) {
            return null;
        }
        if ("coop-mobile-getShopItems.php".equals(padapi) || "user-prop-buyItem.php".equals(padapi)) {
            return shop(padapi, p);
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

    private JSONObject shop(String padapi, Map<String, String> p) throws JSONException {
        ApiServer.User user = ApiServer.loggedIn(users, p);
        if (user == null) {
            return error("203", "登录已过期，请重新登录");
        }
        JSONObject items = new JSONObject();
        for (String[] item : SHOP) {
            if ("coop-mobile-getShopItems.php".equals(padapi) && item[1].equals(p.get("type"))) {
                JSONArray list = new JSONArray().put(new JSONObject().put("tid", item[2]).put("c", item[4])
                        .put("d", item[5]));
                items.put(item[0], new JSONObject().put("prop", item[2]).put("desc", item[3]).put("list", list));
            }
            if ("user-prop-buyItem.php".equals(padapi) && item[2].equals(p.get("prop"))) {
                if (user.coin6 < Long.parseLong(item[4])) {
                    return error("105", "您的六币余额不足");
                }
                user.coin6 -= Long.parseLong(item[4]);
                long days = Long.parseLong(item[5]) * 24 * 3600;
                if (!props.containsKey(user.uid)) {
                    props.put(user.uid, new ArrayList<JSONObject>());
                }
                for (JSONObject prop : props.get(user.uid)) {
                    if (prop.getString("id").equals(item[2])) {
                        prop.put("etm", String.valueOf(prop.getLong("etm") + days));
                        return ok("购买成功");
                    }
                }
                props.get(user.uid).add(new JSONObject().put("id", item[2]).put("title", item[3]).put("state", "1")
                        .put("etm", String.valueOf(System.currentTimeMillis() / 1000 + days)));
                return ok("购买成功");
            }
        }
        if (items.length() == 0) {
            return error("101", "参数错误");
        }
        return ok(items);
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
