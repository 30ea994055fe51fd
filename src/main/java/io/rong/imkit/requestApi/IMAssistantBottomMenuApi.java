/*
 * Declares the single Retrofit call for menu clicks: a POST to index.php that sends one map as URL
 * query parameters and the other as form-encoded body fields.
 */
package io.rong.imkit.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * @Description IM小助手底部菜单相关
 */
public interface IMAssistantBottomMenuApi {

    /**
     * Retrofit only accepts FieldMap parameters on a FormUrlEncoded method.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> menuClickRequest(@QueryMap Map<String, String> padapimap, @FieldMap Map<String, String> formmap);

}
