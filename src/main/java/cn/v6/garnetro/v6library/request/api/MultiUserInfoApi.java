/*
 * Retrofit interface for two POSTs to index.php that both take padapi as a query parameter. The
 * read sends its fields form-encoded and returns a MultiUserBean. The update sends a prebuilt
 * MultipartBody, so the caller must assemble every part, the photo included.
 */
package cn.v6.garnetro.v6library.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The video-love profile of a user, and its update (multipart, with an optional photo).
 */
public interface MultiUserInfoApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiUserBean>> getMultiUserInfo(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    @POST("index.php")
    Observable<HttpContentBean<String>> updateMultiUserInfo(@Query("padapi") String padapi, @Body MultipartBody body);
}
