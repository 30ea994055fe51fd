/*
 * Retrofit declaration of one form POST to index.php. padapi travels in the URL query while the
 * map entries go in the form body, and the reply is decoded as a list of area entries.
 */
package cn.v6.multivideo.request.api;

import cn.v6.multivideo.bean.MultiUserAreaListBean;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MultiAreaListApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<List<MultiUserAreaListBean>>>
    getMultiAreaList(@Query("padapi") String padapi, @FieldMap HashMap<String, String> params);
}
