/*
 * Creates a fans group or converts a group into one; the padapi entry in queryMaps picks the
 * script.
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
 * 创建粉丝群或把群转为粉丝群，脚本由 padapi 决定
 */
public interface IMCreateFansGroupApi {

    /**
     * Has the same name as the method in IMCanCreateFansGroupApi, but its content is a plain
     * string.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> canCreateFansGroup(@QueryMap Map<String, String> queryMaps, @FieldMap Map<String, String> params);
}
