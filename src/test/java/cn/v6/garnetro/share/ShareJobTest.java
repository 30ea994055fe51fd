package cn.v6.garnetro.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.v6.room.bean.WrapRoomInfo;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import stubserver.api.ApiServer;

/**
 * Sharing a room: the share dialog offers WeChat, moments, QQ, Qzone and Weibo, and a target whose
 * app is not installed ends in a toast instead of a share.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theShareDialogOffersItsTargets() {
        // The dialog shows only over one of the app's own activities (it asks the host whether it runs).
        Activity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        WrapRoomInfo room = JsonParseUtils.json2Obj(
                "{\"roominfoBean\":{\"id\":\"1001\",\"rid\":\"1001\",\"alias\":\"主播1001\",\"uoption\":{\"picuser\":\"\"}}}",
                WrapRoomInfo.class);
        ShareDialog dialog = new ShareDialog(activity, room, false, "room");
        dialog.show();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        int[] targets = {R.id.tv_friends, R.id.tv_friend_circle, R.id.tv_qq, R.id.tv_qzone, R.id.tv_weibo};
        for (int id : targets) {
            View target = dialog.findViewById(id);
            assertTrue(target.isShown());
        }
        dialog.findViewById(R.id.tv_friends).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertFalse(dialog.isShowing());
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
