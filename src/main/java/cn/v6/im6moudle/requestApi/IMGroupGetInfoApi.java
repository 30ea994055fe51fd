/*
 * Declares two Retrofit calls that form-post to index.php and wrap their replies in
 * HttpContentBean; one sends a single padapi query value plus form fields, the other takes whole
 * query and form maps.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.IMMultiGroupGameBean;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IMGroupGetInfoApi {

    /**
     * Retrofit leaves out a null padapi query value but rejects a null value inside the field map.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<IMMultiGroupGameBean>> getMultiGroupGameInfo(@Query(value = "padapi") String padapi, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GroupInfoBean>> getGroupInfo(@QueryMap Map<String, String> map, @FieldMap Map<String, String> parmMap);
}
