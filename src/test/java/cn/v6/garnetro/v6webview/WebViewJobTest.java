package cn.v6.garnetro.v6webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.widget.webview.system.SystemWebView;
import cn.v6.garnetro.v6webview.webview.SixWebChromeClient;
import cn.v6.garnetro.v6webview.webview.SixWebViewClient;
import cn.v6.garnetro.v6webview.webview.inter.IJsResult;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;
import stubserver.api.ApiServer;

/**
 * The app's engine-neutral web view loads a page of the stand-in server; the engine's page and alert
 * callbacks reach the app's SixWebViewClient / SixWebChromeClient with the IWebView, and the page's
 * JavaScript calls reach the object the app registered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static class Bridge {
        final List<String> calls = new ArrayList<>();

        @JavascriptInterface
        public void closePage(String reason) {
            calls.add(reason);
        }
    }

    @Test
    public void pageLoadsAndItsCallbacksReachTheApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextHolder.initial(activity.getApplication());
        SystemWebView webView = new SystemWebView(activity);
        final List<String> finished = new ArrayList<>();
        final List<IWebView> views = new ArrayList<>();
        webView.setWebViewClient(new SixWebViewClient() {
            @Override
            public void onPageFinished(IWebView view, String url) {
                views.add(view);
                finished.add(url);
            }
        });
        webView.setWebChromeClient(new SixWebChromeClient() {
            @Override
            public boolean onJsAlert(IWebView view, String url, String message, IJsResult jsResult) {
                jsResult.confirm();
                return true;
            }
        });
        Bridge bridge = new Bridge();
        webView.addJavascriptInterface(bridge, "appAndroid");
        String page = server.url() + "/event/index.html";

        webView.loadUrl(page);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        final List<JsResult> answered = new ArrayList<>();
        JsResult alert = new JsResult(answered::add);
        boolean handled = shadowOf(webView).getWebChromeClient().onJsAlert(webView, page, "hi", alert);
        ((Bridge) shadowOf(webView).getJavascriptInterface("appAndroid")).closePage("done");

        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertEquals(page, finished.get(0));
        assertSame(webView, views.get(0));
        assertTrue(handled);
        assertTrue(alert.getResult());
        assertSame(alert, answered.get(0));
        assertEquals("done", bridge.calls.get(0));
    }
}
