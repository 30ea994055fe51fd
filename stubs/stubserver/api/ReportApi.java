// Stand-in for the report and feedback scripts of the app's HTTP API: user-reportUser.php (a logged-in user reports
// another: tuid, type, optional note and pic) and coop-mobile-feedback.php (content and contact, sent logged in or not).
package stubserver.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers like ApiServer, or null for a script that is not its own. Keeps every report and feedback it accepts.
 */
public class ReportApi {

    private final Map<String, ApiServer.User> users;
    public final List<Map<String, String>> reports = new ArrayList<>();
    public final List<Map<String, String>> feedbacks = new ArrayList<>();

    ReportApi(Map<String, ApiServer.User> users) {
        this.users = users;
    }

    synchronized JSONObject answer(String padapi, Map<String, String> p) throws JSONException {
        if ("user-reportUser.php".equals(padapi)) {
            ApiServer.User user = ApiServer.loggedIn(users, p);
            if (user == null) {
                return reply("203", "请先登录");
            }
            if (!users.containsKey(p.get("tuid")) || empty(p.get("type"))) {
                return reply("101", "参数错误");
            }
            reports.add(p);
            return reply("001", "举报已提交，我们会尽快处理");
        }
        if ("coop-mobile-feedback.php".equals(padapi)) {
            if (empty(p.get("content")) || empty(p.get("contact"))) {
                return reply("101", "请填写反馈内容和联系方式");
            }
            feedbacks.add(p);
            return reply("001", "1");
        }
        return null;
    }

    private static JSONObject reply(String flag, String content) throws JSONException {
        return new JSONObject().put("flag", flag).put("content", content);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
