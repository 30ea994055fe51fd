package cn.v6.garnetro.v6recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;

/**
 * Recharge, by taps: user 1002 (100,000 six diamonds) opens 我的 -> 充值 and pays the first amount by Alipay, the
 * preset way; the server makes the order, which the Alipay stand-in never pays: the app says the payment failed and
 * the balance stays.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {

    @Test
    public void aRechargeByAlipayStaysUnpaid() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapExact("我的");
        d.tap("tv_me_recharge");
        assertTrue(d.waitFor(() -> d.findText("100,000") != null, 10000));
        d.tap("btn_v6_recharge");

        assertTrue(d.waitFor(() -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(d.show("unpaid").contains("六钻余额 | 100,000"));
        assertEquals("100000", AppStart.api.wallet("1002").getString("six_coin"));
    }
}
