package cn.v6.multivideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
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
import cn.v6.multivideo.activity.MultiVideoPreviewActivity;
import cn.v6.multivideo.activity.VideoLoveActivity;
import cn.v6.router.launcher.V6Router;

/**
 * Open and close my own dating room. By taps, 去开播 stops at the beauty SDK's licence check (there is no licence
 * file). Behind it, the prepare screen that check leads to (route /garnetro/pre_activity) runs the camera through
 * the effect plugin; a title and the start button create the room (the blind-date template) on the stand-in server
 * and open it, and the stand-in's 恋爱 list has it. Leaving asks 您是否要结束直播; OK ends the show on the stand-in
 * server (the off-live request), the room is off its 恋爱 list and the hall shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnDatingRoomJobTest {

    @Test
    public void thePrepareScreenCreatesMyRoom() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapText("恋爱");
        d.tap("goto_live_container");
        assertEquals("正在加载美颜资源，请稍后重试...", ShadowToast.getTextOfLatestToast());

        V6Router.getInstance().build("/garnetro/pre_activity").navigation();
        d.idle(2000);
        assertTrue(d.cur() instanceof MultiVideoPreviewActivity);
        d.type("et_title", "我的相亲房");
        d.tap("multi_tv_play_live");
        assertTrue(d.waitFor(() -> d.cur() instanceof VideoLoveActivity && d.findText("ID: 1002") != null, 10000));
        assertEquals("1002", d.cur().getIntent().getStringExtra("key_rid"));
        assertTrue(listed("1002"));

        d.back();
        assertTrue(d.waitFor(() -> d.findText("您是否要结束直播") != null, 5000));
        d.tapExact("OK");
        assertTrue(d.waitFor(() -> !listed("1002"), 5000));
        assertTrue(d.waitFor(() -> "LoveHallActivity".equals(d.cur().getClass().getSimpleName()), 5000));
    }

    /** Whether the stand-in server's 恋爱 list (videoLove-indexList.php) has uid's room. */
    static boolean listed(String uid) {
        try (InputStream in = new URL(AppStart.api.url() + "/coop/mobile/index.php?padapi=videoLove-indexList.php").openStream()) {
            JSONArray list = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("content").getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                if (uid.equals(list.getJSONObject(i).getString("uid"))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
