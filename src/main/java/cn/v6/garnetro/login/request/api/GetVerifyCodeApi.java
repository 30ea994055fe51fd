/*
 * Retrofit POST to index.php: params go in the query string and bundleParams go form-encoded in
 * the body, and the wrapped String response comes back as an RxJava Observable.
 */
package cn.v6.garnetro.login.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.Map;

/**
 * 获取短信验证码，params放在url上，bundleParams（绑定手机时）为表单字段
 */
public interface GetVerifyCodeApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> getVerCode(@QueryMap Map<String, String> params,
                                                   @FieldMap Map<String, String> bundleParams);
}
