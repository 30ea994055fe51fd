/*
 * Two form POSTs to index.php with one shared shape: padapi in the URL query and the fields in the
 * body. They differ only in how the reply is decoded, as a ListBean page or as PK game info.
 */
package cn.v6.multivideo.request.api;

import cn.v6.multivideo.bean.ListBean;
import cn.v6.multivideo.bean.MultiPkGameInfo;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VideoListApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<ListBean>>
    getData(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiPkGameInfo>>
    getMultiPkGameInfo(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
