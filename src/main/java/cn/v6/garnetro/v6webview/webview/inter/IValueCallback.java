package cn.v6.garnetro.v6webview.webview.inter;

/**
 * Engine-neutral value callback, used for file-chooser results.
 */
public interface IValueCallback<T> {
    /**
     * receive value
     * @param value
     */
    void onReceiveValue(T value);
}
