/*
 * Declares the Retrofit endpoints for the dynamic feed: lists, unread counts, hot ranking, detail,
 * comments, interaction messages, liking, reporting, deleting, rewarding and the benefit lottery.
 * Every method targets the same relative path, index.php, so which action runs is decided only by
 * the query map the caller builds. Methods returning Observable<String> hand the raw body back for
 * the caller to parse, while those returning HttpContentBean<T> rely on the configured converter
 * to deserialize it. sendComment is a POST, yet its parameters still travel in the URL query
 * because it uses @QueryMap rather than a form or body.
 */
package cn.v6.dynamic.api;

import cn.v6.dynamic.bean.DynamicInitiateBenefitsBean;
import cn.v6.dynamic.bean.DynamicInitiateBenefitsConfigBean;
import cn.v6.dynamic.bean.DynamicLottery;
import cn.v6.dynamic.bean.DynamicUnreadCountBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface DynamicApi {
    /**
     * Because the path is shared, a params map that lacks the keys selecting the action still
     * sends a well-formed request to index.php; nothing in this interface checks the map's
     * contents.
     */
    @GET("index.php")
    Observable<String> getDynamicList(@QueryMap Map<String, String> params);

    /**
     * Unlike the raw-string list calls, this one is typed, so a body that does not fit
     * HttpContentBean<DynamicUnreadCountBean> arrives as a converter error in onError rather than
     * as text.
     */
    @GET("index.php")
    Observable<HttpContentBean<DynamicUnreadCountBean>> getUnReadMessageCount(@QueryMap Map<String, String> params);

    @GET("index.php")
    Observable<String> getHotRankList(@QueryMap Map<String, String> params);

    /**
     * 动态详情
     *
     * @return
     */
    @GET("index.php")
    Observable<String> getDynamicDetail(@QueryMap Map<String, String> params);

    /**
     * 评论列表
     *
     * @param params
     * @return
     */
    @GET("index.php")
    Observable<String> getCommentsList(@QueryMap Map<String, String> params);

    /**
     * 互动消息：点赞，评论列表
     *
     * @return
     */
    @GET("index.php")
    Observable<String> getInteractiveMessageList(@QueryMap Map<String, String> params);

    /**
     * 发送评论
     *
     * @param params
     * @return
     */
    @POST("index.php")
    Observable<String> sendComment(@QueryMap Map<String, String> params);

    /**
     * 删除评论
     *
     * @param params
     * @return
     */
    @GET("index.php")
    Observable<HttpContentBean<String>> delcomment(@QueryMap Map<String, String> params);

    /**
     * 举报动态
     *
     * @param params
     * @return
     */
    @GET("index.php")
    Observable<HttpContentBean<String>> reportDynamic(@QueryMap Map<String, String> params);

    /**
     * 动态喜欢
     *
     * @param params
     * @return
     */
    @GET("index.php")
    Observable<HttpContentBean<String>> likeDynamic(@QueryMap Map<String, String> params);

    /**
     * 打赏
     *
     * @param params
     * @return
     */
    @GET("index.php")
    Observable<String> reward(@QueryMap Map<String, String> params);

    /**
     * 删除动态
     *
     * @param params
     * @return
     */
    @GET("index.php")
    Observable<HttpContentBean<String>> delDynamic(@QueryMap Map<String, String> params);

    /**
     * 福利中奖用户
     */
    @GET("index.php")
    Observable<HttpContentBean<DynamicLottery>> getAwardUsers(@QueryMap Map<String, String> params);

    /**
     * 发福利配置
     */
    @GET("index.php")
    Observable<HttpContentBean<DynamicInitiateBenefitsConfigBean>> getInitiateBenefitsConfig(@QueryMap Map<String, String> params);

    /**
     * 发福利
     */
    @GET("index.php")
    Observable<HttpContentBean<DynamicInitiateBenefitsBean>> initiateBenefits(@QueryMap Map<String, String> params);
}
