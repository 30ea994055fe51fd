package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;
import cn.v6.garnetro.ui.fragment.RankingPartitionFragment;

/**
 * Rankings, by taps: user 1002 gives anchor 1001 a sports car (1000) in 1001's dating room; then the ranking screen
 * (as the find page's ranking tab opens it) lists the receiver on the anchor list and the giver, alone, on the rich
 * list; the hot list shows the anchor with the value today and not on yesterday's list; its last title, 人气榜,
 * opens the zone rankings, which list the receiver and the giver too.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingJobTest {

    @Test
    public void theRankingsListTheGiftsOfTheirPeriod() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapText("4人交友");
        d.tap("iv_gift");
        d.tapText("跑车");
        d.tap("gift_send");
        // paid on the server, which records the gift
        assertTrue(d.waitFor(() -> diamonds("1002").equals("99000"), 5000));

        d.open(new Intent(d.app, RankingListActivity.class));
        assertTrue(d.waitFor(() -> d.findText("房间号：1001") != null, 8000));
        assertTrue(d.show("anchors").contains("主播1001 | 房间号：1001"));

        d.tapText("富豪榜", true);
        assertTrue(d.waitFor(() -> d.findText("房间号：1002") != null, 5000));
        assertTrue(d.show("rich").contains("用户1002 | 房间号：1002"));
        // the rich list's page holds the giver alone
        assertNull(d.findText("主播1001"));

        d.tapText("热度榜", true);
        assertTrue(d.waitFor(() -> d.findText("1000.00") != null, 5000));
        assertTrue(d.show("hot today").contains("主播1001 | 1000.00"));
        d.tapText("昨日榜单", true);
        assertTrue(d.waitFor(() -> d.findText("1000.00") == null, 5000));
        assertNull(d.findText("主播1001"));

        d.tapText("人气榜", true);
        assertTrue(d.waitFor(() -> d.cur() instanceof HallRankingActivity && d.findText("房间号：1001") != null, 8000));
        String zones = d.show("zone rankings");
        assertTrue(zones.contains("主播榜 | 主播1001 | 房间号：1001"));
        assertTrue(zones.contains("富豪榜 | 用户1002 | 房间号：1002"));
    }

    @Test
    public void theZoneRankingsShowOnceAfterTheScreenTurns() throws Exception {
        Drive d = Drive.boot();
        d.open(new Intent(d.app, RankingListActivity.class));
        assertTrue(d.waitFor(() -> d.findText("人气榜", true) != null, 8000));
        d.tapText("人气榜", true);
        assertTrue(d.waitFor(() -> d.cur() instanceof HallRankingActivity, 8000));
        // turning the device recreates the screen, which gets its fragment back from the saved state
        d.stack.get(d.stack.size() - 1).recreate();
        d.idle(1500);
        assertEquals(1, ((FragmentActivity) d.cur()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RankingPartitionFragment).count());
    }

    private static String diamonds(String uid) {
        try {
            return AppStart.api.wallet(uid).getString("six_coin");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
