/*
 * Retrofit interface for fan-card auto renewal, posting form fields to index.php with padapi in
 * the query. Its replies are parsed straight into FansCardAutoRenewalResult and
 * FansCardAutoRenewalInfoBean, not wrapped in HttpContentBean.
 */
package cn.v6.garnetro.user.request.api;

import cn.v6.garnetro.user.bean.FansCardAutoRenewalInfoBean;
import cn.v6.garnetro.user.request.FansCardAutoRenewalResult;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 粉丝牌自动续费：列表、开启（1）、关闭（2）
 */
public interface FansCardAutoRenewalApi {

    /**
     * The uid argument goes out as the form field "tuid", and status is sent as an int, 1 to turn
     * renewal on and 2 to turn it off.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<FansCardAutoRenewalResult> autoRenewalSwitch(@Query("padapi") String padapi, @Field("encpass") String encpass, @Field("act") String act, @Field("tuid") String uid, @Field("status") int status);

    @FormUrlEncoded
    @POST("index.php")
    Observable<FansCardAutoRenewalInfoBean> getAutoRenewalList(@Query("padapi") String padapi, @Field("encpass") String encpass);
}
