/*
 * Retrofit declaration that deletes an album picture, with all params in the query string.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 删除相册图片
 */
public interface DeleteBlogPicApi {

    /**
     * Content is typed Object, so GSON's generic parse decides its shape.
     */
    @POST("index.php")
    Observable<HttpContentBean<Object>> deleteBlogPic(@QueryMap Map<String, String> params);
}
