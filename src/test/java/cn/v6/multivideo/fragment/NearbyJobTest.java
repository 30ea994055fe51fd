package cn.v6.multivideo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.R;

/**
 * The hall's nearby list, by taps from the start: logged in as 1002, the 附近 tab's first page holds the server's
 * first 20 other users, and, since 1002's album has fewer than three photos, the complete-profile prompt the list
 * puts at row 9; scrolled to its end, the list adds the next page, the last other user. The older hall's 附近 tab
 * asks the server for its list (the stand-in has none, so the page shows the server's answer and its empty row).
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyJobTest {

    @Test
    public void theListPagesThroughTheOtherUsers() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapText("附近", true);
        assertTrue(d.waitFor(() -> list(d) != null && list(d).getAdapter() != null && list(d).getAdapter().getItemCount() > 1, 10000));
        assertEquals(21, list(d).getAdapter().getItemCount());
        assertTrue(d.show("nearby").contains("用户1003"));
        d.scroll(list(d), 20000);
        assertTrue(d.waitFor(() -> list(d).getAdapter().getItemCount() == 22, 10000));
        d.scroll(list(d), 20000);
        assertTrue(d.show("next page").contains("用户1022"));
    }

    @Test
    public void theOlderHallsNearbyTabAsksForItsList() throws Exception {
        Drive d = Drive.boot();
        d.oldHall();
        d.tapExact("附近");
        assertTrue(d.waitFor(() -> d.findText("暂无内容") != null, 10000));
        assertTrue(d.show("older hall nearby").contains("coop-mobile-getlivelistlocation.php"));
    }

    private static RecyclerView list(Drive d) {
        MultiNearbyRecommendFragment nearby = find(((FragmentActivity) d.cur()).getSupportFragmentManager());
        return nearby == null || nearby.getView() == null ? null : nearby.getView().findViewById(R.id.recyclerview);
    }

    private static MultiNearbyRecommendFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            MultiNearbyRecommendFragment found = fragment instanceof MultiNearbyRecommendFragment
                    ? (MultiNearbyRecommendFragment) fragment : find(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
