/*
 * Fetches the gifts offered when adding a friend. The request carries the logged-in uid and
 * encpass, and the reply's flag and content string are repackaged into a typed HttpContentBean
 * before they reach the observer.
 */
package cn.v6.im6moudle.request;

import cn.v6.im6moudle.bean.AddFriendSendGiftBean;
import cn.v6.im6moudle.requestApi.AFSendGiftFriendApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 加好友时可送的礼物。接口的 content 是礼物 JSON 的字符串，这里解析成 AddFriendSendGiftBean。
 */
public class AFSendGiftRequest {

    public void getSendGiftInfo(ObserverCancelableImpl<AddFriendSendGiftBean> observer) {
        Map<String, String> map = new HashMap<>();
        // padapi is passed to AFSendGiftFriendApi.getFriendInfo as its own map, separate from the
        // form parameters.
        map.put("padapi", "im-rc-addFriendGift.php");
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(AFSendGiftFriendApi.class)
                .getFriendInfo(map, params)
                .map(stringBean -> {
                    HttpContentBean<AddFriendSendGiftBean> bean = new HttpContentBean<>();
                    // The flag is copied unchanged so the observer can still judge the reply. A
                    // null content string gives a null bean from Gson, and malformed JSON throws
                    // inside map, which RxJava passes to the observer as an error.
                    bean.setFlag(stringBean.getFlag());
                    bean.setContent(new Gson().fromJson(stringBean.getContent(), AddFriendSendGiftBean.class));
                    return bean;
                })
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
