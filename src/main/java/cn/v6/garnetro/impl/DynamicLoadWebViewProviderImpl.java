/*
 * Holds at most one CommonWebView and fills a given container with it to load a URL. loadWebView
 * dismisses any earlier view first, so repeated calls replace views rather than stacking them.
 */
package cn.v6.garnetro.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.v6.api.dynamic.DynamicLoadWebViewProvider;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.widgets.phone.CommonWebView;

/**
 * 把 H5 页面装进动态页的容器，dismiss 时移除并销毁
 */
@Route(path = "/garnetro/load_hot_task_webview")
public class DynamicLoadWebViewProviderImpl implements DynamicLoadWebViewProvider {

    private CommonWebView webView;

    @Override
    public void loadWebView(FrameLayout container, String url) {
        dismiss();
        webView = new CommonWebView(container.getContext());
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.showUrl(url);
    }

    @Override
    public void dismiss() {
        if (webView != null) {
            // Detaches the view from its parent before destroying it, and still works if the
            // container already removed it.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.onDestroy();
            webView = null;
        }
    }

    @Override
    public void init(Context context) {
    }
}
