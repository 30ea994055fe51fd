package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.multivideo.activity.MultiSearchActivity;
import cn.v6.multivideo.activity.VideoLoveActivity;

/**
 * Search (job 28), then enter a room and watch, then leave (job 3), by taps from the start: user 1002 searches 1001
 * (我的, 搜索: the screen first guesses users of the server; the search lists just the user the room number matches,
 * in place of the guesses); the result opens anchor 1001's room (its open dating room), which shows the anchor the
 * server's room info names; back leaves the room for the search screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobTest {

    @Test
    public void aSearchResultOpensTheRoomAndBackLeavesIt() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapText("我的", true);
        d.tapText("搜索");
        assertTrue(d.waitFor(() -> d.findText("猜你喜欢") != null, 5000));
        d.type("et_search", "1001");
        d.tap("tv_search");
        assertTrue(d.waitFor(() -> d.findText("主播1001") != null && d.findText("猜你喜欢") == null, 10000));
        d.tapText("主播1001");
        assertTrue(d.waitFor(() -> d.cur() instanceof VideoLoveActivity && d.findText("ID: 1001") != null, 15000));
        assertTrue(d.show("room").contains("主播1001"));
        d.back();
        assertTrue(d.waitFor(() -> d.cur() instanceof MultiSearchActivity, 5000));
    }
}
