// Stand-in for the app server's recharge, order and shop scripts: the recharge amounts, pay orders and their
// state and the crystal card's price, kept in memory (the shop's other goods are PropApi's). ApiServer hands it
// the padapi values it does not answer itself.
package stubserver.api;

import static stubserver.api.ApiServer.ok;
import static stubserver.api.ApiServer.error;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiPredicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * coop-mobile-payInfo.php (六币) and yl-payInfo.php (声币): the amounts of each channel, r yuan for c coins
 * (100 coins a yuan). coop-mobile-payClientMakeOrder.php and ...ForLove.php: uid and encpass of a logged-in
 * user ("203" else), a whole positive money ("101" else) and a known gatetype ("101" else) make an unpaid order;
 * its msg is what that channel's SDK takes (WeChat: a JSON of pay parameters, Alipay: an order string, bankline: a
 * trade number). coop-mobile-payOrderStatus.php: flag "-4" for an unknown order, "-1" while it is unpaid; nothing
 * here pays an order, so no balance changes. user-prop-buyRmbProp.php act priceConf: the crystal card.
 */
public class RechargeApi {
    private static final int[] AMOUNTS = {10, 30, 50, 100, 200, 500};

    private final BiPredicate<String, String> loggedIn;
    /** order id to {uid, money, ovalue, gatetype} */
    private final Map<String, String[]> orders = new HashMap<>();
    private int nextOrder = 1;

    RechargeApi(BiPredicate<String, String> loggedIn) {
        this.loggedIn = loggedIn;
    }

    synchronized JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        switch (padapi) {
            case "coop-mobile-payInfo.php":
            case "yl-payInfo.php": {
                JSONObject answer = new JSONObject().put("notice", "充值1元可兑换100币");
                answer.put("alipayless", channel("支付宝充值"));
                answer.put("bankline", channel("网银充值"));
                answer.put("wxpayapp", channel("微信充值"));
                return answer;
            }
            case "coop-mobile-payClientMakeOrder.php":
            case "coop-mobile-payClientMakeOrderForLove.php": {
                if (!loggedIn.test(p.get("uid"), p.get("encpass"))) {
                    return error("203", "登录已过期，请重新登录");
                }
                int money = toInt(p.get("money"));
                String gatetype = p.get("gatetype");
                String msg = payMessage(gatetype, "order" + nextOrder, money);
                if (money <= 0 || msg == null) {
                    return error("101", "充值金额或方式错误");
                }
                String orderid = "order" + nextOrder++;
                orders.put(orderid, new String[]{p.get("uid"), String.valueOf(money), p.get("ovalue"), gatetype});
                return ok(new JSONObject().put("orderid", orderid).put("msg", msg));
            }
            case "coop-mobile-payOrderStatus.php": {
                String[] order = orders.get(p.get("orderid"));
                if (order == null || !order[0].equals(p.get("uid"))) {
                    return error("-4", "订单不存在");
                }
                return error("-1", "订单未支付");
            }
            case "user-prop-buyRmbProp.php":
                if (!loggedIn.test(p.get("logiuid"), p.get("encpass"))) {
                    return error("203", "登录已过期，请重新登录");
                }
                return ok(new JSONObject().put("item", p.get("itemid")).put("itemName", "水晶卡").put("price", "30").put("ovalue", "3000"));
            default:
                return null;
        }
    }

    /** What the channel's SDK takes for an order, or null for a gatetype no channel has. */
    private static String payMessage(String gatetype, String orderid, int money) throws JSONException {
        if (gatetype == null) {
            return null;
        }
        if (gatetype.contains("wxpay") || gatetype.contains("weixin")) {
            return new JSONObject().put("appid", "wx-stand-in").put("partnerid", "1000").put("prepayid", "prepay-" + orderid)
                    .put("package", "Sign=WXPay").put("noncestr", orderid).put("timestamp", "0").put("paysign", "unsigned").toString();
        }
        switch (gatetype) {
            case "yibanalipay":
                return "out_trade_no=\"" + orderid + "\"&total_fee=\"" + money + "\"&subject=\"充值\"";
            case "bankline":
                return "tn-" + orderid;
            case "yeepayszx":
            case "yeepayunicom":
                return orderid;
            default:
                return null;
        }
    }

    private static JSONObject channel(String msg) throws JSONException {
        JSONArray payrate = new JSONArray();
        for (int amount : AMOUNTS) {
            payrate.put(new JSONObject().put("r", String.valueOf(amount)).put("c", String.valueOf(amount * 100)));
        }
        return new JSONObject().put("msg", msg).put("payrate", payrate);
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
