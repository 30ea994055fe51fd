package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.R;

/**
 * Swipe matching with voice cards: from the hall a visitor opens the card deck (nothing in the app opens it, so
 * its intent), which holds the voice cards of the server's users; each card swiped away, to either side, goes to the
 * back of the deck and the next one comes on top.
 */
@RunWith(RobolectricTestRunner.class)
public class TantanJobTest {

    @Test
    public void swipedCardsGoToTheBackOfTheDeck() throws Exception {
        Drive d = Drive.boot();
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
        assertNotEquals(second, topAlias(d));
        assertEquals("3" + count, page(d));
    }

    private static String page(Drive d) {
        return ((TextView) d.find("tv_page_index")).getText().toString();
    }

    private static String topAlias(Drive d) {
        ViewGroup deck = (ViewGroup) d.find("swipe_view");
        return ((TextView) deck.getChildAt(deck.getChildCount() - 1).findViewById(R.id.tv_alias)).getText().toString();
    }
}
