package cn.v6.multivideo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;

/**
 * The user's own pages, by taps from the start: 我的 -> 每日任务 lists the tasks from the stand-in server, and
 * 我的 -> 搜索 finds an anchor by room number.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {

    @Test
    public void dailyTasksAndSearchComeFromTheServer() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");

        d.tapText("我的");
        d.tapText("每日任务");
        assertTrue(d.waitFor(() -> d.findText("每日签到") != null, 10000));
        d.back();

        d.tapText("我的");
        d.tapText("搜索");
        d.type("et_search", "1001");
        d.tap("tv_search");
        assertTrue(d.waitFor(() -> d.findText("主播1001") != null, 10000));
    }
}
