package cn.v6.garnetro.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;
import cn.v6.garnetro.user.activity.MyPropActivity;

/**
 * My props, by taps from the start: user 1002 logs in and opens its props (MyPropActivity, as the me tab of the older
 * hall does), which list the two props the server keeps for 1002; on 我的背包 its coupons are listed, and using the
 * six-coin coupon confirms its 100 coins, which the server adds to 1002's six coins, and takes it off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPropJobTest {

    @Test
    public void propsAreListedAndASixCoinCouponIsExchanged() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.open(new Intent(d.app, MyPropActivity.class));
        assertTrue(d.waitFor(() -> d.findText("道具2") != null, 10000));

        d.tapText("我的背包");
        assertTrue(d.waitFor(() -> d.findText("可兑换100六币") != null, 10000));
        d.tap("iv_bg");
        assertTrue(d.waitFor(() -> d.findText("确定使用价值100的优惠券吗") != null, 10000));
        d.back();
        assertFalse(d.show("coupon used").contains("可兑换100六币"));
        assertEquals("100100", AppStart.api.wallet("1002").getString("coin6"));
    }
}
