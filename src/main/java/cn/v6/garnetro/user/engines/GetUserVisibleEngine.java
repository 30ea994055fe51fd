/*
 * Fetches whether a user shows as online ("0") or hidden ("1") through padapi
 * user-getUserVisible.php and reports to the CallBack given at construction. getUserVisible posts
 * logiuid and encpass asynchronously. Its Handler calls result with the content string on flag
 * "001", handleErrorInfo with flag and content for any other flag, and error with 1006 for a
 * failed request or 1007 for a reply that cannot be parsed.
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
 * 获取在线状态显示（"0"显身，"1"隐身）
 */
public class GetUserVisibleEngine {
    private CallBack callBack;

    public GetUserVisibleEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public void getUserVisible(String uid, String encpass) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("logiuid", uid));
        params.add(new BasicNameValuePair("encpass", encpass));
        List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
        urlParams.add(new BasicNameValuePair("padapi", "user-getUserVisible.php"));
        // The Handler takes the calling thread's looper, so the caller needs a Looper thread, and
        // the callbacks run on it.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                if ("fail".equals(result)) {
                    callBack.error(1006);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String flag = jsonObject.getString("flag");
                    // Both fields are required; a reply missing either throws JSONException and
                    // becomes error(1007).
                    String content = jsonObject.getString("content");
                    if ("001".equals(flag)) {
                        // content is handed over as the raw string, not converted to a boolean.
                        callBack.result(content);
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
        void result(String data);

        void handleErrorInfo(String errortype, String error);

        void error(int res);
    }
}
