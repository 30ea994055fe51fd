/*
 * Retrofit declaration that POSTs form-encoded fields to index.php under the Retrofit base URL and
 * emits the response body as a raw String, left for the caller to parse; each map entry becomes
 * one form field.
 */
package cn.v6.frameworks.recharge.request.api;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 生成充值订单，返回服务器原始的 JSON 文本
 */
public interface MakeOrderApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<String> makeOrder(@FieldMap Map<String, String> params);
}
