/*
 * Retrofit upload whose reply data is parsed as UploadBackBean.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.UploadBackBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 举报图片上传（完整地址）
 */
public interface ReportUploadApi {

    @POST
    Observable<HttpContentBean<UploadBackBean>> uploadPic(@Url String url, @Body MultipartBody body);
}
