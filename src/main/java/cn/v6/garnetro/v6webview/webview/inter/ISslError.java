package cn.v6.garnetro.v6webview.webview.inter;

/**
 * Engine-neutral SSL error; callers only pass it on.
 */
public interface ISslError {
}
