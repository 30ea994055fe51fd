package cn.v6.multivideo.request.api;

import cn.v6.im6moudle.bean.QuitPrivateRoomBean;
import cn.v6.multivideo.bean.MultiUserInfoSettingBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MultiUserInfoSettingApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiUserInfoSettingBean>>
    getSettingInfo(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    /**
     * Same padapi-driven shape as MultiRoomCommonApi.onLeaveRoom; the server action depends only
     * on the padapi passed.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<QuitPrivateRoomBean>> onLeaveRoom(@Query("padapi") String padapi,
                                                                 @FieldMap Map<String, String> params);

    /**
     * sayHello here yields a String, while MultiGetNearbyDataApi.sayHello yields
     * SayHelloContentBean, so the two are not interchangeable.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> sayHello(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

}
