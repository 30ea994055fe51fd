package cn.v6.multivideo.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.api.ApiServer;

/**
 * New anchors: anchor 1001 has opened a dating room on the stand-in server; user 1002 opens the new-anchor
 * screen and sees 1001's room listed.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAnchorJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
        HttpURLConnection open = (HttpURLConnection) new URL(server.url() + "/coop/mobile/index.php"
                + "?padapi=room/createVideoLove.php&logiuid=1001&encpass=encpass-1001&title=1001").openConnection();
        open.getInputStream().close();
        Provider.writeEncpass("encpass-1002");
        Provider.writeId("1002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"1002\",\"alias\":\"用户1002\",\"rid\":\"1002\"}", UserBean.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void newAnchorScreenListsTheOpenRoom() throws Exception {
        MultiNewAnchorActivity anchors = Robolectric.buildActivity(MultiNewAnchorActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        RecyclerView list = null;
        while ((list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            list = anchors.findViewById(R.id.rv_video_list);
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue("1001's room is listed", shows(list, "主播1001"));
    }
}
