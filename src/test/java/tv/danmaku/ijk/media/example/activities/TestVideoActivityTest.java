package tv.danmaku.ijk.media.example.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import tv.danmaku.ijk.media.example.R;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/** The test player screen opens with a video view and plays the path it is given until it is closed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestVideoActivityTest {

    @Test
    public void playsTheGivenPathInItsVideoView() {
        Context context = RuntimeEnvironment.getApplication();
        String path = "http://127.0.0.1/live/test.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(path), null),
                new ShadowMediaPlayer.MediaInfo(60000, 0));

        ActivityController<TestVideoActivity> controller = Robolectric.buildActivity(TestVideoActivity.class,
                TestVideoActivity.newIntent(context, path, "test", "0")).setup();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup root = controller.get().findViewById(R.id.root);
        IjkVideoView videoView = (IjkVideoView) root.getChildAt(0);
        assertTrue(videoView.isPlaying());

        controller.pause().stop();
        assertFalse(videoView.isPlaying());
    }
}
