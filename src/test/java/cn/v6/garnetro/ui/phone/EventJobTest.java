package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.v6library.base.SixRoomWebViewJavascript;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.provider.Provider;

/**
 * An H5 page, by taps: 我的 -> 约会中心 -> 我的收益 opens the event screen (action event) with the page's title in
 * its title bar, loading the income page in its web view.
 */
@RunWith(RobolectricTestRunner.class)
public class EventJobTest {

    @Test
    public void theIncomeEntryOpensItsPage() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapExact("我的");
        d.tap("tv_me_date_center");
        d.tap("rl_multi_my_income");
        assertEquals("EventActivity", d.cur().getClass().getSimpleName());
        assertEquals("我的收益", ((TextView) d.find("titlebar_title")).getText().toString());
        WebView page = (WebView) ((ViewGroup) d.find("event_web")).getChildAt(0);
        String loaded = shadowOf(page).getLastLoadedUrl();
        assertTrue("loaded " + loaded, loaded != null && loaded.startsWith(UrlStrs.MULTI_MY_INCOME));
    }

    /** The income page's script reads the log-in secret; a page it opens on another host reads it as logged out. */
    @Test
    public void onlyTheAppsOwnPagesGetTheLoginSecret() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapExact("我的");
        d.tap("tv_me_date_center");
        d.tap("rl_multi_my_income");
        SixRoomWebViewJavascript own = pageScript(d);
        assertTrue(!Provider.readEncpass().isEmpty());
        assertEquals(Provider.readEncpass(), own.getEncpass());
        own.appOpenURL("http://other.example/page");
        assertTrue(d.waitFor(() -> pageScript(d) != own, 10000));
        String loaded = shadowOf((WebView) ((ViewGroup) d.find("event_web")).getChildAt(0)).getLastLoadedUrl();
        assertTrue("loaded " + loaded, loaded.startsWith("http://other.example/page"));
        assertEquals(SixRoomWebViewJavascript.NULL, pageScript(d).getEncpass());
    }

    private static SixRoomWebViewJavascript pageScript(Drive d) {
        WebView page = (WebView) ((ViewGroup) d.find("event_web")).getChildAt(0);
        return (SixRoomWebViewJavascript) shadowOf(page).getJavascriptInterface("appAndroid");
    }
}
