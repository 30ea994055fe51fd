package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;

/**
 * Rankings, by taps: the ranking screen (as the find page's ranking tab opens it) shows the anchor list, the
 * server's anchors on top; its last title, 人气榜, opens the zone rankings, which list the server's anchors too.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingJobTest {

    @Test
    public void anchorAndZoneListsShowTheServersAnchors() throws Exception {
        Drive d = Drive.boot();
        d.open(new Intent(d.app, RankingListActivity.class));
        assertTrue(d.waitFor(() -> d.findText("房间号：1001") != null, 8000));
        assertTrue(d.show("rankings").contains("主播1001 | 房间号：1001"));

        d.tapText("人气榜", true);
        assertTrue(d.waitFor(() -> d.cur() instanceof HallRankingActivity && d.findText("房间号：1001") != null, 8000));
        assertTrue(d.show("zone rankings").contains("主播榜 | 主播1001 | 房间号：1001"));
    }
}
