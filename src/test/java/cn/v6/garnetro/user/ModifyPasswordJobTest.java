package cn.v6.garnetro.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * Change password, by taps: user 1002, logged in through the app, opens the older hall's me tab and its settings,
 * 账号与安全 -> 修改密码, types the old password and a new one twice and submits; the success notice shows, and the
 * settings' 切换账号 -> 账号登录 takes the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordJobTest {

    @Test
    public void theNewPasswordIsTakenByTheNextLogin() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.oldHall();
        d.tapExact("我的");
        d.tap("set_pic");
        d.tap("id_rl_security_layout");
        d.tap("llModifyPwd");
        View oldPwd = d.find("oldPwd");
        // The user taps into the field (Robolectric keeps the activity's focus apart from the views').
        oldPwd.requestFocus();
        shadowOf(d.cur()).setCurrentFocus(oldPwd);
        d.type("oldPwd", "pass1002");
        d.type("newPwdFirst", "new1002");
        d.type("newPwdSecond", "new1002");
        d.tap("titlebar_right_frame");
        assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("DialogSupportCustomizeActivity"), 10000));
        d.show("changed");

        for (int i = 0; i < 4 && !d.cur().getClass().getSimpleName().equals("SettingActivity"); i++) {
            d.back();
        }
        d.tap("switch_user");
        d.tap("agreement_select_tag");
        d.tap("account_login_button");
        d.type("et_username", "user1002");
        d.type("et_password", "new1002");
        d.tap("registerSelectTag");
        d.tap("but_login");
        assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("LoveHallActivity"), 15000));
        assertTrue(UserInfoUtils.isLogin());
        assertEquals("1002", UserInfoUtils.getLoginUID());
    }
}
