/*
 * Retrofit declaration for anchor tips: padapi is sent as a query parameter, and the remaining
 * params are sent form-encoded in the body.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.AnchorFlowBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 主播流程提示
 */
public interface AnchorFlowApi {

    /**
     * The reply content is parsed into AnchorFlowBean inside HttpContentBean.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<AnchorFlowBean>> getAnchorTips(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
