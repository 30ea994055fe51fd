package cn.v6.multivideo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.phone.RTantanMainActivity;

/**
 * Me tab and follows: anchor 1001, who follows nobody at log-in, follows the user of the top voice card; back on the
 * me tab, 关注和粉丝 opens the list page titled with one follow, listing that user.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFollowsJobTest {

    @Test
    public void aNewFollowIsCountedOnTheMeTabsFollowsPage() throws Exception {
        Drive d = Drive.boot();
        d.login("user1001", "pass1001");
        // Nothing on the screens opens the voice cards: their intent.
        d.open(new Intent(d.app, RTantanMainActivity.class));
        assertTrue(d.waitFor(() -> d.find("swipe_view") != null && ((ViewGroup) d.find("swipe_view")).getChildCount() > 0, 10000));
        ViewGroup deck = (ViewGroup) d.find("swipe_view");
        View top = deck.getChildAt(deck.getChildCount() - 1);
        String followed = ((TextView) top.findViewById(R.id.tv_alias)).getText().toString();
        top.findViewById(R.id.tv_follow_status).performClick();
        d.idle(1500);
        d.back();
        assertEquals("LoveHallActivity", d.cur().getClass().getSimpleName());
        d.tapExact("我的");
        d.tap("tv_me_follow_fans");
        assertTrue(d.waitFor(() -> d.findText("关注(1人)") != null && d.findText(followed) != null, 10000));
    }
}
