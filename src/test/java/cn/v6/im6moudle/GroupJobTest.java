package cn.v6.im6moudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;

/**
 * IM groups: anchor 1001 and user 1002 are friends on the server; 1002 goes 消息 -> 通讯录 -> add (群聊) -> 创建群聊,
 * picks 1001 and creates the group; the group's chat opens under its name, and the server holds it with both.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobTest {

    @Test
    public void aGroupIsCreatedWithAFriend() throws Exception {
        Drive d = Drive.boot();
        Drive.script("1001", "im-rc-applyFriend.php", "&tuid=1002");
        Drive.script("1002", "im-rc-opeartorApply.php", "&uid=1001&act=agree");
        d.login("user1002", "pass1002");
        d.tapExact("消息");
        d.tap("view_contact");
        d.tap("titlebar_right");
        d.tapExact("群聊");
        d.tapText("创建群聊");
        d.tapText("主播1001");
        d.tap("btn_group_confirm");
        assertEquals("ConversationActivity", d.cur().getClass().getSimpleName());
        assertNotNull(d.findText("用户1002的群聊"));
        JSONArray groups = Drive.script("1002", "im-group-list.php", "").getJSONObject("content").getJSONArray("list");
        assertEquals(1, groups.length());
        assertEquals("2", groups.getJSONObject(0).getString("userNum"));
    }
}
