/*
 * Retrofit call whose reply data is a JSON array parsed into a List of ShieldKeywordBean.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.ShieldKeywordBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 房间屏蔽词：列表
 */
public interface ShowKeyWordApi {

    /**
     * padapi goes into the URL query and params into the form body; a null key or value inside
     * params makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<List<ShieldKeywordBean>>> getShieldKeyWord(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
