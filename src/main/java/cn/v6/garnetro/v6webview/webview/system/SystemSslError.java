/*
 * Adapts a platform SslError to the ISslError type; the constructor keeps nothing from its
 * argument.
 */
package cn.v6.garnetro.v6webview.webview.system;

import android.net.http.SslError;

import cn.v6.garnetro.v6webview.webview.inter.ISslError;

public class SystemSslError implements ISslError {
    public SystemSslError(SslError sslError) {

    }
}
