/*
 * Two Retrofit form POSTs to index.php that differ only in the padapi the caller supplies and the
 * bean they parse: MultiCurLiveRankData or MultiAdoreWeekRankBean.
 */
package cn.v6.multivideo.request.api;

import cn.v6.multivideo.bean.MultiAdoreWeekRankBean;
import cn.v6.multivideo.bean.MultiCurLiveRankData;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MultiGetWeekDataApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiCurLiveRankData>>
    getCurLiveRankData(@Query("padapi") String padapi, @FieldMap Map<String, String> params);


    /**
     * Each call is sent only when its Observable is subscribed to, so the two requests can be
     * issued independently.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiAdoreWeekRankBean>>
    getWeekData(@Query("padapi") String padapi, @FieldMap Map<String, String> params);


}
