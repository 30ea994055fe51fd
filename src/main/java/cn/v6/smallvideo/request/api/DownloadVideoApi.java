package cn.v6.smallvideo.request.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DownloadVideoApi {
    /**
     * Not streamed: Retrofit reads the whole body on the OkHttp thread, so SmallVideoDownloader's
     * observer on the main thread only copies it from memory.
     */
    @GET
    Observable<ResponseBody> downloadVideo(@Url String url);
}
