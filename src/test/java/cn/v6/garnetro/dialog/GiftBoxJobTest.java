package cn.v6.garnetro.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;

/**
 * The gift box of a room on a freshly installed app: the hall fetches the server's gift config on start, so
 * user 1002's first gift box in anchor 1001's dating room lists the server's gifts; a rose is picked and sent,
 * then sent again (the box keeps it picked), and each time the box closes with no refusal; the server has taken
 * the two roses from the sender's six diamonds, and the box shows the balance left.
 */
@RunWith(RobolectricTestRunner.class)
// LiveStreamManager loads the streaming SDK's native library, which the JVM lacks: Robolectric makes that load a no-op in instrumented packages
@Config(instrumentedPackages = "com.garnetro.v6live.manager")
public class GiftBoxJobTest {

    @Test
    public void aFreshInstallListsTheServersGiftsAndSendsTwo() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapText("4人交友");
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            d.tap("iv_gift");
            assertNotNull(d.findText("跑车"));
            // the balance of six diamonds, less the rose sent before
            String balance = i == 0 ? "100,000" : "99,999";
            assertTrue(d.waitFor(() -> d.findText(balance, true) != null, 5000));
            // the box keeps the gift picked last
            if (i == 0) {
                d.tapText("玫瑰");
            }
            d.tap("gift_send");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(ShadowToast.getTextOfLatestToast());
        }
        // two roses of 1 six-diamond each, paid on the server
        assertTrue(d.waitFor(() -> wallet().equals(String.valueOf(100000 - 2)), 5000));
    }

    private static String wallet() {
        try {
            return AppStart.api.wallet("1002").getString("six_coin");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
