/*
 * Fetches one page of the appointment application list. It posts the stored login credential and
 * the page to the mobile endpoint and hands the decoded list to the given observer.
 */
package cn.v6.multivideo.request;

import cn.v6.multivideo.bean.MultiAppointmentListBean;
import cn.v6.multivideo.request.api.MultiRoomCommonApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

/**
 * 约会申请列表，按页读取
 */
public class MultiAppointmentListRequest {

    /**
     * The caller chooses the page value; it is sent unchanged as the p field, so numbering follows
     * the caller's convention.
     */
    public void getListData(String page, ObserverCancelableImpl<MultiAppointmentListBean> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("encpass", Provider.readEncpass());
        map.put("p", page);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiRoomCommonApi.class)
                .getAppointmentList("videoLove-about-applyList.php", map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }
}
