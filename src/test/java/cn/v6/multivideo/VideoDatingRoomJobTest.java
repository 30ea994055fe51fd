package cn.v6.multivideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.bus.V6RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.Drive;
import cn.v6.multivideo.event.ClickApplyMicEvent;

/**
 * Video-dating room, by taps: the hall's 恋爱 tab lists anchor 1001's room, whose card opens the room with its info;
 * 上麦聊聊 stops at the beauty SDK's licence check (there is no licence file). Behind that check (and the camera
 * permission) an empty seat's tap posts the application for the mic; the chat server puts 1002 in the room's mic
 * sequence, and the bottom bar then offers to cancel the application.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDatingRoomJobTest {

    @Test
    public void aCardOpensTheRoomAndTheMicApplicationIsQueued() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapText("恋爱", true);
        d.tapText("主播1001");
        assertTrue(d.waitFor(() -> d.findText("ID: 1001") != null, 10000));

        d.tap("ll_request_call");
        assertEquals("正在加载美颜资源，请稍后重试...", ShadowToast.getTextOfLatestToast());

        V6RxBus.INSTANCE.postEvent(new ClickApplyMicEvent());
        assertTrue(d.waitFor(() -> d.findText("取消排麦") != null, 10000));
        d.show("applied");
    }
}
