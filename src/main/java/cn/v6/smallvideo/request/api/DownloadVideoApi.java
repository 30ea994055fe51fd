package cn.v6.smallvideo.request.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadVideoApi {
    @Streaming
    @GET
    Observable<ResponseBody> downloadVideo(@Url String url);
}
