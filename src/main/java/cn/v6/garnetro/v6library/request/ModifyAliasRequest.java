/*
 * Builds a cold Observable that posts a new alias, the login uid and the stored encpass to
 * index.php under the mobile base URL, with the padapi name sent as a query parameter. Nothing is
 * sent until a subscriber arrives, and each call creates a fresh Retrofit instance.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Changes the user's nickname (padapi user-setUserAlias.php); the answer's content is the
 * server's message.
 */
public class ModifyAliasRequest {

    /**
     * Package-private; the padapi query selects the endpoint behind index.php.
     */
    interface ModifyAliasApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> modifyAlias(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
    }

    /**
     * Built on the io scheduler; nothing is sent until it is subscribed.
     */
    public Observable<HttpContentBean<String>> modifyAlias(String alias, String logiuid) {
        Map<String, String> params = new HashMap<>();
        params.put("alias", alias);
        params.put("logiuid", logiuid);
        // Read from storage when modifyAlias runs, not when the Observable is subscribed.
        params.put("encpass", Provider.readEncpass());
        // The async call adapter enqueues the HTTP call on OkHttp's own threads, so subscribeOn
        // only moves the subscription step.
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(ModifyAliasApi.class)
                .modifyAlias("user-setUserAlias.php", params)
                .subscribeOn(Schedulers.io());
    }
}
