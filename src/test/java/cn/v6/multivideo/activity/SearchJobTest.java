package cn.v6.multivideo.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;

/**
 * Search, by taps: 我的 -> 搜索 first guesses users of the server; a room number typed and searched lists just the
 * user it matches.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Test
    public void aKeywordListsTheMatchingUser() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapExact("我的");
        d.tap("tv_me_search");
        assertTrue(d.waitFor(() -> d.findText("猜你喜欢") != null, 5000));
        d.type("et_search", "1001");
        d.tap("tv_search");
        assertTrue(d.waitFor(() -> d.findText("主播1001") != null, 5000));
        assertNull("the guesses are gone", d.findText("猜你喜欢"));
    }
}
