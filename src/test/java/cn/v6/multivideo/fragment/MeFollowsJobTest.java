package cn.v6.multivideo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.ui.phone.RTantanMainActivity;

/**
 * Me tab and follows: anchor 1001, who follows nobody at log-in, follows user 1002 from 1002's voice card; back on
 * the me tab, 关注和粉丝 opens the list page titled with one follow, listing 1002.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFollowsJobTest {

    @Test
    public void aNewFollowIsCountedOnTheMeTabsFollowsPage() throws Exception {
        Drive d = Drive.boot();
        d.login("user1001", "pass1001");
        d.cur().startActivity(new Intent(d.app, RTantanMainActivity.class));
        d.idle(2000);
        d.tap("tv_follow_status");
        d.back();
        assertEquals("LoveHallActivity", d.cur().getClass().getSimpleName());
        d.tapExact("我的");
        d.tap("tv_me_follow_fans");
        assertNotNull(d.findText("关注(1人)"));
        assertNotNull(d.findText("用户1002"));
    }
}
