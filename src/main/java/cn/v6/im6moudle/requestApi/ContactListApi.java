/*
 * Retrofit service for contact operations, each posted as a form to index.php with the padapi
 * query value naming the server script. Callers build the Retrofit instance and the parameter map;
 * the interface fixes only the response types: ContactBean for lists, UserBean for one user, and
 * string content for the other calls.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.UserBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 联系人：好友、关注、黑名单、好友申请、房间禁言和踢人记录。padapi 选服务端脚本，其余参数走表单。
 */
public interface ContactListApi {

    /**
     * One method can read any list whose script returns ContactBean content; which list comes back
     * depends only on padapi and the map.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<ContactBean>> getContactList(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> addFriend(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> delFriend(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    /**
     * Adds no fields of its own, so what it does to an application is set entirely by padapi and
     * the caller's map.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> operatorApply(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    /**
     * Returns a single UserBean, whereas GetUserInfoForImApi returns a list of them.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<UserBean>> getUserInfo(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> clearApplyList(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> delRoomKick(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
