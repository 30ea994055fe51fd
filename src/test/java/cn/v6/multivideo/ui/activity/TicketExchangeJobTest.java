package cn.v6.multivideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * Six tickets, by taps: user 1002 gives anchor 1001 a sports car (1000) in 1001's dating room and logs out; logged in
 * as 1001, the date center (我的 -> 约会中心) shows 1000 six tickets, and its ticket balance opens the exchange, where
 * the server's 1000-ticket option turns them into 1000 six diamonds; a second exchange, with no tickets left, is
 * refused by the server (the app does not check the balance itself).
 */
@RunWith(RobolectricTestRunner.class)
public class TicketExchangeJobTest {

    @Test
    public void receivedGiftsAreTicketsThatExchangeForDiamonds() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapText("4人交友");
        d.tap("iv_gift");
        d.tapText("跑车");
        d.tap("gift_send");
        assertTrue(d.waitFor(() -> wallet("1001", "six_wealth").equals("1000"), 5000));
        d.back();
        d.tapExact("我的");
        d.tap("tv_me_setting");
        d.tap("tv_loginout");
        assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("LoveHallActivity") && !UserInfoUtils.isLogin(), 10000));

        d.login("user1001", "pass1001");
        d.tapExact("我的");
        d.tap("tv_me_date_center");
        assertTrue(d.waitFor(() -> d.findText("1000个") != null, 5000));
        d.tap("rl_multi_six_ticket_balance");
        assertTrue(d.waitFor(() -> d.findText("1,000六钻") != null, 5000));
        assertTrue(d.show("exchange").contains("100,000 | 1,000"));
        d.tapItem("gridView", 1);
        d.tap("tv_exchange");
        assertTrue(d.waitFor(() -> d.findText("兑换成功，获得1000六钻") != null, 5000));
        assertTrue(d.show("exchanged").contains("101,000 | 0"));
        assertEquals("101000", wallet("1001", "six_coin"));
        assertEquals("0", wallet("1001", "six_wealth"));

        d.tapExact("OK");
        d.tap("tv_exchange");
        assertTrue(d.waitFor(() -> d.findText("六票不足，无法兑换") != null, 5000));
        assertEquals("101000", wallet("1001", "six_coin"));
    }

    private static String wallet(String uid, String field) {
        try {
            return AppStart.api.wallet(uid).getString(field);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
