package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.AnchorBackgroundPic;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 免费版私密背景图片 API
 */
public interface AnchorBackgroundPicApi {

    /**
     * 排序
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> changePosition(@Field("encpass") String data, @QueryMap Map<String, String> params);

    /**
     * 照片墙删除
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> deletePhotoWall(@Field("encpass") String data, @QueryMap Map<String, String> params);

    /**
     * 照片墙列表
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<ArrayList<AnchorBackgroundPic>>> getPhotoWall(@Field("encpass") String data, @QueryMap Map<String, String> params);

    /**
     * 照片墙上传
     */
    @POST("index.php")
    Observable<HttpContentBean<String>> uploadPhotoWallPic(@QueryMap Map<String, String> params, @Body RequestBody body);

    /**
     * 照片墙上传添加url地址
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> uploadPhotoWallUrl(@Field("encpass") String data, @QueryMap Map<String, String> params);
}
