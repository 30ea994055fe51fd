/*
 * Both methods take two maps. The pathMap entries become URL query parameters through QueryMap,
 * and the params entries become form fields. One reply is decoded as a MultiSavePhotoSuccessBean,
 * the other as a plain String.
 */
package cn.v6.multivideo.request.api;

import cn.v6.multivideo.bean.MultiSavePhotoSuccessBean;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface UpdateUserInfoApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiSavePhotoSuccessBean>>
    updateUserSpic(@QueryMap Map<String, String> pathMap, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>>
    albumSort(@QueryMap Map<String, String> pathMap, @FieldMap Map<String, String> params);
}
