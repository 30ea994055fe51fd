package cn.v6.garnetro.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;
import cn.v6.giftanim.view.GiftStaticView;
import cn.v6.giftanim.viewmodel.GiftStatcViewModel;
import cn.v6.giftbox.tasks.StaticSurfaceDraw;

/**
 * The gift box of a room on a freshly installed app: the hall fetches the server's gift config on start, so
 * user 1002's first gift box in anchor 1001's dating room lists the server's gifts; a rose is picked and sent,
 * then sent again (the box keeps it picked), then a sports car, and each time the box closes with no refusal; the
 * server has taken the two roses and the car from the sender's six diamonds, and the box shows the balance left.
 * Each gift comes back from the chat server with its effect and the config's picture, so the room queues its static
 * animation, and its gift bar shows it.
 */
@RunWith(RobolectricTestRunner.class)
// LiveStreamManager loads the streaming SDK's native library, which the JVM lacks: Robolectric makes that load a no-op in instrumented packages
@Config(instrumentedPackages = "com.garnetro.v6live.manager", shadows = GiftBoxJobTest.StaticView.class)
public class GiftBoxJobTest {

    @Test
    public void aFreshInstallListsTheServersGiftsAndSendsThemWithTheirAnimations() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapText("4人交友");
        // what the room's static gift animation takes in (GiftStaticManager.add)
        List<String> queued = new ArrayList<>();
        new ViewModelProvider((FragmentActivity) d.cur()).get(GiftStatcViewModel.class).getGiftBean()
                .observeForever(gift -> queued.add(gift.getTitle() + " " + gift.getEffect()));
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            d.tap("iv_gift");
            assertNotNull(d.findText("跑车"));
            // the balance of six diamonds, less the roses sent before
            String balance = i == 0 ? "100,000" : i == 1 ? "99,999" : "99,998";
            assertTrue(d.waitFor(() -> d.findText(balance, true) != null, 5000));
            // the box keeps the gift picked last
            if (i != 1) {
                d.tapText(i == 0 ? "玫瑰" : "跑车");
            }
            d.tap("gift_send");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(ShadowToast.getTextOfLatestToast());
            // the chat server's gift message carries the gift's effect, and the config its picture, without which no
            // animation is queued
            int sent = i + 1;
            assertTrue(d.waitFor(() -> queued.size() == sent && StaticView.tasks.size() == sent, 5000));
            // the gift bar shows the gift sent
            String bar = i == 2 ? "送跑车 1个" : "送玫瑰 1个";
            assertTrue(d.waitFor(() -> d.findText(bar) != null, 5000));
        }
        assertEquals(Arrays.asList("玫瑰 1", "玫瑰 1", "跑车 3"), queued);
        // two roses of 1 six-diamond each and a car of 1000, paid on the server
        assertTrue(d.waitFor(() -> wallet().equals(String.valueOf(100000 - 2 - 1000)), 5000));
    }

    /** The room's static gift view, keeping the animations it is given: the host has no surface for its thread. */
    @Implements(GiftStaticView.class)
    public static class StaticView extends ShadowSurfaceView {
        static final List<StaticSurfaceDraw> tasks = new CopyOnWriteArrayList<>();

        @Implementation
        protected void addGiftStaticTask(StaticSurfaceDraw task) {
            tasks.add(task);
        }
    }

    private static String wallet() {
        try {
            return AppStart.api.wallet("1002").getString("six_coin");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
