package cn.v6.garnetro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * Log in and out, by taps from the start: 我的 -> 立即登录 -> 账号登录; a wrong password shows the server's error and
 * leaves the user logged out, user 1002's own password then puts the user on the me tab, and 设置 -> 退出登录 logs
 * it out again: the me tab asks for a log-in once more.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void aWrongPasswordIsRefusedTheRightOneLogsInAndSettingsLogsOut() throws Exception {
        Drive d = Drive.boot();
        d.openLogin();
        d.tap("agreement_select_tag");
        d.tap("account_login_button");
        d.type("et_username", "user1002");
        d.type("et_password", "wrong-password");
        d.tap("registerSelectTag");
        d.tap("but_login");
        assertTrue(d.waitFor(() -> d.findText("用户名或密码错误") != null, 10000));
        assertFalse(UserInfoUtils.isLogin());

        d.tapExact("OK");
        d.type("et_password", "pass1002");
        d.tap("but_login");
        assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("LoveHallActivity") && UserInfoUtils.isLogin(), 15000));
        d.tapExact("我的");
        assertTrue(d.waitFor(() -> d.findText("ID: 1002") != null, 10000));
        assertEquals("1002", UserInfoUtils.getLoginUID());

        d.tap("tv_me_setting");
        d.tap("tv_loginout");
        assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("LoveHallActivity"), 10000));
        assertFalse(UserInfoUtils.isLogin());
        d.tapExact("我的");
        assertTrue(d.show("logged out").contains("立即登录"));
    }
}
