/*
 * Declares one Retrofit call that loads a list of LotteryingBean entries.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.LotteryingBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * No encpass field is sent; from is the only form field, and Retrofit omits it when it is null.
 */
public interface LotteryingListApi {
    /**
     * 获取名单
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<List<LotteryingBean>>> getLotteryingList(@Query("padapi") String padapi, @Field("from") String from);
}
