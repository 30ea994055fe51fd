/*
 * Tells the server the user is logging out by posting encpass to the logout padapi script.
 * sendUserLogout builds the URL from URL_INDEX_INFO and the script name. It then passes a Handler
 * bound to the calling thread's Looper to the shared network service. The Handler only logs and
 * reads the reply and reports nothing to callers.
 */
package cn.v6.garnetro.user.engines;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LogoutEngine {
    protected static final String TAG = "LogoutEngine";
    /**
     * Script name that UrlUtils.getPadapiUrl joins with URL_INDEX_INFO.
     */
    private String logoutUrl = "coop-mobile-logout.php";

    /**
     * The body holds only encpass, in a new list for each call.
     */
    private List<NameValuePair> buildParams(String encpass) {
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        BasicNameValuePair encpassParam = new BasicNameValuePair("encpass",
                encpass);
        paramsList.add(encpassParam);
        return paramsList;
    }

    public void sendUserLogout(String encpass) {
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, logoutUrl);
        NetworkServiceSingleton.createInstance().sendAsyncRequest(
                new Handler(Looper.myLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        Bundle data = msg.getData();
                        String result = data.getString("result");
                        LogUtils.d(TAG, "tester_result_sendUserLogout: "
                                + result);
                        // Any exception, such as bad JSON or a missing field, is caught and
                        // printed, so a bad reply never reaches the caller.
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String flag = jsonObject.getString("flag");
                            jsonObject.getString("content");
                            // A "fail" reply is not a JSON object, so it already throws in the
                            // JSONObject constructor and ends in the catch block.
                            if (!result.equals("fail") && "001".equals(flag)) {
                                jsonObject.getString("key");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        super.handleMessage(msg);
                    }
                }, url, buildParams(encpass));
    }

    public interface CallBack {

        public void result(String flag, String signatures);

        public void handleErrorInfo(String flag, String content);

        public void error(int errorCode);
    }

}
