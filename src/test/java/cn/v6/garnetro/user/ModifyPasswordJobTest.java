package cn.v6.garnetro.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.user.activity.SettingActivity;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * Change password, by taps: user 1002, logged in through the app, opens the settings (as the older hall's me tab
 * does), 账号与安全 -> 修改密码, types the old password and a new one twice and submits; the success notice shows, and
 * after logging out (我的 -> 设置 -> 退出登录) the new password logs the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordJobTest {

    @Test
    public void theNewPasswordIsTakenByTheNextLogin() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.open(new Intent(d.app, SettingActivity.class));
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

        while (!d.cur().getClass().getSimpleName().equals("LoveHallActivity")) {
            d.back();
        }
        d.tapExact("我的");
        d.tap("tv_me_setting");
        d.tap("tv_loginout");
        d.login("user1002", "new1002");
        assertTrue(UserInfoUtils.isLogin());
        assertEquals("1002", UserInfoUtils.getLoginUID());
    }
}
