package cn.v6.garnetro.user;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.user.activity.MyPropActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.api.ApiServer;

/**
 * My props: user 1002 opens MyPropActivity, whose first page lists the two props the server keeps for 1002.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPropJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
        Provider.writeEncpass("encpass-1002");
        Provider.writeId("1002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"1002\",\"alias\":\"用户1002\",\"rid\":\"1002\"}", UserBean.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePropsFromTheServerAreListed() throws Exception {
        MyPropActivity activity = Robolectric.buildActivity(MyPropActivity.class).setup().get();
        // The sticky-header list shows its rows in the ListView it holds.
        ListView list = (ListView) ((StickyListHeadersListView) activity.findViewById(R.id.myprop_list)).getChildAt(0);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        ListAdapter props = list.getAdapter();
        assertEquals(2, props.getCount());
        ViewGroup row = (ViewGroup) props.getView(1, null, list);
        assertEquals("道具2", ((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString());
    }
}
