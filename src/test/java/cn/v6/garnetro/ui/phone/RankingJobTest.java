package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import cn.v6.garnetro.ui.fragment.RankingInfoFragment;
import stubserver.api.ApiServer;

/**
 * Rankings: the ranking screen opens on the anchor list, whose top three are the server's anchors.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingJobTest {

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
    public void anchorListShowsTheServersAnchors() throws Exception {
        RankingListActivity activity = Robolectric.buildActivity(RankingListActivity.class).setup().get();
        RecyclerView list = null;
        long end = System.currentTimeMillis() + 10000;
        while ((list == null || list.getVisibility() != View.VISIBLE) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof RankingInfoFragment && fragment.getArguments().getInt("position") == 0) {
                    list = fragment.getView().findViewById(R.id.rv_ranking);
                }
            }
        }
        assertNotNull("no anchor list", list);
        assertEquals(View.VISIBLE, list.getVisibility());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View top3 = list.getChildAt(0);
        assertEquals("主播1001", ((TextView) top3.findViewById(R.id.tv_name_fans_rank1)).getText().toString());
        assertEquals("用户1002", ((TextView) top3.findViewById(R.id.tv_name_fans_rank2)).getText().toString());
    }
}
