package cn.v6.garnetro.widgets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.widgets.phone.CommonWebView;
import stubserver.api.ApiServer;

/**
 * The room's H5 views (CommonWebView, used by the H5 dialogs and the room's web banners) open a
 * page of the stand-in server: the first non-empty url attaches the web view and loads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5WebViewJobTest {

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

    @Test
    public void commonWebViewLoadsServerPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextHolder.initial(activity.getApplication());
        CommonWebView webView = new CommonWebView(activity);
        activity.setContentView(webView);

        String page = server.url() + "/event/index.html";
        webView.showUrl(page);
        shadowOf(Looper.getMainLooper()).idle();

        WebView shown = (WebView) webView.getChildAt(0);
        String loaded = shadowOf(shown).getLastLoadedUrl();
        assertTrue("loaded " + loaded, loaded != null && loaded.startsWith(server.url() + "/event/index.html"));
    }
}
