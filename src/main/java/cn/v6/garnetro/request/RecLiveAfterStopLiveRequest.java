/*
 * Fetches recommended anchor data for a uid after a live stream stops and delivers it to an
 * observer fixed at construction.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.RecommendAnchorUserInfo;
import cn.v6.garnetro.request.api.RecLiveAfterStopLiveApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

import java.util.HashMap;

public class RecLiveAfterStopLiveRequest {
    private ObserverCancelableImpl<RecommendAnchorUserInfo> observer;

    public RecLiveAfterStopLiveRequest(ObserverCancelableImpl<RecommendAnchorUserInfo> observer) {
        this.observer = observer;
    }

    /**
     * Every call subscribes the same observer instance given to the constructor; only padapi and
     * uid are sent, with no encpass or login id.
     */
    public void getRecommendData(String uid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", "getRecLiveAfterStopLive.php");
        params.put("uid",uid);
        RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(RecLiveAfterStopLiveApi.class)
                .recLiveAfterStopLive(params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);


    }

}
