/*
 * Join-group verification rules: the padapi entry in queryMaps picks the script, the form map
 * carries the values, and the content is a string.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 入群验证规则
 */
public interface IMJoinGroupRuleSelectApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> joinGroupRuleSelect(@QueryMap Map<String, String> queryMaps, @FieldMap Map<String, String> params);
}
