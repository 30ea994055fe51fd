package cn.v6.garnetro.user;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.engine.RoomInfoEngine;
import cn.v6.garnetro.user.activity.MyTraceActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import com.v6.room.bean.WrapRoomInfo;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.api.ApiServer;

/**
 * My trace: user 1002 enters room 1001 (the room information request a room screen sends), then MyTraceActivity
 * lists that room.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTraceJobTest {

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
    public void theVisitedRoomIsListed() throws Exception {
        AtomicBoolean entered = new AtomicBoolean();
        new RoomInfoEngine(new RoomInfoEngine.CallBack() {
            @Override
            public void resultInfo(WrapRoomInfo roomInfo) {
                entered.set(true);
            }

            @Override
            public void rtmpURL(String rtmp) {
            }

            @Override
            public void error(int errorCode) {
            }

            @Override
            public void getPriv(String priv) {
            }

            @Override
            public void handleErrorInfo(String type, String errorInfo) {
            }
        }).getRoomInfo("common", "1001", "encpass-1002", "1002", "1001");
        waitFor(entered::get);

        MyTraceActivity activity = Robolectric.buildActivity(MyTraceActivity.class).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ListView list = activity.findViewById(R.id.lv_history);
        waitFor(() -> list.getCount() > 0);

        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("主播1001", ((TextView) row.findViewById(R.id.tv_trace_alias)).getText().toString());
        assertEquals("1001", ((TextView) row.findViewById(R.id.tv_trace_rid)).getText().toString());
    }
}
