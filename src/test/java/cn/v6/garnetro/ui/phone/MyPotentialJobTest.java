package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;

/**
 * My potential: anchor 1001, logged in, opens the screen by its route (/garnetro/my_potential_activity; nothing on
 * the screens opens it) and sees 用户1002, who follows 1001 on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPotentialJobTest {

    @Test
    public void potentialListsTheAnchorsFollowers() throws Exception {
        Drive d = Drive.boot();
        d.login("user1001", "pass1001");
        d.open(new Intent(d.app, MyPotentialActivity.class));
        assertTrue(d.waitFor(() -> d.findText("(关注了你)") != null, 5000));
        assertTrue(d.show("potential").contains("用户1002 | (关注了你)"));
    }
}
