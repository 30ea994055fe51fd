package cn.v6.garnetro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.login.activity.FindUsernameActivity;
import cn.v6.garnetro.login.activity.ForgetUsernameActivity;
import stubserver.api.ApiServer;

/**
 * Forgot username: the phone number (area list from the server) and the SMS code find the
 * accounts bound to the phone, which FindUsernameActivity then lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetUsernameJobTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void phoneAndCodeFindTheUsernames() throws Exception {
        ForgetUsernameActivity activity = Robolectric.buildActivity(ForgetUsernameActivity.class).setup().get();
        // The area list (with its phone pattern) comes from the server.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) activity.findViewById(R.id.id_phone_number)).setText("13800001002");
        // The code comes by SMS: the stand-in keeps what it sent.
        activity.findViewById(R.id.btn_phone_number).performClick();
        long sent = System.currentTimeMillis() + 10000;
        while (server.smsCode("86-13800001002") == null && System.currentTimeMillis() < sent) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ((EditText) activity.findViewById(R.id.et_retrieve_auth_code)).setText(server.smsCode("86-13800001002"));
        activity.findViewById(R.id.btn_next_Step).performClick();

        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull("FindUsernameActivity was not started", next);
        assertEquals(FindUsernameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra(FindUsernameActivity.KEY), next.getStringExtra(FindUsernameActivity.KEY).contains("user1002"));
    }
}
