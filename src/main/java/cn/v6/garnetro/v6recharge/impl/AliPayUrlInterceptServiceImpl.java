/*
 * Routed service that lets the Alipay SDK judge whether a web view URL is a payment link; the
 * listener it passes later loads the SDK's return URL back into the same view.
 */
package cn.v6.garnetro.v6recharge.impl;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import cn.v6.api.recharge.AliPayUrlInterceptService;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

import com.alipay.sdk.app.PayTask;

@Route(path = "/v6recharge/aliPayUrlIntercept")
public class AliPayUrlInterceptServiceImpl implements AliPayUrlInterceptService {
    @Override
    public boolean isIntercepted(@NonNull Activity activity, @NonNull String url, @NonNull IWebView view) {
        PayTask task = new PayTask(activity);
        return task.payInterceptorWithUrl(url, true, new PayUrlInterceptListener(this, activity, view));
    }

    @Override
    public void init(Context context) {

    }
}
