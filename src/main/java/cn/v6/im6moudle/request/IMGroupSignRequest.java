/*
 * Posts gid with logiuid and encpass to im-group-sign.php through index.php and delivers the
 * reply, converted to GroupSignBean inside HttpContentBean, to the observer.
 */
package cn.v6.im6moudle.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.bean.GroupSignBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 群签到
 */
public class IMGroupSignRequest {

    /**
     * Nothing is stored between calls, so calling twice for the same gid sends two separate
     * requests, and each reply reaches its own observer.
     */
    public void signGroup(String gid, ObserverCancelableImpl<GroupSignBean> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("gid", gid);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .requestGroupSignBean("im-group-sign.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

    /**
     * Retrofit reads this generic return type to decide what to convert the response body into,
     * and the observer's type parameter must match GroupSignBean.
     */
    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<GroupSignBean>> requestGroupSignBean(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
    }
}
