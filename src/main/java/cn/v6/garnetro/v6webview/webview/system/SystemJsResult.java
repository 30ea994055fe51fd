/*
 * Wraps a platform JsResult as IJsResult so the shared chrome client can confirm a JavaScript
 * alert; confirm forwards directly.
 */
package cn.v6.garnetro.v6webview.webview.system;

import android.webkit.JsResult;

import cn.v6.garnetro.v6webview.webview.inter.IJsResult;

public class SystemJsResult implements IJsResult {
    private JsResult jsResult;
    public SystemJsResult(JsResult jsResult) {
        this.jsResult = jsResult;
    }

    @Override
    public void confirm() {
        jsResult.confirm();
    }
}
