/*
 * Two Retrofit calls against index.php. getAuth posts form fields and returns a
 * VideoUploadAliyunBean. uploadVideo sends a multipart body whose text parts come from the map and
 * whose single file part is pic, and returns a VideoUploadResultBean.
 */
package cn.v6.smallvideo.request.api;

import cn.v6.garnetro.smallvideo.bean.VideoUploadAliyunBean;
import cn.v6.garnetro.smallvideo.bean.VideoUploadResultBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface VideoUploadService {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<VideoUploadAliyunBean>> getAuth(@FieldMap Map<String, String> params);

    @Multipart
    @POST("index.php")
    Observable<HttpContentBean<VideoUploadResultBean>> uploadVideo(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part pic);
}
