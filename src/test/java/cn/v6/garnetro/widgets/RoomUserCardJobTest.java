package cn.v6.garnetro.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.ui.phone.ReportActivity;

/**
 * A room's user card, by taps: logged in as 1002, the 恋爱 card opens anchor 1001's room; a tap on the anchor's info
 * opens 1001's user card with the server's profile, and its 举报 opens the report screen for 1001.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomUserCardJobTest {

    @Test
    public void theAnchorsCardShowsItsProfileAndReportOpensTheReportScreen() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapText("恋爱", true);
        d.tapText("主播1001");
        assertTrue(d.waitFor(() -> d.find("multi_rl_info_left") != null, 10000));
        d.tap("multi_rl_info_left");
        assertTrue(d.waitFor(() -> d.findText("房间号: 1001") != null, 10000));
        assertTrue(d.show("card").contains("私聊"));
        d.tap("reportTv");
        assertTrue(d.cur() instanceof ReportActivity);
        assertEquals("1001", d.cur().getIntent().getStringExtra("uid"));
    }
}
