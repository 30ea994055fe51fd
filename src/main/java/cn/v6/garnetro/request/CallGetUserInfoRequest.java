/*
 * Fetches the user info for a video call in room rid and delivers it to the observer given at
 * construction.
 */
package cn.v6.garnetro.request;

import android.app.Activity;

import cn.v6.garnetro.bean.CallUserInfoBean;
import cn.v6.garnetro.request.api.CallGetUserInfoApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

import java.util.HashMap;
import java.util.Map;

public class CallGetUserInfoRequest {

    private ObserverCancelableImpl<CallUserInfoBean> userInfoCallback;

    public CallGetUserInfoRequest(ObserverCancelableImpl<CallUserInfoBean> userInfoCallback) {
        this.userInfoCallback = userInfoCallback;
    }

    /**
     * 视频通话获取用户信息
     */
    public void getCallUserInfo(Activity activity, String rid) {
        // Each call makes a new GSON Retrofit service. Only padapi and rid are sent, with no
        // encpass, and the reply is parsed into CallUserInfoBean for userInfoCallback on the main
        // thread.
        CallGetUserInfoApi callGetUserInfoApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(CallGetUserInfoApi.class);
        Map<String, String> body = new HashMap<>();
        body.put("padapi", "room-video-call-getUserInfo.php");
        body.put("rid", rid);
        callGetUserInfoApi.allUsetInfo(body)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(userInfoCallback);

    }
}
