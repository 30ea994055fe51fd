/*
 * Asks the server to send an SMS verification code to a phone number through padapi
 * auth-getAuthCode.php and reports the outcome to the CallBack given at construction.
 * getBundleVerifyCode builds the form fields and URL query and sends them asynchronously. An
 * anonymous Handler turns the reply into one callback: verifyCodeSucceed for flag "001",
 * handleErrorInfo for any other flag, or error with 1006 or 1007 when the request or parsing
 * fails.
 */
package cn.v6.garnetro.user.engines;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机时获取短信验证码
 */
public class GetAuthCodeEngine {
    private CallBack callBack;

    public GetAuthCodeEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public void getBundleVerifyCode(String phoneNumber, String password, String encpass, String act) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobile", phoneNumber));
        params.add(new BasicNameValuePair("encpass", encpass));
        // password is optional: when it is null the "password" field is left out of the form,
        // while mobile and encpass are always added.
        if (password != null) {
            params.add(new BasicNameValuePair("password", password));
        }
        // The query pairs go into the URL built by UrlUtils.getUrl, apart from the form fields in
        // params; act is passed through unchanged.
        List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
        urlParams.add(new BasicNameValuePair("padapi", "auth-getAuthCode.php"));
        urlParams.add(new BasicNameValuePair("act", act));
        // A Handler made with no Looper binds to the calling thread's looper, so this must be
        // called on a thread that has one, and the callbacks run there.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                // A literal "fail" in "result" marks a failed request and maps to 1006; a reply
                // that is not the expected JSON maps to 1007.
                if ("fail".equals(result)) {
                    callBack.error(1006);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws when flag or content is missing, so such a reply ends in
                    // error(1007) rather than handleErrorInfo.
                    String flag = jsonObject.getString("flag");
                    String content = jsonObject.getString("content");
                    if ("001".equals(flag)) {
                        callBack.verifyCodeSucceed(content);
                    } else {
                        callBack.handleErrorInfo(flag, content);
                    }
                } catch (JSONException e) {
                    callBack.error(1007);
                }
            }
        }, UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, urlParams), params);
    }

    public interface CallBack {
        void verifyCodeSucceed(String result);

        void error(int e);

        void handleErrorInfo(String code, String msg);
    }
}
