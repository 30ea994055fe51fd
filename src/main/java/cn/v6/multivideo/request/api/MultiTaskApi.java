/*
 * Two form POSTs to index.php with the same shape: padapi in the URL query and the map in the
 * body. One decodes the reply as a daily task bean; the other keeps its content as a String.
 */
package cn.v6.multivideo.request.api;

import cn.v6.multivideo.bean.MultiDailyTaskBean;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MultiTaskApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiDailyTaskBean>>
    getMultiTaskList(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>>
    getMultiTask(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
