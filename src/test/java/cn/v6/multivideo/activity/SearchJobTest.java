package cn.v6.multivideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.multivideo.adapter.MultiSearchAdapter;
import stubserver.api.ApiServer;

/**
 * Search: the search page first lists the server's users as guesses; a keyword then lists the
 * users of the server it matches.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void keywordListsTheMatchingUsers() throws Exception {
        MultiSearchActivity activity = Robolectric.buildActivity(MultiSearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_search_refresh_view);
        // Before a search: a title row and the two users of the server as guesses.
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() < 3) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(3, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_search)).setText("1001");
        activity.findViewById(R.id.tv_search).performClick();
        end = System.currentTimeMillis() + 10000;
        while (!(list.getAdapter() instanceof MultiSearchAdapter) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(list.getAdapter() instanceof MultiSearchAdapter);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("主播1001", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
    }
}
