/*
 * Recommended groups: padapi and the form map are posted to index.php, and the body is returned
 * unparsed as a String.
 */
package cn.v6.im6moudle.requestApi;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 推荐群列表，返回未解析的响应体
 */
public interface IMRecommendGroupApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<String> getRecommendGroupList(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
