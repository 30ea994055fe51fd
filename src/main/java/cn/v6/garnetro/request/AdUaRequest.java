/*
 * Reports device identifiers and app info to the mobile API and records the outcome in
 * SharedPreferences under CLIENTUA. sendUa first fetches the OAID on an io thread. sendUaInfo then
 * encrypts the ids and the user-agent string with SocketUtil, signs the request with an MD5 flag
 * and posts it. Non-server failures are retried through RetryWhenFunction before the final onError
 * runs. The stored flag is "0" after success or a server error and "1" after any other error.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.request.api.AduaApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.MD5Utils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送oaid、androidId等设备信息到服务器
 */
public class AdUaRequest {
    public static final String PADAPI = "cooperate-clientad-clientAdActive.php";
    /**
     * Preference key under which the upload result is stored.
     */
    public static final String UAINDEX = "CLIENTUA";

    /**
     * Holds the OAID subscription only until its one result or error has been handled.
     */
    private Disposable disposable;

    public void sendUa() {
        disposable = AppInfoUtils.getOAID()
                .subscribeOn(Schedulers.io())
                .subscribe(oaid -> {
                    sendUaInfo(oaid);
                    releaseSubscription();
                }, e -> {
                    e.printStackTrace();
                    // An OAID failure still sends the report, with the OAID taken as an empty
                    // string.
                    sendUaInfo("");
                    releaseSubscription();
                });
    }

    private void releaseSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void sendUaInfo(String oaid) {
        final String aid = AppInfoUtils.getAndroidId();

        final String appinfo = AppInfoUtils.getAppInfo();
        final String version = AppInfoUtils.getAppVersFion();
        final String locsdk = AppInfoUtils.getDeviceVersion();

        // The same timestamp string goes into both the time parameter and flag.
        String time = System.currentTimeMillis() + "";
        // The MD5 of this concatenation of UUID, "3", channel number, time and a fixed suffix is
        // what gets sent as flag.
        String flag = AppInfoUtils.getUUID() + "3" + ChannelUtil.getChannelNum() + time + "YOUR_SIGN_SECRET";
        LogUtils.d("AdUaRequest", "imei = ; androidId = " + aid + "; oaid = " + oaid + "; appinfo = " + appinfo);
        LogUtils.d("AdUaRequest", "appVersFion = " + version + "; deviceVersion =" + locsdk + "; time = " + time);

        // decryptUa holds the encrypted user agent despite its name; the log line decrypts it
        // again only for display.
        String decryptUa = SocketUtil.encryptContent(appinfo);
        LogUtils.d("AdUaRequest", "ua decrypt : " + SocketUtil.decryptContent(decryptUa, true));
        Map<String, String> params = new HashMap<>();
        // A null id is sent as an empty string, while any non-null one, even an empty one, is
        // encrypted first.
        params.put("oid", (oaid != null ? SocketUtil.encryptContent(oaid) : ""));
        params.put("imd", SocketUtil.encryptContent(""));
        params.put("aid", (aid != null ? SocketUtil.encryptContent(aid) : ""));
        params.put("padapi", PADAPI);
        params.put("app_version", version);
        params.put("os_version", locsdk);
        params.put("ua", decryptUa);
        params.put("time", time);
        String mdate = MD5Utils.getMD5Str(flag);
        LogUtils.e("-----", "-->" + mdate);
        params.put("flag", mdate);

        AduaApi api = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(AduaApi.class);
        // Each sendUaInfo call creates a new RetryWhenFunction, so the retry count starts at 0 for
        // every upload.
        api.sendAdUa(params).compose(RxSchedulersUtil.rxSchedulerToMain())
                .retryWhen(new RetryWhenFunction(this))
                .subscribe(new Observer<HttpContentBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpContentBean<String> stringHttpContentBean) {
                        LogUtils.e("AdUaRequest", "onNext" + stringHttpContentBean.getContent());
                        //上传成功
                        SharedPreferencesUtils.put(UAINDEX, "0");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // onError runs only once retrying stops: at once for a ServerException, or
                        // on the fourth failure for other errors. Server errors store "0" like
                        // success; only other errors store "1".
                        if (throwable instanceof ServerException) {
                            //服务器异常
                            LogUtils.e("AdUaRequest", "onError servrException \u4e0d\u505a\u5904\u7406");
                            SharedPreferencesUtils.put(UAINDEX, "0");
                        } else {
                            //其他异常
                            LogUtils.e("AdUaRequest", "onError" + throwable.getMessage());
                            SharedPreferencesUtils.put(UAINDEX, "1");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
