/*
 * Posts a cancel request for one fly-float as a form to index.php, with the padapi query naming
 * the server script, and emits the raw response string.
 */
package cn.v6.bulletchat.usecase;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 跟风飞屏的接口：取消飞屏；握拳见 HoldFists
 */
public class FollowWindUseCase extends BaseUseCase {

    /**
     * 取消飞屏，返回服务端原文
     */
    public Observable<String> cnacelFollowWind(String flyFloatId) {
        // Login uid and encpass identify the caller; id is the fly-float to cancel.
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("id", flyFloatId);
        // The request runs on an io thread and its result arrives on the main thread.
        return createApi().send("coop-mobile-cancelFlyFloat.php", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Package-visible so HoldFists builds the same string-converting client against URL_MOBILE.
     */
    static FlyFloatApi createApi() {
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE).create(FlyFloatApi.class);
    }

    interface FlyFloatApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<String> send(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
    }
}
