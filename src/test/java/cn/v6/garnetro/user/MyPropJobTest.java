package cn.v6.garnetro.user;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.v6library.utils.IntentUtils;

/**
 * My props: user 1002 opens MyPropActivity (as the me page's and the web pages' entries do), which lists the two
 * cars the server keeps for 1002 by their names; opening the first one is stored, and its row then offers to close it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPropJobTest {

    @Test
    public void thePropsAreListedByNameAndOneIsOpened() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        IntentUtils.goToMyPropActivity(d.cur());
        d.idle(2000);
        assertNotNull(d.findText("兰博基尼"));
        assertNotNull(d.findText("法拉利"));
        d.tapExact("开启");
        d.idle(1000);
        assertNotNull(d.findText("关闭"));
    }
}
