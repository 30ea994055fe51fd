/*
 * Posts one hammer strike on an egg to the server. sendBreakEggInfo puts the hammer type and egg
 * id into the URL parameters and passes the encrypted password as a separate argument. It passes
 * the result straight to the caller's observer after the RxSchedulersUtil transformer. The HAMMER_
 * constants are the values meant for sk.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.EggPostBean;
import cn.v6.garnetro.request.api.EggPostApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

/**
 * @Description：砸蛋主播端 锤子点击
 */
public class EggPostRequest {
    public static final String HAMMER_500 = "1";
    public static final String HAMMER_100 = "3";
    public static final String HAMMER_1000 = "4";
    public static final String HAMMER_2500 = "5";

    /**
     * sk is sent unchanged, so callers pass one of the HAMMER_ constants, and breakEggId goes out
     * under the key "r". No state is kept, so each call is independent and uses its own observer.
     */
    public void sendBreakEggInfo(ObserverCancelableImpl<EggPostBean> callback, @HammerType String sk, String breakEggId) {
        EggPostApi eggPostApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(EggPostApi.class);
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("padapi", "flashgame-action-eggPost.php");
        urlParams.put("sk", sk);
        urlParams.put("r", breakEggId);
        eggPostApi.sendBreakEggInfo(urlParams, Provider.readEncpass())
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callback);
    }

    /**
     * Because of SOURCE retention the compiler discards this annotation, so it only marks sk in
     * source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HammerType {

    }
}
