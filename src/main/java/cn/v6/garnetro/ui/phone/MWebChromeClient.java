/*
 * Routes a web view's file-picker requests to the OpenFileChooserCallBack given at construction,
 * which opens the picker and later delivers the chosen Uri or Uri array through the callback
 * passed along with each request.
 */
package cn.v6.garnetro.ui.phone;

import android.net.Uri;

import cn.v6.garnetro.v6library.base.OpenFileChooserCallBack;
import cn.v6.garnetro.v6webview.webview.SixWebChromeClient;
import cn.v6.garnetro.v6webview.webview.inter.IValueCallback;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

/**
 * 网页选择文件：交给页面（OpenFileChooserCallBack）打开选择器并回传结果
 */
public class MWebChromeClient extends SixWebChromeClient {

    private final OpenFileChooserCallBack callBack;

    public MWebChromeClient(OpenFileChooserCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void openFileChooser(IValueCallback<Uri> uploadMsg) {
        // This single-argument variant has no accept type, so an empty string is passed in its
        // place.
        callBack.openFileChooserCallBack(uploadMsg, "");
    }

    @Override
    public void openFileChooser(IValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        callBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(IWebView webView, IValueCallback<Uri[]> filePathCallback) {
        callBack.showFileChooserCallBack(filePathCallback);
        // Returning true reports that the chooser request was handled here.
        return true;
    }
}
