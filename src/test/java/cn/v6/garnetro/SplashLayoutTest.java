package cn.v6.garnetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resources aapt compiled load under Robolectric: the splash screen's layout inflates through R. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashLayoutTest {

    @Test
    public void splashLayoutInflatesWithItsViews() {
        Context context = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(context).inflate(R.layout.activity_splash, null);
        TextView countDown = root.findViewById(R.id.tv_count_down);
        countDown.setText(context.getString(R.string.splash_skip_time, 3));
        assertEquals("跳过 3", countDown.getText().toString());
        assertTrue(root.findViewById(R.id.video_stub) instanceof ViewStub);
        View video = ((ViewStub) root.findViewById(R.id.video_stub)).inflate();
        assertTrue(video.findViewById(R.id.video_view) != null);
    }
}
