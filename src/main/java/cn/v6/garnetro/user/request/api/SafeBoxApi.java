/*
 * Retrofit interface for the safe box: verification code, account, storing and taking out six
 * coins and rids. Every method posts to index.php, and none takes a padapi query, so the caller
 * must put padapi into the field map. Only getAuthCode takes encpass as a separate field; every
 * other method expects it inside the map, if at all.
 */
package cn.v6.garnetro.user.request.api;

import cn.v6.garnetro.user.bean.SafeBoxAccountBean;
import cn.v6.garnetro.user.bean.SafeBoxAuthCodeBean;
import cn.v6.garnetro.user.bean.SafeBoxRidListBean;
import cn.v6.garnetro.user.bean.SafeBoxRidOperationResultBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

/**
 * 保险箱：验证码、账户、存取六币与靓号，padapi在参数中
 */
public interface SafeBoxApi {

    /**
     * encpass goes out as its own form field next to the map's entries.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> getAuthCode(@Field("encpass") String encpass, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<SafeBoxAuthCodeBean>> verifyAuthCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<SafeBoxAccountBean>> getAccount(@FieldMap Map<String, String> params);

    /**
     * Storing and taking out coins share the result type of the rid operations.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<SafeBoxRidOperationResultBean>> saveCoin6(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<SafeBoxRidOperationResultBean>> getCoin6(@FieldMap Map<String, String> params);

    /**
     * getRidList is the only call whose reply is a list bean.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<SafeBoxRidListBean>> getRidList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<SafeBoxRidOperationResultBean>> saveRid(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<SafeBoxRidOperationResultBean>> getRid(@FieldMap Map<String, String> params);
}
