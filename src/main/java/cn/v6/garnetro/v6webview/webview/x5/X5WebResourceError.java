/*
 * Adapts an SDK WebResourceError to IWebResourceError, reading the description and error code from
 * the wrapped object on every call.
 */
package cn.v6.garnetro.v6webview.webview.x5;

import android.os.Build;

import androidx.annotation.RequiresApi;

import cn.v6.garnetro.v6webview.webview.inter.IWebResourceError;

import com.tencent.smtt.export.external.interfaces.WebResourceError;

public class X5WebResourceError implements IWebResourceError {
    private WebResourceError webResourceError;

    public X5WebResourceError(WebResourceError webResourceError) {
        this.webResourceError = webResourceError;
    }

    @Override
    public CharSequence getDescription() {
        return webResourceError.getDescription();
    }

    /**
     * Declared as needing API level M or later, so lint requires callers to guard with a
     * Build.VERSION check on older releases.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public int getErrorCode() {
        return webResourceError.getErrorCode();
    }
}
