/*
 * Eight Retrofit form POSTs sharing the index.php path, each returning its own bean inside
 * HttpContentBean. The first two take a whole query map, while the rest take a single padapi
 * value. Callers build the form fields themselves and choose the action through the query.
 */
package cn.v6.multivideo.request.api;

import cn.v6.im6moudle.bean.QuitPrivateRoomBean;
import cn.v6.multivideo.bean.MultiAppointmentListBean;
import cn.v6.multivideo.bean.MultiInviteStateBean;
import cn.v6.multivideo.bean.MultiLoverInfoBean;
import cn.v6.multivideo.bean.VideoLoveRoomBean;
import cn.v6.garnetro.user.bean.FollowUsersBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MultiRoomCommonApi {
    /**
     * Because this takes a QueryMap rather than a padapi parameter, the caller must put padapi and
     * any other query entries into queryMap itself.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<FollowUsersBean>>
    getAnchorFollowList(@QueryMap Map<String, String> queryMap, @FieldMap Map<String, String> params);

    /**
     * Has the same shape as getAnchorFollowList, so the two endpoints are told apart only by what
     * the caller puts in queryMap.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<FollowUsersBean>>
    getAnchorFansList(@QueryMap Map<String, String> queryMap, @FieldMap Map<String, String> params);

    /**
     * Has the same signature and return type as onLeaveRoom in MultiUserInfoSettingApi, so either
     * interface can send this request.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<QuitPrivateRoomBean>> onLeaveRoom(@Query("padapi") String padapi,
                                                                 @FieldMap Map<String, String> params);

    /**
     * The reply is parsed with a String payload, so no structured result comes back from this
     * call.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> sendLoverApplyResult(@Query("padapi") String padapi,
                                                             @FieldMap Map<String, String> params);
    /**
     * Like the rest of this interface, the action is chosen by padapi and the fields come from
     * params.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiAppointmentListBean>> getAppointmentList(@Query("padapi") String padapi,
                                       @FieldMap Map<String, String> params);

    /**
     * The reply is parsed into MultiInviteStateBean; nothing here checks the content of params.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiInviteStateBean>> getInviteStatus(@Query("padapi") String padapi,
                                       @FieldMap Map<String, String> params);

    /**
     * The reply is parsed into MultiLoverInfoBean through the same index.php form POST.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiLoverInfoBean>> getLoverInfo(@Query("padapi") String padapi,
                                       @FieldMap Map<String, String> params);

    /**
     * The reply is parsed into VideoLoveRoomBean through the same index.php form POST.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<VideoLoveRoomBean>> getRoomSlideData(@Query("padapi") String padapi,
                                       @FieldMap Map<String, String> params);
}
