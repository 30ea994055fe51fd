package cn.v6.garnetro.v6webview.webview.inter;

import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import cn.v6.garnetro.v6webview.webview.SixWebChromeClient;
import cn.v6.garnetro.v6webview.webview.SixWebViewClient;

/**
 * Engine-neutral web view, so one caller can drive either the system WebView or X5. Clients are
 * given as SixWebViewClient and SixWebChromeClient and wrapped per engine. Their callbacks
 * therefore receive this IWebView rather than an engine view. getWebView returns the actual View
 * to place in a layout. Cache modes and layout algorithms go through getWebSettings, using the
 * constants declared in IWebSettings.
 */
public interface IWebView {
    /**
     * get settings
     * @return
     */
    IWebSettings getWebSettings();

    /**
     * set layout
     * @param layoutParams
     */
    void setLayoutParams(FrameLayout.LayoutParams layoutParams);

    /**
     * set use wide view port
     * @param use
     */
    void setUseWideViewPort(boolean use);

    /**
     * js interface
     * @param obj
     * @param name
     */
    void addJavascriptInterface(Object obj, String name);

    /**
     * remove js interface
     * @param name
     */
    void removeJavascriptInterface(String name);

    /**
     * load url
     * @param url
     */
    void loadUrl(String url);

    /**
     * load html text
     * @param baseUrl
     * @param data
     * @param mimeType
     * @param encoding
     * @param historyUrl
     */
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    /**
     * set client
     * @param client
     */
    void setWebViewClient(SixWebViewClient client);

    /**
     * set chrome client
     * @param client
     */
    void setWebChromeClient(SixWebChromeClient client);

    /**
     * set keep screen on
     * @param on
     */
    void setKeepScreenOn(boolean on);

    /**
     * reload
     */
    void reload();

    /**
     * page go back
     */
    void goBack();

    /**
     * page can back
     * @return
     */
    boolean canGoBack();

    /**
     * resume
     */
    void onResume();

    /**
     * pause
     */
    void onPause();

    /**
     * clear cache
     * @param includeDiskFiles
     */
    void clearCache(boolean includeDiskFiles);

    /**
     * clear Cookies
     */
    void clearCookies();

    /**
     * html title
     * @return
     */
    String getTitle();

    /**
     * current url
     * @return
     */
    String getUrl();

    /**
     * set dom storage enable
     * @param enable
     */
    void setDomStorageEnabled(boolean enable);

    /**
     * set java script enabled
     * @param enable
     */
    void setJavaScriptEnabled(boolean enable);

    /**
     * set layer type
     * @param layerType
     * @param paint
     */
    void setLayerType(int layerType, Paint paint);

    /**
     * get webview
     * @return
     */
    View getWebView();

    /**
     * set web contents debugging enabled
     * @param enabled
     */
    void setIWebContentsDebuggingEnabled(boolean enabled);

    /**
     * onDestroy
     */
    void onDestroy();

    /**
     * destroy
     */
    void destroy();
}
