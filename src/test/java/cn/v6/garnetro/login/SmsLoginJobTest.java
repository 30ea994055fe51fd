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
 * Log-in by SMS code, by taps from the start: 我的关注 (the log-in screen), 本机号码一键登录 (the one-click sign-in stand-in is not set up, so
 * the SMS-code screen opens), user 1001's phone, 获取验证码, the code the server sent to it, 登录: user 1001 is logged
 * in and back in the hall.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginJobTest {

    @Test
    public void theCodeSentToThePhoneLogsItsUserIn() throws Exception {
        Drive d = Drive.boot();
        d.openLogin();
        d.tap("agreement_select_tag");
        d.tap("text_fast_login");
        d.type("id_et_phone_number", "13800001001");
        d.tap("id_view_get_verification_code");
        assertTrue(d.waitFor(() -> AppStart.api.smsCode("86-13800001001") != null, 10000));
        d.type("id_et_identifying", AppStart.api.smsCode("86-13800001001"));
        d.tap("btn_sms_login");

        assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("LoveHallActivity") && UserInfoUtils.isLogin(), 15000));
        assertEquals("1001", UserInfoUtils.getLoginUID());
        assertTrue(d.show("logged in by SMS").contains("主播1001"));
    }
}
