/*
 * Retrofit interface whose methods take the relative path per call through @Url, so one instance
 * reaches any endpoint under the base URL.
 */
package cn.v6.garnetro.v6library.network;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Requests to any path under the base URL; the answers come back as text.
 */
public interface ApiHelper {

    @GET
    Observable<String> sendGetRequset(@Url String path);

    /**
     * The QueryMap entries are appended to the path as query parameters.
     */
    @GET
    Observable<String> sendGetRequset(@Url String path, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<String> sendPostRequset(@Url String path, @FieldMap Map<String, String> map);

    /**
     * The query map goes into the URL, the field map into the form-encoded body.
     */
    @FormUrlEncoded
    @POST
    Observable<String> sendPostRequset(@Url String path, @QueryMap Map<String, String> params, @FieldMap Map<String, String> map);
}
