/*
 * Retrofit declaration for chosen recommended lives: padapi goes in the query string and the other
 * params in the form-encoded body.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.ChoiceRecomLiveBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 精选推荐直播
 */
public interface ChoiceRecomLiveApi {

    /**
     * The reply content is parsed into ChoiceRecomLiveBean inside HttpContentBean.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<ChoiceRecomLiveBean>> getChoiceRecomLive(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
