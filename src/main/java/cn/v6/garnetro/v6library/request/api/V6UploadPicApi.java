/*
 * Retrofit interface whose POST has no fixed path: the target comes entirely from the @Url
 * argument, and the caller supplies the whole MultipartBody holding the picture.
 */
package cn.v6.garnetro.v6library.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.V6UploadPicBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Uploads a picture to the given upload address.
 */
public interface V6UploadPicApi {
    @POST
    Observable<HttpContentBean<V6UploadPicBean>> uploadPic(@Url String url, @Body MultipartBody body);
}
