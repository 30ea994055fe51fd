package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import cn.v6.garnetro.R;
import cn.v6.smallvideo.activity.VideoPublishActivity;
import stubserver.api.ApiServer;

/**
 * Record and publish a small video: the hall's record entry opens the record screen with its take
 * button; the publish screen needs the small-video plugin, which is not installed, so it says the
 * feature is loading and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoRecordJobTest {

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
    public void recordScreenOpensAndPublishWithoutThePluginSaysItIsLoading() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity hall = Robolectric.buildActivity(Activity.class).setup().get();
        SmallVideoRecordActivity.startActivity(hall);

        Intent opened = null;
        long end = System.currentTimeMillis() + 10000;
        while (opened == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            opened = shadowOf(hall).getNextStartedActivity();
        }
        assertNotNull("the record screen is opened", opened);
        assertEquals(SmallVideoRecordActivity.class.getName(), opened.getComponent().getClassName());
        SmallVideoRecordActivity record = Robolectric.buildActivity(SmallVideoRecordActivity.class, opened).setup().get();
        assertEquals(View.VISIBLE, record.findViewById(R.id.record_take).getVisibility());

        File video = File.createTempFile("video", ".mp4");
        Intent publish = new Intent(hall, VideoPublishActivity.class)
                .putExtra(VideoPublishActivity.VIDEO_PATH, video.getPath())
                .putExtra(VideoPublishActivity.VIDEO_MODE, "1");
        VideoPublishActivity page = Robolectric.buildActivity(VideoPublishActivity.class, publish).setup().get();
        assertEquals("正在加载功能……", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
