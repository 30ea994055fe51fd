/*
 * Reports the user's connection status by posting caller-built query and form maps to index.php;
 * the reply content is parsed as IMUserSetStateBean.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.im6moudle.bean.IMUserSetStateBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 上报用户连接状态
 */
public interface IMUserConnectStatusApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<IMUserSetStateBean>> uploadUserConnectStatus(@QueryMap Map<String, String> queryMaps, @FieldMap Map<String, String> params);
}
