/*
 * Fetches a room's type: getRoomType puts the two room identifiers and the logged-in user's
 * credentials into one parameter map and sends it through a RoomTypeApi proxy built for the mobile
 * base URL. The result goes to the caller's observer after the RxSchedulersUtil transform.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.bean.RoomTypeBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.api.RoomTypeApi;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Which kind of room a room is (padapi coop-mobile-getRoomType.php), so the right screen opens.
 */
public class RoomTypeRequest {

    public void getRoomType(String ruid, String rid, ObserverCancelableImpl<RoomTypeBean> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "coop-mobile-getRoomType.php");
        params.put("ruid", ruid);
        params.put("rid", rid);
        // The login uid and encpass are read at the moment of the call, not cached, so the request
        // carries whatever these helpers return then.
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        // A new Retrofit proxy is created on every call, and compose applies the schedulers before
        // the observer subscribes.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(RoomTypeApi.class)
                .getRoomType(params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
