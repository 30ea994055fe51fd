/*
 * Builds RxJava requests for three lottery endpoints on the mobile server: winners of a lottery,
 * the lottery config, and starting a lottery on a dynamic. Each method fills a string map with the
 * current user's id and encpass from Provider and a padapi value naming the server script. It then
 * creates DynamicApi through RetrofitUtils for UrlStrs.URL_MOBILE and subscribes on the io
 * scheduler. The methods share no state and can be called in any order; the caller picks the
 * thread that receives the result.
 */
package cn.v6.dynamic.usecase;

import cn.v6.dynamic.api.DynamicApi;
import cn.v6.dynamic.bean.DynamicInitiateBenefitsBean;
import cn.v6.dynamic.bean.DynamicInitiateBenefitsConfigBean;
import cn.v6.dynamic.bean.DynamicLottery;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 发福利: the lottery config, starting a lottery on a dynamic, and a lottery's winners.
 */
public class DynamicInitiateBenefitsUseCase extends BaseUseCase {

    /**
     * Sends msgid and lotteryId as given, next to the credentials, so the server finds the lottery
     * within that dynamic.
     */
    public Observable<HttpContentBean<DynamicLottery>> getAwardUsers(String msgid, String lotteryId) {
        Map<String, String> params = new HashMap<>();
        // Credentials are read on every call rather than cached, so each request carries whoever
        // is logged in at that moment.
        params.put("logiuid", Provider.readId());
        params.put("encpass", Provider.readEncpass());
        params.put("padapi", "message-lottery_awardUser.php");
        params.put("msgid", msgid);
        params.put("lotteryId", lotteryId);
        // With subscribeOn(io) the network call runs off the main thread; a subscriber that
        // touches views must add observeOn for the main thread.
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(DynamicApi.class)
                .getAwardUsers(params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Needs no lottery argument: only the credentials and the padapi value go out.
     */
    public Observable<HttpContentBean<DynamicInitiateBenefitsConfigBean>> getInitiateBenefitsConfig() {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", Provider.readId());
        params.put("encpass", Provider.readEncpass());
        params.put("padapi", "message-lottery_config.php");
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(DynamicApi.class)
                .getInitiateBenefitsConfig(params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * The arguments go out in this order as msgid, itemId, nums, tm (minutes), gameId, title and msg.
     */
    public Observable<HttpContentBean<DynamicInitiateBenefitsBean>> initiateBenefitsConfig(String msgid, String itemId, String nums,
                                                                                          String tm, String gameId, String title,
                                                                                          String msg) {
        // Every value is a String, so numeric fields such as nums and tm must be formatted by the
        // caller before the call.
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", Provider.readId());
        params.put("encpass", Provider.readEncpass());
        params.put("padapi", "message-lottery_add.php");
        params.put("msgid", msgid);
        params.put("itemId", itemId);
        params.put("nums", nums);
        params.put("tm", tm);
        params.put("gameId", gameId);
        params.put("title", title);
        params.put("msg", msg);
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(DynamicApi.class)
                .initiateBenefits(params)
                .subscribeOn(Schedulers.io());
    }
}
