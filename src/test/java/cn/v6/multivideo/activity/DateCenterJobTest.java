package cn.v6.multivideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;

/**
 * The date center and its daily tasks, by taps: 我的 -> 约会中心 shows the user's name, city and 6-diamond
 * balance from the server; its 每日任务 lists the server's tasks, where 领取 takes a done task's award; the
 * non-single square's task opens the square, whose post button takes a line that the square then lists; chat on
 * another user's line there greets that user and opens the conversation with it.
 */
@RunWith(RobolectricTestRunner.class)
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
    public void chatOnTheSquareGreetsAndOpensTheConversation() throws Exception {
        Drive d = Drive.boot();
        Drive.script("1003", "videoLove-events-square-addSquareContent.php", "&content=" + URLEncoder.encode("周末一起看电影", "UTF-8"));
        d.login("user1002", "pass1002");
        d.tapExact("我的");
        d.tap("tv_me_date_center");
        d.tap("rl_multi_day_task");
        assertTrue(d.waitFor(() -> d.findText("在非单身广场说一句") != null, 5000));
        d.tapBeside("在非单身广场说一句", "tv_task_commit");
        assertTrue(d.waitFor(() -> d.findText("周末一起看电影") != null, 5000));
        d.tapBeside("周末一起看电影", "tv_chat");
        assertTrue(d.waitFor(() -> "ConversationActivity".equals(d.cur().getClass().getSimpleName()), 5000));
    }
}
