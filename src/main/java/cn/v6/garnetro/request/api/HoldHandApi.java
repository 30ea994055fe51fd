/*
 * Downloads a picture from a full URL, bypassing the base URL.
 */
package cn.v6.garnetro.request.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 下载头像图片（完整地址）
 */
public interface HoldHandApi {

    @Streaming
    @GET
    Observable<ResponseBody> downloadPicFromNet(@Url String url);
}
