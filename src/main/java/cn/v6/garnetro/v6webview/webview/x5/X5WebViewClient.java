/*
 * Bridges SDK WebViewClient callbacks to a SixWebViewClient. Each override replaces the SDK
 * WebView with the IWebView given at construction. SDK request, response, error and handler
 * objects are wrapped in the X5 adapters before they reach the delegate. The error callbacks call
 * super first and then notify the delegate. The two intercept callbacks work the other way,
 * unwrapping the delegate's IWebResourceResponse back into an SDK response when it is an
 * X5WebResourceResponse and otherwise using the SDK default.
 */
package cn.v6.garnetro.v6webview.webview.x5;

import android.graphics.Bitmap;

import cn.v6.garnetro.v6webview.webview.SixWebViewClient;
import cn.v6.garnetro.v6webview.webview.inter.IWebResourceResponse;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebViewClient extends WebViewClient {

    private SixWebViewClient sixWebViewClient;
    private IWebView webView;

    /**
     * webView is the engine-neutral view reported to the delegate in place of the SDK view each
     * callback receives.
     */
    public X5WebViewClient(IWebView webView, SixWebViewClient sixWebViewClient) {
        this.sixWebViewClient = sixWebViewClient;
        this.webView = webView;
    }


    @Override
    public void onPageFinished(WebView webView, String url) {
        sixWebViewClient.onPageFinished(this.webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        sixWebViewClient.onPageStarted(this.webView, url, favicon);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        sixWebViewClient.onReceivedError(this.webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(webView, request, errorResponse);
        sixWebViewClient.onReceivedHttpError(this.webView, new X5WebResourceRequest(request), new X5WebResourceResponse(errorResponse));
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // super runs before the delegate, which then gets wrapper objects and can call cancel or
        // proceed on the handler.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        sixWebViewClient.onReceivedSslError(this.webView, new X5SslErrorHandler(sslErrorHandler), new X5SslError(sslError));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        IWebResourceResponse response = sixWebViewClient.shouldInterceptRequest(this.webView, url);
        // Only an X5WebResourceResponse can be given back to the SDK. Null, or a response from a
        // different adapter, fails instanceof and falls through to the default handling.
        if (response instanceof X5WebResourceResponse) {
            return ((X5WebResourceResponse) response).getResponse();
        }
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // A true result from the delegate stops the engine from loading url itself.
        return sixWebViewClient.shouldOverrideUrlLoading(this.webView, url);
    }

    /**
     * This is the request-based error overload; both onReceivedError forms reach the delegate,
     * each with its own argument wrapping.
     */
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        sixWebViewClient.onReceivedError(this.webView, new X5WebResourceRequest(request), new X5WebResourceError(error));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        // Same unwrap rule as the url-based overload, but the delegate receives the wrapped
        // request and can inspect its headers and method.
        IWebResourceResponse response = sixWebViewClient.shouldInterceptRequest(this.webView, new X5WebResourceRequest(request));
        if (response instanceof X5WebResourceResponse) {
            return ((X5WebResourceResponse) response).getResponse();
        }
        return super.shouldInterceptRequest(webView, request);
    }
}
