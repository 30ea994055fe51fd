package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.api.ApiServer;

/**
 * Report a user: 1002 opens the report screen for 1001 (as the user card's report button does), picks the
 * second reason and submits; the stand-in server keeps the report and its answer is shown as the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
        Provider.writeEncpass("encpass-1002");
        Provider.writeId("1002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"1002\",\"alias\":\"用户1002\",\"rid\":\"1002\"}", UserBean.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reportIsSentAndTheServersAnswerShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("uid", "1001");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        ListView reasons = report.findViewById(R.id.fu_listview);
        reasons.performItemClick(reasons.getChildAt(1), 1, 0);
        report.findViewById(R.id.titlebar_right_frame).performClick();

        long end = System.currentTimeMillis() + 10000;
        while (!report.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the screen closes once the server answers", report.isFinishing());
        assertEquals("举报已提交，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.reportApi.reports.size());
        assertEquals("1001", server.reportApi.reports.get(0).get("tuid"));
        assertEquals("2", server.reportApi.reports.get(0).get("type"));
    }
}
