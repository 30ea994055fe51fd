package cn.v6.garnetro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;

/**
 * Forgot username, by taps from the start: 我的 -> 账号登录 -> 忘记用户名; the phone number and the SMS code
 * find the accounts bound to the phone, FindUsernameActivity lists them, and tapping one fills the log-in
 * screen's username.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetUsernameJobTest {

    @Test
    public void phoneAndCodeFindTheUsernames() throws Exception {
        Drive d = Drive.boot();
        d.openLogin();
        d.tap("agreement_select_tag");
        d.tap("account_login_button");
        d.tap("login_forget_username");
        d.type("id_phone_number", "13800001002");
        d.tap("btn_phone_number");
        // The code comes by SMS: the stand-in keeps what it sent.
        assertTrue(d.waitFor(() -> AppStart.api.smsCode("86-13800001002") != null, 10000));
        d.type("et_retrieve_auth_code", AppStart.api.smsCode("86-13800001002"));
        d.tap("btn_next_Step");
        assertTrue(d.waitFor(() -> d.findText("user1002") != null, 10000));

        d.tapText("user1002");
        assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("LoginActivity"), 10000));
        assertEquals("user1002", ((TextView) d.find("et_username")).getText().toString());
    }
}
