/*
 * Wraps one web view in a full-size FrameLayout and exposes it through the IWebView interface.
 * Every constructor calls initWebView, which picks the X5-backed view when WebViewConfig says X5
 * is supported and the system-backed view otherwise, then calls the init hook.
 */
package cn.v6.garnetro.v6library.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.widget.webview.system.SystemWebView;
import cn.v6.garnetro.v6library.widget.webview.x5.X5WebView;
import cn.v6.garnetro.v6webview.webview.config.WebViewConfig;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

public class SimpleWebView extends FrameLayout {

	protected IWebView webView;

	public SimpleWebView(@NonNull Context context) {
		super(context);
		initWebView(context);
	}

	public SimpleWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initWebView(context);
	}

	public SimpleWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initWebView(context);
	}

	public IWebView getWebView() {
		return webView;
	}

	public void init() {

	}

	/**
	 * init() runs inside the constructor, so a subclass overriding it sees its own fields before
	 * their initializers have run.
	 */
	protected void initWebView(Context context) {
		// The null check stops a repeat call from adding a second child; init() still runs on
		// every call.
		if (webView == null) {
			// 支持 X5 内核时使用 X5WebView，否则使用系统 WebView
			if (WebViewConfig.isSupportX5WebView(context)) {
				webView = new X5WebView(getContext());
			} else {
				webView = new SystemWebView(getContext());
			}
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
			webView.setLayoutParams(layoutParams);
			// getWebView() returns the view itself for both implementations here, so the instance
			// given the layout params is the one that gets added.
			addView(webView.getWebView());
		}

		init();
	}
}
