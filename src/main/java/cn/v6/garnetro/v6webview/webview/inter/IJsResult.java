package cn.v6.garnetro.v6webview.webview.inter;

/**
 * Engine-neutral answer to a JavaScript alert.
 */
public interface IJsResult {
    /**
     * confirm
     */
    void confirm();
}
