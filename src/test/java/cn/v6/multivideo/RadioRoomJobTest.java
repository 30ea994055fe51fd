package cn.v6.multivideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.manager.AdSystem;
import cn.v6.garnetro.utils.RadioMICListUtils;
import cn.v6.multivideo.fragment.RadioFragment;

/**
 * The voice radio room's seats, by taps from the start: user 1001 searches 1002 (我的, 搜索), opens its radio room
 * (tplType "3", RadioFragment) and taps the mic button, allowing the microphone (the app's prompt, then the system's);
 * with the room's owner away there is nobody to agree, so the chat server seats 1001 on seat 1 at once, and the seat
 * list the room shows holds it. 结束连麦 and 确定 take 1001 off the seat again. The room's socket set-up runs
 * to its end first (it subscribes the room to the activity popups).
 */
@RunWith(RobolectricTestRunner.class)
public class RadioRoomJobTest {

    @Test
    public void theMicButtonSeatsTheUserAndLeavingFreesTheSeat() throws Exception {
        Drive d = Drive.boot();
        d.login("user1001", "pass1001");
        d.tapText("我的", true);
        d.tapText("搜索");
        d.type("et_search", "1002");
        d.tap("tv_search");
        assertTrue(d.waitFor(() -> d.findText("用户1002") != null, 10000));
        d.tapText("用户1002");
        assertTrue(d.waitFor(() -> d.cur() instanceof FragmentActivity && ((FragmentActivity) d.cur()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof RadioFragment, 15000));
        assertTrue(d.waitFor(() -> AdSystem.getInstance().getSubscribeFragment(RadioFragment.class) != null, 10000));

        assertTrue(d.waitFor(() -> d.find("iv_call") != null, 10000));
        d.tap("iv_call");
        d.tap("agree");
        d.allow();
        assertTrue(d.waitFor(() -> RadioMICListUtils.getOnlineList().size() == 1, 10000));
        assertEquals("1001", RadioMICListUtils.getOnlineList().get(0).getUid());
        assertEquals("1", RadioMICListUtils.getOnlineList().get(0).getSeat());
        assertTrue(d.show("on seat 1").contains("结束连麦"));
        d.tapText("结束连麦");
        d.tapText("确定", true);
        assertTrue(d.waitFor(() -> RadioMICListUtils.getOnlineList().isEmpty(), 10000));
        assertFalse(d.show("left the seat").contains("主播1001"));
    }
}
