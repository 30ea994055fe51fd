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
        d.idle(1500);
        assertTrue(d.show("daily tasks").contains("每日签到"));
        d.back();

        d.tapText("我的");
        d.tapText("搜索");
        d.type("et_search", "1001");
        d.tap("tv_search");
        d.idle(1500);
        assertTrue(d.show("search").contains("主播1001"));
    }
}
