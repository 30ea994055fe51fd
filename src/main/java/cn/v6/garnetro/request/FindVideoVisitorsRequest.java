/*
 * Fetches one page of anchors that visitors are watching and delivers the list to the observer set
 * beforehand. It reuses FindVideoApi.getAnchorList with a different padapi script. onDestory calls
 * cancel on that observer if one is set.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.request.api.FindVideoApi;
import cn.v6.garnetro.smallvideo.bean.FindVideoAnchorBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindVideoVisitorsRequest {

    private ObserverCancelableImpl<List<FindVideoAnchorBean>> anchorVisitorsObserver;// 获取 观众围观的主播 回调

    public void setGetAnchorListCallback(ObserverCancelableImpl<List<FindVideoAnchorBean>> anchorVisitorsCallback) {
        this.anchorVisitorsObserver = anchorVisitorsCallback;
    }


    /**
     * 获取观众围观的主播
     * p	页码
     */
    public void getAnchorVisitorsList(String p) {
        // p is the page number and is passed through unchanged as a string. The setter must have
        // run first, since RxJava rejects a null observer at subscribe.
        Map<String, String> map = new HashMap<>();
        map.put("padapi", "findAnchorMinVoiceGuestList.php");
        map.put("p", p);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(FindVideoApi.class)
                .getAnchorList(Provider.readEncpass(), map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(anchorVisitorsObserver);
    }

    public void onDestory() {
        // The null check lets onDestory run safely even when no callback was ever set.
        if (anchorVisitorsObserver != null) {
            anchorVisitorsObserver.cancel();
        }
    }
}
