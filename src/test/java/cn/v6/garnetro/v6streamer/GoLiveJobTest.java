package cn.v6.garnetro.v6streamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;
import cn.v6.garnetro.ui.phone.LiveRoomActivity;
import cn.v6.router.launcher.V6Router;

/**
 * Go live as an anchor. By taps, 恋爱 -> 去开播 stops at the beauty SDK's licence check (there is no licence file).
 * Behind it, the live screen (route /garnetro/live_activity) takes a title and 开始直播 opens a show on the stand-in
 * server; back and 确定 end it there and leave the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GoLiveJobTest {

    @Test
    public void aShowStartsAndEnds() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapText("恋爱");
        d.tap("goto_live_container");
        assertEquals("正在加载美颜资源，请稍后重试...", ShadowToast.getTextOfLatestToast());

        V6Router.getInstance().build("/garnetro/live_activity").navigation();
        // the stand-in's room info names a stream for every hall room, which the screen takes for a broken show
        assertTrue(d.waitFor(() -> d.cur() instanceof LiveRoomActivity && d.findText("退出") != null, 10000));
        d.tapText("退出");
        d.type("et_title", "我的直播");
        d.surfaces();
        d.tap("tv_play_live");
        assertTrue(d.waitFor(() -> ask("flash-ck.php").optString("content").contains("v1002-"), 10000));

        d.back();
        d.tapExact("确定");
        assertEquals("001", ask("api-room-getEndLiveData.php").getString("flag"));
        assertTrue(d.waitFor(() -> !(d.cur() instanceof LiveRoomActivity), 5000));
    }

    /** The stand-in server's answer to user 1002's request of the live-show script. */
    private static JSONObject ask(String padapi) {
        try (InputStream in = new URL(AppStart.api.url() + "/coop/mobile/index.php?padapi=" + padapi + "&encpass=encpass-1002").openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
