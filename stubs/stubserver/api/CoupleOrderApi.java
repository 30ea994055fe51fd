// Stand-in for the app server's couple-order (速配单) scripts of an anchor: the speed-dating orders users placed with
// anchors, kept in memory. The app's only path that places one (CoupleDialog's match, coop-mobile-userPlaceOrder.php)
// is opened by nothing, so the orders are the stand-in's seed: users 1002 and 1003 have each placed one with anchor
// 1001 (orders "1" and "2"). ApiServer hands it these padapi values.
package stubserver.api;

import static stubserver.api.ApiServer.ok;
import static stubserver.api.ApiServer.error;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * coop-mobile-speedDatingOrderList.php (encpass) lists the pending orders placed with the user of encpass, each with
 * the placing user's alias and picture, the order's tab and its orderid, and their total. coop-mobile-speedDatingOrder.php
 * (encpass, orderid) with act "pass" accepts or "refuse" refuses a pending order of that anchor, which takes it off
 * the list; act "log" (a match's record) answers for any known order and changes nothing.
 */
public class CoupleOrderApi {

    /** An order's state: pending, accepted (act "pass") or refused. */
    public static final String PENDING = "0", ACCEPTED = "1", REFUSED = "2";

    static class Order {
        final String orderid;
        final String uid;
        final String anchor;
        final String tabname;
        String state = PENDING;

        Order(String orderid, String uid, String anchor, String tabname) {
            this.orderid = orderid;
            this.uid = uid;
            this.anchor = anchor;
            this.tabname = tabname;
        }
    }

    private final Map<String, ApiServer.User> users;
    private final Map<String, Order> orders = new LinkedHashMap<>();

    CoupleOrderApi(Map<String, ApiServer.User> users) {
        this.users = users;
        orders.put("1", new Order("1", "1002", "1001", "聊天交友"));
        orders.put("2", new Order("2", "1003", "1001", "情感倾诉"));
    }

    /** The answer for one of these scripts, or null when the script is not one of them. */
    synchronized JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        if (!"coop-mobile-speedDatingOrderList.php".equals(padapi) && !"coop-mobile-speedDatingOrder.php".equals(padapi)) {
            return null;
        }
        ApiServer.User me = ApiServer.byEncpass(users, p.get("encpass"));
        if (me == null) {
            return error("203", "登录已过期，请重新登录");
        }
        if ("coop-mobile-speedDatingOrderList.php".equals(padapi)) {
            JSONArray list = new JSONArray();
            for (Order order : orders.values()) {
                ApiServer.User user = users.get(order.uid);
                if (order.anchor.equals(me.uid) && PENDING.equals(order.state) && user != null) {
                    list.put(new JSONObject().put("orderid", order.orderid).put("alias", user.alias).put("picuser", "")
                            .put("tabname", order.tabname));
                }
            }
            return ok(new JSONObject().put("list", list).put("total", list.length()));
        }
        Order order = orders.get(p.get("orderid"));
        if (order == null) {
            return error("101", "速配单不存在");
        }
        if ("log".equals(p.get("act"))) {
            return ok("");
        }
        if (!order.anchor.equals(me.uid) || !PENDING.equals(order.state)
                || !"pass".equals(p.get("act")) && !"refuse".equals(p.get("act"))) {
            return error("101", "速配单已失效");
        }
        order.state = "pass".equals(p.get("act")) ? ACCEPTED : REFUSED;
        return ok(ACCEPTED.equals(order.state) ? "接收成功" : "已拒绝");
    }

    /** The state of the order (PENDING, ACCEPTED or REFUSED), or null for no such order. */
    public synchronized String state(String orderid) {
        Order order = orders.get(orderid);
        return order == null ? null : order.state;
    }
}
