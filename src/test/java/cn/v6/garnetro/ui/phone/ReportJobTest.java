package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;

/**
 * Report a user, by taps: user 1002 enters anchor 1001's dating room from the 恋爱 tab, opens the anchor's user card
 * (the room's info on the left) and its 举报; on the report screen it picks the second reason (政治敏感) and submits:
 * the stand-in server keeps the report and its answer is shown as the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest {

    @Test
    public void aReportFromTheUserCardIsKeptByTheServer() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapText("恋爱");
        d.tapText("主播1001");
        assertTrue(d.waitFor(() -> d.find("multi_rl_info_left") != null, 10000));
        d.tap("multi_rl_info_left");
        d.tap("reportTv");
        d.tapRow("政治敏感");
        d.tap("titlebar_right_frame");

        assertTrue(d.waitFor(() -> "举报已提交，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast())
                && d.cur().getClass().getSimpleName().equals("VideoLoveActivity"), 10000));
        assertEquals(1, AppStart.api.reportApi.reports.size());
        assertEquals("1001", AppStart.api.reportApi.reports.get(0).get("tuid"));
        assertEquals("2", AppStart.api.reportApi.reports.get(0).get("type"));
    }
}
