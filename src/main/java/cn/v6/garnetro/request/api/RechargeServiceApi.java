/*
 * Retrofit call whose reply data is a JSON array parsed into a List of RechargeServiceBean.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.RechargeServiceBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 代充客服列表
 */
public interface RechargeServiceApi {

    /**
     * All params travel in the URL query string, and there are no form fields.
     */
    @POST("index.php")
    Observable<HttpContentBean<List<RechargeServiceBean>>> getRechargeService(@QueryMap Map<String, String> params);
}
