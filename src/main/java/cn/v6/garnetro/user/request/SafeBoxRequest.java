/*
 * Wraps the safe-box endpoints of the mobile API: requesting and checking an auth code, reading
 * the balance, moving coin6 in and out, and listing, storing and taking back room rids. Each
 * request method checks login, builds a form map that names the server script under padapi plus
 * logiuid and encpass, and sends it through SafeBoxApi on the async Retrofit for URL_MOBILE. The
 * result is switched to the main thread and handed to that method's callback field. Callers must
 * register each callback through its setter before issuing the matching request.
 */
package cn.v6.garnetro.user.request;

import cn.v6.garnetro.user.bean.SafeBoxAccountBean;
import cn.v6.garnetro.user.bean.SafeBoxAuthCodeBean;
import cn.v6.garnetro.user.bean.SafeBoxRidListBean;
import cn.v6.garnetro.user.bean.SafeBoxRidOperationResultBean;
import cn.v6.garnetro.user.request.api.SafeBoxApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述       保险柜请求方法
 */
public class SafeBoxRequest {
    /**
     * One observer per request method, assigned only by its setter and read when the request
     * subscribes, so repeated calls of the same request all report to the same observer.
     */
    private ObserverCancelableImpl<String> getAuthCodeCallBack;
    private ObserverCancelableImpl<SafeBoxAuthCodeBean> verifyAuthCodeCallBack;
    private ObserverCancelableImpl<SafeBoxAccountBean> accountCallBack;
    private ObserverCancelableImpl<SafeBoxRidOperationResultBean> saveCoin6CallBack;
    private ObserverCancelableImpl<SafeBoxRidOperationResultBean> getCoin6CallBack;
    private ObserverCancelableImpl<SafeBoxRidListBean> ridListCallBack;
    private ObserverCancelableImpl<SafeBoxRidOperationResultBean> saveRidCallBack;
    private ObserverCancelableImpl<SafeBoxRidOperationResultBean> getRidCallBack;


    /**
     * 获取验证码
     */
    public void getAuthCode() {
        // With no logged-in user the method returns before building anything, so nothing is sent
        // and the callback never fires for that call; every request method here starts with the
        // same guard.
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "auth-getAuthCode.php");
        params.put("act", "coin6Coffer");
        params.put("logiuid", UserInfoUtils.getLoginUID());
        // Unlike the other requests, encpass is passed to getAuthCode as its own argument instead
        // of inside the map.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(SafeBoxApi.class)
                .getAuthCode(Provider.readEncpass(), params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(getAuthCodeCallBack);
    }

    /**
     * 验证验证码
     *
     * @param code 验证码
     */
    public void verifyAuthCode(String code) {
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "auth-coin6CofferVerify.php");
        // code is the value the user entered after getAuthCode; the outcome arrives as a
        // SafeBoxAuthCodeBean in verifyAuthCodeCallBack.
        params.put("code", code);
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(SafeBoxApi.class)
                .verifyAuthCode(params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(verifyAuthCodeCallBack);
    }

    /**
     * 获取金币余额
     *
     * @param rand 随机数
     * @param pas  密码
     */
    public void getAccount(String rand, String pas) {
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "user-securenew-myAccount.php");
        // rand goes out under user_coffer and pas under p; saveCoin6, getCoin6, saveRid and getRid
        // send rand under the same user_coffer key.
        params.put("user_coffer", rand);
        params.put("p", pas);
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(SafeBoxApi.class)
                .getAccount(params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(accountCallBack);
    }

    /**
     * 存入钱包
     *
     * @param rand 随机数
     * @param coin 金额
     */
    public void saveCoin6(String rand, String coin) {
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Same script as getAccount; act ac with the amount in coin6 selects the store variant,
        // while getCoin6 sends gt to that script instead.
        params.put("padapi", "user-securenew-myAccount.php");
        params.put("user_coffer", rand);
        params.put("act", "ac");
        // The amount is forwarded as the caller's string with no local check of its format or
        // range.
        params.put("coin6", coin);
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(SafeBoxApi.class)
                .saveCoin6(params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(saveCoin6CallBack);
    }

    /**
     * 从钱包取出
     *
     * @param rand 随机数
     * @param coin 金额
     */
    public void getCoin6(String rand, String coin) {
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "user-securenew-myAccount.php");
        params.put("user_coffer", rand);
        // gt against the script that saveCoin6 calls with ac; both results come back as
        // SafeBoxRidOperationResultBean.
        params.put("act", "gt");
        params.put("coin6", coin);
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(SafeBoxApi.class)
                .getCoin6(params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(getCoin6CallBack);
    }

    /**
     * 房间Rid列表
     */
    public void getRidList() {
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Only the login fields are sent; the list arrives as a SafeBoxRidListBean in
        // ridListCallBack.
        params.put("padapi", "user-listrid.php");
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(SafeBoxApi.class)
                .getRidList(params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(ridListCallBack);
    }

    /**
     * Rid存入保险柜
     *
     * @param rand 随机数
     * @param rid  房间号
     */
    public void saveRid(String rand, String rid) {
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "user-securenew-addRidToCoffer.php");
        params.put("user_coffer", rand);
        params.put("rid", rid);
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(SafeBoxApi.class)
                .saveRid(params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(saveRidCallBack);
    }

    /**
     * 从保险柜取出RID
     *
     * @param rand 随机数
     * @param num  房间号
     * @param type 类型
     */
    public void getRid(String rand, String num, String type) {
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "user-securenew-getRidFromCoffer.php");
        params.put("user_coffer", rand);
        // num travels under the rid key, the same field name saveRid uses, with type sent
        // alongside it.
        params.put("rid", num);
        params.put("type", type);
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(SafeBoxApi.class)
                .getRid(params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(getRidCallBack);
    }


    /**
     * Each setter replaces the observer used by later calls of its request; an observer already
     * subscribed keeps receiving its own response.
     */
    public void setAccountCallBack(ObserverCancelableImpl<SafeBoxAccountBean> accountCallBack) {
        this.accountCallBack = accountCallBack;
    }

    public void setGetAuthCodeCallBack(ObserverCancelableImpl<String> getAuthCodeCallBack) {
        this.getAuthCodeCallBack = getAuthCodeCallBack;
    }

    public void setGetCoin6CallBack(ObserverCancelableImpl<SafeBoxRidOperationResultBean> getCoin6CallBack) {
        this.getCoin6CallBack = getCoin6CallBack;
    }


    public void setGetRidCallBack(ObserverCancelableImpl<SafeBoxRidOperationResultBean> getRidCallBack) {
        this.getRidCallBack = getRidCallBack;
    }

    public void setRidListCallBack(ObserverCancelableImpl<SafeBoxRidListBean> ridListCallBack) {
        this.ridListCallBack = ridListCallBack;
    }

    public void setSaveCoin6CallBack(ObserverCancelableImpl<SafeBoxRidOperationResultBean> saveCoin6CallBack) {
        this.saveCoin6CallBack = saveCoin6CallBack;
    }

    public void setSaveRidCallBack(ObserverCancelableImpl<SafeBoxRidOperationResultBean> saveRidCallBack) {
        this.saveRidCallBack = saveRidCallBack;
    }

    public void setVerifyAuthCodeCallBack(ObserverCancelableImpl<SafeBoxAuthCodeBean> verifyAuthCodeCallBack) {
        this.verifyAuthCodeCallBack = verifyAuthCodeCallBack;
    }

}
