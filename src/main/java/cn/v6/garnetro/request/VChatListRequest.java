/*
 * Posts the list type, page number and login credentials to the video-chat list padapi. It
 * delivers the parsed list of WrapVChatBaan to the single observer given at construction.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.WrapVChatBaan;
import cn.v6.garnetro.request.api.VideoChatApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 视频聊天记录（chat / wait / like）分页列表
 */
public class VChatListRequest {

    /**
     * Every getVchatList call reports to this one observer, whatever the page or type.
     */
    private final ObserverCancelableImpl<List<WrapVChatBaan>> observer;

    public VChatListRequest(ObserverCancelableImpl<List<WrapVChatBaan>> observer) {
        this.observer = observer;
    }

    public void getVchatList(int page, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("type", type);
        params.put("p", String.valueOf(page));
        // Uses the GSON converter, and results pass through rxSchedulerToMain before reaching the
        // observer.
        RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(VideoChatApi.class)
                .getList("videoChat-getList.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
    }
}
