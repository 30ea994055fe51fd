/*
 * Requests the room poster list and selects a poster to use, in both cases only for a logged-in
 * user. Each call builds a parameter map with the padapi endpoint, an act of show or using, the
 * login uid and encpass. It then creates a fresh RoomPosterListApi proxy and subscribes the
 * observer set earlier through the matching setter. That setter must run before its request,
 * because RxJava rejects subscribing a null observer.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.PosterListBean;
import cn.v6.garnetro.request.api.RoomPosterListApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class RoomPosterListRequest {

    private ObserverCancelableImpl<PosterListBean> showPosterObserver;
    private ObserverCancelableImpl<String> usingPosterObserver;

    public void getShowPosters() {
        // Without a login the request is skipped and the observer is never told anything.
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("padapi", "room-roomPosterList.php");
        map.put("act", "show");
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        retrofit.create(RoomPosterListApi.class).showPosters(map)
                .compose(RxSchedulersUtil.<HttpContentBean<PosterListBean>>rxSchedulerToMain())
                .subscribe(showPosterObserver);
    }

    public void setShowPosterListCallBack(ObserverCancelableImpl<PosterListBean> showPosterObserver) {
        this.showPosterObserver = showPosterObserver;
    }

    public void setUsingPosterListCallBack(ObserverCancelableImpl<String> usingPosterObserver) {
        this.usingPosterObserver = usingPosterObserver;
    }

    public void usingPoster(String posterId) {
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("padapi", "room-roomPosterList.php");
        map.put("act", "using");
        // pid carries the chosen poster; apart from act, it is the only key that differs from the
        // show request.
        map.put("pid", posterId);
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        retrofit.create(RoomPosterListApi.class).usingPosters(map)
                .compose(RxSchedulersUtil.<HttpContentBean<String>>rxSchedulerToMain())
                .subscribe(usingPosterObserver);
    }

}
