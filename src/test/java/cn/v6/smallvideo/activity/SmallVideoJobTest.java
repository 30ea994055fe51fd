package cn.v6.smallvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.ui.phone.SmallVideoRecordActivity;

/**
 * Small videos, by taps: 动态's video post, further down the feed, plays in the video list, which shows its title and author, and a tap on
 * the like counts it; the record screen, opened as the app's record entry does after the app's and the system's
 * camera permission prompts (nothing on the screens opens it), shows its take button.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoJobTest {

    @Test
    public void aVideoPlaysAndTakesALikeAndTheRecordScreenOpens() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapExact("动态");
        d.swipeUp("recyclerview", 800);
        d.tap("palyerIv");
        assertEquals("VideoListActivity", d.cur().getClass().getSimpleName());
        assertTrue(d.waitFor(() -> d.findText("第一条小视频") != null, 8000));
        assertTrue(d.show("video").contains("主播1001 | 第一条小视频"));
        d.tap("tv_praise");
        assertTrue(d.waitFor(() -> "1".equals(((TextView) d.find("tv_praise")).getText().toString()), 5000));

        SmallVideoRecordActivity.startActivity(d.cur());
        d.idle(500);
        d.tap("agree");
        d.allow();
        assertEquals("SmallVideoRecordActivity", d.cur().getClass().getSimpleName());
        assertTrue(d.find("record_take").isShown());
    }
}
