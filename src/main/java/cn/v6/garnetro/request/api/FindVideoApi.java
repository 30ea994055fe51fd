package cn.v6.garnetro.request.api;

import cn.v6.im6moudle.bean.IsLoveBean;
import cn.v6.garnetro.smallvideo.bean.FindVideoAnchorBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.VideoRemindBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 发现API
 */
public interface FindVideoApi {

    /**
     * 获取动态列表接口
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<List<FindVideoAnchorBean>>> getAnchorList(@Field("encpass") String data, @QueryMap Map<String, String> params);

    /**
     * 关注主播 / 取消关注
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<VideoRemindBean>> remind(@Field("encpass") String data, @QueryMap Map<String, String> params);

    /**
     * 主播被喜欢
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> like(@Field("encpass") String data, @QueryMap Map<String, String> params);

    /**
     * 主播被讨厌
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> dislike(@Field("encpass") String data, @QueryMap Map<String, String> params);

    /**
     * 进入直播间
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> enterRoom(@Field("encpass") String data, @QueryMap Map<String, String> params);

    /**
     * 约会接口
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<IsLoveBean>> isSayHello(@QueryMap Map<String, String> baseParams, @FieldMap Map<String, String> params);
}
