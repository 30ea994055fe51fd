/*
 * Handles gold card shopping: listing cards, fetching pay info and checking an order's status
 * before payment. The card list goes to the ObserverCancelableImpl given at construction. Pay info
 * and order checks go to a RetrofitCallBack that must first be set with setRetrofitCallBack, since
 * each handler drops the reply while it is null. checkOrderStatus chains the order check into a
 * pay step chosen by the returned status, so a successful chain hands the callback a
 * ShopPayInfoBean, sometimes carrying only the order status. onDestory clears the callback and
 * cancels and drops the observer.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.CardOrderStatusBean;
import cn.v6.garnetro.bean.ShopGoldCardBean;
import cn.v6.garnetro.bean.ShopPayInfoBean;
import cn.v6.garnetro.request.api.ShopCardApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.BaseObserver;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.HashMap;

public class ShopGoldCardRequest {

    /**
     * Receives the card list; onDestory cancels it and sets it to null.
     */
    private ObserverCancelableImpl<ShopGoldCardBean> observer;
    /**
     * Receives pay info and order check results; stays null until setRetrofitCallBack is called.
     */
    private RetrofitCallBack<ShopPayInfoBean> callBack;

    public ShopGoldCardRequest(ObserverCancelableImpl<ShopGoldCardBean> observer) {
        this.observer = observer;
    }

    public void checkOrderStatus(final String goldCardId) {
        final ShopCardApi api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(ShopCardApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        // act=checkOrder, together with cardid and the user's rid, asks for the order status of
        // this card.
        map.put("act", "checkOrder");
        //礼品卡id
        map.put("cardid", goldCardId);
        map.put("rid", UserInfoUtils.getLoginRid());//用户rid
        final Observable<HttpContentBean<CardOrderStatusBean>> checkObservable = api.checkOrderStatus("user-prop-goldCard.php", map);
        // Built before the chain and declared final so the flatMap function can reuse it. The key
        // here is goldcardid, not cardid as in the check map.
        final HashMap<String, String> payMap = new HashMap<>();
        payMap.put("logiuid", UserInfoUtils.getLoginUID());
        payMap.put("encpass", Provider.readEncpass());
        payMap.put("goldcardid", goldCardId);
        checkObservable.flatMap(new Function<HttpContentBean<CardOrderStatusBean>, ObservableSource<HttpContentBean<ShopPayInfoBean>>>() {
            @Override
            public ObservableSource<HttpContentBean<ShopPayInfoBean>> apply(final HttpContentBean<CardOrderStatusBean> bean) throws Exception {
                // With no content there is no status to branch on. A locally built bean is emitted
                // instead, with that null content as its order status and no pay info.
                if (bean == null || bean.getContent() == null) {
                    return Observable.create(new ObservableOnSubscribe<HttpContentBean<ShopPayInfoBean>>() {
                        @Override
                        public void subscribe(ObservableEmitter<HttpContentBean<ShopPayInfoBean>> e) throws Exception {
                            HttpContentBean<ShopPayInfoBean> httpContentBean = new HttpContentBean<>();
                            ShopPayInfoBean shopPayInfoBean = new ShopPayInfoBean();
                            shopPayInfoBean.setOrderStatusBean(bean.getContent());
                            httpContentBean.setContent(shopPayInfoBean);
                            e.onNext(httpContentBean);
                        }
                    });
                } else {
                    CardOrderStatusBean content = bean.getContent();
                    // Status "1" needs only the pay info, which is passed through unchanged
                    // without the order status attached.
                    if ("1".equals(content.getStatus())) {
                        return api.getPayInfo("coop-mobile-payGoldCard.php", payMap);
                    } else if ("2".equals(content.getStatus())) {
                        // Status "2" fetches pay info and zips it with the status content,
                        // attaching the status to the pay-info bean so the callback sees both.
                        return Observable.zip(api.getPayInfo("coop-mobile-payGoldCard.php", payMap), Observable.just(content), new BiFunction<HttpContentBean<ShopPayInfoBean>, CardOrderStatusBean, HttpContentBean<ShopPayInfoBean>>() {
                            @Override
                            public HttpContentBean<ShopPayInfoBean> apply(HttpContentBean<ShopPayInfoBean> httpContentBean, CardOrderStatusBean orderStatusBean) throws Exception {
                                httpContentBean.getContent().setOrderStatusBean(orderStatusBean);
                                return httpContentBean;
                            }
                        });
                    } else {
                        // Any other status, such as "0" or "3", skips the pay request and emits
                        // only the order status wrapped in a new bean.
                        return Observable.create(new ObservableOnSubscribe<HttpContentBean<ShopPayInfoBean>>() {
                            @Override
                            public void subscribe(ObservableEmitter<HttpContentBean<ShopPayInfoBean>> e) throws Exception {
                                HttpContentBean<ShopPayInfoBean> httpContentBean = new HttpContentBean<>();
                                ShopPayInfoBean shopPayInfoBean = new ShopPayInfoBean();
                                shopPayInfoBean.setOrderStatusBean(bean.getContent());
                                httpContentBean.setContent(shopPayInfoBean);
                                e.onNext(httpContentBean);
                            }
                        });
                    }
                }
            }
        }).compose(RxSchedulersUtil.<HttpContentBean<ShopPayInfoBean>>rxSchedulerToMain())
                .subscribe(new BaseObserver<HttpContentBean<ShopPayInfoBean>>() {
                    @Override
                    public void onServerError(String flag, String content) {
                        if (callBack != null) {
                            callBack.handleErrorInfo(flag, content);
                        }
                    }

                    @Override
                    public void onSystemError(Throwable e) {
                        if (callBack != null) {
                            callBack.error(e);
                        }
                    }

                    @Override
                    public void onNext(HttpContentBean<ShopPayInfoBean> response) {
                        if (callBack != null) {
                            callBack.onSucceed(response.getContent());
                        }
                    }
                });
    }


    /**
     * Fetches pay info directly without checking the order first; results reach the same callBack
     * as checkOrderStatus.
     */
    public void getPayInfo(String goldCardId) {
        final ShopCardApi api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(ShopCardApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        map.put("goldcardid", goldCardId);
        Observable<HttpContentBean<ShopPayInfoBean>> payInfoObservable = api.getPayInfo("coop-mobile-payGoldCard.php", map);
        payInfoObservable.compose(RxSchedulersUtil.<HttpContentBean<ShopPayInfoBean>>rxSchedulerToMain())
                .subscribe(new BaseObserver<HttpContentBean<ShopPayInfoBean>>() {
                    @Override
                    public void onServerError(String flag, String content) {
                        if (callBack != null) {
                            callBack.handleErrorInfo(flag, content);
                        }
                    }

                    @Override
                    public void onSystemError(Throwable e) {
                        if (callBack != null) {
                            callBack.error(e);
                        }
                    }

                    @Override
                    public void onNext(HttpContentBean<ShopPayInfoBean> response) {
                        if (callBack != null) {
                            callBack.onSucceed(response.getContent());
                        }
                    }
                });
    }

    public RetrofitCallBack getRetrofitCallBack() {
        return this.callBack;
    }

    /**
     * Unlike the other requests, the login uid and encpass come from the caller instead of
     * UserInfoUtils; act=json and cardtype are sent alongside them.
     */
    public void getShopGoldCard(String cardType, String loginUid, String encPass) {
        ShopCardApi api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(ShopCardApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("logiuid", loginUid);
        map.put("encpass", encPass);
        map.put("act", "json");
        map.put("cardtype", cardType);
        Observable<HttpContentBean<ShopGoldCardBean>> shopGoldCardObservable = api.getShopGoldCard("user-prop-goldCard.php", map);
        // Subscribes the constructor's observer. RxJava rejects a null observer, so this must not
        // run after onDestory.
        shopGoldCardObservable.compose(RxSchedulersUtil.<HttpContentBean<ShopGoldCardBean>>rxSchedulerToMain())
                .subscribe(observer);
    }

    public ObserverCancelableImpl<ShopGoldCardBean> getmCallBack() {
        return this.observer;
    }

    /**
     * Clears the callback first so pending pay replies are dropped, then cancels the observer and
     * drops it; getShopGoldCard must not be called afterwards.
     */
    public void onDestory() {
        this.callBack = null;
        if (observer != null) {
            observer.cancel();
        }
        this.observer = null;
    }

    public void setRetrofitCallBack(RetrofitCallBack<ShopPayInfoBean> retrofitCallBack) {
        this.callBack = retrofitCallBack;
    }
}
