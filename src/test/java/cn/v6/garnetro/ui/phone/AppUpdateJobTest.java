package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;

/**
 * App update, by taps: the server offers a newer version than the app's own; 我的 -> 设置 -> 检查新版本 shows the
 * update dialog with the server's title and notes, which 取消 closes; asked again, 立即更新 downloads the package from
 * the server, which is handed to the installer: it first asks for the install permission. Once the server makes the
 * update forced, the dialog offers only 退出 and 升级: back leaves it open, and 退出 ends the app. (One test: the
 * app keeps the address of the first server a test class starts.)
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateJobTest {

    @Test
    public void newerVersionOnTheServerIsOfferedAndAForcedOneCannotBeDismissed() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapExact("我的");
        d.tap("tv_me_setting");
        AppStart.api.setLatestAppCode(AppInfoUtils.getAppCode() + 1);
        d.tap("ver_container");
        assertTrue(d.waitFor(() -> d.findText("发现新版本") != null && d.findText("修复已知问题") != null, 10000));
        d.tapExact("取消");
        assertNull(d.findText("发现新版本"));

        d.tap("ver_container");
        d.tapText("立即更新");
        assertTrue(d.waitFor(() -> d.findText("需要开启安装未知应用权限") != null, 15000));
        d.show("install");
        d.tapExact("取消");

        AppStart.api.setLatestAppCode(AppInfoUtils.getAppCode() + 1, true);
        d.tap("ver_container");
        assertTrue(d.waitFor(() -> d.findText("发现新版本") != null && d.findText("升级", true) != null, 10000));
        assertNull(d.findText("取消", true));
        d.back();
        assertNotNull(d.findText("升级", true));
        d.show("forced update");
        d.tapExact("退出");
        assertTrue(d.waitFor(() -> d.stack.stream().allMatch(c -> c.get().isFinishing()), 5000));
    }
}
