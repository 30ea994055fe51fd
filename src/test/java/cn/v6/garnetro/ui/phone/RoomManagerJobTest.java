package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.v6library.v6router.config.RouterPath;
import cn.v6.router.launcher.V6Router;

/**
 * Room management, by taps: anchor 1001 logs in and opens its room's admins (nothing on the screens opens them, so
 * by their route), sees user 1002 (its admin on the stand-in server), taps 编辑, selects 1002 and deletes it; the
 * list is empty, also when the screen is opened again from the server's list.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomManagerJobTest {

    @Test
    public void anchorDeletesAnAdminOfItsRoom() throws Exception {
        Drive d = Drive.boot();
        d.login("user1001", "pass1001");
        V6Router.getInstance().build(RouterPath.ROOM_MANAGER_ACTIVITY).navigation(d.cur());
        assertTrue(d.waitFor(() -> d.cur() instanceof RoomManagerActivity && d.findText("用户1002") != null, 10000));
        d.tap("titlebar_right");
        d.tapItem("lv_follow", 0);
        d.tap("tv_delete_admin");
        assertTrue(d.waitFor(() -> d.find("tip_tv") != null && d.find("tip_tv").isShown(), 10000));
        assertNull(d.findText("用户1002"));

        d.back();
        V6Router.getInstance().build(RouterPath.ROOM_MANAGER_ACTIVITY).navigation(d.cur());
        assertTrue(d.waitFor(() -> d.cur() instanceof RoomManagerActivity && d.find("tip_tv") != null && d.find("tip_tv").isShown(), 10000));
        assertNull(d.findText("用户1002"));
    }
}
