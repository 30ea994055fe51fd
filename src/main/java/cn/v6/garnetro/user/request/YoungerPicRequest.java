/*
 * Uploads a teenager-mode picture through a Retrofit built once in the constructor, with the GSON
 * converter and URL_MOBILE, and reused for every upload.
 */
package cn.v6.garnetro.user.request;

import cn.v6.garnetro.user.request.api.TeenagerApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

import retrofit2.Retrofit;

public class YoungerPicRequest {
    private final Retrofit retrofit;

    public YoungerPicRequest() {
        retrofit = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE);
    }

    /**
     * No login check is made and the observer is not kept, so the caller owns cancelling it.
     */
    public void upload(String filePath, ObserverCancelableImpl<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", "coop-mobile-teenager-uploadPic.php");
        map.put("encpass", Provider.readEncpass());
        map.put("logiuid", UserInfoUtils.getLoginUID());
        // Only the path string goes into the form map as pic; no file content is read here.
        map.put("pic", filePath);
        retrofit.create(TeenagerApi.class)
                .getResult(map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
