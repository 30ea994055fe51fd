/*
 * Declares one Retrofit call that loads a list of GroupBean groups.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.GroupBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * padapi is sent as a query parameter while params becomes the form body, which Retrofit rejects
 * if it is null.
 */
public interface GroupCallApi {

    /**
     * 获得分组数据
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<List<GroupBean>>> getGroupList(@Query("padapi")String padapi, @FieldMap Map<String, String> params);
}
