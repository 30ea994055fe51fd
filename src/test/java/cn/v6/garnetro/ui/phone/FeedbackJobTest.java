package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.activity.DialogActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.api.ApiServer;

/**
 * Send feedback: 1002 types a contact and a suggestion and submits; the stand-in server keeps it and the
 * app shows its thank-you dialog as the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
        Provider.writeEncpass("encpass-1002");
        Provider.writeId("1002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"1002\",\"alias\":\"用户1002\",\"rid\":\"1002\"}", UserBean.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackIsSentAndThanked() throws Exception {
        SendFeedbackActivity feedback = Robolectric.buildActivity(SendFeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_putin_qq)).setText("12345");
        ((EditText) feedback.findViewById(R.id.et_putin_feedback)).setText("直播间有点卡");
        // A tap right after start-up counts as a double tap (the device clock starts near 0).
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        feedback.findViewById(R.id.titlebar_right_frame).performClick();

        long end = System.currentTimeMillis() + 10000;
        while (!feedback.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent thanks = shadowOf(feedback).getNextStartedActivity();
        assertNotNull("the thank-you dialog opens", thanks);
        assertEquals(DialogActivity.class.getName(), thanks.getComponent().getClassName());
        assertEquals(feedback.getString(R.string.center_feedback), thanks.getStringExtra("msg"));
        assertEquals(1, server.reportApi.feedbacks.size());
        assertEquals("直播间有点卡", server.reportApi.feedbacks.get(0).get("content"));
        assertEquals("1002", server.reportApi.feedbacks.get(0).get("logiuid"));
    }
}
