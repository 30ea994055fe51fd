/*
 * Two form POSTs to index.php that put all params in the body: changePkSwitch returns a wrapped
 * String and getStatus a wrapped PkUserStatusBean, each as an Observable.
 */
package cn.v6.garnetro.pk.request.api;

import cn.v6.garnetro.pk.bean.PkUserStatusBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * PK开关与用户PK状态
 */
public interface RoomPkStatusApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> changePkSwitch(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<PkUserStatusBean>> getStatus(@FieldMap Map<String, String> params);
}
