/*
 * Posts an ACE card send to the mobile API and delivers the result to the observer given at
 * construction. sendAceCard builds a fresh Retrofit service with the GSON converter. It passes the
 * fields as a parameter map and the stored encpass as a header, and switches to the main thread
 * through RxSchedulersUtil.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.request.api.AcePartnerApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求ACE合伙人
 *
 */
public class AcePartnerRequest {

    /**
     * Shared by every sendAceCard call on this instance.
     */
    private ObserverCancelableImpl<String> observer;

    public AcePartnerRequest(ObserverCancelableImpl<String> observer) {
        this.observer = observer;
    }

    public void sendAceCard(String roomUid, String roomId, String num) {
        AcePartnerApi api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(AcePartnerApi.class);
        Map<String, String> param = new HashMap<>();
        param.put("padapi", "event-jhbxs-sendTicket.php");
        param.put("rid", roomId);
        param.put("num", num);
        param.put("logiuid", UserInfoUtils.getLoginUID());
        // pageid carries the room uid while rid carries the room id; logiuid is read from the
        // current login when the call is made.
        param.put("pageid", roomUid);

        Map<String, String> header = new HashMap<>();
        header.put("encpass", Provider.readEncpass());

        api.sendAceCard(param, header)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

}
