/*
 * Web view client that shows the activity's progress bar while a page loads and its network-error
 * view on a load error, while still running each ExpandWebViewClient step through super calls.
 */
package cn.v6.garnetro.ui.phone;

import android.graphics.Bitmap;
import android.view.View;

import cn.v6.garnetro.v6webview.webview.inter.IWebView;

class ProgressWebViewClient extends RoomBannerExpandH5Activity.ExpandWebViewClient {

    private final RoomBannerExpandH5Activity activity;

    ProgressWebViewClient(RoomBannerExpandH5Activity activity) {
        // ExpandWebViewClient is a non-static inner class, so the enclosing activity instance must
        // be bound through this qualified super call.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(IWebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
        // Below KitKat the activity starts with automatic image loading off, so images are
        // switched on only after a page has finished and the text renders first.
        if (!view.getWebSettings().getLoadsImagesAutomatically()) {
            view.getWebSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    public void onPageStarted(IWebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(IWebView view, int errorCode, String description, String failingUrl) {
        activity.networkErrorView.setVisibility(View.VISIBLE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
