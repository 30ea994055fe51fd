/*
 * Adapts the platform WebView, through SystemBaseWebView, to the IWebView interface. Settings
 * calls go to a SystemWebSettings wrapper that init() creates around getSettings(), so those
 * setters need init() to have run before them or they hit a null field. The project's client
 * callbacks are wrapped in system-specific adapters before being handed to the platform view.
 */
package cn.v6.garnetro.v6library.widget.webview.system;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.v6.garnetro.v6webview.webview.SixWebChromeClient;
import cn.v6.garnetro.v6webview.webview.SixWebViewClient;
import cn.v6.garnetro.v6webview.webview.inter.IWebSettings;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;
import cn.v6.garnetro.v6webview.webview.system.SystemWebChromeClient;
import cn.v6.garnetro.v6webview.webview.system.SystemWebSettings;
import cn.v6.garnetro.v6webview.webview.system.SystemWebViewClient;

import com.common.widget.SystemBaseWebView;

public class SystemWebView extends SystemBaseWebView implements IWebView {

	protected SystemWebSettings webSettings;

	public SystemWebView(Context context) {
		super(context);
	}

	public SystemWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SystemWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public IWebSettings getWebSettings() {
		return webSettings;
	}

	@Override
	public void setDomStorageEnabled(boolean enable) {
		webSettings.setDomStorageEnabled(enable);
	}

	@Override
	public void setIWebContentsDebuggingEnabled(boolean enable) {
		// The platform debugging switch exists only from KITKAT on, so on older devices this call
		// does nothing; it is static and applies to every WebView in the process.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WebView.setWebContentsDebuggingEnabled(enable);
		}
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
		// The wrapper gets both this view and the callback, and goes to the other
		// setWebChromeClient overload, chosen by its argument type.
		setWebChromeClient(new SystemWebChromeClient(this, sixWebChromeClient));
	}

	@Override
	public void setWebViewClient(SixWebViewClient sixWebViewClient) {
		// Handled the same way as the chrome client, through the system client adapter.
		setWebViewClient(new SystemWebViewClient(this, sixWebViewClient));
	}

	@Override
	public void addSetting() {

	}

	@Override
	public void init() {
		// Base setup comes first, then the settings wrapper is built over the settings object.
		super.init();
		webSettings = new SystemWebSettings(getSettings());
	}

	@Override
	public View getWebView() {
		// The class is both the interface and the View, so it returns itself for adding to a
		// layout.
		return this;
	}

	@Override
	public void onDestroy() {
		// After destroy the view must not be used again.
		this.destroy();
	}
}
