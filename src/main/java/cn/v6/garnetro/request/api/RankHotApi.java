/*
 * Retrofit call whose reply data is a JSON array, parsed into a List of RankHotBean.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.RankHotBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 人气榜（今日/昨日）
 */
public interface RankHotApi {

    /**
     * The signature has no day argument, so which day's list comes back is decided only by the
     * values in padapi and params.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<List<RankHotBean>>> getData(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
