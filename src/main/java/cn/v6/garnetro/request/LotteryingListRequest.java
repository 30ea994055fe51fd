/*
 * Fetches the list of running lotteries from the roomChouJiang.php script and relays the outcome
 * to a callback given at construction. Each call builds a new observer whose three methods forward
 * success, system error and server error unchanged to that callback.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.LotteryingBean;
import cn.v6.garnetro.request.api.LotteryingListApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;

public class LotteryingListRequest {
    private String scriptName = "roomChouJiang.php";
    /**
     * Raw type, so the list is handed to the callback without a compile-time element check.
     */
    private RetrofitCallBack callback;
    public LotteryingListRequest(RetrofitCallBack callback){
        this.callback = callback;
    }

    public void getLotteryingList(){
        Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE);
        LotteryingListApi api = retrofit.create(LotteryingListApi.class);
        // The second argument is the fixed value room; no login or encpass is sent with this
        // request.
        Observable observable = api.getLotteryingList(scriptName,"room");
        ObserverCancelableImpl<List<LotteryingBean>> observer = new ObserverCancelableImpl<List<LotteryingBean>>(new RetrofitCallBack<List<LotteryingBean>>() {
            @Override
            public void onSucceed(List<LotteryingBean> lotteryingBean) {
                callback.onSucceed(lotteryingBean);
            }

            @Override
            public void error(Throwable throwable) {
                callback.error(throwable);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                callback.handleErrorInfo(code,msg);
            }
        });
        observable.compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
    }
}
