/*
 * Loads the fans card settings for a room into a RoomFansCardBean. getFansInfo sends the room id
 * together with the stored encpass, and the observer from the constructor receives the parsed
 * result. onDestroy cancels that observer.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.RoomFansCardBean;
import cn.v6.garnetro.request.api.FansInfoApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

public class FansInfoRequest {

    /**
     * Fixed at construction with no setter, so one instance serves a single observer for its whole
     * life.
     */
    private ObserverCancelableImpl<RoomFansCardBean> observer;

    public FansInfoRequest(ObserverCancelableImpl<RoomFansCardBean> observer) {
        this.observer = observer;
    }

    /**
     * 获取卡片设置设置
     * @param rid
     */
    public void getFansInfo(String rid) {
        Map<String, String> map = new HashMap<>();
        map.put("act", "get");
        map.put("rid", rid);
        // Read on each call, so the credential of the current login is sent.
        map.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(FansInfoApi.class)
                .getFansInfo("fansbrand-info.php", map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

    /**
     * 取消请求
     */
    public void onDestroy() {
        if (null != observer) {
            observer.cancel();
        }
    }
}
