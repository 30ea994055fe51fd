/*
 * Retrofit declaration for find-page news that sends only padapi as a query parameter.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.FindBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 发现页热门资讯
 */
public interface FindInfoApi {

    /**
     * The reply content is a list of FindSubNewsBean.
     */
    @POST("index.php")
    Observable<HttpContentBean<List<FindBean.FindSubNewsBean>>> getFindInfos(@Query("padapi") String padapi);
}
