/*
 * Adapts platform WebChromeClient events to a SixWebChromeClient. Each call passes the IWebView
 * given at construction in place of the platform WebView, and JsResult and ValueCallback arrive
 * wrapped in the System adapter types. Results from the shared client go back to the platform
 * unchanged.
 */
package cn.v6.garnetro.v6webview.webview.system;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.v6.garnetro.v6webview.webview.SixWebChromeClient;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

public class SystemWebChromeClient extends WebChromeClient {
    private IWebView webView;
    private SixWebChromeClient sixChromeClient;

    public SystemWebChromeClient(IWebView view, SixWebChromeClient sixWebChromeClient) {
        this.sixChromeClient = sixWebChromeClient;
        this.webView = view;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The boolean tells the platform whether the alert was handled, so a false from the shared
        // client lets the platform show its default dialog.
        return sixChromeClient.onJsAlert(webView, url, message, new SystemJsResult(result));
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // FileChooserParams are dropped; the shared client only gets the callback for the chosen
        // Uris.
        return sixChromeClient.onShowFileChooser(this.webView, new SystemValueCallback<>(filePathCallback));
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        sixChromeClient.onReceivedTitle(webView, title);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // The permission request is passed on unwrapped.
        sixChromeClient.onPermissionRequest(request);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        sixChromeClient.onProgressChanged(webView, newProgress);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        sixChromeClient.openFileChooser(new SystemValueCallback<Uri>(uploadMsg), acceptType, capture);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {

        sixChromeClient.openFileChooser(new SystemValueCallback<Uri>(uploadMsg));
    }
}
