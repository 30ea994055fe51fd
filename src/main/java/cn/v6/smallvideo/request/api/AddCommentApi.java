/*
 * Retrofit declaration for posting a comment: the caller's map becomes url-encoded form fields
 * sent to index.php, and the reply is read as an AddCommentResultBean inside HttpContentBean.
 */
package cn.v6.smallvideo.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.smallvideo.bean.AddCommentResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddCommentApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<AddCommentResultBean>> addComment(@FieldMap Map<String, String> params);
}
