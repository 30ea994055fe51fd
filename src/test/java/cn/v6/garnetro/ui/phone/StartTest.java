package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;
import stubserver.api.StartAdApi;

/**
 * Launch job, by taps from the launcher: the first run shows the privacy dialog; agreeing starts the set-up and the
 * splash countdown, which ends in the hall; disagreeing ends the app. The first run of a version shows no start ad
 * but fetches the server's; back twice leaves the hall, and the next start from the launcher shows the ad's picture
 * (reported to the server as shown) until 跳过 goes on to the hall.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void agreeingToThePrivacyPolicyLeadsToTheHallAndTheNextStartShowsTheAd() throws Exception {
        Drive d = Drive.launcher();
        assertTrue(d.waitFor(() -> d.find("tv_agree") != null, 5000));
        d.tap("tv_agree");
        assertTrue(d.waitFor(() -> d.cur() instanceof LoveHallActivity, 15000));
        assertTrue(d.show("hall").contains("恋爱"));
        assertEquals(0, AppStart.api.startAd.shows);

        // Back twice in quick succession leaves the hall (the first press only warns 再按一次退出应用).
        d.cur().onBackPressed();
        d.back();
        assertTrue(d.cur().isFinishing());
        d.relaunch();
        assertTrue(d.waitFor(() -> d.find("iv_splash_ad") != null && d.find("iv_splash_ad").isShown(), 5000));
        View ad = d.find("iv_splash_ad");
        // The picture's own proportions (the server's PNG read from the download) set the ad's height.
        int width = d.app.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width * StartAdApi.PICTURE_HEIGHT / StartAdApi.PICTURE_WIDTH, ad.getLayoutParams().height);
        d.show("start ad");
        assertEquals(1, AppStart.api.startAd.shows);
        d.tap("tv_count_down");
        assertTrue(d.waitFor(() -> d.cur() instanceof LoveHallActivity, 5000));
    }

    @Test
    public void disagreeingEndsTheApp() throws Exception {
        Drive d = Drive.launcher();
        assertTrue(d.waitFor(() -> d.find("tv_disagree") != null, 5000));
        d.tap("tv_disagree");
        assertTrue(d.cur() instanceof SplashActivity && d.cur().isFinishing());
    }
}
