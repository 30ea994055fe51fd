/*
 * Sends the find-video calls to the mobile endpoint: dislike, enter room, anchor list, say-hello
 * check and daily remind. Each public call builds a new parameter map and reads the encpass from
 * Provider. It then creates a FindVideoApi through RetrofitUtils, moves the result to the main
 * thread and hands it to the observer stored by the matching setter. The observers are the only
 * state, so the setter for a call must run before that call, because RxJava rejects a null
 * observer with a NullPointerException. Four of the five calls share one padapi script and differ
 * only by the act value.
 */
package cn.v6.garnetro.request;

import cn.v6.im6moudle.bean.IsLoveBean;
import cn.v6.garnetro.request.api.FindVideoApi;
import cn.v6.garnetro.smallvideo.bean.FindVideoAnchorBean;
import cn.v6.garnetro.v6library.bean.VideoRemindBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindVideoRequest {

    /**
     * Each observer field pairs with one request method. Its setter replaces the field, so a
     * request that has already subscribed keeps the observer it had, and only later calls reach
     * the new one.
     */
    private ObserverCancelableImpl<List<FindVideoAnchorBean>> anchorListObserver;// 获取 上线 主播 回调
    private ObserverCancelableImpl<VideoRemindBean> remindObserver;
    private ObserverCancelableImpl<String> dislikeObserver;
    private ObserverCancelableImpl<String> enterRoomObserver;
    private ObserverCancelableImpl<IsLoveBean> isSayHelloObserver;

    public void setDislikeCallback(ObserverCancelableImpl<String> dislikeCallback) {
        this.dislikeObserver = dislikeCallback;
    }


    public void setEnterRoomCallback(ObserverCancelableImpl<String> enterRoomCallback) {
        this.enterRoomObserver = enterRoomCallback;
    }


    public void setGetAnchorListCallback(ObserverCancelableImpl<List<FindVideoAnchorBean>> anchorListCallback) {
        this.anchorListObserver = anchorListCallback;
    }

    public void setIsSayHelloCallback(ObserverCancelableImpl<IsLoveBean> isSayHelloCallback) {
        this.isSayHelloObserver = isSayHelloCallback;
    }


    public void setRemindCallback(ObserverCancelableImpl<VideoRemindBean> remindCallback) {
        this.remindObserver = remindCallback;
    }

    /**
     * 不喜欢接口
     */
    public void dislike(String tuid) {
        // act=skip with the target tuid marks that anchor as disliked. The reply arrives in
        // dislikeObserver as a String.
        Map<String, String> map = new HashMap<>();
        map.put("padapi", "findAnchorMinVoiceList.php");
        map.put("act", "skip");
        map.put("tuid", tuid);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(FindVideoApi.class)
                .dislike(Provider.readEncpass(), map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(dislikeObserver);
    }


    /**
     * 视频查找-进入直播间
     */
    public void enterRoom(String tuid) {
        // Same script as dislike, but with act=chat. The reply goes to enterRoomObserver as a
        // String.
        Map<String, String> map = new HashMap<>();
        map.put("padapi", "findAnchorMinVoiceList.php");
        map.put("act", "chat");
        map.put("tuid", tuid);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(FindVideoApi.class)
                .enterRoom(Provider.readEncpass(), map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(enterRoomObserver);
    }

    /**
     * 获取开播主播列表
     */
    public void getAnchorList() {
        // act=show with no tuid, so the map carries only the script and the action. Encpass goes
        // as a separate argument.
        Map<String, String> map = new HashMap<>();
        map.put("padapi", "findAnchorMinVoiceList.php");
        map.put("act", "show");
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(FindVideoApi.class)
                .getAnchorList(Provider.readEncpass(), map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(anchorListObserver);
    }

    /**
     * 是否可以打招呼
     */
    public void isSayHello(String tuid) {
        Map<String, String> pramsMap = new HashMap<>();
        pramsMap.put("padapi", "findAnchorMinVoiceList.php");

        // Unlike the other calls, encpass travels inside this second map together with act and
        // tuid, while the first map holds only padapi. Both maps go to isSayHello.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("act", "is_love");
        headerMap.put("tuid", tuid);
        headerMap.put("encpass", Provider.readEncpass());

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(FindVideoApi.class)
                .isSayHello(pramsMap, headerMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(isSayHelloObserver);
    }


    /**
     * 开播提醒
     */
    public void remind() {
        // Uses a different script from the other four calls and sends no act or tuid. Encpass is
        // passed as its own argument.
        Map<String, String> pramsMap = new HashMap<>();
        pramsMap.put("padapi", "anchorEverydayRemind.php");
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(FindVideoApi.class)
                .remind(Provider.readEncpass(), pramsMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(remindObserver);
    }

}
