// Stand-in for the app server's account-setting scripts of a logged-in user: binding a phone, the online-state
// setting, teenager mode and the safe box's SMS check, kept in memory. ApiServer hands it the padapi values it does not
// answer itself, and auth-getAuthCode.php with act=coin6Coffer.
package stubserver.api;

import static stubserver.api.ApiServer.ok;
import static stubserver.api.ApiServer.error;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * auth-getVerifyCodeType.php: "0", an SMS code may be asked for without a behaviour check. Every other script needs
 * logiuid and encpass of a logged-in user ("203" else). auth-bundleMobile.php: mobile and the code the SMS to it
 * carried (auth-getAuthCode.php, ApiServer; taken once) bind the phone. user-setUserVisible.php: status "0"
 * (shown) or "1" (hidden). coop-mobile-teenager-set.php: act "on" with a pwd switches teenager mode on and keeps
 * the pwd, act "off" switches it off with that same pwd ("101" else); it and coop-mobile-teenager-status.php answer
 * the mode (status 1 on, 0 off; watching allowed 6 to 22 o'clock, 40 minutes). auth-getAuthCode.php act=coin6Coffer
 * sends a code by SMS to the user's own phone (see ApiServer.smsCode), which auth-coin6CofferVerify.php takes back
 * (once) for the safe box token user_coffer, "coffer-" + uid.
 */
class UserApi {

    private final Map<String, ApiServer.User> users;
    private final Map<String, String> smsCodes;
    private final Map<String, String> teenagerPasswords = new HashMap<>();

    UserApi(Map<String, ApiServer.User> users, Map<String, String> smsCodes) {
        this.users = users;
        this.smsCodes = smsCodes;
    }

    JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        switch (padapi) {
            case "auth-getVerifyCodeType.php":
                return ok("0");
            case "auth-bundleMobile.php":
            case "user-setUserVisible.php":
            case "coop-mobile-teenager-set.php":
            case "coop-mobile-teenager-status.php":
            case "auth-getAuthCode.php":
            case "auth-coin6CofferVerify.php":
                break;
            default:
                return null;
        }
        ApiServer.User user = users.get(p.get("logiuid"));
        if (user == null || !user.encpass.equals(p.get("encpass"))) {
            return error("203", "登录已过期，请重新登录");
        }
        switch (padapi) {
            case "auth-bundleMobile.php": {
                String mobile = p.get("mobile");
                if (mobile == null || p.get("code") == null || !p.get("code").equals(smsCodes.get(mobile))) {
                    return error("101", "验证码错误");
                }
                smsCodes.remove(mobile);
                return ok(new JSONObject().put("msg", "绑定成功").put("mission", 0));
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

    private JSONObject teenagerStatus(ApiServer.User user) throws JSONException {
        return new JSONObject().put("status", teenagerPasswords.containsKey(user.uid) ? 1 : 0).put("bhour", 6)
                .put("ehour", 22).put("curtm", System.currentTimeMillis()).put("maxtm", 2400000L).put("useTm", 0);
    }
}
