/*
 * Bridges SDK WebChromeClient callbacks to a SixWebChromeClient, so page code handles a single
 * engine-neutral client. Each override swaps the SDK WebView argument for the IWebView given at
 * construction. It also wraps SDK callback objects in the X5 adapter classes. The permission
 * request is the exception: it is passed through unwrapped via onX5PermissionRequest. The
 * delegate's boolean results go back to the SDK as they are.
 */
package cn.v6.garnetro.v6webview.webview.x5;

import android.net.Uri;

import cn.v6.garnetro.v6webview.webview.SixWebChromeClient;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class X5WebChromeClient extends WebChromeClient {
    private SixWebChromeClient sixWebChromeClient;
    private IWebView webView;

    public X5WebChromeClient(IWebView webView, SixWebChromeClient sixWebChromeClient) {
        this.sixWebChromeClient = sixWebChromeClient;
        this.webView = webView;
    }


    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        // A true result tells the engine the alert was handled, so the delegate must then call
        // confirm on the wrapper to release the page.
        return sixWebChromeClient.onJsAlert(this.webView, url, message, new X5JsResult(result));
    }

    @Override
    public void onPermissionRequest(PermissionRequest permissionRequest) {
        sixWebChromeClient.onX5PermissionRequest(permissionRequest);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        sixWebChromeClient.onProgressChanged(this.webView, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        sixWebChromeClient.onReceivedTitle(this.webView, title);
    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // fileChooserParams is not passed on, so the delegate sees only the callback for the
        // chosen Uri array.
        return sixWebChromeClient.onShowFileChooser(this.webView, new X5ValueCallback<Uri[]>(filePathCallback));
    }


    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        sixWebChromeClient.openFileChooser(new X5ValueCallback(valueCallback), acceptType, capture);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        sixWebChromeClient.openFileChooser(new X5ValueCallback(valueCallback));
    }
}
