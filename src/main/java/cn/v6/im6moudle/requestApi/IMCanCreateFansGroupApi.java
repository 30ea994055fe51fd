/*
 * Asks whether a fans group can be created; the caller puts padapi inside queryMaps instead of
 * passing it as its own argument, and the content is parsed as IMCanCreateFansGroupBean.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.im6moudle.bean.IMCanCreateFansGroupBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 是否可以创建粉丝群
 */
public interface IMCanCreateFansGroupApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<IMCanCreateFansGroupBean>> canCreateFansGroup(@QueryMap Map<String, String> queryMaps, @FieldMap Map<String, String> params);
}
