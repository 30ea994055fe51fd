package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;

/**
 * Send feedback: user 1002, logged in through the app, opens the feedback screen (nothing on the screens opens it:
 * its intent), types a contact and a suggestion and submits; the stand-in server keeps it and the app thanks the
 * user in its dialog screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @Test
    public void feedbackIsSentAndThanked() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.open(new Intent(d.app, SendFeedbackActivity.class));
        d.type("et_putin_qq", "12345");
        d.type("et_putin_feedback", "直播间有点卡");
        d.tap("titlebar_right_frame");

        assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("DialogActivity"), 10000));
        assertTrue(d.show("thanks").contains(d.app.getString(cn.v6.garnetro.R.string.center_feedback)));
        assertEquals(1, AppStart.api.reportApi.feedbacks.size());
        assertEquals("直播间有点卡", AppStart.api.reportApi.feedbacks.get(0).get("content"));
        assertEquals("1002", AppStart.api.reportApi.feedbacks.get(0).get("logiuid"));
    }
}
