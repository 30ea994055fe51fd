package cn.v6.garnetro.user;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;

/**
 * The safe box, by taps from the start: user 1001 logs in and opens its safe box from the older hall's me tab
 * (保险箱); without a token it is sent to the SMS check, where the code sent to its phone opens the box: 0 coins and no
 * room number in it. 存入 puts 500 of its 100000 six coins and its room number 88888 in, and the box then holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeBoxJobTest {

    @Test
    public void theSmsCheckOpensTheBoxAndCoinsAndARoomNumberGoIn() throws Exception {
        Drive d = Drive.boot();
        d.login("user1001", "pass1001");
        d.oldHall();
        d.tapExact("我的");
        d.tapText("保险箱");
        // The box without a token finished for the SMS check; its "expired" notice is closed.
        assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("SafeBoxVerifyActivity"), 10000));
        d.back();
        d.tap("tv_get_auth_code");
        assertTrue(d.waitFor(() -> AppStart.api.smsCode("13800001001") != null, 10000));
        d.type("et_auth_code", AppStart.api.smsCode("13800001001"));
        d.tap("tv_verify");
        assertTrue(d.waitFor(() -> d.findText("0六币") != null && d.findText("已存靓号：0个") != null, 10000));

        d.tap("tv_put_in");
        assertTrue(d.waitFor(() -> d.findText("账户余额：100000") != null && d.findText("88888") != null, 10000));
        d.type("et_number", "500");
        d.tap("tv_operation");
        assertTrue(d.waitFor(() -> d.findText("账户余额：99500") != null && d.findText("保险箱余额：500") != null, 10000));
        View rid = d.findText("88888");
        ((View) rid.getParent()).findViewById(rid.getResources().getIdentifier("tv_operation", "id", d.app.getPackageName())).performClick();
        assertTrue(d.waitFor(() -> d.findText("88888") == null, 10000));

        d.back();
        assertTrue(d.waitFor(() -> d.findText("500六币") != null && d.findText("已存靓号：1个") != null, 10000));
        d.show("safe box");
    }
}
