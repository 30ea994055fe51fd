package cn.v6.garnetro.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.Drive;

/**
 * Share a room, by taps from the start: the 恋爱 tab's card opens anchor 1001's room; its bottom bar's more button
 * opens the more menu, whose 分享频道 opens the share dialog with its targets; WeChat, which the device lacks, ends
 * in a toast instead of a share, and so does Weibo while the device lacks it; once the Weibo app is on the device,
 * 微博 opens the app's Weibo screen, which builds the message (the launcher icon for its picture) and shows the Weibo
 * stand-in's answer, "cancelled", and closes back to the room. Native graphics decode the icon as a device does
 * (legacy ones make up a bitmap for any resource).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareJobTest {

    @Test
    public void theRoomsMoreMenuSharesTheRoom() throws Exception {
        Drive d = Drive.boot();
        d.tapText("恋爱", true);
        d.tapText("主播1001");
        assertTrue(d.waitFor(() -> d.find("iv_bottom_more") != null, 10000));
        d.tap("iv_bottom_more");
        d.tapText("分享频道");
        String shown = d.show("share");
        assertTrue(shown, shown.contains("微信好友") && shown.contains("QQ空间"));
        d.tapText("微信好友");
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        d.tap("iv_bottom_more");
        d.tapText("分享频道");
        d.tap("tv_weibo");
        assertEquals("您未安装微博", ShadowToast.getTextOfLatestToast());
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(d.app.getPackageManager()).installPackage(weibo);
        d.tap("iv_bottom_more");
        d.tapText("分享频道");
        d.tap("tv_weibo");
        assertEquals("您取消了分享", ShadowToast.getTextOfLatestToast());
        assertEquals("VideoLoveActivity", d.cur().getClass().getSimpleName());
    }
}
