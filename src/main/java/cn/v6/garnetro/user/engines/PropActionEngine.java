/*
 * Turns a prop on or off for the logged-in user through padapi coop-mobile-setPropState.php,
 * reporting progress to the CallBack given at construction. setPropState first calls start
 * synchronously, then posts logiuid, encpass, pid and state. The main-thread Handler calls result
 * on flag "001", handleErrorInfo for another flag, and error with a string resource id when the
 * request fails or the reply cannot be parsed.
 */
package cn.v6.garnetro.user.engines;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 开启、关闭道具（座驾等）: padapi coop-mobile-setPropState.php with the prop id and state "1" (open) or "0"
 * (close) for the logged-in user.
 */
public class PropActionEngine {

    private static final String PADAPI = "coop-mobile-setPropState.php";

    private final CallBack callBack;

    public interface CallBack {
        /**
         * @param opening true 正在开启，false 正在关闭
         */
        void start(boolean opening);

        /**
         * @param isOpen true 已开启，false 已关闭
         */
        void result(boolean isOpen);

        void error(int resid);

        void handleErrorInfo(String code, String msg);
    }

    public PropActionEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Example: setPropState("12", true) calls start(true), sends state "1", and on flag "001"
     * calls result(true), which echoes the requested state rather than a value read from the
     * reply.
     */
    public void setPropState(String propId, final boolean open) {
        callBack.start(open);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        params.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        params.add(new BasicNameValuePair("pid", propId));
        params.add(new BasicNameValuePair("state", open ? "1" : "0"));
        // The Handler is bound to the main looper, so this can be called from any thread and the
        // callbacks always run on the main thread.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                if ("fail".equals(result)) {
                    // Unlike the other engines, error receives an Android string resource id;
                    // network failure and bad JSON share the same one.
                    callBack.error(R.string.tip_network_error_title);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    String flag = json.getString("flag");
                    if ("001".equals(flag)) {
                        callBack.result(open);
                    } else {
                        // optString yields an empty string when content is missing, so only a
                        // missing flag turns into an error.
                        callBack.handleErrorInfo(flag, json.optString("content"));
                    }
                } catch (JSONException e) {
                    callBack.error(R.string.tip_network_error_title);
                }
            }
        }, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI), params);
    }
}
