/*
 * Retrofit form-encoded POST to index.php, with padapi in the query and params as form fields,
 * returning the body as Observable<String>.
 */
package cn.v6.giftanim.api;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 同意求婚
 */
public interface AgreeMarryApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<String> send(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
