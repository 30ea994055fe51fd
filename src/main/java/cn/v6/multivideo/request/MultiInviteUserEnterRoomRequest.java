/*
 * Two requests that share a one-field parameter map holding only the login credential. One reads
 * the invite status into a MultiInviteStateBean; the other sends an invite and returns the reply
 * body as a String. Neither method takes a target user, so the server works from the credential
 * alone.
 */
package cn.v6.multivideo.request;

import cn.v6.multivideo.bean.MultiInviteStateBean;
import cn.v6.multivideo.request.api.MultiRoomCommonApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

/**
 * 邀请用户进入房间：查询邀请状态和发出邀请
 */
public class MultiInviteUserEnterRoomRequest {

    public void getInviteStatus(ObserverCancelableImpl<MultiInviteStateBean> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiRoomCommonApi.class)
                .getInviteStatus("videoLove-invite-status.php", map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }

    public void invite(ObserverCancelableImpl<String> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("encpass", Provider.readEncpass());
        // This reuses the sendLoverApplyResult API method with a different script name, so the
        // script string alone picks the server action.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiRoomCommonApi.class)
                .sendLoverApplyResult("videoLove-invite-send.php", map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }
}
