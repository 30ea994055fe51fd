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

/**
 * My props, by taps: user 1002 opens 我的道具 on the older hall's me tab (MyPropActivity), which lists
 * the two cars the server keeps for 1002 by their names; opening the first one is stored, and its row then offers to
 * close it. On 我的背包 its coupons are listed, and using the six-coin coupon confirms its 100 coins, which the server
 * adds to 1002's six coins, and takes it off the list. In the shop (nothing on the screens opens it: its intent)
 * 1002 buys the purple VIP for 30 days at 60000 coins, which the server takes; a second buy is refused for too few
 * coins (the app's recharge prompt), and 我的道具 then lists the VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPropJobTest {

    @Test
    public void propsAreListedByNameOneIsOpenedAndASixCoinCouponIsExchanged() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.oldHall();
        d.tapExact("我的");
        d.tapText("我的道具");
        assertTrue(d.waitFor(() -> d.findText("兰博基尼") != null && d.findText("法拉利") != null, 10000));
        d.tapExact("开启");
        assertTrue(d.waitFor(() -> d.findText("关闭") != null, 10000));

        d.tapText("我的背包");
        assertTrue(d.waitFor(() -> d.findText("可兑换100六币") != null, 10000));
        d.tap("iv_bg");
        assertTrue(d.waitFor(() -> d.findText("确定使用价值100的优惠券吗") != null, 10000));
        d.back();
        assertFalse(d.show("coupon used").contains("可兑换100六币"));
        assertEquals("100100", AppStart.api.wallet("1002").getString("coin6"));

        d.open(new Intent("cn.v6.garnetro.android.intent.action.shop").setPackage(d.app.getPackageName()));
        assertTrue(d.waitFor(() -> d.findText("60000六币") != null, 10000));
        d.tap("shop_iv_button");
        assertTrue(d.show("buy").contains("确定购买紫色VIP 30天，共60000六币吗？"));
        d.tapExact("确定");
        assertTrue(d.waitFor(() -> d.findText("购买成功") != null, 10000));
        assertEquals("40100", AppStart.api.wallet("1002").getString("coin6"));
        d.tap("ok");
        d.tap("shop_iv_button");
        d.tapExact("确定");
        assertTrue(d.waitFor(() -> d.findText("余额不足") != null && d.findText("去充值") != null, 10000));
        assertEquals("40100", AppStart.api.wallet("1002").getString("coin6"));
        d.tap("cancel");
        d.back();
        d.back();
        d.back();
        d.tapText("我的道具");
        assertTrue(d.waitFor(() -> d.findText("紫色VIP") != null, 10000));
    }
}
