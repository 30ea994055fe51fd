package cn.v6.garnetro.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
 * then sent again (the box keeps it picked), and each time the box closes with no refusal.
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
            // the box keeps the gift picked last
            if (i == 0) {
                d.tapText("玫瑰");
            }
            d.tap("gift_send");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(ShadowToast.getTextOfLatestToast());
        }
        // two roses of 1 six-diamond each, paid on the server
        assertEquals(String.valueOf(100000 - 2), AppStart.api.wallet("1002").getString("six_coin"));
        d.show("sent");
    }
}
