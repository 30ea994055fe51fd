/*
 * Builds follow, unfollow and follow-status calls against the mobile host through one Retrofit
 * instance created in the constructor. Every call goes through FollowApi.getFollow with a padapi
 * name in the parameter map and the stored encpass in a header map, and composes
 * rxSchedulerToMain. The void methods subscribe the caller's observer at once.
 * addFollowForOnlineAnchor, cancelFollow and getFollow return the Observable without subscribing,
 * so nothing is sent until the caller subscribes. addMultipleFollow chooses between a batch
 * endpoint and the single-follow path.
 */
package cn.v6.garnetro.v6library.request;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.api.FollowApi;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class FollowRequest {

    /**
     * Created once per FollowRequest, but each method still calls create(FollowApi.class) on it
     * for every request.
     */
    private final Retrofit retrofit;

    public FollowRequest() {
        retrofit = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON,
                UrlStrs.URL_MOBILE);
    }

    /**
     * Batch form of addFollow: sends the id list as tuids to the given padapi with the same login
     * uid, statistics and project fields.
     */
    private void sendFollowRequest(@NonNull String tuids, @NonNull ObserverCancelableImpl<String> observerCancelable, String padapi) {
        //请求
        Map<String, String> requestPager = new HashMap<>();
        requestPager.put("padapi", padapi);
        requestPager.put("tuids", tuids);
        requestPager.put("logiuid", UserInfoUtils.getLoginUID());
        // Statistics go in before project here, so project always ends as "yiban"; addFollow
        // merges the statistics map last instead.
        requestPager.putAll(StatiscProxy.getStatisticParamMapOfFollow());
        requestPager.put("project", "yiban");

        Map<String, String> headerMap = new HashMap<>();
        // encpass travels as a header in this class, not in the parameter map.
        headerMap.put("encpass", Provider.readEncpass());

        retrofit.create(FollowApi.class)
                .getFollow(requestPager, headerMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observerCancelable);
    }

    /**
     * 单个关注
     *
     * @param tuid               tuid
     * @param observerCancelable observerCancelable
     */
    public void addFollow(@NonNull String tuid, @NonNull ObserverCancelableImpl<String> observerCancelable) {
        //请求
        Map<String, String> requestPager = new HashMap<>();
        requestPager.put("padapi", "coop-mobile-follow_add.php");
        requestPager.put("tuid", tuid);
        requestPager.put("logiuid", UserInfoUtils.getLoginUID());
        requestPager.put("project", "yiban");
        requestPager.putAll(StatiscProxy.getStatisticParamMapOfFollow());

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("encpass", Provider.readEncpass());

        retrofit.create(FollowApi.class)
                .getFollow(requestPager, headerMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observerCancelable);
    }

    /**
     * 主播列表关注
     */
    public Observable<HttpContentBean<String>> addFollowForOnlineAnchor(@NonNull String tuid, @NonNull String r) {
        Map<String, String> requestPager = new HashMap<>();
        requestPager.put("padapi", "coop-mobile-follow_add.php");
        requestPager.put("tuid", tuid);
        // erid is sent unconditionally here, while AddFollowRequest omits it when it is empty.
        requestPager.put("erid", r);
        requestPager.put("logiuid", UserInfoUtils.getLoginUID());
        requestPager.putAll(StatiscProxy.getStatisticParamMapOfFollow());
        requestPager.put("project", "yiban");

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("encpass", Provider.readEncpass());
        return retrofit.create(FollowApi.class)
                .getFollow(requestPager, headerMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain());
    }

    /**
     * 多个关注
     *
     * @param tuids              如果需要同时添加多个，则添加多个ID。之间逗号分隔。
     * @param observerCancelable observerCancelable
     */
    public void addMultipleFollow(@NonNull String tuids, @NonNull ObserverCancelableImpl<String> observerCancelable) {
        // For example, "12,34" contains a comma and goes to message-follow_add.php as tuids, while
        // "12" takes addFollow and is sent as tuid to coop-mobile-follow_add.php. A trailing
        // comma, as in "12,", also counts as multiple.
        boolean isMultipleFollow = tuids.contains(",");
        if (isMultipleFollow) {
            sendFollowRequest(tuids, observerCancelable, "message-follow_add.php");
        } else {
            addFollow(tuids, observerCancelable);
        }

    }

    /**
     * 取消关注
     */
    public Observable<HttpContentBean<String>> cancelFollow(@NonNull String ruid) {
        Map<String, String> requestPager = new HashMap<>();
        requestPager.put("padapi", "coop-mobile-follow_del.php");
        // Unfollow passes the target id under key r, not tuid or ruid.
        requestPager.put("r", ruid);
        requestPager.put("logiuid", UserInfoUtils.getLoginUID());
        requestPager.put("project", "yiban");
        requestPager.putAll(StatiscProxy.getStatisticParamMapOfFollow());

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("encpass", Provider.readEncpass());

        return retrofit.create(FollowApi.class)
                .getFollow(requestPager, headerMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain());
    }

    /**
     * 查询关注接口
     */
    public Observable<HttpContentBean<String>> getFollow(@NonNull String ruid) {
        Map<String, String> requestPager = new HashMap<>();
        // The status query sends uid and ruid instead of logiuid and adds no statistics or project
        // fields.
        requestPager.put("padapi", "coop-mobile-isFollow.php");
        requestPager.put("ruid", ruid);
        requestPager.put("uid", UserInfoUtils.getLoginUID());

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("encpass", Provider.readEncpass());

        return retrofit.create(FollowApi.class)
                .getFollow(requestPager, headerMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain());
    }
}
