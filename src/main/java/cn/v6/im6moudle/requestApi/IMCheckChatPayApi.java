/*
 * Checks whether a private chat must be paid for; the query values, padapi included, come from the
 * caller's map and the body is returned unparsed as a String.
 */
package cn.v6.im6moudle.requestApi;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 私聊是否需要付费，返回未解析的响应体
 */
public interface IMCheckChatPayApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<String> checkChatPay(@QueryMap Map<String, String> queryMaps, @FieldMap Map<String, String> params);
}
