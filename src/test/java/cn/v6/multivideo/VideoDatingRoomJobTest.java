package cn.v6.multivideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.common.bus.V6RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.R;
import cn.v6.multivideo.event.ClickApplyMicEvent;
import cn.v6.multivideo.fragment.MultiVideoFragment;

/**
 * Video-dating room, by taps: the hall's 恋爱 tab lists anchor 1001's room, whose card opens the room; 上麦聊聊 stops
 * at the beauty SDK's licence check (there is no licence file). Behind that check (as after an empty seat's tap)
 * the application for the mic goes to the chat server, which answers it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDatingRoomJobTest {

    @Test
    public void aCardOpensTheRoomAndTheMicApplicationIsSent() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapText("恋爱");
        d.tapText("主播1001");
        d.idle(3000);
        Fragment room = ((FragmentActivity) d.cur()).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(room), room instanceof MultiVideoFragment);

        d.tap("ll_request_call");
        assertEquals("正在加载美颜资源，请稍后重试...", ShadowToast.getTextOfLatestToast());

        List<String> answered = new CopyOnWriteArrayList<>();
        ((MultiVideoFragment) room).getChatSocket().addAllMessageListener((typeID, message) -> {
            if (typeID == 701) {
                answered.add(message);
            }
        });
        V6RxBus.INSTANCE.postEvent(new ClickApplyMicEvent());
        for (int i = 0; i < 20 && answered.isEmpty(); i++) {
            d.idle(500);
        }
        assertTrue(answered.toString(), answered.toString().contains("videoLove_request"));
    }
}
