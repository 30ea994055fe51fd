package cn.v6.im6moudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;

/**
 * Blacklist: user 1002 has blacklisted anchor 1001 on the server; 消息 -> 通讯录 -> 黑名单 lists 1001, and its
 * 移出黑名单 button takes it off the blacklist, on the screen and on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobTest {

    @Test
    public void aBlacklistedUserIsUnblocked() throws Exception {
        Drive d = Drive.boot();
        assertEquals("001", Drive.script("1002", "im-rc-black.php", "&uid=1001&act=add").getString("flag"));
        d.login("user1002", "pass1002");
        d.tapExact("消息");
        d.tap("view_contact");
        d.tapExact("黑名单");
        assertNotNull(d.findText("主播1001"));
        d.tapText("移出黑名单");
        d.idle(1000);
        assertNull(d.findText("主播1001"));
        assertEquals(0, Drive.script("1002", "im-rc-blackList.php", "").getJSONObject("content").getJSONArray("list").length());
    }
}
