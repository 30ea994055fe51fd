package cn.v6.garnetro.dialog;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.dialog.baseroom.RadioGiftBoxDialog;
import cn.v6.garnetro.utils.ConfigUpdataDispatcher;
import cn.v6.garnetro.v6library.utils.bitmap.SaveFileUtils;
import cn.v6.multivideo.activity.VideoLoveActivity;
import cn.v6.multivideo.fragment.RadioFragment;
import stubserver.api.ApiServer;

/**
 * The gift box of a room: once the app has fetched the server's gift config (as the hall does on start), the gift
 * button of the radio room's bottom bar opens the gift box listing the server's gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftBoxJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(20);
    }

    @Test
    public void giftButtonOpensTheGiftBoxListingTheServersGifts() throws Exception {
        ConfigUpdataDispatcher.update2();
        File config = new File(SaveFileUtils.getGiftConfigPath(), SaveFileUtils.getGiftConfigName());
        for (int i = 0; i < 100 && !config.exists(); i++) {
            idle();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLoveActivity.class)
                .putExtra("key_rid", "1002")
                .putExtra("key_ruid", "1002");
        ActivityController<VideoLoveActivity> controller = Robolectric.buildActivity(VideoLoveActivity.class, intent).setup();
        Fragment fragment = null;
        long end = System.currentTimeMillis() + 10000;
        while (!(fragment instanceof RadioFragment) && System.currentTimeMillis() < end) {
            idle();
            fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        for (int i = 0; i < 20; i++) {
            idle();
        }
        fragment.getView().findViewById(R.id.iv_gift).performClick();
        idle();
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box instanceof RadioGiftBoxDialog && box.isShowing());
        for (int i = 0; i < 20; i++) {
            idle();
        }
        assertTrue(shows(box.getWindow().getDecorView(), "玫瑰"));
        assertTrue(shows(box.getWindow().getDecorView(), "跑车"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
