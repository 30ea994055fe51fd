/*
 * Loads the recharge proxy list for a room user id and hands it to a caller's observer after
 * RxSchedulersUtil.rxSchedulerToMain.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.RechargeServiceBean;
import cn.v6.garnetro.request.api.RechargeServiceApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.List;

import retrofit2.Retrofit;

public class RechargeServiceRequest {


    /**
     * Built once per instance in the constructor and reused by every getRechargeService call.
     */
    private final Retrofit retrofit;

    public RechargeServiceRequest() {
        retrofit = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE);
    }

    public void getRechargeService(String ruid, ObserverCancelableImpl<List<RechargeServiceBean>> observer) {
        // The service proxy is still created on each call. encpass is read at call time, so a
        // changed login is picked up.
        RechargeServiceApi rechargeServiceApi = retrofit.create(RechargeServiceApi.class);
        HashMap<String,String> params= new HashMap<>();
        params.put("padapi", "coop-mobile-getProxyList.php");
        params.put("encpass", Provider.readEncpass());
        params.put("ruid", ruid);
        rechargeServiceApi.getRechargeService(params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }




}
