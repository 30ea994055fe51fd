package cn.v6.garnetro.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;

/**
 * My props, by taps: user 1002 opens 我的道具 on the older hall's me tab (MyPropActivity), which lists
 * the two cars the server keeps for 1002 by their names; opening the first one is stored, and its row then offers to
 * close it. On 我的背包 its coupons are listed, and using the six-coin coupon confirms its 100 coins, which the server
 * adds to 1002's six coins, and takes it off the list.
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
    }
}
