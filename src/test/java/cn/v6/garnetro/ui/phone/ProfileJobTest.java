package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;

/**
 * View a profile, unfollow and follow, by taps: user 1002 (who follows anchor 1001) taps 1001's name on a card of
 * the 动态 tab; the profile shows 1001's name and ID and that 1002 follows it. 已关注 -> 确认 unfollows (+ 关注), and
 * + 关注 follows again (已关注), each as the server answers. Back and the card again reopen the profile, ten opens in
 * all, each showing 1001's name; its 相亲资料 page shows 1001's data (the default manifesto, as 1001 wrote none).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @Test
    public void aFeedCardOpensTheProfileWhereTheUserIsUnfollowedAndFollowed() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapExact("动态");
        d.tapText("主播1001");
        assertTrue(d.waitFor(() -> d.findText("主播1001（ID：1001）") != null && d.findText("已关注", true) != null, 10000));

        d.tap("tv_attention");
        d.tapText("确认");
        assertTrue(d.waitFor(() -> d.findText("+ 关注", true) != null, 10000));
        d.tap("tv_attention");
        assertTrue(d.waitFor(() -> d.findText("已关注", true) != null, 10000));
        d.show("followed");
        for (int open = 2; open <= 10; open++) {
            d.back();
            d.tapText("主播1001");
            assertTrue(d.waitFor(() -> d.findText("主播1001（ID：1001）") != null, 10000));
        }
        d.tapExact("相亲资料");
        assertNotNull(d.findText("这个人很懒，还没有写交友宣言"));
    }
}
