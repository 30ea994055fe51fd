package cn.v6.garnetro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.login.activity.ForgetPasswordActivity;
import cn.v6.garnetro.login.activity.ResetPasswordActivity;
import cn.v6.garnetro.v6library.routers.Routers;
import stubserver.api.ApiServer;

/**
 * Forgot password: username and phone lead to the reset screen, where the SMS code and the new
 * password (twice) reset it (the server answers "001" only when it took the new password); both
 * screens close.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordJobTest {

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

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void theSmsCodeResetsThePasswordAndClosesBothScreens() throws Exception {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // The area list (with its phone pattern) comes from the server.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) forget.findViewById(R.id.et_username)).setText("user1001");
        ((EditText) forget.findViewById(R.id.id_phone_number)).setText("13800001001");
        forget.findViewById(R.id.btn_next_step).performClick();
        ShadowActivity.IntentForResult route = shadowOf(forget).getNextStartedActivityForResult();
        assertEquals(Routers.Action.ACTION_RESET_PASSWORD_ACTIVITY, route.intent.getAction());

        // The manifest's intent filter leads the action to ResetPasswordActivity.
        Intent intent = new Intent(route.intent).setClass(forget, ResetPasswordActivity.class);
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        reset.findViewById(R.id.btn_phone_number).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        ((EditText) reset.findViewById(R.id.et_retrieve_auth_code)).setText(server.smsCode("86-13800001001"));
        ((EditText) reset.findViewById(R.id.newPwdFirst)).setText("newpass1001");
        ((EditText) reset.findViewById(R.id.newPwdSecond)).setText("newpass1001");
        reset.findViewById(R.id.btn_next_Step).performClick();
        waitFor(reset::isFinishing);

        assertTrue("reset did not finish", reset.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        shadowOf(forget).receiveResult(route.intent, Activity.RESULT_OK, null);
        assertTrue(forget.isFinishing());
    }
}
