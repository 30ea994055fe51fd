package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;
import stubserver.api.CoupleOrderApi;

/**
 * Couple orders (速配单), by taps: anchor 1001 logs in and opens its order list (only the dating room's order popup
 * opens it, and that popup shows only a list this screen fetched, so by the intent the popup's 更多 builds), sees the
 * orders users 1002 and 1003 placed with it on the stand-in server, refuses 1002's and accepts 1003's, which closes
 * the screen; the server holds both answers, and the list opened again is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class CoupleOrderJobTest {

    @Test
    public void anchorRefusesOneOrderAndAcceptsTheOther() throws Exception {
        Drive d = Drive.boot();
        d.login("user1001", "pass1001");
        d.open(new Intent(d.cur(), CoupleOrderActivity.class));
        assertTrue(d.waitFor(() -> d.findText("用户1002") != null && d.findText("用户1003") != null, 10000));

        d.tapBeside("用户1002", "tv_refuse");
        assertTrue(d.waitFor(() -> "已拒绝".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(CoupleOrderApi.REFUSED, AppStart.api.coupleOrders.state("1"));

        d.tapBeside("用户1003", "tv_accept");
        assertTrue(d.waitFor(() -> d.cur() instanceof LoveHallActivity, 10000));
        assertEquals("接收成功", ShadowToast.getTextOfLatestToast());
        assertEquals(CoupleOrderApi.ACCEPTED, AppStart.api.coupleOrders.state("2"));

        d.open(new Intent(d.cur(), CoupleOrderActivity.class));
        assertTrue(d.waitFor(() -> d.findText("暂无速配单") != null && d.findText("暂无速配单").isShown(), 10000));
        assertNull(d.findText("用户1002"));
        assertNull(d.findText("用户1003"));
    }
}
