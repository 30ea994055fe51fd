package cn.v6.garnetro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.engine.VisitorIdEngine;
import cn.v6.garnetro.login.activity.LoginActivity;
import cn.v6.garnetro.login.fragment.LoginFragment;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.ImprovedDialog;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.api.ApiServer;

/**
 * Account login (LoginActivity's login page) against the stand-in passport and API: the right
 * password logs the user in and closes the screen, a wrong one shows the server's error, and the
 * QQ sign-in stand-in answers "cancelled".
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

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

    /**
     * FastDoubleClickUtil keeps the last tap's time in a static field, which outlives a test while
     * Robolectric restarts the clock for each one: a later test's first tap would count as too fast.
     */
    @Before
    public void forgetTheLastTap() throws Exception {
        java.lang.reflect.Field lastClickTime = FastDoubleClickUtil.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, Long.MIN_VALUE / 2);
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

    /** The login page of LoginActivity's pager (the register page holds views with the same ids). */
    private static View loginPage(LoginActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginFragment) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no login page");
    }

    private static LoginActivity submit(String username, String password) throws InterruptedException {
        // The start path registers the device (its uuid keys the passport's encryption) first.
        final AtomicBoolean registered = new AtomicBoolean();
        new VisitorIdEngine(new VisitorIdEngine.CallBack() {
            @Override
            public void success(String visitorid) {
                registered.set(true);
            }

            @Override
            public void failed() {
                registered.set(true);
            }
        }).getVisitorId();
        waitFor(registered::get);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = loginPage(activity);
        ((EditText) page.findViewById(R.id.et_username)).setText(username);
        ((EditText) page.findViewById(R.id.et_password)).setText(password);
        page.findViewById(R.id.registerSelectTag).performClick();
        page.findViewById(R.id.but_login).performClick();
        return activity;
    }

    @Test
    public void theRightPasswordLogsInAndClosesTheLoginScreen() throws Exception {
        LoginActivity activity = submit("user1002", "pass1002");
        waitFor(activity::isFinishing);

        assertTrue("login did not finish", activity.isFinishing());
        assertEquals("encpass-1002", Provider.readEncpass());
        assertEquals("1002", UserInfoUtils.getLoginUID());
    }

    @Test
    public void aWrongPasswordShowsTheServersError() throws Exception {
        LoginActivity activity = submit("user1002", "wrong-password");
        // The loading dialog (ImprovedProgressDialog) shows first; the server's error comes in an ImprovedDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImprovedDialog && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no error dialog", dialog instanceof ImprovedDialog);
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(UserInfoUtils.isLogin());
    }

    @Test
    public void theQqSignInStandInAnswersCancelled() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = loginPage(activity);
        page.findViewById(R.id.registerSelectTag).performClick();
        page.findViewById(R.id.qq_login_button).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        // The loading dialog shown for the authorization is closed by the cancel answer.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(UserInfoUtils.isLogin());
    }
}
