/*
 * Callbacks for a finished page load or a load error, each given the IWebView and the URL.
 */
package cn.v6.garnetro.v6webview.webview.listener;

import cn.v6.garnetro.v6webview.webview.inter.IWebView;

public interface OnSixRoomWebViewListener {

    void onLoadingFinishUrl(IWebView view, String url);

    void onLoadingError(IWebView view, String url);
}
