/*
 * Declares two form-encoded Retrofit POSTs to /dt/index.php: one loads a voice list and one loads
 * random lyrics.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.VoiceCardListBean;
import cn.v6.garnetro.bean.VoiceLyricsBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The leading slash makes Retrofit resolve the path from the host root, which drops any path on
 * the base URL. In both methods the first map is the query string and the second is the form body,
 * whatever the parameter names say.
 */
public interface VoiceCardListApi {

    /**
     * 获得大厅列表
     */
    @FormUrlEncoded
    @POST("/dt/index.php")
    Observable<HttpContentBean<VoiceCardListBean>> getVoiceList(@QueryMap Map<String, String> baseMap, @FieldMap Map<String, String> params);


    /**
     * 获得卡歌词列表
     */
    @FormUrlEncoded
    @POST("/dt/index.php")
    Observable<HttpContentBean<VoiceLyricsBean>> getRandomLyrics(@QueryMap Map<String, String> params, @FieldMap Map<String, String> fieldMap);
}
