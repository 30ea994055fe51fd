/*
 * Retrofit interface for teenager mode, posting form fields to index.php with padapi in the query.
 * Switching the mode emits a TeenagerStatusBean, while changing the password emits only a String.
 */
package cn.v6.garnetro.user.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.TeenagerStatusBean;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.Map;

/**
 * 青少年模式开关、修改密码
 */
public interface YoungPassSetApi {

    /**
     * The reply carries the mode's status after the switch.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<TeenagerStatusBean>> openOrCloseYoungerModer(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> upYougerPass(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
