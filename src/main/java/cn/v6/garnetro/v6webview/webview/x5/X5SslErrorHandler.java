/*
 * Adapts the SDK SslErrorHandler to ISslErrorHandler, passing cancel and proceed straight through
 * so SixWebViewClient decides the outcome of an SSL error.
 */
package cn.v6.garnetro.v6webview.webview.x5;

import cn.v6.garnetro.v6webview.webview.inter.ISslErrorHandler;

import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class X5SslErrorHandler implements ISslErrorHandler {
    private SslErrorHandler sslErrorHandler;

    /**
     * X5WebViewClient builds a new wrapper for each onReceivedSslError call.
     */
    public X5SslErrorHandler(SslErrorHandler sslErrorHandler) {
        this.sslErrorHandler = sslErrorHandler;
    }

    @Override
    public void cancel() {
        sslErrorHandler.cancel();
    }

    @Override
    public void proceed() {
        sslErrorHandler.proceed();
    }
}
