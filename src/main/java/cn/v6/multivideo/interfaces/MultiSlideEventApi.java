/*
 * Retrofit declaration of one form-encoded POST to index.php. All parameters travel in the field
 * map, and the reply is decoded as a list of slide events inside the common HTTP envelope.
 */
package cn.v6.multivideo.interfaces;

import cn.v6.multivideo.bean.SlideEventBean;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MultiSlideEventApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<List<SlideEventBean>>>
    getSlideEventList(@FieldMap Map<String, String> params);
}
