/*
 * Exchanges a passport ticket for client credentials through coop-mobile-loginClient.php. Three
 * entry points build different parameter lists (ticket only, ticket plus SMS code, or the
 * third-party set) and share sendRequest. Flag 001 yields loginClientSuccess with content.encpass
 * and content.op, flag 105 yields loginOtherPlace with content.ticket, and other flags go to
 * handleErrorInfo. A "fail" result is error 1006 and any parse failure is 1007. The callback is
 * read only when a reply arrives, so it must be set through setLoginClientCallback before then.
 */
package cn.v6.garnetro.login.engines;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.login.interfaces.LoginClientCallback;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 客户端登录：用通行证的ticket换取客户端的encpass
 */
public class LoginClientEngine {
    private static final String TAG = LoginClientEngine.class.getSimpleName();
    /** 异地登录，需短信验证 */
    private static final String FLAG_OTHER_PLACE = "105";
    /**
     * Read at reply time, so replacing it redirects replies already in flight, and a null value
     * drops them.
     */
    private LoginClientCallback callback;

    public void setLoginClientCallback(LoginClientCallback callback) {
        this.callback = callback;
    }

    /**
     * 账号密码登录
     */
    public void loginClient(String ticket) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ticket", ticket));
        sendRequest(params);
    }

    /**
     * 注册后登录
     */
    public void loginClientOfRegister(String ticket, String identifyingCode) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ticket", ticket));
        // A null SMS code is sent as an empty string, so mcode is always present.
        params.add(new BasicNameValuePair("mcode", identifyingCode == null ? "" : identifyingCode));
        sendRequest(params);
    }

    /**
     * 第三方、短信登录
     */
    public void cooperateLoginClient(String p, String ticket, String ptime, String coop, String op) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ticket", ticket));
        params.add(new BasicNameValuePair("p", p));
        params.add(new BasicNameValuePair("ptime", ptime));
        params.add(new BasicNameValuePair("coop", coop));
        params.add(new BasicNameValuePair("op", op));
        sendRequest(params);
    }

    private void sendRequest(List<NameValuePair> params) {
        List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
        urlParams.add(new BasicNameValuePair("padapi", "coop-mobile-loginClient.php"));
        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, urlParams);
        // Binds to the calling thread's Looper, so the login methods need a thread with one.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String result = data.getString("result");
                LogUtils.i(TAG, "result_loginClient==" + result);
                // Logging runs before this check, so dropped replies still appear in the log.
                if (callback == null) {
                    return;
                }
                if ("fail".equals(result)) {
                    callback.error(1006);
                    return;
                }
                // Catches any exception, not just JSONException, so a 001 reply without content or
                // encpass also ends as error 1007.
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    String flag = jsonObj.getString("flag");
                    if ("001".equals(flag)) {
                        JSONObject content = jsonObj.getJSONObject("content");
                        // op uses optString, so a missing op becomes an empty string while a
                        // missing encpass throws.
                        callback.loginClientSuccess(content.getString("encpass"), content.optString("op"));
                    } else if (FLAG_OTHER_PLACE.equals(flag)) {
                        JSONObject content = jsonObj.optJSONObject("content");
                        // content is optional here; without it loginOtherPlace receives an empty
                        // ticket.
                        callback.loginOtherPlace(content == null ? "" : content.optString("ticket"));
                    } else {
                        String content = jsonObj.optString("content");
                        // A missing content turns into an empty message rather than null.
                        callback.handleErrorInfo(flag, TextUtils.isEmpty(content) ? "" : content);
                    }
                } catch (Exception e) {
                    callback.error(1007);
                }
            }
        }, url, params);
    }
}
