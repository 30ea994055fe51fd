package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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

/**
 * Swipe matching with voice cards (job 39), and the me tab's follows (job 26): anchor 1001, who follows nobody at
 * log-in, opens the card deck (nothing in the app opens it, so its intent), which holds the voice cards of the
 * server's users; each card swiped away, to either side, goes to the back of the deck and the next one comes on top.
 * 1001 follows the user of the top card; back on the me tab, 关注和粉丝 opens the list page titled with one follow,
 * listing that user.
 */
@RunWith(RobolectricTestRunner.class)
public class TantanJobTest {

    @Test
    public void swipedCardsGoToTheBackAndAFollowShowsOnTheMeTab() throws Exception {
        Drive d = Drive.boot();
        d.login("user1001", "pass1001");
        d.open(new Intent(d.app, RTantanMainActivity.class));
        assertTrue(d.waitFor(() -> d.find("tv_page_index") != null && page(d).contains("/"), 8000));
        String first = topAlias(d);
        String count = page(d).substring(page(d).indexOf('/'));
        assertEquals("1" + count, page(d));

        d.swipe("swipe_view", -0.6f * d.find("swipe_view").getWidth());
        String second = topAlias(d);
        assertNotEquals(first, second);
        assertEquals("2" + count, page(d));

        d.swipe("swipe_view", 0.6f * d.find("swipe_view").getWidth());
        String followed = topAlias(d);
        assertNotEquals(second, followed);
        assertEquals("3" + count, page(d));

        top(d).findViewById(R.id.tv_follow_status).performClick();
        d.idle(1500);
        d.back();
        assertEquals("LoveHallActivity", d.cur().getClass().getSimpleName());
        d.tapExact("我的");
        d.tap("tv_me_follow_fans");
        assertTrue(d.waitFor(() -> d.findText("关注(1人)") != null && d.findText(followed) != null, 10000));
    }

    private static String page(Drive d) {
        return ((TextView) d.find("tv_page_index")).getText().toString();
    }

    private static View top(Drive d) {
        ViewGroup deck = (ViewGroup) d.find("swipe_view");
        return deck.getChildAt(deck.getChildCount() - 1);
    }

    private static String topAlias(Drive d) {
        return ((TextView) top(d).findViewById(R.id.tv_alias)).getText().toString();
    }
}
