package cn.v6.garnetro.user;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;

/**
 * Bind a phone, by taps: user 1002 (no phone bound) opens 我的 -> 设置 -> 手机绑定, which sends it to the SMS check;
 * the phone, 获取验证码, the code sent to it and 绑定 bind it; the success notice's 确定 goes back to the settings,
 * which show the bound phone.
 */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    @Test
    public void settingsBindAPhoneBySmsCode() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapExact("我的");
        d.tap("tv_me_setting");
        assertTrue(d.waitFor(() -> d.findText("绑定", true) != null, 10000));
        d.tap("id_rl_mobile_binding_layout");
        assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("MsgVerifyFragmentActivity"), 10000));
        d.type("id_et_phone_number", "13800001002");
        d.tap("id_view_get_verification_code");
        assertTrue(d.waitFor(() -> AppStart.api.smsCode("86-13800001002") != null, 10000));
        d.type("id_et_identifying", AppStart.api.smsCode("86-13800001002"));
        d.tap("btn_sms_bind");
        d.show("bound");
        d.tapText("确定");

        assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("NewSettingActivity")
                && d.findText("(13800001002)") != null, 10000));
        d.show("settings");
    }
}
