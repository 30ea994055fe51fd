/*
 * Loads the VideoLoveRoomBean for one room id. It sends the id with the stored login credential to
 * the room-slide script and hands the result to the caller's observer.
 */
package cn.v6.multivideo.request;

import cn.v6.multivideo.bean.VideoLoveRoomBean;
import cn.v6.multivideo.request.api.MultiRoomCommonApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

/**
 * 上下滑切换房间时读取下一个房间的封面
 */
public class RoomSlideDataRequest {

    /**
     * A fresh parameter map and a fresh API proxy are built on each call, so repeated slides issue
     * independent requests.
     */
    public void getData(String rid, ObserverCancelableImpl<VideoLoveRoomBean> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("encpass", Provider.readEncpass());
        map.put("rid", rid);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiRoomCommonApi.class)
                .getRoomSlideData("videoLove-room-slide.php", map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }
}
