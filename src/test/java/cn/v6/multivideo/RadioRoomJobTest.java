package cn.v6.multivideo;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.manager.AdSystem;
import cn.v6.multivideo.fragment.RadioFragment;

/**
 * Voice radio room, by taps: user 1001 searches 1002, whose room is a radio room (tplType "3"), and opens it from
 * the result; the room's chat socket set-up runs to its end, which subscribes the room to the activity popups.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioRoomJobTest {

    @Test
    public void aSearchResultOpensTheRadioRoomAndItsSocketIsSetUp() throws Exception {
        Drive d = Drive.boot();
        d.login("user1001", "pass1001");
        d.tapText("我的");
        d.tapText("搜索");
        d.type("et_search", "1002");
        d.tap("tv_search");
        d.tapText("用户1002");
        d.idle(2000);
        Fragment room = ((FragmentActivity) d.cur()).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(room), room instanceof RadioFragment);
        for (int i = 0; i < 20 && AdSystem.getInstance().getSubscribeFragment(RadioFragment.class) == null; i++) {
            d.idle(500);
        }
        assertSame(room, AdSystem.getInstance().getSubscribeFragment(RadioFragment.class));
    }
}
