package cn.v6.multivideo.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;

/**
 * New anchors, by taps from the start: the 恋爱 tab's dating list shows its new-anchor row below the fourth room (the
 * server starts with four open); scrolled to it, a tap opens the new-anchor screen, which lists the rooms anchors
 * opened on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAnchorJobTest {

    @Test
    public void theNewAnchorRowOpensTheScreenOfTheOpenRooms() throws Exception {
        Drive d = Drive.boot();
        d.tapText("恋爱", true);
        assertTrue(d.waitFor(() -> d.findText("用户1005") != null, 10000));
        d.scroll(d.find("rv_video_list"), 1000);
        assertTrue(d.waitFor(() -> d.find("iv_new_anchor") != null, 5000));
        d.tap("iv_new_anchor");
        assertTrue(d.waitFor(() -> d.cur() instanceof MultiNewAnchorActivity && d.findText("主播1001") != null
                && d.findText("用户1005") != null, 10000));
        assertTrue(d.show("new anchors").contains("新人主播"));
    }
}
