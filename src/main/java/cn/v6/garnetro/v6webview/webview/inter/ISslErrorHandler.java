package cn.v6.garnetro.v6webview.webview.inter;

/**
 * Engine-neutral SSL error handler.
 */
public interface ISslErrorHandler {
    /**
     * stop loading
     */
    void cancel();

    /**
     * go on loading
     */
    void proceed();
}
