/*
 * Declares one form-encoded Retrofit POST that returns only the nested TasksAllBean.Smallstick
 * type, not the whole TasksAllBean.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.TasksAllBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * padapi goes into the query string and params into the form body.
 */
public interface GetSmallStickApi {

    /**
     * 获取来自小棒任务的数量
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<TasksAllBean.Smallstick>> getSmallStick(@Query("padapi")String padapi, @FieldMap Map<String, String> params);
}
