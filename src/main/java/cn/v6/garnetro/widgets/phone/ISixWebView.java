/*
 * Declares the calls a host uses to drive a web view: setting the activity and URL, attaching a JS
 * callback, page and title listeners and a Sonic session client, passing socket data tagged with
 * its source, and reporting a finished file upload.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;

import cn.v6.garnetro.v6library.base.ViewJsCallback;
import cn.v6.garnetro.v6webview.webview.listener.OnSixRoomWebTitleListener;
import cn.v6.garnetro.v6webview.webview.listener.OnSixRoomWebViewListener;

import com.common.sonic.SonicSessionClientImpl;

public interface ISixWebView {
    public void setActivity(Activity activity);

    public void setUrl(String url);

    public void filterSocketSendToWebView(int from, String data);

    public void setSixRoomJsCallback(ViewJsCallback callback);

    public void setOnSixRoomWebViewListener(OnSixRoomWebViewListener listener);

    public void setSixRoomWebTitleListener(OnSixRoomWebTitleListener listener);

    public void setSonicSessionClient(SonicSessionClientImpl client);

    public void setLoadFinishRequestFocus(boolean b);

    /**
     * Takes the local path and the upload URL of a completed upload so the implementation can
     * report it to the page.
     */
    void setUploadCompleteToH5(String filePath, String uploadUrl);
}
