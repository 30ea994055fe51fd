package cn.v6.smallvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.ui.phone.SmallVideoRecordActivity;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;

/**
 * Small videos: the video list opened on the server's first video as a feed card's player opens it (the stand-in's
 * feed holds no video post) shows its title and author, and a tap on the like counts it; the record screen, opened
 * as the app's record entry does after the app's and the system's camera permission prompts, shows its take button.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoJobTest {

    @Test
    public void aVideoPlaysAndTakesALikeAndTheRecordScreenOpens() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        SmallVideoBean video = new SmallVideoBean();
        video.setVid("5001");
        video.setUid("1001");
        video.setPlayurl(d.app.getCacheDir() + "/5001.mp4");
        ArrayList<SmallVideoBean> list = new ArrayList<>();
        list.add(video);
        d.open(new Intent(d.app, VideoListActivity.class).putExtra("vid", "5001").putExtra("uid", "1001")
                .putExtra("type", SmallVideoType.RECOMMEND).putExtra("cover", "").putExtra("small_video_list", list));
        assertTrue(d.waitFor(() -> d.findText("第一条小视频") != null, 8000));
        assertTrue(d.show("video").contains("主播1001 | 第一条小视频"));
        d.tap("tv_praise");
        assertTrue(d.waitFor(() -> "1".equals(((TextView) d.find("tv_praise")).getText().toString()), 5000));

        SmallVideoRecordActivity.startActivity(d.cur());
        d.idle(500);
        d.tap("agree");
        d.allow();
        assertEquals("SmallVideoRecordActivity", d.cur().getClass().getSimpleName());
        assertTrue(d.find("record_take").isShown());
    }
}
