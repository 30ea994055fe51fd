/*
 * Adapts an SDK ValueCallback to IValueCallback and forwards each received value unchanged;
 * X5WebChromeClient uses it to return file-chooser results to the SDK.
 */
package cn.v6.garnetro.v6webview.webview.x5;

import cn.v6.garnetro.v6webview.webview.inter.IValueCallback;

import com.tencent.smtt.sdk.ValueCallback;

public class X5ValueCallback<T> implements IValueCallback<T> {
    private ValueCallback<T> valueCallback;

    public X5ValueCallback(ValueCallback<T> valueCallback) {
        this.valueCallback = valueCallback;
    }

    @Override
    public void onReceiveValue(T value) {
        valueCallback.onReceiveValue(value);
    }
}
