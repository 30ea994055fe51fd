package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.http.WebSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.v6library.v6router.config.RouterPath;
import cn.v6.router.launcher.V6Router;

/**
 * Room management, by taps: user 1002 enters its own radio room (我的, 搜索), where user 1001 (on its own socket, as
 * its app would) took seat 1; 1001's seat opens its card, whose 管理 offers 升管理, which makes 1001 an admin of the
 * room on the stand-in server. 1002 opens its room's admins (nothing on the screens opens them, so by their route),
 * sees 1001, taps 编辑, selects 1001 and deletes it; the list is empty, also when the screen is opened again from
 * the server's list.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomManagerJobTest {

    @Test
    public void theOwnerMakesTheUserOnASeatAnAdminAndDeletesIt() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        // with the owner away, the chat server seats 1001 at once
        WebSocket other = Drive.join("1001", "1002", "{\"t\":\"voice_request\",\"content\":{\"sex\":\"1\"},\"askId\":\"1\"}");
        d.tapText("我的", true);
        d.tapText("搜索");
        d.type("et_search", "1002");
        d.tap("tv_search");
        assertTrue(d.waitFor(() -> d.findText("用户1002") != null, 10000));
        d.tapText("用户1002");
        assertTrue(d.waitFor(() -> d.findText("主播1001", true) != null, 15000));
        d.tapBeside("主播1001", "iv_mic_head");
        // the card's buttons act on the user the server describes
        assertTrue(d.waitFor(() -> d.findText("房间号: 1001") != null, 10000));
        d.tap("tv_control");
        d.tapText("升管理");
        assertTrue(d.waitFor(() -> admins("1002").contains("\"uid\":\"1001\""), 10000));

        V6Router.getInstance().build(RouterPath.ROOM_MANAGER_ACTIVITY).navigation(d.cur());
        assertTrue(d.waitFor(() -> d.cur() instanceof RoomManagerActivity && d.findText("主播1001") != null, 10000));
        d.tap("titlebar_right");
        d.tapItem("lv_follow", 0);
        d.tap("tv_delete_admin");
        assertTrue(d.waitFor(() -> d.find("tip_tv") != null && d.find("tip_tv").isShown(), 10000));
        assertNull(d.findText("主播1001"));
        assertFalse(admins("1002").contains("\"uid\":\"1001\""));

        d.back();
        V6Router.getInstance().build(RouterPath.ROOM_MANAGER_ACTIVITY).navigation(d.cur());
        assertTrue(d.waitFor(() -> d.cur() instanceof RoomManagerActivity && d.find("tip_tv") != null && d.find("tip_tv").isShown(), 10000));
        assertNull(d.findText("主播1001"));
        other.abort();
    }

    /** The stand-in server's answer to the owner's request of its room's admins. */
    private static String admins(String owner) {
        return Drive.script(owner, "user-roomadmin.php", "&act=f&p=1&size=20").toString();
    }
}
