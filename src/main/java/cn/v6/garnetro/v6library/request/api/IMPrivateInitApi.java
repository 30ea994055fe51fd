package cn.v6.garnetro.v6library.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.IMPrivateInitBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Opens a private IM chat: padapi in the query, the users in the form body.
 */
public interface IMPrivateInitApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<IMPrivateInitBean>> initPrivate(@QueryMap Map<String, String> baseParams, @FieldMap Map<String, String> params);
}
