/*
 * Sends the anchor wish-list calls for a live room. These switch the wish on or off, set or revise
 * three wishes, read the option config or a room's wish state, and search gifts for a wish. Each
 * request method builds a form map in which padapi names the server script and, for writes, act
 * picks the action. It posts the map through Retrofit to URL_MOBILE, with the stored encpass as a
 * separate first argument. Results reach, on the main thread, the callback field tied to that
 * method, so the matching setter must run before the request.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.AnchorWishBean;
import cn.v6.garnetro.bean.AnchorWishGiftBean;
import cn.v6.garnetro.bean.AnchorWishStatusBean;
import cn.v6.garnetro.request.api.AnchorWishApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 为TA加油之主播心愿单
 */
public class AnchorWishRequest {

    /**
     * Each field observes exactly one request method and stays null until its setter runs.
     */
    private ObserverCancelableImpl<String> setWishCallback;
    private ObserverCancelableImpl<String> modifyWishCallback;
    private ObserverCancelableImpl<String> openWishCallback;
    private ObserverCancelableImpl<String> closeWishCallback;
    private ObserverCancelableImpl<AnchorWishStatusBean> getWishCallback;
    private ObserverCancelableImpl<List<AnchorWishBean>> getConfigCallback;
    private ObserverCancelableImpl<List<AnchorWishGiftBean>> giftCallback;
    /**
     * Holds every callback given to a setter, in the order given. It is never cleared or
     * deduplicated, so a replaced callback stays here and cancelAllRequests still cancels it.
     */
    private List<ObserverCancelableImpl<?>> callbacks = new ArrayList<>();

    /**
     * 取消所有网络请求
     */
    public void cancelAllRequests() {
        // Entries are used without a null check, so setters should only be given non-null
        // callbacks.
        if (callbacks != null && !callbacks.isEmpty()) {
            for (ObserverCancelableImpl<?> callback : callbacks) {
                callback.cancel();
            }
        }
    }

    /**
     * Stores the close callback and registers it for cancelAllRequests; every setter below takes
     * the same two steps.
     */
    public void setCloseWishCallback(ObserverCancelableImpl<String> closeWishCallback) {
        this.closeWishCallback = closeWishCallback;
        callbacks.add(closeWishCallback);
    }

    public void setGetConfigCallback(ObserverCancelableImpl<List<AnchorWishBean>> getConfigCallback) {
        this.getConfigCallback = getConfigCallback;
        callbacks.add(getConfigCallback);
    }

    public void setGetWishCallback(ObserverCancelableImpl<AnchorWishStatusBean> getWishCallback) {
        this.getWishCallback = getWishCallback;
        callbacks.add(getWishCallback);
    }

    public void setGiftCallback(ObserverCancelableImpl<List<AnchorWishGiftBean>> giftCallback) {
        this.giftCallback = giftCallback;
        callbacks.add(giftCallback);
    }

    public void setModifyWishCallback(ObserverCancelableImpl<String> modifyWishCallback) {
        this.modifyWishCallback = modifyWishCallback;
        callbacks.add(modifyWishCallback);
    }

    public void setOpenWishCallback(ObserverCancelableImpl<String> openWishCallback) {
        this.openWishCallback = openWishCallback;
        callbacks.add(openWishCallback);
    }

    public void setSetWishCallback(ObserverCancelableImpl<String> setWishCallback) {
        this.setWishCallback = setWishCallback;
        callbacks.add(setWishCallback);
    }

    /**
     * 关闭心愿
     */
    public void closeWish() {
        // Only padapi and act go into the body; the encpass travels as the separate first
        // argument.
        Map<String, String> body = new HashMap<>();
        body.put("padapi", "room-setAnchorWish.php");
        body.put("act", "close");

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(AnchorWishApi.class)
                .closeWish(Provider.readEncpass(), body)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(closeWishCallback);
    }

    /**
     * 获取心愿配置选项
     */
    public void getWishConfig() {
        Map<String, String> body = new HashMap<>();
        body.put("padapi", "room-setAnchorWish.php");
        body.put("act", "config");
        // Unlike the other calls, config also puts uid and encpass into the body, so encpass is
        // sent twice: once here and once as the first argument.
        body.put("uid", UserInfoUtils.getLoginUID());
        body.put("encpass", Provider.readEncpass());

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(AnchorWishApi.class)
                .getWishConfig(Provider.readEncpass(), body)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(getConfigCallback);
    }

    /**
     * 获取直播间主播的心愿状态
     */
    public void getWishStatus(String rid) {
        // Reads through room-getAnchorWish.php, the only read script in this class, keyed by the
        // room id rid instead of an act.
        Map<String, String> body = new HashMap<>();
        body.put("padapi", "room-getAnchorWish.php");
        body.put("rid", rid);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(AnchorWishApi.class)
                .getWish(Provider.readEncpass(), body)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(getWishCallback);
    }

    /**
     * 修改心愿单
     */
    public void modifyWish(String wish1, String wish2, String wish3) {
        // Has the same body as setWish, differing only in act revise instead of set; both go
        // through the API's setWish method.
        Map<String, String> body = new HashMap<>();
        body.put("padapi", "room-setAnchorWish.php");
        body.put("wish1", wish1);
        body.put("wish2", wish2);
        body.put("wish3", wish3);
        body.put("act", "revise");

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(AnchorWishApi.class)
                .setWish(Provider.readEncpass(), body)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(modifyWishCallback);
    }

    /**
     * 打开心愿
     */
    public void openWish() {
        // Mirrors closeWish, with act open.
        Map<String, String> body = new HashMap<>();
        body.put("padapi", "room-setAnchorWish.php");
        body.put("act", "open");

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(AnchorWishApi.class)
                .openWish(Provider.readEncpass(), body)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(openWishCallback);
    }

    /**
     * 修改心愿的时候搜索礼物
     */
    public void searchGift(String name) {

        // Gift search uses its own script, room-giftSearch.php, and sends the typed name as given;
        // results arrive as a list of AnchorWishGiftBean.
        Map<String, String> body = new HashMap<>();
        body.put("padapi", "room-giftSearch.php");
        body.put("name", name);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(AnchorWishApi.class)
                .getGift(Provider.readEncpass(), body)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(giftCallback);
    }

    /**
     * 开始或设置心愿
     */
    public void setWish(String wish1, String wish2, String wish3) {
        // wish1 to wish3 are put into the map as given, even when null; act set is the only
        // difference from modifyWish's revise.
        Map<String, String> body = new HashMap<>();
        body.put("padapi", "room-setAnchorWish.php");
        body.put("wish1", wish1);
        body.put("wish2", wish2);
        body.put("wish3", wish3);
        body.put("act", "set");

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(AnchorWishApi.class)
                .setWish(Provider.readEncpass(), body)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(setWishCallback);
    }

}
