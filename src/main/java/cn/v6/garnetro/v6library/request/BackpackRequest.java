/*
 * Loads the user's backpack coupon list and redeems a coupon, both through the same padapi on the
 * mobile host. Each call builds a fresh Retrofit API and attaches the stored encpass. It composes
 * rxSchedulerToMain and binds the subscription to the lifecycle from BaseRequest. The parsed
 * List<BackpackCouponBean> goes to the single observer given at construction.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.autodispose.BaseRequest;
import cn.v6.garnetro.v6library.bean.BackpackCouponBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.api.BackpackApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackpackRequest extends BaseRequest {
    /**
     * Shared by exchange and getBackpackData, so the receiver cannot tell which of the two calls
     * produced a given list.
     */
    private ObserverCancelableImpl<List<BackpackCouponBean>> observer;

    public BackpackRequest(ObserverCancelableImpl<List<BackpackCouponBean>> observer) {
        this.observer = observer;
    }

    /**
     * 兑换优惠券
     */
    public void exchange(String id) {
        BackpackApi backpackApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON,
                UrlStrs.URL_MOBILE).create(BackpackApi.class);

        Map<String, String> requestPagram = new HashMap<>();
        // This is the same padapi getBackpackData uses. Only act "c" and the coupon id make this
        // an exchange, and the reply is still read as a coupon list.
        requestPagram.put("padapi", "user-backpack-list.php");
        requestPagram.put("act", "c");
        requestPagram.put("id", id);
        backpackApi.getBackpackData(Provider.readEncpass(), requestPagram)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .as(this.bindLifecycle())
                .subscribe(observer);
    }

    /**
     * 获取背包数据
     */
    public void getBackpackData() {
        BackpackApi backpackApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON,
                UrlStrs.URL_MOBILE).create(BackpackApi.class);

        Map<String, String> requestPagram = new HashMap<>();
        requestPagram.put("padapi", "user-backpack-list.php");
        backpackApi.getBackpackData(Provider.readEncpass(), requestPagram)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .as(this.bindLifecycle())
                .subscribe(observer);
    }

}
