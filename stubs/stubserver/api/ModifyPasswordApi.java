// Stand-in for the passport's password change (UrlStrs.URL_MODIFY_PASSWORD) and the API's notice after it.
package stubserver.api;

import static stubserver.api.ApiServer.ok;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * /user/modifyPassword.php (oldpasswd, passwd, passwd2, ticket: the user's encpass; url: where to go back to)
 * changes the password that later logins check and answers with a redirect to url carrying retcode: 0 done,
 * -213 a wrong old password, -210 the two new ones differ, -209 a length outside 4..12, -101 an unknown ticket.
 * auth-modifyPwdSuccess.php (logiuid, encpass) is the notice the app sends afterwards.
 */
class ModifyPasswordApi {

    private final Map<String, ApiServer.User> users;

    ModifyPasswordApi(Map<String, ApiServer.User> users) {
        this.users = users;
    }

    /** The redirect target of /user/modifyPassword.php. */
    synchronized String modify(Map<String, String> p) {
        return p.get("url") + (p.get("url").contains("?") ? "&" : "?") + "retcode=" + retcode(p);
    }

    private String retcode(Map<String, String> p) {
        ApiServer.User user = ApiServer.byEncpass(users, p.get("ticket"));
        String password = p.get("passwd");
        if (user == null || password == null) {
            return "-101";
        }
        if (!user.password.equals(p.get("oldpasswd"))) {
            return "-213";
        }
        if (!password.equals(p.get("passwd2"))) {
            return "-210";
        }
        if (password.length() < 4 || password.length() > 12) {
            return "-209";
        }
        user.password = password;
        return "0";
    }

    /** auth-modifyPwdSuccess.php, or null for another script. */
    synchronized JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        if (!"auth-modifyPwdSuccess.php".equals(padapi)) {
            return null;
        }
        ApiServer.User user = ApiServer.loggedIn(users, p);
        if (user == null) {
            return new JSONObject().put("flag", "203").put("content", "登录已过期，请重新登录");
        }
        return ok("ok");
    }
}
