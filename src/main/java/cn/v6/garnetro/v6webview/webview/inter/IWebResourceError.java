package cn.v6.garnetro.v6webview.webview.inter;

/**
 * Engine-neutral resource load error.
 */
public interface IWebResourceError {
    /**
     * error description
     * @return
     */
    CharSequence getDescription();

    /**
     * error code
     * @return
     */
    int getErrorCode();
}
