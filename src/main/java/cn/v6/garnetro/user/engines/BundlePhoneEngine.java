/*
 * Sends one async request with padapi auth-bundleMobile.php carrying mobile, code and encpass,
 * plus ruid when given. The parsed reply goes to the CallBack stored at construction. A "fail"
 * result gives error 1006; unparsable JSON or a missing flag gives 1007. Flag "001" gives
 * bundleSucceed, and any other flag gives handleErrorInfo.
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
 * 用短信验证码绑定手机
 */
public class BundlePhoneEngine {
    private CallBack callBack;

    public BundlePhoneEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * @param rid 未登录时为null
     */
    public void bundlePhone(String phoneNumber, String code, String encpass, String rid) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobile", phoneNumber));
        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("encpass", encpass));
        if (rid != null) {
            // The rid argument is sent under the key ruid.
            params.add(new BasicNameValuePair("ruid", rid));
        }
        List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
        urlParams.add(new BasicNameValuePair("padapi", "auth-bundleMobile.php"));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                if ("fail".equals(result)) {
                    callBack.error(1006);
                    return;
                }
                try {
                    // The Handler was created on the calling thread's Looper, so this parsing and
                    // every callback run there.
                    JSONObject jsonObject = new JSONObject(result);
                    String flag = jsonObject.getString("flag");
                    if ("001".equals(flag)) {
                        // The content value may be an object or a plain value; optJSONObject
                        // returns null for the latter.
                        JSONObject content = jsonObject.optJSONObject("content");
                        // When content is an object, its full JSON text and its user_mobile are
                        // passed, the latter empty if absent. Otherwise its string form is passed
                        // with an empty mobile.
                        callBack.bundleSucceed(content == null ? jsonObject.optString("content") : content.toString(),
                                content == null ? "" : content.optString("user_mobile"));
                    } else {
                        // optString yields an empty message when content is absent, so a missing
                        // content does not fail here.
                        callBack.handleErrorInfo(flag, jsonObject.optString("content"));
                    }
                } catch (JSONException e) {
                    callBack.error(1007);
                }
            }
        }, UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, urlParams), params);
    }

    public interface CallBack {
        void bundleSucceed(String content, String user_mobile);

        void error(int e);

        void handleErrorInfo(String code, String msg);
    }
}
