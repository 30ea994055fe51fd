/*
 * Sends a voice room title to the create endpoint and passes the response to a caller's observer.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.request.api.RadioRoomStartApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RadioRoomStartRequest {

    private Observable<HttpContentBean<String>> createTitleObservable(String title) {
        Map<String, String> params = new HashMap<>();
        params.put("padapi","videoLove-voice-create.php");
        params.put("logiuid",UserInfoUtils.getLoginUID());
        params.put("title",title);
        // Subscribed on the io scheduler here; sendTitle adds the switch to the main thread for
        // results.
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(RadioRoomStartApi.class)
                .sendTitle(Provider.readEncpass(),params)
                .subscribeOn(Schedulers.io());
    }

    public void sendTitle(String title, final ObserverCancelableImpl<String> observer) {
        // Each call builds a fresh request, reading the login uid and encpass at call time, and
        // the observer receives the result on the Android main thread.
        createTitleObservable(title)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
