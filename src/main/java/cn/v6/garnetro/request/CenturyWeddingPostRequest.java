/*
 * Posts the caller's answer to a century wedding request and reports the reply to the String
 * observer fixed at construction.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.request.api.CenturyWeddingPostApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

public class CenturyWeddingPostRequest {

    private ObserverCancelableImpl<String> callback;


    public CenturyWeddingPostRequest(ObserverCancelableImpl<String> callback) {
        this.callback = callback;
    }

    /**
     * 发送百年好合接口
     */
    public void sendCenturyWeddingPost(String did, String accept, String rid) {
        CenturyWeddingPostApi api = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(CenturyWeddingPostApi.class);
        Map<String, String> body = new HashMap<>();
        body.put("logiuid", UserInfoUtils.getLoginUID());
        body.put("encpass", Provider.readEncpass());
        body.put("did", did);
        // act is always accept; the caller's choice travels in the separate accept field,
        // alongside did and rid.
        body.put("act", "accept");
        body.put("accept", accept);
        body.put("rid", rid);
        // The script name is a separate first argument here, not a padapi body entry; encpass and
        // logiuid ride in the body.
        api.sendCenturyWeddingPost("flashgame-action-centuryWeddingPost.php", body).compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(callback);
    }
}
