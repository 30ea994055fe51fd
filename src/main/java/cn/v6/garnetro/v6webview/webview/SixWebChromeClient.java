package cn.v6.garnetro.v6webview.webview;

import android.net.Uri;
import android.webkit.PermissionRequest;

import cn.v6.garnetro.v6webview.webview.inter.IJsResult;
import cn.v6.garnetro.v6webview.webview.inter.IValueCallback;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

/**
 * Engine-neutral base for chrome callbacks; override only what is needed. Every method here does
 * nothing or returns false.
 */
public class SixWebChromeClient {
    /**
     * js alert
     * @param view
     * @param url
     * @param message
     * @param jsResult
     * @return
     */
    public boolean onJsAlert(IWebView view, String url, String message, IJsResult jsResult) {
        // Returning false leaves the alert to the engine's default handling.
        return false;
    }

    public boolean onShowFileChooser(IWebView webView, IValueCallback<Uri[]> filePathCallback) {
        // Returning false reports that no chooser was shown, so the callback should not be kept
        // for a result.
        return false;
    }

    /**
     * title changed
     * @param view
     * @param title
     */
    public void onReceivedTitle(IWebView view, String title) {

    }

    /**
     * request permission
     * @param request
     */
    public void onPermissionRequest(PermissionRequest request) {

    }

    /**
     * Same role as onPermissionRequest, but takes the X5 engine's request type.
     */
    public void onX5PermissionRequest(com.tencent.smtt.export.external.interfaces.PermissionRequest request) {

    }
    /**
     * progress changed
     * @param view
     * @param newProgress
     */
    public void onProgressChanged(IWebView view, int newProgress) {

    }

    /**
     * open file chooser
     * @param uploadMsg
     */
    public void openFileChooser(IValueCallback<Uri> uploadMsg) {

    }

    /**
     * open file chooser
     * @param uploadMsg
     * @param acceptType
     * @param capture
     */
    public void openFileChooser(IValueCallback<Uri> uploadMsg, String acceptType, String capture) {

    }
}
