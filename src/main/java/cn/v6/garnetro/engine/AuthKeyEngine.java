/*
 * Requests an auth key for a room from coop-mobile-getAuthKey.php, sending the room id and login
 * credentials. The outcome is reported through the CallBack given at construction. In the
 * Handler's handleMessage, a "fail" result maps to error(1006) and a "001" flag to authKeyResult
 * with the content. Any other flag goes to handleErrorInfo, and unparsable JSON goes to
 * error(1007).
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

/**
 * <p>Title:AuthKeyEngine </p>
 */
public class AuthKeyEngine {
    protected static final String TAG = "AuthKeyEngine";

    private CallBack callBack;
    /**
     * callBack must be non-null, because handleMessage calls it on every outcome without a check.
     */
    public AuthKeyEngine(CallBack callBack) {
        this.callBack = callBack;
    }


    public void getAuthKey(String rid, String loginuid, String encpass) {
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getAuthKey.php");
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        BasicNameValuePair rIdPair = new BasicNameValuePair("rid", rid);
        BasicNameValuePair logiuidPair = new BasicNameValuePair("logiuid", loginuid);
        BasicNameValuePair encpassPair = new BasicNameValuePair("encpass", encpass);

        params.add(rIdPair);
        params.add(logiuidPair);
        params.add(encpassPair);

        // The anonymous Handler is created on the calling thread, so handleMessage and each
        // callback run on that thread's looper.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            public void handleMessage(Message message) {
                super.handleMessage(message);
                String result = message.getData().getString("result");
                // 结果中含有 authKey，只记录是否失败
                LogUtils.i(TAG, "AuthKeyEngine==" + ("fail".equals(result) ? result : "received"));
                if (!"fail".equals(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String flag = jsonObject.getString("flag");
                        // getString throws when flag or content is missing, which is reported as
                        // error(1007).
                        String content = jsonObject.getString("content");

                        if ("001".equals(flag)) {
                            // content is passed through as the auth key string without further
                            // parsing.
                            callBack.authKeyResult(content);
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
        }, url, params);
    }

    public interface CallBack {
        void authKeyResult(String authKey);

        void handleErrorInfo(String flag, String content);

        /**
         * mType is 1006 for a network-level failure and 1007 for a response that is not the
         * expected JSON.
         */
        void error(int mType);
    }
}
