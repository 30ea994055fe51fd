package cn.v6.garnetro.v6library.base;

import android.net.Uri;

import cn.v6.garnetro.v6webview.webview.inter.IValueCallback;

/**
 * A page asked to pick a file: the chosen Uri (or null) goes back through the callback.
 */
public interface OpenFileChooserCallBack {

    void openFileChooserCallBack(IValueCallback<Uri> uploadMsg, String acceptType);

    void showFileChooserCallBack(IValueCallback<Uri[]> filePathCallback);
}
