/*
 * Declares Retrofit POSTs to index.php for tasks, goods, small sticks, fragments and exchange.
 * Each sends padapi as a query parameter and encpass as a form field, and the later methods add
 * ids to the query string.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.GoodsBean;
import cn.v6.garnetro.bean.TasksAllBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DailyTaskApi {

    /**
     * Needs only padapi and encpass; the result arrives as a whole TasksAllBean.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<TasksAllBean>> getTaskList(@Query("padapi") String padapi, @Field("encpass") String encpass);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GoodsBean>> getGoodsList(@Query("padapi") String padapi, @Field("encpass") String encpass);

    /**
     * rid, act and av are added to the query string. Retrofit leaves out any of them that is null
     * rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> getSmallStick(@Query("padapi") String padapi,@Field("encpass") String encpass, @Query("rid") String rid, @Query("act") String act, @Query("av") String av);

    /**
     *获取小棒碎片
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> getFragment(@Query("padapi") String padapi, @Field("encpass") String encpass,@Query("id") String id);

    /**
     * 兑换礼物
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> exchange(@Query("padapi") String padapi, @Field("encpass") String encpass,@Query("rid") String rid, @Query("id") String id);
}
