/*
 * Binds a phone number to the logged-in account through auth-bundleMobile.php on the mobile host.
 * fastBind does this with a token, and smsBind does it with a mobile number and an SMS code. Both
 * build a form map with the login uid and the stored encpass, add an optional client version, and
 * subscribe the constructor's observer, with results delivered on the main thread. A null observer
 * makes both methods return without sending anything.
 */
package cn.v6.garnetro.user.request;

import android.text.TextUtils;

import cn.v6.garnetro.login.beans.BundlePhoneBean;
import cn.v6.garnetro.user.request.api.BindPhoneApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.packageconfig.PackageConfigUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneRequest {
    /**
     * Receives the result of every bind call made through this instance; one observer is reused
     * for all calls.
     */
    private ObserverCancelableImpl<BundlePhoneBean> observer;

    public BindPhoneRequest(ObserverCancelableImpl<BundlePhoneBean> observer) {
        this.observer = observer;
    }


    /**
     * 快速绑定
     */
    public void fastBind(String token) {
        if(observer == null){
            return;
        }
        Map<String, String> map = new HashMap();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        //快速绑定参数
        map.put("token", token);
        // clientver is sent only when the package config returns a non-empty value for the
        // "mlogin" key.
        String clientver = PackageConfigUtils.getClientver("mlogin");
        if (!TextUtils.isEmpty(clientver)) {
            map.put("clientver", clientver);
        }

        //网络请求
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(BindPhoneApi.class)
                .bindPhoneFast("auth-bundleMobile.php", map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

    /**
     * 验证码绑定
     */
    public void smsBind(String mobile, String smsCode, String timestamp) {
        if(observer == null){
            return;
        }
        // Uses the same base parameters as fastBind; only the bind-specific fields differ.
        Map<String, String> map = new HashMap();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());

        //短信绑定参数
        map.put("mobile", mobile);
        map.put("code", smsCode);
        // The timestamp argument is sent under the key "rid".
        map.put("rid", timestamp);

        String clientver = PackageConfigUtils.getClientver("mlogin");
        if (!TextUtils.isEmpty(clientver)) {
            map.put("clientver", clientver);
        }

        //网络请求
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(BindPhoneApi.class)
                .bindPhoneFast("auth-bundleMobile.php", map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
