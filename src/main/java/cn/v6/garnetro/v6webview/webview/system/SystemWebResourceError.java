/*
 * Wraps a platform WebResourceError as IWebResourceError. Both getters need API 23, so callers
 * must check the SDK level before reading the description or error code.
 */
package cn.v6.garnetro.v6webview.webview.system;

import android.webkit.WebResourceError;

import androidx.annotation.RequiresApi;

import cn.v6.garnetro.v6webview.webview.inter.IWebResourceError;

public class SystemWebResourceError implements IWebResourceError {
    private WebResourceError webResourceError;
    public SystemWebResourceError(WebResourceError webResourceError) {
        this.webResourceError = webResourceError;
    }

    @Override
    @RequiresApi(api = 23)
    public CharSequence getDescription() {
        return webResourceError.getDescription();
    }

    @Override
    @RequiresApi(api = 23)
    public int getErrorCode() {
        return webResourceError.getErrorCode();
    }
}
