/*
 * Fetches game info for the multi-person room of the user tuid, sending the logged-in uid and
 * encpass, and gives the observer an IMMultiGroupGameBean reply.
 */
package cn.v6.im6moudle.request;

import cn.v6.im6moudle.bean.IMMultiGroupGameBean;
import cn.v6.im6moudle.requestApi.IMGroupGetInfoApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 私聊对方所在多人房的游戏信息
 */
public class IM6MultiGameRequest {

    public void getGameInfo(String tuid, ObserverCancelableImpl<IMMultiGroupGameBean> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("tuid", tuid);
        // Unlike the string-reply requests in this package, this one reuses IMGroupGetInfoApi,
        // whose getMultiGroupGameInfo takes the padapi name and the parameter map and returns the
        // typed reply.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(IMGroupGetInfoApi.class)
                .getMultiGroupGameInfo("im-rc-multiGame.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
