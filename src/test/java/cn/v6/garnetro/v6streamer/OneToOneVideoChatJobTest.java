package cn.v6.garnetro.v6streamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;
import cn.v6.garnetro.ui.phone.VideoChatActivity;
import cn.v6.garnetro.v6library.bean.VideoChatRouterBean;
import cn.v6.garnetro.v6library.routers.Routers;

/**
 * The one-to-one video chat: the older hall shows a new user its video chat strip; tapping it stops at the beauty
 * SDK's licence check (there is no licence file). Behind it, the screen the app's caller opens (action videochat,
 * from the hall) asks the stand-in server for a match and gets anchor 1001, whose dating room is open; the user is
 * no longer new to the video chat.
 */
@RunWith(RobolectricTestRunner.class)
public class OneToOneVideoChatJobTest {

    @Test
    public void theVideoChatMatchesAnOpenAnchor() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.oldHall();
        assertTrue(d.waitFor(() -> d.find("rl_video_chat") != null && d.find("rl_video_chat").getVisibility() == View.VISIBLE, 10000));
        d.tap("view_skip");
        assertEquals("HallActivity", d.cur().getClass().getSimpleName());

        d.open(new Intent(Routers.Action.ACITON_VIDEO_CHAT).putExtra("videochat", new VideoChatRouterBean(2, null)));
        assertTrue(d.cur() instanceof VideoChatActivity);
        assertTrue(d.waitFor(() -> "0".equals(Drive.script("1002", "videoChat-index.php", "").optJSONObject("content").optString("isNewUser")), 10000));
        assertNull(d.findText("再试试"));
    }
}
