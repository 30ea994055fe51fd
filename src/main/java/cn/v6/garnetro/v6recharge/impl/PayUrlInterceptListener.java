/*
 * Alipay H5 pay callback: when the SDK reports a non-empty return URL, it posts a UrlLoadTask to
 * the activity's UI thread so that the web view loads that URL.
 */
package cn.v6.garnetro.v6recharge.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.garnetro.v6webview.webview.inter.IWebView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;

class PayUrlInterceptListener implements H5PayCallback {
    final Activity activity;
    final IWebView view;

    PayUrlInterceptListener(AliPayUrlInterceptServiceImpl impl, Activity activity, IWebView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onPayResult(H5PayResultModel result) {
        final String url = result.getReturnUrl();
        // A null or empty return URL loads nothing.
        if (!TextUtils.isEmpty(url)) {
            activity.runOnUiThread(new UrlLoadTask(this, url));
        }
    }
}
