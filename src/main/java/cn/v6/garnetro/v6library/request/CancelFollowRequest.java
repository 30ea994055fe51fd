/*
 * Unfollows a user through the follow_del padapi, posting the target uid, the login uid, encpass,
 * a fixed project value and the follow statistics parameters. RequestHelper.sendRequestOnMain
 * hands back the raw body, which is parsed here into the flag and content. A transport failure, a
 * body that is not JSON, or a missing flag all go to onSystemError, so the caller sees exactly one
 * of the three callback paths per request.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one follow-delete request and reports the result only through the callback given at
 * construction: onNext(true) on flag "001", onServerError otherwise.
 */
public class CancelFollowRequest {
    private SimpleCancleableImpl<Boolean> callback;

    public CancelFollowRequest(SimpleCancleableImpl<Boolean> callback) {
        this.callback = callback;
    }

    /**
     * tuid is the user no longer followed, uid the logged-in user, pass the encpass.
     */
    public void cancelFollow(String tuid, String uid, String pass) {
        Map<String, String> params = new HashMap<>();
        params.put("tuid", tuid);
        params.put("logiuid", uid);
        params.put("encpass", pass);
        params.put("project", "yiban");
        // putAll runs last, so a statistics key equal to one set above would replace that value.
        params.putAll(StatiscProxy.getStatisticParamMapOfFollow());

        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-follow_del.php");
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
                    if ("001".equals(flag)) {
                        callback.onNext(true);
                    } else {
                        // getString, unlike optString, throws when content is missing, so a server
                        // error without a message ends in onSystemError instead.
                        callback.onServerError(flag, json.getString("content"));
                    }
                } catch (JSONException e) {
                    callback.onSystemError(e);
                }
            }
        }, url, params);
    }
}
