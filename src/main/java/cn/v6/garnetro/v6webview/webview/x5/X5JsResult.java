/*
 * Adapts an SDK JsResult to IJsResult, so SixWebChromeClient can confirm a JavaScript alert
 * without touching the SDK types.
 */
package cn.v6.garnetro.v6webview.webview.x5;

import cn.v6.garnetro.v6webview.webview.inter.IJsResult;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class X5JsResult implements IJsResult {
    private JsResult jsResult;

    public X5JsResult(JsResult jsResult) {
        this.jsResult = jsResult;
    }

    @Override
    public void confirm() {
        jsResult.confirm();
    }
}
