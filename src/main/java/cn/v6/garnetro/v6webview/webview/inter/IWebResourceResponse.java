package cn.v6.garnetro.v6webview.webview.inter;

/**
 * Engine-neutral resource response carrying the engine's own response of type T.
 */
public interface IWebResourceResponse<T> {
    /**
     * the engine response
     * @return
     */
    T getResponse();
}
