package cn.v6.multivideo;

import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;
import cn.v6.multivideo.activity.VideoLoveActivity;

/**
 * Leaving my own make-friends dating room, which has no end prompt: anchor 1001 opens its room from the hall's 恋爱
 * list and goes back to the hall at once; its chat socket leaving the room ends the show on the stand-in server,
 * whose 恋爱 list then has no room.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnMakeFriendsRoomJobTest {

    @Test
    public void leavingMyRoomEndsIt() throws Exception {
        Drive d = Drive.boot();
        d.login("user1001", "pass1001");
        d.tapText("恋爱", true);
        d.tapText("主播1001");
        assertTrue(d.waitFor(() -> d.cur() instanceof VideoLoveActivity && d.findText("ID: 1001") != null, 10000));
        assertTrue(listed("1001"));

        d.back();
        assertTrue(d.waitFor(() -> "LoveHallActivity".equals(d.cur().getClass().getSimpleName()), 5000));
        assertTrue(d.waitFor(() -> !listed("1001"), 5000));
    }

    /** Whether the stand-in server's 恋爱 list (videoLove-indexList.php) has uid's room. */
    private static boolean listed(String uid) {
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
