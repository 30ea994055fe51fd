/*
 * Fetches a simple user record for a room id and passes the result to the callback given at
 * construction. getLotteryUserInfo builds a GSON-backed Retrofit service and posts a single "rid"
 * parameter to the endpoint named by apiName. It switches delivery to the main thread and relays
 * success, transport errors and server error codes to that callback unchanged.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.bean.SimpleUserInfoBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.request.api.GetUserInfoApi;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 获取用户信息
 */

public class GetUserInfoRequest {
    /**
     * Endpoint name sent with every call; the base URL comes from UrlStrs.URL_MOBILE.
     */
    private String apiName = "api-getUserInfo.php";
    private RetrofitCallBack callBack;

    public GetUserInfoRequest(RetrofitCallBack callBack) {
        this.callBack = callBack;
    }

    public void getLotteryUserInfo(String rid) {
        GetUserInfoApi getUserInfoApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(GetUserInfoApi.class);
        HashMap<String,String> map = new HashMap<>();
        map.put("rid", rid);


        Observable lotteryUserInfo = getUserInfoApi.getLotteryUserInfo(apiName, map);

        // Forwards each outcome to the stored callback as-is. With a null callBack, the request
        // still runs and throws only when a result arrives.
        ObserverCancelableImpl<SimpleUserInfoBean> observer = new ObserverCancelableImpl<>(new RetrofitCallBack<SimpleUserInfoBean>() {
            @Override
            public void onSucceed(SimpleUserInfoBean data) {
                callBack.onSucceed(data);
            }

            @Override
            public void error(Throwable throwable) {
                callBack.error(throwable);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                callBack.handleErrorInfo(code, msg);
            }
        });
        lotteryUserInfo.compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);


    }
}
