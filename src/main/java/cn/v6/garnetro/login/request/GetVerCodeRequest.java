/*
 * Asks the server to send a verification code to a phone number, either for SMS login or for
 * binding a number. getVerCode fills one of two parameter maps according to act, sends both maps
 * in one asynchronous Retrofit call, and delivers the result on the main thread to the observer
 * passed to the constructor.
 */
package cn.v6.garnetro.login.request;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.v6.garnetro.login.request.api.GetVerifyCodeApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取验证码
 */
public class GetVerCodeRequest {
    /**
     * Receives the server's reply; a null value makes getVerCode return without sending anything.
     */
    private ObserverCancelableImpl<String> callback;

    public GetVerCodeRequest(ObserverCancelableImpl<String> callback) {
        this.callback = callback;
    }

    public void getVerCode(String mobile, @Nullable String rid, String act) {
        if(callback == null)return;

        Map<String, String> params = new HashMap<>();
        // Bind-mode fields go into this separate map, and both maps are always handed to the API,
        // so whichever map the chosen act does not use stays empty.
        Map<String, String> bundleParams = new HashMap<>();
        params.put("padapi", "auth-getAuthCode.php");
        // 易班包名需要加app参数
        if(AppInfoUtils.isYiBanPackageName()){
            // Added before the act branches, so it is sent for every act.
            params.put("app", "115");
        }
        // For smslogin, the mobile number, act and a fixed av value all go into params; an act
        // other than smslogin or bundle adds no mobile field, and only padapi and possibly app are
        // sent.
        if ("smslogin".equals(act)) {
            params.put("mobile", mobile);
            params.put("act", "smslogin");
            params.put("av", "30000");
            if(!TextUtils.isEmpty(rid)) {
                // 接口目前rid参数为选填
                params.put("rid", rid);
            }
        } else if ("bundle".equals(act)) {
            bundleParams.put("mobile", mobile);
            bundleParams.put("act", "bundle");
            if(!TextUtils.isEmpty(rid)) {
                // 接口目前rid参数为选填
                bundleParams.put("rid", rid);
            }
            // Bind mode also sends the value returned by Provider.readEncpass.
            bundleParams.put("encpass", Provider.readEncpass());
        }
        // rxSchedulerToMain moves delivery to the main thread before the stored callback sees the
        // result.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(GetVerifyCodeApi.class)
                .getVerCode(params, bundleParams)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callback);
    }
}
