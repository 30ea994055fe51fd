package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.HallTitle;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用于获取标签名称
 */
public interface HallMenuApi {

    /**
     * 请求数据
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<List<HallTitle>>> getData(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
