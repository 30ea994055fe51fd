/*
 * Builds and sends the two search-related requests through MultiSearchApi. Each method puts the
 * stored encpass and the login uid into a fresh form map, adds its own fields, and picks the
 * server action with a padapi constant. The reply then goes through RxSchedulersUtil's transformer
 * to the caller's ObserverCancelableImpl. The class holds no state between calls.
 */
package cn.v6.multivideo.request.api;

import cn.v6.multivideo.bean.MultiSearchBean;
import cn.v6.multivideo.bean.MultiSearchGuessInfo;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

public class MultiSearchRequest {
    private static final String TAG = MultiSearchRequest.class.getSimpleName();
    /**
     * Sent as the padapi query value by sendRequest to pick the search action on index.php.
     */
    public static final String PADAPI = "videoLove-user-search.php";
    /**
     * Sent as the padapi query value by requestGuess.
     */
    public static final String PADAPI_GUESS = "videoLove-user-recommendLoveList.php";

    /**
     * 请求搜索逻辑
     */
    public void sendRequest(String page, String content, ObserverCancelableImpl<MultiSearchBean> observer) {
        // Only the later assignment to multiSearchApi is used to make the call below.
        MultiSearchApi multiSearchApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(MultiSearchApi.class);
        HashMap<String, String> params = new HashMap<>();

        // These two login fields are sent with each search call; Retrofit refuses a null value in
        // a FieldMap, so both lookups must return non-null strings.
        params.put("encpass", Provider.readEncpass());
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("keyword", content);
        // page is passed through as the caller gives it, with no parsing or range check here.
        params.put("page", page);

        // This instance, built from the URL_MOBILE overload, is the one that sends the request.
        multiSearchApi = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiSearchApi.class);
        // compose applies the shared scheduler transformer before subscribe, and subscribing is
        // what actually starts the HTTP call.
        multiSearchApi.search(PADAPI, params)
                .compose(RxSchedulersUtil.<HttpContentBean<MultiSearchBean>>rxSchedulerToMain())
                .subscribe(observer);

    }

    /**
     * Needs no arguments besides the observer, because the guess request only sends the login
     * fields.
     */
    public void requestGuess(ObserverCancelableImpl<MultiSearchGuessInfo> observer) {
        MultiSearchApi multiSearchApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(MultiSearchApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("encpass", Provider.readEncpass());
        params.put("logiuid", UserInfoUtils.getLoginUID());

        // As in sendRequest, this reassigned instance is the one used for the call.
        multiSearchApi = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiSearchApi.class);
        multiSearchApi.getGuess(PADAPI_GUESS, params)
                .compose(RxSchedulersUtil.<HttpContentBean<MultiSearchGuessInfo>>rxSchedulerToMain())
                .subscribe(observer);
    }


}
