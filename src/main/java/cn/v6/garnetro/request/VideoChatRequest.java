/*
 * Sends video-chat requests to the mobile endpoint. Each request starts from baseParams, adds its
 * own keys, is moved to the main thread by RxSchedulersUtil, and ends in one of four observer
 * fields. Five request methods share those four fields: getVideoChatLike and setVideoChatSwitch
 * both deliver to stringObserver. Each observer must be set through its setter before the matching
 * request is made, because the field is read at subscribe time and RxJava throws when subscribe
 * gets a null observer.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.VChatAcceptBean;
import cn.v6.garnetro.request.api.VideoChatApi;
import cn.v6.garnetro.v6library.bean.VideoChatIndexBean;
import cn.v6.garnetro.v6library.bean.VideoChatSwitchBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

/**
 * 视频聊天相关请求。每种结果走各自 setXxxCallBack 设置的 observer，须在请求前设置
 */
public class VideoChatRequest {

    private ObserverCancelableImpl<VideoChatIndexBean> indexObserver;
    /**
     * Shared by getVideoChatLike and setVideoChatSwitch; whichever observer is assigned when one
     * of them subscribes receives that reply.
     */
    private ObserverCancelableImpl<String> stringObserver;
    private ObserverCancelableImpl<VideoChatSwitchBean> switchObserver;
    private ObserverCancelableImpl<VChatAcceptBean> acceptObserver;

    public void setVideoChatIndexCallBack(ObserverCancelableImpl<VideoChatIndexBean> observer) {
        indexObserver = observer;
    }

    public void setVideoChatStringCallBack(ObserverCancelableImpl<String> observer) {
        stringObserver = observer;
    }

    public void setVideoChatSwitchCallBack(ObserverCancelableImpl<VideoChatSwitchBean> observer) {
        switchObserver = observer;
    }

    public void setVideoChatAcceptCallBack(ObserverCancelableImpl<VChatAcceptBean> observer) {
        acceptObserver = observer;
    }

    /**
     * Sends only the login uid and encpass from baseParams, with no extra keys.
     */
    public void getVideoChatIndex() {
        api().getIndex("videoChat-index.php", baseParams())
                .compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(indexObserver);
    }

    /**
     * @param action "add" 喜欢，"cancel" 取消喜欢
     */
    public void getVideoChatLike(String action, String tuid) {
        // The action and tuid keys are added after the base keys, so the server sees all four in
        // one map.
        HashMap<String, String> params = baseParams();
        params.put("act", action);
        params.put("tuid", tuid);
        api().sendString("videoChat-like.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(stringObserver);
    }

    public void getVideoChatSwitch() {
        api().getSwitch("videoChat-getSwitch.php", baseParams())
                .compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(switchObserver);
    }

    /**
     * @param state "1" 打开，"0" 关闭
     */
    public void setVideoChatSwitch(String state) {
        // state is sent as given; no check limits it to the two documented values.
        HashMap<String, String> params = baseParams();
        params.put("state", state);
        api().sendString("videoChat-setSwitch.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(stringObserver);
    }

    public void accetpOrder(String chatid, String tuid) {
        HashMap<String, String> params = baseParams();
        params.put("chatid", chatid);
        params.put("tuid", tuid);
        // The reply is parsed by GSON into VChatAcceptBean before it reaches acceptObserver.
        api().accept("videoChat-acceptOrder.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(acceptObserver);
    }

    /**
     * Called once for each request; the GSON converter lets each VideoChatApi method's reply be
     * parsed into the bean type it declares.
     */
    private VideoChatApi api() {
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(VideoChatApi.class);
    }

    /**
     * Returns a new map on each call, so keys added by one request never carry over to the next.
     * Callers put their own keys afterwards, so a caller key with the same name would replace a
     * base value.
     */
    private HashMap<String, String> baseParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        return params;
    }
}
