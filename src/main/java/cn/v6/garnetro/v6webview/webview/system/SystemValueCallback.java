/*
 * Wraps a platform ValueCallback as IValueCallback so shared file-chooser code can return the
 * selected Uris; each value is forwarded as is.
 */
package cn.v6.garnetro.v6webview.webview.system;

import android.webkit.ValueCallback;

import cn.v6.garnetro.v6webview.webview.inter.IValueCallback;

public class SystemValueCallback<T> implements IValueCallback<T> {
    private ValueCallback<T> callback;

    public SystemValueCallback(ValueCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(T t) {
        callback.onReceiveValue(t);
    }
}
