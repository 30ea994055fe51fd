package cn.v6.garnetro.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.engine.VisitorIdEngine;
import cn.v6.garnetro.login.activity.LoginActivity;
import cn.v6.garnetro.login.fragment.LoginFragment;
import cn.v6.garnetro.user.activity.DialogSupportCustomizeActivity;
import cn.v6.garnetro.user.activity.ModifyPasswordActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.api.ApiServer;

/**
 * Change password: user 1002 (logged in) enters the old password and a new one twice and submits; the
 * screen closes into the success dialog, and the next account login takes the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordJobTest {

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
    public void theNewPasswordIsTakenByTheNextLogin() throws Exception {
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // The fields are wired half a second after the screen opens.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        EditText oldPwd = activity.findViewById(R.id.oldPwd);
        // The user taps into the field (Robolectric keeps the activity's focus apart from the views').
        oldPwd.requestFocus();
        shadowOf(activity).setCurrentFocus(oldPwd);
        oldPwd.setText("pass1002");
        ((EditText) activity.findViewById(R.id.newPwdFirst)).setText("new1002");
        ((EditText) activity.findViewById(R.id.newPwdSecond)).setText("new1002");
        activity.findViewById(R.id.titlebar_right_frame).performClick();
        waitFor(activity::isFinishing);

        assertTrue("the password change did not finish", activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DialogSupportCustomizeActivity.class.getName(), next.getComponent().getClassName());

        // Log in again with the new password, as the login screen does.
        AtomicBoolean registered = new AtomicBoolean();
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
        Provider.writeEncpass("");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = null;
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginFragment) {
                page = fragment.requireView();
            }
        }
        ((EditText) page.findViewById(R.id.et_username)).setText("user1002");
        ((EditText) page.findViewById(R.id.et_password)).setText("new1002");
        page.findViewById(R.id.registerSelectTag).performClick();
        page.findViewById(R.id.but_login).performClick();
        waitFor(login::isFinishing);

        assertTrue("login with the new password failed", login.isFinishing());
        assertEquals("encpass-1002", Provider.readEncpass());
    }
}
