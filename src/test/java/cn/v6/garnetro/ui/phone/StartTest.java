package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;

/**
 * Launch job, by taps from the launcher: the first run shows the privacy dialog; agreeing starts the set-up and the
 * splash countdown, which ends in the hall; disagreeing ends the app.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void agreeingToThePrivacyPolicyLeadsToTheHall() throws Exception {
        Drive d = Drive.launcher();
        assertTrue(d.waitFor(() -> d.find("tv_agree") != null, 5000));
        d.tap("tv_agree");
        assertTrue(d.waitFor(() -> d.cur() instanceof LoveHallActivity, 15000));
        assertTrue(d.show("hall").contains("恋爱"));
    }

    @Test
    public void disagreeingEndsTheApp() throws Exception {
        Drive d = Drive.launcher();
        assertTrue(d.waitFor(() -> d.find("tv_disagree") != null, 5000));
        d.tap("tv_disagree");
        assertTrue(d.cur() instanceof SplashActivity && d.cur().isFinishing());
    }
}
