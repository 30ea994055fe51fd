package cn.v6.multivideo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import cn.v6.garnetro.Drive;
import cn.v6.multivideo.activity.VideoLoveActivity;

/**
 * Leaving my own make-friends dating room, which has no end prompt: anchor 1001 opens its room from the hall's 恋爱
 * list and goes back to the hall at once; its chat socket leaving the room ends the show on the stand-in server,
 * whose 恋爱 list then has no room.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnMakeFriendsRoomJobTest {

    @Test
    public void leavingMyRoomEndsIt() throws Exception {
        Drive d = Drive.boot();
        d.login("user1001", "pass1001");
        d.tapText("恋爱", true);
        d.tapText("主播1001");
        assertTrue(d.waitFor(() -> d.cur() instanceof VideoLoveActivity && d.findText("ID: 1001") != null, 10000));
        assertTrue(OwnDatingRoomJobTest.listed("1001"));

        d.back();
        assertTrue(d.waitFor(() -> "LoveHallActivity".equals(d.cur().getClass().getSimpleName()), 5000));
        assertTrue(d.waitFor(() -> !OwnDatingRoomJobTest.listed("1001"), 5000));
    }
}
