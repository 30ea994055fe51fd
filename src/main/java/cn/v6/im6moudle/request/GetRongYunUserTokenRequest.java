/*
 * Requests a user token from im-rc-getToken.php with the login uid and encpass value, and delivers
 * the UserTokenBean to the observer given at construction. Failures go through RetryWhenFunction,
 * which can resubscribe the request after a delay.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.bean.UserTokenBean;
import cn.v6.im6moudle.requestApi.RongYunTokenApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口	im-rc-getToken.php
 * 说明	获取用户可用token
 */

public class GetRongYunUserTokenRequest {
    /**
     * Package-visible so RetryDelayFunction can log retries under this tag.
     */
    static String TAG="GetRongYunUserTokenRequest";
    private ObserverCancelableImpl<UserTokenBean> callback;

    public GetRongYunUserTokenRequest(ObserverCancelableImpl<UserTokenBean> callback) {

        this.callback = callback;
    }

    public void getUserToken() {

        if (callback == null) {
            return;
        }
        // No request is sent while AppInfoUtils reports an empty UUID.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());


        // retryWhen is applied after compose, so each retry resubscribes the whole chain. A new
        // RetryWhenFunction is built on every getUserToken call, so the retry count starts from
        // zero each time.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(RongYunTokenApi.class)
                .getRongYunUserToken("im-rc-getToken.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .retryWhen(new RetryWhenFunction())//失败重试机制
                .subscribe(callback);

    }

}
