/*
 * Retrofit interface that posts form fields to index.php with padapi as a query parameter. The
 * reply is parsed as a wrapper around a list of news beans.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.NewsBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 热门资讯列表
 */
interface NewsApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<List<NewsBean>>> getList(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
