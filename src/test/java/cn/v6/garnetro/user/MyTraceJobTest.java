package cn.v6.garnetro.user;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;

/**
 * My footprints, by taps: user 1002 enters anchor 1001's room from the older hall's list and leaves it; the
 * hall's me tab then opens its footprints (足迹), which list that room.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTraceJobTest {

    @Test
    public void theVisitedRoomIsListed() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.oldHall();
        d.tapText("主播1001");
        // The room screen hands anchor 1001's open dating room on to the dating room screen.
        assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("VideoLoveActivity"), 10000));
        d.back();
        assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("HallActivity"), 10000));

        d.tapExact("我的");
        d.tap("track_layout");
        assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("MyTraceActivity")
                && d.findText("主播1001") != null, 10000));
        d.show("footprints");
    }
}
