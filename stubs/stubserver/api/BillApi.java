// Stand-in for the app server's bill scripts of the dating rooms: videoLove-bill-exchangeOptions.php
// (MultiGetExchangeTicket6ToDiamond6RulesEngine, the offered exchanges of six tickets for six diamonds) and
// videoLove-bill-exchange.php (MultiExchangeTicket6ToDiamon6Engine, one exchange). Answered from the users' six
// tickets (the value of the gifts they received, ApiServer.gave) and six diamonds.
package stubserver.api;

import static stubserver.api.ApiServer.error;
import static stubserver.api.ApiServer.ok;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers for its own scripts, null for others; both need a logged-in user (logiuid and encpass). The options list
 * each exchange as "w", the six tickets it takes (the app sends it back as num), and "c", the six diamonds it gives.
 * An exchange of an offered num takes that many tickets and adds the diamonds, answering the balances (six_coin the
 * diamonds, six_wealth the tickets); with fewer tickets it is refused ("101") and nothing changes.
 */
class BillApi {

    /** The offered exchanges: six tickets taken, six diamonds given. */
    private final long[][] options = {{100, 100}, {1000, 1000}, {10000, 10000}};
    private final Map<String, ApiServer.User> users;

    BillApi(Map<String, ApiServer.User> users) {
        this.users = users;
    }

    JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        boolean list = "videoLove-bill-exchangeOptions.php".equals(padapi);
        if (!list && !"videoLove-bill-exchange.php".equals(padapi)) {
            return null;
        }
        ApiServer.User user = ApiServer.loggedIn(users, p);
        if (user == null) {
            return error("203", "登录已过期，请重新登录");
        }
        if (list) {
            JSONArray rules = new JSONArray();
            for (long[] option : options) {
                rules.put(new JSONObject().put("w", String.valueOf(option[0])).put("c", String.valueOf(option[1])));
            }
            return ok(new JSONObject().put("list", rules)
                    .put("desc", "兑换比例：" + options[0][0] + "六票=" + options[0][1] + "六钻"));
        }
        long[] chosen = null;
        for (long[] option : options) {
            chosen = String.valueOf(option[0]).equals(p.get("num")) ? option : chosen;
        }
        if (chosen == null) {
            return error("101", "参数错误");
        }
        if (user.piao6 < chosen[0]) {
            return error("101", "六票不足，无法兑换");
        }
        user.piao6 -= chosen[0];
        user.zuan6 += chosen[1];
        return ok(new JSONObject().put("six_coin", String.valueOf(user.zuan6)).put("six_wealth", String.valueOf(user.piao6))
                .put("msg", "兑换成功，获得" + chosen[1] + "六钻"));
    }
}
