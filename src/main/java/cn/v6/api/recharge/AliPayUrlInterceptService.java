/*
 * Router service that decides whether a URL loading in the given IWebView is intercepted for
 * Alipay handling, returning true when it is.
 */
package cn.v6.api.recharge;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.v6.router.facade.template.IProvider;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

/**
 * Description : 蚂蚁金服，url拦截
 */
public interface AliPayUrlInterceptService extends IProvider {

	boolean isIntercepted(@NonNull Activity activity, @NonNull String url, @NonNull IWebView webView);
}
