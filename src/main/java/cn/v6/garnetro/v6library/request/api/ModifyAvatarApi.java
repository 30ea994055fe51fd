package cn.v6.garnetro.v6library.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Uploads a new avatar: padapi in the query, the picture and the fields in the multipart body.
 */
public interface ModifyAvatarApi {
    @POST("index.php")
    Observable<HttpContentBean<String>> modifyAvatar(@QueryMap Map<String, String> params, @Body MultipartBody body);
}
