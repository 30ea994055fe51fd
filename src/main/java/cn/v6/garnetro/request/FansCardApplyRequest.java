/*
 * Builds form parameters holding act status or apply plus login credentials. It posts them to
 * index.php with padapi as a query parameter. Replies pass through rxSchedulerToMain and go to the
 * observer the caller supplies.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.FansCardApplyBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 主播粉丝牌：申请状态与提交申请
 */
public class FansCardApplyRequest {

    private static final String PADAPI = "fansbrand-apply.php";

    public void getFansCardApplyStatus(ObserverCancelableImpl<FansCardApplyBean> observer) {
        // A status request sends only act and credentials.
        send(params("status"), observer);
    }

    /**
     * @param name 申请的粉丝牌名称
     */
    public void applyCard(ObserverCancelableImpl<FansCardApplyBean> observer, String name) {
        Map<String, String> params = params("apply");
        // name goes into the map params built, so it travels in the form body beside act and
        // credentials.
        params.put("name", name);
        send(params, observer);
    }

    private void send(Map<String, String> params, ObserverCancelableImpl<FansCardApplyBean> observer) {
        // A FansCardApi proxy is created on every call.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(FansCardApi.class)
                .apply(PADAPI, params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

    private Map<String, String> params(String act) {
        Map<String, String> params = new HashMap<>();
        params.put("act", act);
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        return params;
    }

    interface FansCardApi {
        /**
         * Form-encoded POST: the map becomes the body and padapi goes in the URL query.
         */
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<FansCardApplyBean>> apply(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
    }
}
