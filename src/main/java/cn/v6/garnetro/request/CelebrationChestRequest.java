/*
 * Starts and draws from a celebration chest, keeping no state between calls. Each method builds
 * its own GSON Retrofit service and takes the observer as an argument, so concurrent calls can use
 * different callbacks. Both methods split the request into two maps: a body with padapi and the
 * target id, and a header map with encpass and logiuid read at call time.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.CelebrationBean;
import cn.v6.garnetro.request.api.CelebrationChestApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

public class CelebrationChestRequest {

    /**
     * 初始化数据
     */
    public void initCelebration(String ruid, ObserverCancelableImpl<CelebrationBean> callback) {
        CelebrationChestApi celebrationChestApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(CelebrationChestApi.class);
        Map<String, String> body = new HashMap<>();
        body.put("padapi", "celebration-getCelebration.php");
        // ruid selects which celebration is loaded; the reply is parsed into CelebrationBean.
        body.put("ruid", ruid);
        Map<String, String> header = new HashMap<>();
        header.put("encpass", Provider.readEncpass());
        header.put("logiuid", UserInfoUtils.getLoginUID());
        celebrationChestApi.initCelebration(body, header)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callback);
    }

    /**
     * 抽奖
     */
    public void drawLottery(String id, ObserverCancelableImpl<String> callback) {
        CelebrationChestApi celebrationChestApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(CelebrationChestApi.class);
        Map<String, String> body = new HashMap<>();
        body.put("padapi", "celebration-luckCelebration.php");
        // id is passed through unchanged, and the reply reaches the callback as a String.
        body.put("id", id);
        Map<String, String> header = new HashMap<>();
        header.put("encpass", Provider.readEncpass());
        header.put("logiuid", UserInfoUtils.getLoginUID());
        celebrationChestApi.drawLottery(body, header)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callback);
    }

}
