// Stand-in for the app server's account-setting scripts of a logged-in user: binding a phone, the online-state
// setting, teenager mode and the safe box (its SMS check, six coins and room numbers), kept in memory. ApiServer hands
// it the padapi values it does not answer itself, and auth-getAuthCode.php with act=coin6Coffer.
package stubserver.api;

import static stubserver.api.ApiServer.ok;
import static stubserver.api.ApiServer.error;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * auth-getVerifyCodeType.php: "0", an SMS code may be asked for without a behaviour check. Every other script needs
 * logiuid and encpass of a logged-in user ("203" else). auth-bundleMobile.php: mobile and the code the SMS to it
 * carried (auth-getAuthCode.php, ApiServer; taken once) bind the phone, which auth-bundleInfo.php then answers (status
 * "1" and the mobile, "0" while none is bound). user-setUserVisible.php: status "0"
 * (shown) or "1" (hidden). coop-mobile-teenager-set.php: act "on" with a pwd switches teenager mode on and keeps
 * the pwd, act "off" switches it off with that same pwd ("101" else); it and coop-mobile-teenager-status.php answer
 * the mode (status 1 on, 0 off; watching allowed 6 to 22 o'clock, 40 minutes). auth-getAuthCode.php act=coin6Coffer
 * sends a code by SMS to the user's own phone (see ApiServer.smsCode), which auth-coin6CofferVerify.php takes back
 * (once) for the safe box token user_coffer, "coffer-" + uid.
 * <p>
 * The safe box scripts take that token as user_coffer (a wrong one answers gotologin "1"). user-securenew-myAccount.php
 * without act answers the user's six coins (left_coin6), those in the box (coffer_left_coin), the room numbers in the
 * box (ridArr, ridNum) and page p of the box's record (logArr, LOG_PAGE a page, newest first); act "ac" puts coin6
 * coins in, "gt" takes them out. user-listrid.php lists the user's own room numbers (contentAry, expire "0" for ever),
 * user-securenew-addRidToCoffer.php and ...getRidFromCoffer.php move rid into the box and back. User 1001 owns 88888.
 */
class UserApi {

    private final Map<String, ApiServer.User> users;
    private final Map<String, String> smsCodes;
    private final Map<String, String> teenagerPasswords = new HashMap<>();
    /** uid to the phone (without its area code) bound by auth-bundleMobile.php. */
    private final Map<String, String> boundPhones = new HashMap<>();
    private static final int LOG_PAGE = 10;
    private final Map<String, Long> coffers = new HashMap<>();
    /** uid to its room numbers, each {expiry, when it went into the safe box (null while outside)}. */
    private final Map<String, Map<String, String[]>> rids = new HashMap<>();
    private final Map<String, List<JSONObject>> logs = new HashMap<>();

    UserApi(Map<String, ApiServer.User> users, Map<String, String> smsCodes) {
        this.users = users;
        this.smsCodes = smsCodes;
        rids("1001").put("88888", new String[] {"0", null});
    }

    JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        switch (padapi) {
            case "auth-getVerifyCodeType.php":
                return ok("0");
            case "auth-bundleMobile.php":
            case "auth-bundleInfo.php":
            case "user-setUserVisible.php":
            case "coop-mobile-teenager-set.php":
            case "coop-mobile-teenager-status.php":
            case "auth-getAuthCode.php":
            case "auth-coin6CofferVerify.php":
            case "user-securenew-myAccount.php":
            case "user-listrid.php":
            case "user-securenew-addRidToCoffer.php":
            case "user-securenew-getRidFromCoffer.php":
                break;
            default:
                return null;
        }
        ApiServer.User user = ApiServer.loggedIn(users, p);
        if (user == null) {
            return error("203", "登录已过期，请重新登录");
        }
        if (padapi.startsWith("user-securenew-") && !("coffer-" + user.uid).equals(p.get("user_coffer"))) {
            return ok(new JSONObject().put("gotologin", "1"));
        }
        switch (padapi) {
            case "auth-bundleMobile.php": {
                String mobile = p.get("mobile");
                if (mobile == null || p.get("code") == null || !p.get("code").equals(smsCodes.get(mobile))) {
                    return error("101", "验证码错误");
                }
                smsCodes.remove(mobile);
                boundPhones.put(user.uid, mobile.substring(mobile.indexOf('-') + 1));
                return ok(new JSONObject().put("msg", "绑定成功").put("mission", 0));
            }
            case "auth-bundleInfo.php": {
                String bound = boundPhones.get(user.uid);
                return ok(new JSONObject().put("status", bound == null ? "0" : "1").put("mobile", bound == null ? "" : bound)
                        .put("isNeedPasswd", "0").put("type", "1"));
            }
            case "user-setUserVisible.php":
                if (!"0".equals(p.get("status")) && !"1".equals(p.get("status"))) {
                    return error("101", "参数错误");
                }
                return ok("");
            case "coop-mobile-teenager-set.php": {
                String pwd = p.get("pwd");
                if ("on".equals(p.get("act")) && pwd != null && !pwd.isEmpty()) {
                    teenagerPasswords.put(user.uid, pwd);
                } else if ("off".equals(p.get("act")) && pwd != null && pwd.equals(teenagerPasswords.get(user.uid))) {
                    teenagerPasswords.remove(user.uid);
                } else {
                    return error("101", "密码错误");
                }
                return ok(teenagerStatus(user));
            }
            case "coop-mobile-teenager-status.php":
                return ok(teenagerStatus(user));
            case "auth-getAuthCode.php":
                smsCodes.put(user.mobile, String.valueOf(100000 + (int) (Math.random() * 900000)));
                return ok("验证码已发送");
            case "user-securenew-myAccount.php":
                return safeBox(user, p);
            case "user-listrid.php": {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String[]> rid : rids(user.uid).entrySet()) {
                    if (rid.getValue()[1] == null) {
                        list.put(new JSONObject().put("rid", rid.getKey()).put("expire", rid.getValue()[0]));
                    }
                }
                return ok(new JSONObject().put("contentAry", list));
            }
            case "user-securenew-addRidToCoffer.php":
            case "user-securenew-getRidFromCoffer.php": {
                boolean in = padapi.equals("user-securenew-addRidToCoffer.php");
                String rid = p.get("rid");
                String[] owned = rids(user.uid).get(rid);
                if (owned == null || in != (owned[1] == null)) {
                    return error("101", "靓号不存在");
                }
                owned[1] = in ? now() : null;
                log(user, (in ? "存入靓号" : "取出靓号") + rid);
                return ok(new JSONObject().put("msg", in ? "靓号已存入保险箱" : "靓号已取出"));
            }
            default: {
                String code = p.get("code");
                if (code == null || !code.equals(smsCodes.get(user.mobile))) {
                    return error("101", "验证码错误");
                }
                smsCodes.remove(user.mobile);
                return ok(new JSONObject().put("user_coffer", "coffer-" + user.uid));
            }
        }
    }

    private JSONObject safeBox(ApiServer.User user, Map<String, String> p) throws JSONException {
        long inBox = coffers.containsKey(user.uid) ? coffers.get(user.uid) : 0;
        String act = p.get("act");
        if ("ac".equals(act) || "gt".equals(act)) {
            long coins = ApiServer.toInt(p.get("coin6"));
            if (coins <= 0 || coins > ("ac".equals(act) ? user.coin6 : inBox)) {
                return error("101", "六币数量不正确");
            }
            coins = "ac".equals(act) ? coins : -coins;
            user.coin6 -= coins;
            coffers.put(user.uid, inBox + coins);
            log(user, (coins > 0 ? "存入" : "取出") + Math.abs(coins) + "六币");
            return ok(new JSONObject().put("msg", coins > 0 ? "存入成功" : "取出成功"));
        }
        List<JSONObject> record = logs.containsKey(user.uid) ? logs.get(user.uid) : new ArrayList<JSONObject>();
        int page = Math.max(1, ApiServer.toInt(p.get("p")));
        JSONArray ridArr = new JSONArray();
        for (Map.Entry<String, String[]> rid : rids(user.uid).entrySet()) {
            if (rid.getValue()[1] != null) {
                ridArr.put(new JSONObject().put("rid", rid.getKey()).put("tm", rid.getValue()[1]));
            }
        }
        return ok(new JSONObject().put("coffer_left_coin", String.valueOf(inBox)).put("left_coin6", String.valueOf(user.coin6))
                .put("freezeCoin", "0").put("ridNum", String.valueOf(ridArr.length())).put("ridArr", ridArr)
                .put("pageIndex", String.valueOf(page))
                .put("total_page_number", String.valueOf(Math.max(1, (record.size() + LOG_PAGE - 1) / LOG_PAGE)))
                .put("logArr", ApiServer.page(new JSONArray(record), String.valueOf(page), String.valueOf(LOG_PAGE))));
    }

    private void log(ApiServer.User user, String content) throws JSONException {
        if (!logs.containsKey(user.uid)) {
            logs.put(user.uid, new ArrayList<JSONObject>());
        }
        logs.get(user.uid).add(0, new JSONObject().put("tm", now()).put("content", content));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private Map<String, String[]> rids(String uid) {
        if (!rids.containsKey(uid)) {
            rids.put(uid, new LinkedHashMap<String, String[]>());
        }
        return rids.get(uid);
    }

    private JSONObject teenagerStatus(ApiServer.User user) throws JSONException {
        return new JSONObject().put("status", teenagerPasswords.containsKey(user.uid) ? 1 : 0).put("bhour", 6)
                .put("ehour", 22).put("curtm", System.currentTimeMillis()).put("maxtm", 2400000L).put("useTm", 0);
    }
}
