/*
 * Static helpers that create, pre-create and tear down Sonic sessions, and that warm up a page in
 * an off-screen web view. startSession checks the URL to decide whether Sonic applies, then
 * creates a session and binds a new SonicSessionClientImpl to it; binding a view to that client is
 * left to the caller. preLoaderResource pre-creates a session, then loads the URL in a throwaway
 * X5 or platform view chosen by WebViewConfig, setting the caller's user agent only for 6.cn
 * hosts. Session creation is skipped whenever SonicEngine does not allow getInstance, so the
 * engine must be set up first.
 */
package com.common.sonic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.v6.garnetro.v6webview.webview.config.WebViewConfig;

import com.common.sonic.system.SonicSystemWebView;
import com.common.sonic.x5.SonicX5WebView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class WebResourceLoader {

    private WebResourceLoader() {

    }

    private static boolean isSonicEnabled(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }
        if (TextUtils.isEmpty(uri.getPath())) {
            return true;
        }

        // 只有传递了该值，并且该值为false，才表示关闭了该开关
        if (!TextUtils.equals(uri.getQueryParameter("sonic"), "false")) {
            return true;
        }

        return false;
    }

    /**
     * Accepts the host 6.cn or any subdomain of it. Because the suffix check includes the leading
     * dot, a look-alike host such as x6.cn is rejected; a URL with no host is also rejected.
     */
    private static boolean isGarneTroUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }

        if (uri.getHost() == null || TextUtils.isEmpty(uri.getHost())) {
            return false;
        }

        // Lowercasing with Locale.ROOT keeps the comparison independent of the device language.
        String host = uri.getHost().toLowerCase(java.util.Locale.ROOT);
        if (!host.equals("6.cn") && !host.endsWith(".6.cn")) {
            return false;
        }

        return true;
    }

    public static void destroySession(SonicSession sonicSession) {
        if (sonicSession == null)
            return;

        // The destroy runs on the io scheduler, so the caller returns at once and nothing waits
        // for or observes the result.
        Observable.just(sonicSession)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<SonicSession>() {
                    @Override
                    public void accept(SonicSession sonicSession) throws Exception {
                        if (sonicSession != null) {
                            sonicSession.destroy();
                        }
                    }
                })
                .subscribe();
    }

    /**
     * sonic  预加载 sonic离线包
     */
    public static void preCreateSession(String url) {
        if (TextUtils.isEmpty(url))
            return;
        // When the engine may not hand out its instance, nothing is pre-created.
        if (!SonicEngine.isGetInstanceAllowed())
            return;
        // Uses the same builder settings as startSession.
        SonicSessionConfig config = new SonicSessionConfig.Builder()
                .setSupportLocalServer(true)
                .setSessionMode(0)
                .build();
        SonicEngine.getInstance().preCreateSession(url, config);
    }

    public static void preLoaderResource(String url, Context context, String userAgent) {
        //sonic  预加载 sonic离线包
        preCreateSession(url);

        // With a null context the session is still pre-created, but the warm-up load is skipped.
        if (context == null) {
            return;
        }
        if (WebViewConfig.isSupportX5WebView(context)) {
            // Passing the application context means the off-screen view holds no reference to the
            // caller's Activity.
            SonicX5WebView webView = new SonicX5WebView(context.getApplicationContext());
            WebSettings webSettings = webView.getSettings();
            // Only 6.cn hosts get the caller's user agent; other URLs keep the view's default.
            if (isGarneTroUrl(url)) {
                webSettings.setUserAgentString(userAgent);
            }
            // -1 is the same default cache mode that the platform branch sets by name.
            webSettings.setCacheMode(-1);
            webView.loadUrl(url);
        } else {
            SonicSystemWebView systemWebView = new SonicSystemWebView(context.getApplicationContext());
            android.webkit.WebSettings webSettings = systemWebView.getSettings();
            if (isGarneTroUrl(url)) {
                webSettings.setUserAgentString(userAgent);
            }
            webSettings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
            systemWebView.loadUrl(url);
        }
    }

    /**
     * 返回 sonicSession
     */
    public static SonicSession startSession(String url) {
        // The result is logged before the empty check, so an empty URL is logged as false.
        boolean sonicEnabled = isSonicEnabled(url);
        Log.d("WeResourceLoader", "sonic is open = " + sonicEnabled);

        // Returns null when the URL is empty, Sonic is turned off for it, or the engine is
        // unavailable, so callers must handle null.
        if (TextUtils.isEmpty(url) || !sonicEnabled)
            return null;
        if (!SonicEngine.isGetInstanceAllowed())
            return null;

        // The client has no view yet; bindWebView must be called on it before Sonic calls its load
        // methods.
        SonicSessionClientImpl client = new SonicSessionClientImpl();
        SonicSessionConfig config = new SonicSessionConfig.Builder()
                .setSupportLocalServer(true)
                .setSessionMode(0)
                .build();
        // createSession can return null; in that case no client is bound and null is returned.
        SonicSession sonicSession = SonicEngine.getInstance().createSession(url, config);
        if (sonicSession != null) {
            sonicSession.bindClient(client);
        }

        return sonicSession;
    }

}
