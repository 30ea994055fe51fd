package cn.v6.garnetro.v6webview.webview;

import android.graphics.Bitmap;

import cn.v6.garnetro.v6webview.webview.inter.ISslError;
import cn.v6.garnetro.v6webview.webview.inter.ISslErrorHandler;
import cn.v6.garnetro.v6webview.webview.inter.IWebResourceError;
import cn.v6.garnetro.v6webview.webview.inter.IWebResourceRequest;
import cn.v6.garnetro.v6webview.webview.inter.IWebResourceResponse;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

/**
 * Engine-neutral base for page-loading callbacks. The system wrapper forwards to it, and every
 * default here does nothing.
 */
public class SixWebViewClient {
    /**
     * url override
     *
     * @param view
     * @param url
     * @return
     */
    public boolean shouldOverrideUrlLoading(IWebView view, String url) {
        // Returning false lets the web view load the URL itself.
        return false;
    }

    /**
     * request intercept
     *
     * @param view
     * @param webResourceRequest
     * @return
     */
    public IWebResourceResponse shouldInterceptRequest(IWebView view, IWebResourceRequest webResourceRequest) {
        // Returning null means no substitute response, so the engine loads the resource normally.
        // The system wrapper uses only a SystemWebResourceResponse.
        return null;
    }

    /**
     * request intercept
     *
     * @param view
     * @param url
     * @return
     */
    public IWebResourceResponse shouldInterceptRequest(IWebView view, String url) {
        // URL-only form, with the same null fallback as the request form.
        return null;
    }

    /**
     * when start loading
     *
     * @param view
     * @param url
     * @param favicon
     */
    public void onPageStarted(IWebView view, String url, Bitmap favicon) {

    }

    /**
     * when finished loading
     *
     * @param view
     * @param url
     */
    public void onPageFinished(IWebView view, String url) {

    }

    /**
     * receive SSL Error
     *
     * @param view
     * @param sslErrorHandler
     * @param sslError
     */
    public void onReceivedSslError(final IWebView view, ISslErrorHandler sslErrorHandler, ISslError sslError) {

    }

    /**
     * receive error
     *
     * @param view
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    public void onReceivedError(IWebView view, int errorCode, String description, String failingUrl) {

    }

    /**
     * receive error
     *
     * @param view
     * @param request
     * @param error
     */
    public void onReceivedError(IWebView view, IWebResourceRequest request, IWebResourceError error) {

    }

    /**
     * receive http error
     *
     * @param view
     * @param request
     * @param errorResponse
     */
    public void onReceivedHttpError(IWebView view, IWebResourceRequest request, IWebResourceResponse errorResponse) {

    }
}
