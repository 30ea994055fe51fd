/*
 * Fetches the opponent for a PK. Each getPkUser call builds the room-pk-getuser parameters,
 * creates a Retrofit service for the mobile URL and passes the stored encpass as a separate
 * argument. It then subscribes the observer given at construction, so every result from one
 * instance reaches the same callbacks.
 */
package cn.v6.garnetro.pk.request;

import androidx.annotation.NonNull;

import cn.v6.garnetro.pk.bean.PkUserBean;
import cn.v6.garnetro.pk.request.api.RoomPkGetUserApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName RoomPkGetUserRequest
 * @Description 获取对战用户信息
 */
public class RoomPkGetUserRequest {

    private ObserverCancelableImpl<PkUserBean> observer;

    public RoomPkGetUserRequest(ObserverCancelableImpl<PkUserBean> observer) {
        this.observer = observer;
    }

    /**
     *
     * @param toUserId 为空则随机匹配
     */
    public void getPkUser(@NonNull String toUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "room-pk-getuser.php");
        // The id is sent as rid even when it is empty, rather than being left out.
        params.put("rid", toUserId);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(RoomPkGetUserApi.class)
                .getPkUser(Provider.readEncpass(), params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
