package cn.v6.smallvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.common.bus.V6RxBus;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import stubserver.api.ApiServer;

/**
 * The small-video list (/smallvideo/video_list_activity) opened on the server's first video: it plays
 * that one, shows its title from the server, and pages in the server's next video after it. The player
 * plugin is not to be had, so the page shows the video's cover and information only.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.initial(app);
        V6RxBus.INSTANCE.init(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void videoListPlaysTheChosenVideoAndPagesInTheNext() throws Exception {
        SmallVideoBean first = new SmallVideoBean();
        first.setVid("5001");
        first.setUid("1001");
        ArrayList<SmallVideoBean> list = new ArrayList<>();
        list.add(first);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("vid", "5001")
                .putExtra("type", SmallVideoType.RECOMMEND)
                .putExtra("small_video_list", list);
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        RecyclerView pages = (RecyclerView) ((android.view.ViewGroup) activity.videoPlayView.getChildAt(0)).getChildAt(0);

        waitFor(() -> pages.getAdapter().getItemCount() == 2
                && "第一条小视频".contentEquals(((TextView) pages.getChildAt(0).findViewById(R.id.tv_title)).getText()));

        assertTrue(first.isPlaying());
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals("第一条小视频", ((TextView) pages.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
