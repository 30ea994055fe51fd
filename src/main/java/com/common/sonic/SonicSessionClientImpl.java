/*
 * Adapts Sonic's session client to the app's IWebView abstraction. Once a view is bound, Sonic's
 * load requests are forwarded to it, and resources Sonic returns are wrapped in the response type
 * matching the platform or X5 engine. bindWebView must come before any load call, because the load
 * methods use the field without a null check. destroy releases the bound view and clears the
 * field.
 */
package com.common.sonic;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import cn.v6.garnetro.v6webview.webview.inter.IWebView;
import cn.v6.garnetro.v6webview.webview.system.SystemWebResourceResponse;
import cn.v6.garnetro.v6webview.webview.x5.X5WebResourceResponse;

import com.tencent.sonic.sdk.SonicSessionClient;

import java.util.HashMap;

public class SonicSessionClientImpl extends SonicSessionClient {

    /**
     * The view Sonic loads into; it stays null until bindWebView is called and becomes null again
     * after destroy.
     */
    private IWebView webView;

    public SonicSessionClientImpl() {

    }

    public void bindWebView(IWebView webView) {
        this.webView = webView;
    }

    public void destroy() {
        // The null check makes a second destroy, or a destroy with no bound view, do nothing.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void loadDataWithBaseUrl(String baseUrl, String rawData, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, rawData, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String historyUrl,
                                             HashMap<String, String> headers) {

        // The headers are dropped, so loading with headers behaves exactly like loading without
        // them.
        this.loadDataWithBaseUrl(baseUrl, data, mimeType, encoding, historyUrl);

    }

    @Override
    public Object requestResource(String url) {
        // Sonic may return a platform response, an X5 response, or another object such as null;
        // only the first two are wrapped, and anything else is passed back unchanged.
        Object resourceResponse = super.requestResource(url);
        if (resourceResponse instanceof WebResourceResponse) {
            return new SystemWebResourceResponse((WebResourceResponse) resourceResponse);
        } else if (resourceResponse instanceof com.tencent.smtt.export.external.interfaces.WebResourceResponse) {
            return new X5WebResourceResponse((com.tencent.smtt.export.external.interfaces.WebResourceResponse) resourceResponse);
        }
        return resourceResponse;
    }

    @Override
    public void loadUrl(final String url, Bundle extraData) {
        // A null or empty URL is ignored instead of being sent to the view.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
