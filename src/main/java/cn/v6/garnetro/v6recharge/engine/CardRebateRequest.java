/*
 * Sends a form-encoded POST to index.php on the mobile URL. The request names the server script
 * and action and includes the user's login id, the stored encpass value and the caller's ovalue.
 * The outcome goes to the callback registered through setRetrofitCallBack. If no callback is set
 * when the response or error arrives, the result is silently dropped.
 */
package cn.v6.garnetro.v6recharge.engine;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.BaseObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class CardRebateRequest {
    private RetrofitCallBack<String> callBack;

    public interface PayRebateApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> getRebate(@FieldMap Map<String, String> param);
    }

    /**
     * 返现
     */
    public void getRebate(String ovalue) {
        // A new Retrofit instance and API proxy are built on every call; nothing is cached between
        // requests.
        Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE);
        PayRebateApi payRebateApi = retrofit.create(PayRebateApi.class);
        Map<String, String> params = new HashMap<>();
        // padapi and act together choose the server-side handler; both are fixed strings.
        params.put("padapi", "user-prop-goldCard.php");
        // Identity values are read at call time, so they reflect whoever is logged in when
        // getRebate runs.
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("act", "checkReturnCoin6");
        params.put("ovalue", ovalue);
        // The compose step applies the shared scheduler setup, so the observer callbacks below run
        // on the thread it selects.
        payRebateApi.getRebate(params)
                .compose(RxSchedulersUtil.<HttpContentBean<String>>rxSchedulerToMain())
                .subscribe(new BaseObserver<HttpContentBean<String>>() {
                    @Override
                    public void onServerError(String errorCode, String errorMsg) {
                        // Each handler checks callBack first, because setRetrofitCallBack may
                        // never have been called.
                        if (callBack != null) {
                            callBack.handleErrorInfo(errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onSystemError(Throwable e) {
                        if (callBack != null) {
                            callBack.error(e);
                        }
                    }

                    @Override
                    public void onNext(HttpContentBean<String> rebateBeanHttpContentBean) {
                        if (callBack != null) {
                            // Only the content field of the response is passed on; the rest of the
                            // wrapper is discarded.
                            callBack.onSucceed(rebateBeanHttpContentBean.getContent());
                        }
                    }
                });
    }

    public void setRetrofitCallBack(RetrofitCallBack<String> callBack) {
        this.callBack = callBack;
    }
}
