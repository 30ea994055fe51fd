package cn.v6.garnetro.login;

import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;

/**
 * Log-in by SMS code from another area, by taps from the start as in SmsLoginJobTest: on the SMS-code screen the
 * second area of the list (852, Hong Kong) is picked, an 8-digit number and 获取验证码 send the code to that area's
 * number. (A class of its own: the app reads its server settings once per class loader, and each job checks the
 * stand-in of its own start.)
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginAreaJobTest {

    @Test
    public void theCodeGoesToTheNumberOfTheAreaPicked() throws Exception {
        Drive d = Drive.boot();
        d.openLogin();
        d.tap("agreement_select_tag");
        d.tap("text_fast_login");
        Spinner spinner = (Spinner) d.find("spinner");
        assertTrue(d.waitFor(() -> spinner.getCount() > 1, 10000));
        spinner.setSelection(1);
        d.idle(300);
        d.type("id_et_phone_number", "61234567");
        d.tap("id_view_get_verification_code");
        assertTrue(d.waitFor(() -> AppStart.api.smsCode("852-61234567") != null, 10000));
    }
}
