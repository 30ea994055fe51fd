package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
 * My potential: anchor 1001 opens the screen and, under the title row, sees 用户1002, who follows 1001 on the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPotentialJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
        Provider.writeEncpass("encpass-1001");
        Provider.writeId("1001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"1001\",\"alias\":\"主播1001\",\"rid\":\"1001\"}", UserBean.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void potentialListsTheAnchorsFollowers() throws Exception {
        MyPotentialActivity potential = Robolectric.buildActivity(MyPotentialActivity.class).setup().get();
        RecyclerView list = potential.findViewById(R.id.recycler);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("用户1002", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("(关注了你)", ((TextView) list.getChildAt(1).findViewById(R.id.tv_desc)).getText().toString());
    }
}
