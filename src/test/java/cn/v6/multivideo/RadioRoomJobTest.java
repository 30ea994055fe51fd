package cn.v6.multivideo;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.multivideo.activity.VideoLoveActivity;
import cn.v6.multivideo.fragment.RadioFragment;
import cn.v6.garnetro.R;
import stubserver.api.ApiServer;

/**
 * Voice radio room: a room whose room info says tplType "3" opens in RadioFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioRoomJobTest {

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

    @Test
    public void radioRoomOpensRadioFragment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLoveActivity.class)
                .putExtra("key_rid", "1002")
                .putExtra("key_ruid", "1002");
        ActivityController<VideoLoveActivity> controller = Robolectric.buildActivity(VideoLoveActivity.class, intent).setup();
        Fragment fragment = null;
        long end = System.currentTimeMillis() + 10000;
        while (!(fragment instanceof RadioFragment) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        assertTrue(String.valueOf(fragment), fragment instanceof RadioFragment);
    }
}
