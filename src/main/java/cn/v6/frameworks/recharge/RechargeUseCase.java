/*
 * Builds form-parameter maps for the mobile endpoint and returns Retrofit observables for reading
 * the user's info and creating a recharge order. Each request names its server script in the
 * padapi parameter and carries the encpass from Provider. Order requests also carry Provider's id
 * and the recharge statistics parameters. Every observable here subscribes on the io scheduler.
 */
package cn.v6.frameworks.recharge;

import android.text.TextUtils;

import cn.v6.frameworks.recharge.request.api.MakeOrderApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.api.UserInfoApi;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RechargeUseCase extends BaseUseCase {
    /**
     * isForLove only switches the padapi script; tno is always sent, as an empty string when the
     * short overload is used.
     */
    private Map<String, String> buildOrderParams(String gateType, String money, String ovalue, String ename, String tno, boolean isForLove) {
        Map<String, String> params = new HashMap<>();
        String padapi = !isForLove ? "coop-mobile-payClientMakeOrder.php" : "coop-mobile-payClientMakeOrderForLove.php";
        params.put("padapi", padapi);
        params.put("gatetype", gateType);
        params.put("money", money);
        params.put("ovalue", ovalue);
        params.put("uid", Provider.readId());
        params.put("encpass", Provider.readEncpass());
        params.put("tno", tno);
        // putAll runs after the fixed keys, so a statistics entry with the same name would replace
        // one of them; ename is added last and only when non-empty.
        params.putAll(StatiscProxy.getStatisticParamMapOfRecharge());
        if (!TextUtils.isEmpty(ename)) {
            params.put("ename", ename);
        }
        return params;
    }

    public Observable<String> getUserInfo() {
        HashMap<String, String> paramsMap = new HashMap<>();
        String padapi = "coop-mobile-getUserInfo.php";
        paramsMap.put("padapi", padapi);
        // An empty string is sent when there is no user bean or it has no id.
        paramsMap.put("logiuid", (UserInfoUtils.getUserBean() != null && !TextUtils.isEmpty(UserInfoUtils.getUserBean().getId())) ? UserInfoUtils.getUserBean().getId() : "");
        paramsMap.put("encpass", Provider.readEncpass());
        paramsMap.put("av", "2.8");
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE)
                .create(UserInfoApi.class)
                .getUserInfo(paramsMap)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same parameters as getUserInfo, but the Gson converter parses the body into HttpContentBean,
     * and rxSchedulerToMain is composed before subscribeOn.
     */
    public Observable<HttpContentBean<UserInfoBean>> getUserInfoMsg() {
        HashMap<String, String> paramsMap = new HashMap<>();
        String padapi = "coop-mobile-getUserInfo.php";
        paramsMap.put("padapi", padapi);
        paramsMap.put("logiuid", (UserInfoUtils.getUserBean() != null && !TextUtils.isEmpty(UserInfoUtils.getUserBean().getId())) ? UserInfoUtils.getUserBean().getId() : "");
        paramsMap.put("encpass", Provider.readEncpass());
        paramsMap.put("av", "2.8");
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(UserInfoApi.class)
                .getUserInfoMsg(paramsMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribeOn(Schedulers.io());
    }

    /**
     * A normal order with an empty tno.
     */
    public Observable<String> makeOrder(String gateType, String money, String ovalue, String ename) {
        return makeOrder(gateType, money, ovalue, ename, "", false);
    }

    public Observable<String> makeOrder(String gateType, String money, String ovalue, String ename, String tno, boolean isForLove) {
        Map<String, String> params = buildOrderParams(gateType, money, ovalue, ename, tno, isForLove);
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE).create(MakeOrderApi.class)
                .makeOrder(params)
                .subscribeOn(Schedulers.io());
    }

}
