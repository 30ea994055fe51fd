package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.widgets.phone.CommonWebView;
import stubserver.api.ApiServer;

/**
 * Open an event: a banner hands action event the page's url and title; EventActivity shows the title
 * in its title bar and loads the stand-in server's page. The event list shows the server's find-page
 * events, and a tap opens the event's page.
 */
@RunWith(RobolectricTestRunner.class)
public class EventJobTest {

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
    public void eventScreenShowsTitleAndLoadsServerPage() {
        Application application = RuntimeEnvironment.getApplication();
        String page = server.url() + "/event/index.html";
        Intent intent = new Intent(Routers.Action.ACTION_EVENT_ACTIVITY).setPackage(application.getPackageName())
                .putExtra("eventurl", page).putExtra("eventTitle", "周年庆");
        ResolveInfo info = application.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("a screen answers action event", info);
        assertEquals(EventActivity.class.getName(), info.activityInfo.name);

        EventActivity event = Robolectric.buildActivity(EventActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("周年庆", ((TextView) event.findViewById(R.id.titlebar_title)).getText().toString());
        CommonWebView container = event.findViewById(R.id.event_web);
        WebView shown = (WebView) container.getChildAt(0);
        assertEquals(page, shadowOf(shown).getLastLoadedUrl());
    }

    @Test
    public void eventListShowsServerEventsAndOpensOne() throws Exception {
        EventListActivity list = Robolectric.buildActivity(EventListActivity.class).setup().get();
        ListView events = list.findViewById(R.id.events_list1);
        long end = System.currentTimeMillis() + 10000;
        while (events.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The header spacer comes first, then the server's two find-page (type 2) events.
        assertEquals(4, events.getAdapter().getCount());
        View second = events.getAdapter().getView(2, null, events);
        assertEquals("新人礼包", ((TextView) second.findViewById(R.id.item_title)).getText().toString());

        events.performItemClick(second, 2, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), open.getComponent().getClassName());
        EventActivity event = Robolectric.buildActivity(EventActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView shown = (WebView) ((CommonWebView) event.findViewById(R.id.event_web)).getChildAt(0);
        assertEquals(server.url() + "/event/newcomer.html", shadowOf(shown).getLastLoadedUrl());
    }
}
