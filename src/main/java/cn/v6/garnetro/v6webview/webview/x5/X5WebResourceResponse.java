/*
 * Carries an SDK WebResourceResponse through the IWebResourceResponse interface. X5WebViewClient
 * unwraps it with getResponse when a delegate's intercept result is of this type.
 */
package cn.v6.garnetro.v6webview.webview.x5;

import cn.v6.garnetro.v6webview.webview.inter.IWebResourceResponse;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class X5WebResourceResponse implements IWebResourceResponse<WebResourceResponse> {
    private WebResourceResponse webResourceResponse;


    public X5WebResourceResponse(WebResourceResponse webResourceResponse) {
        this.webResourceResponse = webResourceResponse;
    }

    @Override
    public WebResourceResponse getResponse() {
        return webResourceResponse;
    }
}
