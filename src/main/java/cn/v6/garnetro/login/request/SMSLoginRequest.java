/*
 * Sends an SMS-code login for a phone number and verification code. doLogin posts both as form
 * fields through SMSLoginApi on the asynchronous Retrofit client and delivers the SMSLoginBean
 * result on the main thread to the observer passed to the constructor.
 */
package cn.v6.garnetro.login.request;

import cn.v6.garnetro.login.beans.SMSLoginBean;
import cn.v6.garnetro.login.request.api.SMSLoginApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证码登陆接口
 */
public class SMSLoginRequest {

    private ObserverCancelableImpl<SMSLoginBean> callback;

    public SMSLoginRequest(ObserverCancelableImpl<SMSLoginBean> callback) {
        this.callback = callback;
    }

    /**
     * The script name goes into the padapi query parameter, while mobile and code travel in the
     * form body.
     */
    public void doLogin(String mobile, String code) {
        // Without a callback no request is made.
        if(callback == null)return;

        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(SMSLoginApi.class)
                .smsLogin("auth-smsLogin.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callback);
    }

}
