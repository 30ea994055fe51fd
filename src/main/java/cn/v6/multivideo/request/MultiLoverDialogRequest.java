/*
 * Two requests about the lover certificate for one target uid. One loads the lover info into a
 * MultiLoverInfoBean; the other sets auto-renewal and returns the reply body as a String. Both
 * send the stored credential with tuid, and deliver to the caller's observer.
 */
package cn.v6.multivideo.request;

import cn.v6.multivideo.bean.MultiLoverInfoBean;
import cn.v6.multivideo.request.api.MultiRoomCommonApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

/**
 * 情侣证：读取情侣信息和设置自动续费
 */
public class MultiLoverDialogRequest {

    public void getLoverInfo(String tuid, ObserverCancelableImpl<MultiLoverInfoBean> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("encpass", Provider.readEncpass());
        map.put("tuid", tuid);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiRoomCommonApi.class)
                .getLoverInfo("videoLove-lover-info.php", map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }

    /**
     * status is passed through as a String without any check, so the caller must send a value the
     * server accepts.
     */
    public void setAutoRenewal(String tuid, String status, ObserverCancelableImpl<String> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("encpass", Provider.readEncpass());
        map.put("tuid", tuid);
        map.put("status", status);
        // This reuses sendLoverApplyResult with another script name; that name alone decides the
        // server action.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiRoomCommonApi.class)
                .sendLoverApplyResult("videoLove-lover-renewal.php", map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }
}
