/*
 * Tells the server that messages of a given type were read, so other clients can sync their unread
 * counts, by posting the credentials and type to im-rc-syncMessage.php. The one static method
 * sends the request and subscribes an observer whose callbacks are all empty, so the caller gets
 * no result and no error.
 */
package cn.v6.im6moudle.utils;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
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
 * 上报已读，让其他端同步未读数。type：1 系统私信，2 好友申请。结果不处理。
 */
public class ReportSyncMessageUtils {

    /**
     * Static and stateless, so it needs no instance; each call sends exactly one request, with
     * type passed through unchanged.
     */
    public static void reportSyncMessage(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("type", type);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .request("im-rc-syncMessage.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
                    // All three callbacks are empty, so success content, network errors and server
                    // error flags are dropped and nothing is retried or shown.
                    @Override
                    public void onSucceed(String content) {
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }

                    @Override
                    public void handleErrorInfo(String flag, String content) {
                    }
                }));
    }

    /**
     * Same form-POST shape as the other request helpers: padapi as a query value, the map as form
     * fields.
     */
    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> request(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
    }
}
