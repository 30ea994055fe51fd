/*
 * Asks the server whether the logged-in user must log in again and passes the parsed result to the
 * observer given at construction. getNeedLoginSetting sends logiuid and encpass to
 * "coop-mobile-isNeedLogin.php" and subscribes that observer with main-thread delivery.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.bean.IsNeedLoginBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.api.NeedLoginApi;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 判断是否需要重新登录
 * */
public class IsNeedLoginRequest {

    private ObserverCancelableImpl<IsNeedLoginBean> observer;

    public IsNeedLoginRequest(ObserverCancelableImpl<IsNeedLoginBean> observer) {
        this.observer = observer;
    }

    /**
     * 获取是否需要登录的配置
     * */
    public void getNeedLoginSetting(){
        // Without an observer nothing could receive the result, so no request is sent.
        if (observer==null)return;
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(NeedLoginApi.class)
                .needLogin("coop-mobile-isNeedLogin.php",map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe( observer );
    }
}
