/*
 * Fetches share content from the mobile server through Retrofit and hands the result to a callback
 * observer. setShareContentCallBack must be called before getShareContent, otherwise the request
 * is skipped without any error. The response is delivered on the main thread.
 */
package cn.v6.garnetro.share.request;

import cn.v6.garnetro.share.request.api.ShareContentsApi;
import cn.v6.garnetro.v6library.bean.ShareContentsBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.statistic.StatisticValue;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title:ShareContentRequest</p>
 * <p>Description: 用来获取请求的分享内容</p>
 */
public class ShareContentRequest {
    /**
     * Observer that each request subscribes; it is kept between calls, so every later request
     * reports to it until it is replaced.
     */
    private ObserverCancelableImpl<ShareContentsBean> shareContentCallBack;

    public void getShareContent(String type, String page, String uid, String vid) {
        // With no callback set, no network call is made at all.
        if (shareContentCallBack == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        // The share type and page are sent under the keys stype and spage, because the key page is
        // used below for the current statistics page.
        map.put("stype", type);
        map.put("spage", page);
        map.put("uid", uid);
        map.put("vid", vid);
        // Besides the four share values, the current page and the room page id are read from the
        // statistics singleton at call time.
        map.put("page", StatisticValue.getInstance().getCurrentPage());
        map.put("pageid", StatisticValue.getInstance().getRoomPageId());
        // Requests coop-mobile-shareContents.php on the mobile base URL with the map as its
        // parameters, switches delivery to the main thread, then subscribes the stored callback.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(ShareContentsApi.class)
                .getShareContent("coop-mobile-shareContents.php", map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(shareContentCallBack);

    }

    public void setShareContentCallBack(ObserverCancelableImpl<ShareContentsBean> shareContentCallBack) {
        this.shareContentCallBack = shareContentCallBack;
    }
}
