package cn.v6.garnetro.v6streamer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.SurfaceView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6streamer.bean.V6CallConfigBean;
import cn.v6.garnetro.v6streamer.bean.V6LayoutBean;
import cn.v6.garnetro.v6streamer.live.V6CallStreamCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "mic-link and 1-to-1 video chat": the handler VideoChatPublishFragment uses pushes the call stream to
 * the upload address the call socket handed over, and reports that address back as the call's ip.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoChatJobTest {

    @Test
    public void startCallPublishReportsUploadHost() throws Exception {
        // The call screens are the app's BaseFragmentActivity screens, whose holder the effect events are bound to.
        Activity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        VideoChatHandler handler = new VideoChatHandler(activity, new GLSurfaceView(activity));
        final String[] changedIp = new String[1];
        final int[] error = {0};
        handler.setV6CallStreamCallback(new V6CallStreamCallback() {
            @Override
            public void onCallError(int errorCode) {
                error[0] = errorCode;
            }

            @Override
            public void onCallChangeIp(String originIp, String newIp) {
                changedIp[0] = originIp;
            }
        });
        V6CallConfigBean config = new V6CallConfigBean();
        config.uid = "10086";
        config.uploadip = "127.0.0.1";
        config.streamname = "v10086";
        config.channel = "c1";
        config.layout = new V6LayoutBean();
        handler.setCallPublish(config, new SurfaceView(activity));

        assertEquals(0, handler.startCallPublish());
        for (int i = 0; i < 100 && changedIp[0] == null && error[0] == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(0, error[0]);
        assertEquals("127.0.0.1", changedIp[0]);
        handler.stopCallPublish();
        handler.destory();
    }
}
