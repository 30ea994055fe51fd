package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;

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
 * its intent), which holds the voice cards of the server's two users; each card swiped away goes to the back of
 * the deck and the next one comes on top.
 */
@RunWith(RobolectricTestRunner.class)
public class TantanJobTest {

    @Test
    public void swipedCardsGoToTheBackOfTheDeck() throws Exception {
        Drive d = Drive.boot();
        d.cur().startActivity(new Intent(d.app, RTantanMainActivity.class));
        d.idle(3000);
        assertEquals("用户1002", topAlias(d));
        assertEquals("1/2", ((TextView) d.find("tv_page_index")).getText().toString());

        d.swipe("swipe_view", -0.6f * d.find("swipe_view").getWidth());
        assertEquals("主播1001", topAlias(d));
        assertEquals("2/2", ((TextView) d.find("tv_page_index")).getText().toString());

        d.swipe("swipe_view", 0.6f * d.find("swipe_view").getWidth());
        assertEquals("用户1002", topAlias(d));
        assertEquals("1/2", ((TextView) d.find("tv_page_index")).getText().toString());
    }

    private static String topAlias(Drive d) {
        ViewGroup deck = (ViewGroup) d.find("swipe_view");
        return ((TextView) deck.getChildAt(deck.getChildCount() - 1).findViewById(R.id.tv_alias)).getText().toString();
    }
}
