package cn.v6.garnetro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * Forgot password, by taps from the start: 我的 -> 立即登录 -> 账号登录 -> 忘记密码; username and phone lead to the
 * reset screen, where the SMS code and the new password (twice) reset it; both screens close, and the log-in
 * screen takes the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordJobTest {

    @Test
    public void theSmsCodeResetsThePasswordAndTheNewOneLogsIn() throws Exception {
        Drive d = Drive.boot();
        d.openLogin();
        d.tap("agreement_select_tag");
        d.tap("account_login_button");
        d.tap("login_forget_password");
        d.type("et_username", "user1001");
        d.type("id_phone_number", "13800001001");
        d.tap("btn_next_step");
        assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("ResetPasswordActivity"), 10000));
        d.tap("btn_phone_number");
        assertTrue(d.waitFor(() -> AppStart.api.smsCode("86-13800001001") != null, 10000));
        d.type("et_retrieve_auth_code", AppStart.api.smsCode("86-13800001001"));
        d.type("newPwdFirst", "newpass1001");
        d.type("newPwdSecond", "newpass1001");
        d.tap("btn_next_Step");
        assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("LoginActivity"), 10000));

        d.type("et_username", "user1001");
        d.type("et_password", "newpass1001");
        d.tap("registerSelectTag");
        d.tap("but_login");
        assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("LoveHallActivity") && UserInfoUtils.isLogin(), 15000));
        assertEquals("1001", UserInfoUtils.getLoginUID());
    }
}
