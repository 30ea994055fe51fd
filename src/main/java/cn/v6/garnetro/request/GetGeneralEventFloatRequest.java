/*
 * Requests the event float list for a room and delivers a list of RoomEventFloatBean to the
 * observer passed in each call. It uses a Retrofit built once per instance with the GSON
 * converter.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.request.api.GetGeneralEventFloatApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.v6.room.bean.RoomEventFloatBean;

import java.util.HashMap;
import java.util.List;

import retrofit2.Retrofit;

public class GetGeneralEventFloatRequest {

    private final Retrofit mRetrofit = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE);

    public void getGeneralEventFloat(String roomId, String ruid, ObserverCancelableImpl<List<RoomEventFloatBean>> observer) {
        HashMap<String, String> pram = new HashMap<>();
        pram.put("padapi", "coop-mobile-getGeneralEventFloat.php");
        pram.put("av", "3.1");
        // playeruid and logiuid both take their value from UserInfoUtils.getLoginUID at call time,
        // so they carry the same UID.
        pram.put("playeruid", UserInfoUtils.getLoginUID());
        pram.put("logiuid", UserInfoUtils.getLoginUID());
        pram.put("encpass", Provider.readEncpass());
        // roomId is sent as rid and ruid is sent unchanged, while av is fixed at 3.1 for this
        // script.
        pram.put("rid",roomId);
        pram.put("ruid",ruid);

        mRetrofit.create(GetGeneralEventFloatApi.class)
                .getGeneralEventFloat(pram)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

}
