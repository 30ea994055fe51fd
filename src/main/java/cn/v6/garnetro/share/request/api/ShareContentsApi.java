/*
 * Retrofit call that posts params as form fields with padapi in the URL query, and parses the
 * reply data into ShareContentsBean.
 */
package cn.v6.garnetro.share.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.ShareContentsBean;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.Map;

/**
 * 分享内容
 */
public interface ShareContentsApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<ShareContentsBean>> getShareContent(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
