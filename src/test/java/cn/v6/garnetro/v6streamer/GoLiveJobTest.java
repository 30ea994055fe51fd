package cn.v6.garnetro.v6streamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6streamer.live.StreamCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * Job "go live as an anchor": the publish handler PublishFragment builds starts publishing to the address the
 * server gave, and the stream stand-in reports the connection back to the fragment's StreamCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class GoLiveJobTest {

    @Test
    public void publishingReportsConnectSuccessAndUploadIp() throws Exception {
        // The live screens are the app's BaseFragmentActivity screens, whose holder the effect events are bound to.
        Activity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        Provider.writeId("10086");
        final String[] uploadIp = new String[1];
        final boolean[] connected = new boolean[1];
        final int[] error = {-1};

        BaseStreamRecorderHandler.StreamVideoParm parm = new BaseStreamRecorderHandler.StreamVideoParm();
        parm.activity = activity;
        parm.glSurfaceView = new GLSurfaceView(activity);
        parm.hashMap = new HashMap<>();
        PublishStreamRecorderHandler handler = new PublishStreamRecorderHandler(null, new StreamCallback() {
            @Override
            public void performConnectSuccess() {
                connected[0] = true;
            }

            @Override
            public void onStartVideoError(int errorCode) {
                error[0] = errorCode;
            }

            @Override
            public void changeUploadip(String uploadip) {
                uploadIp[0] = uploadip;
            }
        }, parm);

        handler.start(new RecorderConfig(), "127.0.0.1", "s10086");
        for (int i = 0; i < 100 && !connected[0] && error[0] == -1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(-1, error[0]);
        assertTrue(connected[0]);
        assertEquals("127.0.0.1", uploadIp[0]);
        handler.release();
    }
}
