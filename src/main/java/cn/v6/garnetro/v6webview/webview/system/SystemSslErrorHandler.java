/*
 * Wraps the platform SslErrorHandler as ISslErrorHandler, so the shared client's choice to cancel
 * or proceed after an SSL error reaches the platform request unchanged.
 */
package cn.v6.garnetro.v6webview.webview.system;

import android.webkit.SslErrorHandler;

import cn.v6.garnetro.v6webview.webview.inter.ISslErrorHandler;

public class SystemSslErrorHandler implements ISslErrorHandler {
    private SslErrorHandler handler;
    public SystemSslErrorHandler(SslErrorHandler sslErrorHandler) {
        this.handler = sslErrorHandler;
    }

    @Override
    public void cancel() {
        handler.cancel();
    }

    @Override
    public void proceed() {
        handler.proceed();
    }
}
