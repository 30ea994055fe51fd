/*
 * A platform WebView base that applies shared settings when it is built, ignores loads once it is
 * released, and keeps a static list of live instances keyed by their owning activity's holder id.
 * Each constructor wraps the given context in a WebViewContext and then calls init. init first
 * reads the released state of the nearest BaseBindingActivity; when that activity is already
 * released, the view is left unconfigured and unregistered and acts as destroyed. Otherwise the
 * shared settings are applied, then the subclass's addSetting, then the view is registered in
 * activeViews. clearByHolderId later destroys the live views registered under one id, and destroy
 * runs only once.
 */
package com.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.ui.BaseBindingActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class SystemBaseWebView extends WebView {

    protected static final String JS_OBJ = "appAndroid";
    /**
     * Weak references let a listed view be garbage-collected; cleared entries are skipped, not
     * removed, when clearByHolderId walks the list.
     */
    private static List<WeakReference<SystemBaseWebView>> activeViews = new ArrayList<>();
    protected AutoDisposeViewProvider autoDisposeViewProvider;
    /**
     * True after destroy, or from init when the owning activity is already released; it blocks
     * every load method and any repeated destroy.
     */
    private boolean released = false;
    private WeakReference<SystemBaseWebView> selfRef;
    /**
     * Taken from the owning BaseBindingActivity during registration; it stays null for views in
     * any other context.
     */
    private String holderId;

    public SystemBaseWebView(Context context) {
        // Because the view's context is the WebViewContext wrapper, getContext returns it, and the
        // lookups below unwrap it to find the activity.
        super(new WebViewContext(context));
        context.getApplicationContext();
        init();
    }

    public SystemBaseWebView(Context context, AttributeSet attrs) {
        super(new WebViewContext(context), attrs);
        context.getApplicationContext();
        init();
    }

    public SystemBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(new WebViewContext(context), attrs, defStyleAttr);
        context.getApplicationContext();
        init();
    }

    /**
     * The first BaseBindingActivity in the wrapper chain decides the flag; with none in the chain,
     * released keeps its false default.
     */
    private void updateReleasedState(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseBindingActivity) {
                released = ((BaseBindingActivity) context).isReleased();
                return;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
    }

    /**
     * Only views whose activity is a BaseBindingActivity are listed. With no activity nothing is
     * recorded, and other activities give a selfRef but no holder id.
     */
    private void registerWithHolder() {
        Activity activity = findActivity(this);
        if (activity == null) {
            return;
        }
        selfRef = new WeakReference<>(this);
        if (activity instanceof BaseBindingActivity) {
            holderId = ((BaseBindingActivity) activity).getHolderId();
            activeViews.add(selfRef);
        }
    }

    /**
     * Unwraps ContextWrapper layers, starting with the WebViewContext, until an Activity appears;
     * an application context yields null.
     */
    private Activity findActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Run both in init and in destroy, so none of these names stays bound for page scripts.
     */
    private void removeUnsafeJsInterfaces() {
        removeJavascriptInterface("searchBoxjavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Each entry is removed before its view is destroyed, and destroy never touches the list, so
     * the iterator stays valid. A null holderId throws NullPointerException once a live entry is
     * reached.
     */
    public static void clearByHolderId(String holderId) {
        Iterator<WeakReference<SystemBaseWebView>> iterator = activeViews.iterator();
        while (iterator.hasNext()) {
            SystemBaseWebView view = iterator.next().get();
            if (view != null && holderId.equals(view.holderId)) {
                iterator.remove();
                view.destroy();
            }
        }
    }

    /**
     * 清除掉全部Cookie
     */
    public void clearCookies() {
        // Uses the process-wide platform CookieManager, so the cookies of every platform web view
        // are cleared, not only this view's.
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    public void destroy() {
        // Keeps destroy idempotent and covers views that were created already released.
        if (released) {
            return;
        }
        released = true;
        removeJavascriptInterface(JS_OBJ);
        ViewParent parent = getParent();
        // Removes the view from its layout first; the cast assumes the parent is a ViewGroup.
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        removeAllViews();
        removeAllViewsInLayout();
        stopLoading();
        removeUnsafeJsInterfaces();
        // Installing fresh default clients releases the app's client objects before the native
        // teardown.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient());
        // Must run last, since the view can no longer be used after the platform destroy.
        super.destroy();
    }

    public void init() {
        updateReleasedState(getContext());
        // An already released owner leaves the view unconfigured and unregistered, with released
        // still true so its loads are ignored.
        if (released) {
            return;
        }
        setBackgroundColor(Color.TRANSPARENT);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setScrollbarFadingEnabled(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setMinimumFontSize(1);
        getSettings().setMinimumLogicalFontSize(1);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // The debugging switch is static and applies app-wide; it is enabled only when the app
            // is built as debuggable.
            setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http content, such as images, while
            // blocking riskier kinds.
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Subclass settings are applied after the shared ones so they can override them, and
        // before the unsafe names are removed and the view is registered.
        addSetting();
        removeUnsafeJsInterfaces();
        autoDisposeViewProvider = new AutoDisposeViewProvider(this);
        registerWithHolder();
    }

    /**
     * Invoked during the base constructor, before the subclass's own fields have been initialised.
     */
    public abstract void addSetting();

    @Override
    public void loadUrl(String url) {
        // After release, loads are dropped without error; postUrl and the header variant below
        // apply the same check.
        if (released) {
            return;
        }
        super.loadUrl(url);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (released) {
            return;
        }
        super.postUrl(url, postData);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        if (released) {
            return;
        }
        super.loadUrl(url, headers);
    }

}
