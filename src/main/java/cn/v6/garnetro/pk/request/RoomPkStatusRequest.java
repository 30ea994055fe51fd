/*
 * Reads and sets the user's PK switch through a single Retrofit service built in the constructor
 * with a GSON converter. Both calls post to the same room-pk-pkstatus endpoint and put encpass
 * inside the parameter map, differing only in act. Each applies the library's scheduler
 * transformer and then subscribes the caller's observer.
 */
package cn.v6.garnetro.pk.request;

import cn.v6.garnetro.pk.bean.PkUserStatusBean;
import cn.v6.garnetro.pk.request.api.RoomPkStatusApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;

import retrofit2.Retrofit;

public class RoomPkStatusRequest {

    /**
     * Created once per instance and shared by both requests.
     */
    private RoomPkStatusApi api;

    public RoomPkStatusRequest() {
        Retrofit retrofitInstance = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE);
        if (api == null) {
            api = retrofitInstance.create(RoomPkStatusApi.class);
        }
    }

    /**
     * 修改PK开关状态
     * @param observer 回调
     * @param open 是否开启
     */
    public void changePkSwitch(boolean open, ObserverCancelableImpl<String> observer) {
        // When the service is missing, this returns without ever notifying the observer.
        if (api == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", "room-pk-pkstatus.php");
        params.put("encpass", Provider.readEncpass());
        params.put("act", "setstatus");
        // The switch state is sent as the word open or close, not as a boolean.
        params.put("type", open ? "open" : "close");
        api.changePkSwitch(params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

    /**
     * 获取用户PK状态
     * @param observer 回调
     */
    public void getUserStatus(ObserverCancelableImpl<PkUserStatusBean> observer) {
        if (api == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", "room-pk-pkstatus.php");
        params.put("encpass", Provider.readEncpass());
        // Unlike setstatus, this request sends no type.
        params.put("act", "getstatus");
        api.getStatus(params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
