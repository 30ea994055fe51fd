/*
 * Sends a follow request for one target user to the coop-mobile-follow_add.php padapi and reports
 * the result through the SimpleCancleableImpl passed to the constructor. The parameters combine
 * the caller's ids and encpass, a fixed project value and the follow statistics map.
 */
package cn.v6.garnetro.v6library.request;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFollowRequest {
    private SimpleCancleableImpl<Boolean> callback;

    protected static final String TAG = "AddFollowRequest";

    public AddFollowRequest(SimpleCancleableImpl<Boolean> callback) {
        this.callback = callback;
    }

    public void addFollow(String random, String uid, String pass, String r) {
        Map<String, String> params = new HashMap<>();
        params.put("tuid", random);
        params.put("logiuid", uid);
        params.put("encpass", pass);
        params.put("project", "yiban");
        /*****************统计***********************/
        params.putAll(StatiscProxy.getStatisticParamMapOfFollow());
        // erid is sent only when r is non-empty; null or "" leaves it out.
        if (!TextUtils.isEmpty(r))
            params.put("erid", r);

        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-follow_add.php");
        RequestHelper.getInstance().sendRequestOnMain(new RequestCallBack() {
            @Override
            public void error(Throwable e) {
                callback.onSystemError(e);
            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String flag = json.getString("flag");
                    String content = json.getString("content");
                    // Only flag "001" counts as success: content is shown as a toast and true is
                    // passed on. Any other flag goes to onServerError with flag and content
                    // unchanged.
                    if ("001".equals(flag)) {
                        ToastUtils.showToast(content);
                        callback.onNext(true);
                    } else {
                        callback.onServerError(flag, content);
                    }
                } catch (JSONException e) {
                    callback.onSystemError(e);
                    e.printStackTrace();
                }
            }
        }, url, params);
    }


}
