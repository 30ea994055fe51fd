/*
 * Plays an H5 gift animation in a transparent WebView, with all state changes made on the main
 * thread. loadGift shows the view, reports the start and schedules a timeout of MAX_PLAY_TIME.
 * Four events lead to finishAnim: the page calling giftAnim.onAnimEnd, a main-frame load error,
 * the timeout, or cleanLoadGiftAnimation. finishAnim hides the view and reports the end. The
 * playing flag makes that end report happen once per load.
 */
package cn.v6.giftanim.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.v6.giftanim.animinterface.GiftAnimCallBack;
import cn.v6.garnetro.v6library.bean.Gift;

/**
 * 播放H5礼物动画的透明WebView：页面通过 giftAnim.onAnimEnd() 通知结束，
 * 加载失败或超过最长播放时间时也按结束处理，以便队列继续
 */
public class GiftWebview extends WebView {

    private static final String TAG = "--h5";
    /** H5礼物最长播放时间 */
    private static final long MAX_PLAY_TIME = 15000L;

    /**
     * Main-looper handler. The JavaScript bridge calls onAnimEnd on a WebView background thread,
     * so the finish is posted here to run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared Runnable instance, so that removeCallbacks can cancel the pending timeout.
     */
    private final Runnable endRunnable = this::finishAnim;
    private GiftAnimCallBack callback;
    private boolean playing;

    public GiftWebview(Context context) {
        super(context);
        init();
    }

    public GiftWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "giftAnim");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failed subresources such as images or scripts are ignored; only a failed page
                // load ends the animation early.
                if (request.isForMainFrame()) {
                    finishAnim();
                }
            }
        });
    }

    public void setCallback(GiftAnimCallBack callback) {
        this.callback = callback;
    }

    public void loadGift(Gift gift) {
        playing = true;
        setVisibility(View.VISIBLE);
        if (callback != null) {
            callback.onAnimDynamicStart(TAG);
        }
        loadUrl(gift.getMobilenewpath());
        handler.postDelayed(endRunnable, MAX_PLAY_TIME);
    }

    /**
     * 停止正在播放的H5动画
     */
    public void cleanLoadGiftAnimation() {
        stopLoading();
        finishAnim();
    }

    /**
     * 页面调用：动画播放完毕
     */
    @JavascriptInterface
    public void onAnimEnd() {
        handler.post(endRunnable);
    }

    private void finishAnim() {
        // Cancels the timeout first, so a finish triggered by the page or by an error is not
        // followed by another call when the timeout fires.
        handler.removeCallbacks(endRunnable);
        // The timeout, onAnimEnd and a load error can all fire for one load; only the first one
        // reports the end.
        if (!playing) {
            return;
        }
        playing = false;
        // Replacing the gift page with a blank one stops it from running or showing anything while
        // the view is hidden.
        loadUrl("about:blank");
        setVisibility(View.GONE);
        if (callback != null) {
            callback.onAnimDynamicEnd(TAG);
        }
    }

    @Override
    public void destroy() {
        // Drops the pending timeout and the callback, so no end is reported for a destroyed view.
        handler.removeCallbacks(endRunnable);
        callback = null;
        super.destroy();
    }
}
