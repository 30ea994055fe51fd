package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.RankingInfoFragment;
import cn.v6.garnetro.ui.fragment.RankingPartInfoFragment;

/**
 * Rankings, by taps from the start: the ranking screen (as the hot list's ranking entry opens it) shows the anchor
 * list, the server's anchors on top; its last title, 人气榜, opens the zone rankings, whose first zone lists the
 * server's anchors too.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingJobTest {

    @Test
    public void anchorAndZoneListsShowTheServersAnchors() throws Exception {
        Drive d = Drive.boot();
        d.open(new Intent(d.app, RankingListActivity.class));
        assertTrue(d.waitFor(() -> anchorList(d) != null && anchorList(d).getAdapter() != null
                && anchorList(d).getAdapter().getItemCount() > 0, 10000));
        RecyclerView list = anchorList(d);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("主播1001", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name_fans_rank1)).getText().toString());

        d.tapText("人气榜", true);
        assertTrue(d.waitFor(() -> zoneList(d) != null && zoneList(d).getAdapter() != null
                && zoneList(d).getAdapter().getCount() > 0, 10000));
        d.show("zone rankings");
    }

    private static RecyclerView anchorList(Drive d) {
        for (Fragment fragment : ((FragmentActivity) d.cur()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RankingInfoFragment && fragment.getArguments().getInt("position") == 0 && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.rv_ranking);
            }
        }
        return null;
    }

    /** The list the first zone page's sticky-header list shows its rows in. */
    private static ListView zoneList(Drive d) {
        if (!(d.cur() instanceof HallRankingActivity)) {
            return null;
        }
        // The zone pages are added to the screen's own fragment manager.
        for (Fragment fragment : ((FragmentActivity) d.cur()).getSupportFragmentManager().getFragments()) {
            View view = fragment instanceof RankingPartInfoFragment ? fragment.getView() : null;
            if (view != null) {
                return (ListView) ((StickyListHeadersListView) view.findViewById(R.id.lv_sticky_rank)).getChildAt(0);
            }
        }
        return null;
    }
}
