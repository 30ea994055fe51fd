package cn.v6.garnetro.v6webview.webview.system;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.v6.garnetro.v6webview.webview.SixWebViewClient;
import cn.v6.garnetro.v6webview.webview.inter.IWebResourceResponse;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

/**
 * Adapts platform WebViewClient callbacks to a SixWebViewClient. Each call replaces the platform
 * WebView with the IWebView given at construction, and requests, responses, errors and the SSL
 * handler arrive wrapped in the System adapter types. Most callbacks run the platform's default
 * handling first and then notify the shared client. The intercept methods instead let the shared
 * client answer first and fall back to the default.
 */
public class SystemWebViewClient extends WebViewClient {

    private SixWebViewClient sixWebViewClient;
    private IWebView webView;

    public SystemWebViewClient(IWebView iWebView, SixWebViewClient client) {
        this.sixWebViewClient = client;
        this.webView = iWebView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        sixWebViewClient.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Unlike its neighbours, this callback skips super and only notifies the shared client.
        sixWebViewClient.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        sixWebViewClient.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        sixWebViewClient.onReceivedHttpError(webView, new SystemWebResourceRequest(request), new SystemWebResourceResponse(errorResponse));
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The platform's default handling runs before the shared client receives the wrapped
        // handler and error.
        super.onReceivedSslError(view, handler, error);
        sixWebViewClient.onReceivedSslError(webView, new SystemSslErrorHandler(handler), new SystemSslError(error));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Only a SystemWebResourceResponse can be unwrapped. A null result, or any other
        // IWebResourceResponse, falls through to the default, which lets the WebView load the URL
        // normally.
        IWebResourceResponse response = sixWebViewClient.shouldInterceptRequest(webView, url);
        if (response instanceof SystemWebResourceResponse) {
            return ((SystemWebResourceResponse) response).getResponse();
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A true from the shared client stops the WebView from loading the URL itself; false lets
        // it load.
        return sixWebViewClient.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        sixWebViewClient.onReceivedError(webView, new SystemWebResourceRequest(request), new SystemWebResourceError(error));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The request is wrapped before the shared client sees it. The same unwrap-or-default rule
        // as the String overload then decides the returned response.
        IWebResourceResponse response = sixWebViewClient.shouldInterceptRequest(webView, new SystemWebResourceRequest(request));
        if (response instanceof SystemWebResourceResponse) {
            return ((SystemWebResourceResponse) response).getResponse();
        }
        return super.shouldInterceptRequest(view, request);
    }
}
