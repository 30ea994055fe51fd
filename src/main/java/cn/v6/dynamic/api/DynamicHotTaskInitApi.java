/*
 * Retrofit GET on index.php whose query and headers come entirely from the caller's two maps; the
 * reply is parsed into DynamicHotTaskInitResult.
 */
package cn.v6.dynamic.api;

import cn.v6.dynamic.bean.DynamicHotTaskInitResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

public interface DynamicHotTaskInitApi {

    @GET("index.php")
    Observable<DynamicHotTaskInitResult> getAnchorDynamicInfo(@QueryMap Map<String, String> params,
                                                              @HeaderMap Map<String, String> headers);
}
