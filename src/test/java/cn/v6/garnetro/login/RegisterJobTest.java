package cn.v6.garnetro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;
import cn.v6.garnetro.login.fragment.RegisterFragment;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * Register, by taps from the start: 我的关注 (the log-in screen), 账号登录, the 注册 tab; a new phone, 获取验证码, the code the server sent, a
 * password, the agreement, 注册: the server makes the account (named after the phone) and the new user is logged in,
 * back in the hall.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    @Test
    public void aNewPhoneRegistersAndLogsTheNewUserIn() throws Exception {
        Drive d = Drive.boot();
        d.openLogin();
        d.tap("agreement_select_tag");
        d.tap("account_login_button");
        d.tap("tv_tab_register");
        // The log-in and register pages hold views of the same ids: this one's are looked up in the register page.
        View page = null;
        for (Fragment fragment : ((FragmentActivity) d.cur()).getSupportFragmentManager().getFragments()) {
            page = fragment instanceof RegisterFragment ? fragment.requireView() : page;
        }
        ((EditText) page.findViewById(R.id.id_phone_number)).setText("13900009999");
        page.findViewById(R.id.id_view_get_verification_code).performClick();
        assertTrue(d.waitFor(() -> AppStart.api.smsCode("86-13900009999") != null, 10000));
        ((EditText) page.findViewById(R.id.id_et_identifying)).setText(AppStart.api.smsCode("86-13900009999"));
        ((EditText) page.findViewById(R.id.et_password)).setText("newpass99");
        page.findViewById(R.id.registerSelectTag).performClick();
        page.findViewById(R.id.but_register).performClick();

        assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("LoveHallActivity") && UserInfoUtils.isLogin(), 15000));
        // The next uid after the start's users 1001 to 1022.
        String uid = UserInfoUtils.getLoginUID();
        assertEquals("1023", uid);
        assertEquals("用户1023", UserInfoUtils.getUserBean().getAlias());
        assertTrue(d.show("registered").contains("ID: " + uid));
    }
}
