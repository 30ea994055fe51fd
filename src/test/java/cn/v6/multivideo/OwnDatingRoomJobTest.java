package cn.v6.multivideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.Drive;
import cn.v6.multivideo.activity.MultiVideoPreviewActivity;
import cn.v6.multivideo.activity.VideoLoveActivity;
import cn.v6.router.launcher.V6Router;

/**
 * Open and close my own dating room. By taps, 去开播 stops at the beauty SDK's licence check (there is no licence
 * file). Behind it, the prepare screen that check leads to (route /garnetro/pre_activity) runs the camera through
 * the effect plugin; a title and the start button create the room on the stand-in server and open it; leaving closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnDatingRoomJobTest {

    @Test
    public void thePrepareScreenCreatesMyRoom() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapText("恋爱");
        d.tap("goto_live_container");
        assertEquals("正在加载美颜资源，请稍后重试...", ShadowToast.getTextOfLatestToast());

        V6Router.getInstance().build("/garnetro/pre_activity").navigation();
        d.idle(2000);
        assertTrue(d.cur() instanceof MultiVideoPreviewActivity);
        d.type("et_title", "我的相亲房");
        d.tap("multi_tv_play_live");
        for (int i = 0; i < 10 && !(d.cur() instanceof VideoLoveActivity); i++) {
            d.idle(1000);
        }
        assertTrue(d.cur() instanceof VideoLoveActivity);
        assertEquals("1002", d.cur().getIntent().getStringExtra("key_rid"));

        for (int i = 0; i < 3 && d.cur() instanceof VideoLoveActivity; i++) {
            d.back();
        }
        assertEquals("LoveHallActivity", d.cur().getClass().getSimpleName());
    }
}
