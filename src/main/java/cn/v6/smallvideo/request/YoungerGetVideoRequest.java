/*
 * Requests video data for a video id and delivers the result to a cancelable observer supplied
 * from outside. setCallBack must be called before getVideoUri, because getVideoUri subscribes
 * whichever observer is stored at that moment. encpass goes to YoungerGetVideoApi as its own
 * argument, beside the padapi and vid map, and results reach the main thread via
 * rxSchedulerToMain.
 */
package cn.v6.smallvideo.request;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.smallvideo.bean.YoungerVideoBean;
import cn.v6.smallvideo.request.api.YoungerGetVideoApi;

import java.util.HashMap;
import java.util.Map;

public class YoungerGetVideoRequest {
    private ObserverCancelableImpl<YoungerVideoBean> videoObserver;

    public void getVideoUri(String vid) {
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "coop-mobile-teenager-getVideo.php");
        params.put("vid", vid);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(YoungerGetVideoApi.class)
                .getVideoUri(Provider.readEncpass(), params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(videoObserver);
    }

    public void setCallBack(ObserverCancelableImpl<YoungerVideoBean> videoObserver) {
        this.videoObserver = videoObserver;
    }
}
