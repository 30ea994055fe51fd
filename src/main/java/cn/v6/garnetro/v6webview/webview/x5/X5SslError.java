/*
 * Adapts the SDK SslError type to the ISslError interface that SixWebViewClient receives.
 */
package cn.v6.garnetro.v6webview.webview.x5;

import cn.v6.garnetro.v6webview.webview.inter.ISslError;

import com.tencent.smtt.export.external.interfaces.SslError;

public class X5SslError implements ISslError {
    public X5SslError(SslError error) {
    }
}
