/*
 * Holds a platform WebResourceResponse so a shared client can return it from
 * shouldInterceptRequest. SystemWebViewClient unwraps it with getResponse and hands it to the
 * platform.
 */
package cn.v6.garnetro.v6webview.webview.system;

import android.webkit.WebResourceResponse;

import cn.v6.garnetro.v6webview.webview.inter.IWebResourceResponse;

public class SystemWebResourceResponse implements IWebResourceResponse<WebResourceResponse> {
    private WebResourceResponse webResourceResponse;
    public SystemWebResourceResponse(WebResourceResponse response) {
        this.webResourceResponse = response;
    }

    @Override
    public WebResourceResponse getResponse() {
        return webResourceResponse;
    }
}
