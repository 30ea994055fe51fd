package cn.v6.multivideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * The date center and its daily tasks, by taps: 我的 -> 约会中心 shows the user's name, city and 6-diamond
 * balance from the server; its 每日任务 lists the server's tasks, where 领取 takes a done task's award; the
 * non-single square's task opens the square, whose post button takes a line that the square then lists.
 * <p>
 * Six tickets: user 1002 gives anchor 1001 a sports car (1000) in 1001's dating room; logged in as 1001, the date
 * center shows 1000 six tickets, and its ticket balance opens the exchange, where the server's 1000-ticket option
 * turns them into 1000 six diamonds; a second exchange, with no tickets left, is refused by the server.
 */
@RunWith(RobolectricTestRunner.class)
// LiveStreamManager loads the streaming SDK's native library, which the JVM lacks: Robolectric makes that load a no-op in instrumented packages
@Config(instrumentedPackages = "com.garnetro.v6live.manager")
public class DateCenterJobTest {

    @Test
    public void dateCenterTasksAndTheSquare() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapExact("我的");
        d.tap("tv_me_date_center");
        assertTrue(d.waitFor(() -> d.findText("100000个") != null, 5000));
        assertTrue(d.show("date center").contains("用户1002 | 北京"));

        d.tap("rl_multi_day_task");
        assertTrue(d.waitFor(() -> d.findText("每日签到") != null, 5000));
        d.tapBeside("每日签到", "tv_task_commit");
        assertTrue(d.waitFor(() -> d.findText("已完成") != null, 5000));
        assertTrue(d.show("tasks").contains("每日签到 | x10 | 已完成"));

        d.tapBeside("在非单身广场说一句", "tv_task_commit");
        assertTrue(d.waitFor(() -> d.findText("说说你理想中的另一半") != null, 5000));
        d.tap("iv_post_delisting");
        d.type("et_post_content_input", "想找个一起爬山的人");
        d.tap("v_post_click");
        d.back();
        d.tapBeside("在非单身广场说一句", "tv_task_commit");
        assertTrue(d.waitFor(() -> d.findText("想找个一起爬山的人") != null, 5000));
        assertEquals("MultiDelistingSquareActivity", d.cur().getClass().getSimpleName());
        assertNotNull(d.findText("用户1002"));
    }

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
