/*
 * Adapts the X5 SDK's WebView, through X5BaseWebView, to the IWebView interface. Its structure
 * matches the system implementation: init() wraps getSettings() in an X5WebSettings object, and
 * the settings setters need that to have run first. Client callbacks are wrapped in X5-specific
 * adapters.
 */
package cn.v6.garnetro.v6library.widget.webview.x5;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.v6.garnetro.v6webview.webview.SixWebChromeClient;
import cn.v6.garnetro.v6webview.webview.SixWebViewClient;
import cn.v6.garnetro.v6webview.webview.inter.IWebSettings;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;
import cn.v6.garnetro.v6webview.webview.x5.X5WebChromeClient;
import cn.v6.garnetro.v6webview.webview.x5.X5WebSettings;
import cn.v6.garnetro.v6webview.webview.x5.X5WebViewClient;

import com.common.widget.X5BaseWebView;
import com.tencent.smtt.sdk.WebView;

public class X5WebView extends X5BaseWebView implements IWebView {

	protected X5WebSettings webSettings;

	public X5WebView(Context context) {
		super(context);
	}

	@Override
	public IWebSettings getWebSettings() {
		return webSettings;
	}

	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setDomStorageEnabled(boolean enable) {
		webSettings.setDomStorageEnabled(enable);
	}

	@Override
	public void setIWebContentsDebuggingEnabled(boolean enable) {
		// Calls the X5 SDK's static switch with no API-level check, unlike the system
		// implementation.
		WebView.setWebContentsDebuggingEnabled(enable);
	}

	@Override
	public void setJavaScriptEnabled(boolean enable) {
		webSettings.setJavaScriptEnabled(enable);
	}

	@Override
	public void setLayerType(int layerType, Paint paint) {
		super.setLayerType(layerType, paint);
	}

	@Override
	public void setLayoutParams(FrameLayout.LayoutParams params) {
		super.setLayoutParams(params);
	}

	@Override
	public void setUseWideViewPort(boolean enable) {
		webSettings.setUseWideViewPort(enable);
	}

	@Override
	public void setWebChromeClient(SixWebChromeClient sixWebChromeClient) {
		// The wrapper goes to the SDK's own setWebChromeClient overload, chosen by its argument
		// type, and keeps a reference to this view.
		setWebChromeClient(new X5WebChromeClient(this, sixWebChromeClient));
	}

	@Override
	public void setWebViewClient(SixWebViewClient sixWebViewClient) {
		setWebViewClient(new X5WebViewClient(this, sixWebViewClient));
	}

	@Override
	public void addSetting() {

	}

	@Override
	public void init() {
		super.init();
		// The wrapper is created only after base setup has finished.
		webSettings = new X5WebSettings(getSettings());
	}

	@Override
	public View getWebView() {
		// Returns itself so SimpleWebView can add it as a child view.
		return this;
	}

	@Override
	public void onDestroy() {
		this.destroy();
	}
}
