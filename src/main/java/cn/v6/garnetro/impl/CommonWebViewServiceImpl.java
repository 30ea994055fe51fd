/*
 * Router-registered service that creates a CommonWebView on request and routes its direct-pay JS
 * calls to a callback the caller sets. showUrl does nothing until getCommonWebView has run.
 * onDestroy tears the view down and drops the callback.
 */
package cn.v6.garnetro.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.bean.AppPayDirectBean;
import cn.v6.garnetro.v6library.v6router.service.CommonWebViewService;
import cn.v6.garnetro.widgets.phone.CommonWebView;

/**
 * 提供 CommonWebView；H5 的直接充值先交给设置的回调，没有回调时按默认处理
 */
@Route(path = "/garnetro/commonwebview")
public class CommonWebViewServiceImpl implements CommonWebViewService {

    private CommonWebView webView;
    private CommonWebViewCallback callback;

    @Override
    public void showUrl(String url) {
        if (webView != null) {
            webView.showUrl(url);
        }
    }

    @Override
    public void setCommonWebViewCallback(CommonWebViewCallback callback) {
        this.callback = callback;
    }

    /**
     * context 须为 Activity
     */
    @Override
    public View getCommonWebView(Context context) {
        webView = new CommonWebView(context);
        // The cast throws ClassCastException if the context is not an Activity.
        webView.setSixRoomJsCallback(new SixRoomJsCallbackImpl((Activity) context) {
            @Override
            public void appPayDirect(AppPayDirectBean bean) {
                // callback is read at pay time, so setting it after the view is created still
                // takes effect.
                if (callback != null) {
                    callback.appPayDirect(bean);
                } else {
                    super.appPayDirect(bean);
                }
            }
        });
        return webView;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.onDestroy();
            // Cleared so that later showUrl calls do nothing instead of touching a destroyed view.
            webView = null;
        }
        callback = null;
    }

    @Override
    public void init(Context context) {
    }
}
