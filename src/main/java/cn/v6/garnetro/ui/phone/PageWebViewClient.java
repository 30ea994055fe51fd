/*
 * Adds page-load hooks for the full-screen activity on top of UrlWebViewClient's URL interception.
 * It hides the progress view and shows the network error view on load errors. After a page
 * finishes it turns automatic image loading on. Resources are served from the activity's Sonic
 * session client when one exists, with default loading as the fallback.
 */
package cn.v6.garnetro.ui.phone;

import android.graphics.Bitmap;
import android.view.View;

import cn.v6.garnetro.v6webview.webview.inter.IWebResourceRequest;
import cn.v6.garnetro.v6webview.webview.inter.IWebResourceResponse;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

/**
 * 各种WebViewClient控制
 */

class PageWebViewClient extends FullScreenH5Activity.UrlWebViewClient {

    final FullScreenH5Activity fullScreenActivity;

    PageWebViewClient(FullScreenH5Activity fullScreenActivity) {
        // UrlWebViewClient is an inner class, so this qualified super call binds the enclosing
        // activity instance.
        fullScreenActivity.super();
        this.fullScreenActivity = fullScreenActivity;
    }

    @Override
    public void onPageFinished(IWebView webView, String url) {
        super.onPageFinished(webView, url);
        fullScreenActivity.progressBar.setVisibility(View.GONE);
        if (!webView.getWebSettings().getLoadsImagesAutomatically()) {
            webView.getWebSettings().setLoadsImagesAutomatically(true);
        }
        if (fullScreenActivity.sonicSessionClient != null) {
            fullScreenActivity.sonicSessionClient.pageFinish(url);
        }
    }

    @Override
    public void onPageStarted(IWebView webView, String url, Bitmap favicon) {
        fullScreenActivity.progressBar.setVisibility(View.GONE);
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedError(IWebView webView, int errorCode, String description, String failingUrl) {
        fullScreenActivity.networkErrorView.setVisibility(View.VISIBLE);
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public IWebResourceResponse shouldInterceptRequest(IWebView webView, String url) {
        if (fullScreenActivity.sonicSessionClient != null) {
            // A Sonic result that is not an IWebResourceResponse, including null, falls back to
            // the default handling.
            Object response = fullScreenActivity.sonicSessionClient.requestResource(url);
            if (response instanceof IWebResourceResponse) {
                return (IWebResourceResponse) response;
            }
        }
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public IWebResourceResponse shouldInterceptRequest(IWebView view, IWebResourceRequest request) {
        // Request-based calls are reduced to their URL so both overloads share the same Sonic
        // lookup.
        return shouldInterceptRequest(view, request.getUrl().toString());
    }
}
