/*
 * Retrofit interface that sets or deletes a fan card: myFans posts form fields to index.php with
 * padapi in the query and emits an HttpContentBean of String.
 */
package cn.v6.garnetro.user.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.Map;

/**
 * 设置、删除粉丝牌
 */
public interface MyFansCardSetApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> myFans(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
