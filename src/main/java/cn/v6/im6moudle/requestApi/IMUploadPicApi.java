/*
 * Uploads a picture as a multipart body; @Url is resolved against the Retrofit base URL, so an
 * absolute address passed by the caller replaces it, and the content is parsed as IMUploadPicBean.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.im6moudle.bean.IMUploadPicBean;

import io.reactivex.Observable;
import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 上传图片到通用上传地址
 */
public interface IMUploadPicApi {

    @POST
    Observable<HttpContentBean<IMUploadPicBean>> uploadPic(@Url String url, @Body MultipartBody body);
}
