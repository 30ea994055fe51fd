/*
 * Sends a game payment request carrying the user's pass and id, the game id, an sid and a gold
 * amount, and reports through the CallBack given at construction. sendRequest builds the
 * parameters through buildParams and posts them to the index URL joined with PADAPI. A Handler on
 * the calling thread's Looper maps the reply: "fail" becomes error 1006, and JSON that can't be
 * parsed or lacks flag or content becomes 1007. Flag "001" passes the content to result, and any
 * other flag goes to handleErrorInfo.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeCoin6ToGoldEngine {

    /**
     * Must be non-null, because every branch of the handler calls it directly.
     */
    private CallBack callBack;
    /**
     * Server script name that getPadapiUrl joins to the index URL.
     */
    public static final String PADAPI = "coop-mobile-gamePay.php";
    private static final String TAG = ExchangeCoin6ToGoldEngine.class.getSimpleName();

    public ExchangeCoin6ToGoldEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public void sendRequest(String encpass, String logiuid, String gid, String sid, String gold) {
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI);

        // Bound to the calling thread's Looper, so sendRequest must be called on a thread that has
        // one.
        Handler handler = new Handler() {


            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                String result = msg.getData().getString("result");

                if (!"fail".equals(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String flag = json.getString("flag");
                        String content = json.getString("content");
                        LogUtils.i(TAG, "sendAsyncRequest = " + json.toString());
                        // getString throws JSONException for a missing key, so flag is non-null
                        // here and calling equals on it is fine.
                        if (flag.equals("001")) {

                            callBack.result(content);
                        } else {
                            callBack.handleErrorInfo(flag, content);
                        }
                    } catch (JSONException e) {
                        callBack.error(1007);
                        e.printStackTrace();
                    }
                } else {
                    callBack.error(1006);
                }
            }
        };

        NetworkServiceSingleton.createInstance().sendAsyncRequest(handler, url, buildParams(encpass, logiuid, gid, sid, gold));
    }

    /**
     * 组拼参数
     *
     * @param encPass
     * @param userId
     * @param gid     gameid
     * @param sid     sid
     * @param gold
     * @return
     */
    private List<NameValuePair> buildParams(String encPass, String userId, String gid, String sid, String gold) {
        // The pairs are added in a fixed order: encpass, logiuid, gid, sid, gold.
        List<NameValuePair> list = new ArrayList<>();
        BasicNameValuePair token = new BasicNameValuePair("encpass", encPass);
        BasicNameValuePair userIdPair = new BasicNameValuePair("logiuid", userId);
        BasicNameValuePair gidPair = new BasicNameValuePair("gid", gid);
        // A null sid is sent as an empty string, while the other arguments go into their pairs
        // unchanged.
        BasicNameValuePair sidPair = new BasicNameValuePair("sid", sid == null ? "" : sid);
        BasicNameValuePair goldPair = new BasicNameValuePair("gold", gold);

        list.add(token);
        list.add(userIdPair);
        list.add(gidPair);
        list.add(sidPair);
        list.add(goldPair);

        return list;
    }


    public interface CallBack {

        void result(String result);

        void handleErrorInfo(String flag, String content);

        void error(int errorCode);
    }
}
