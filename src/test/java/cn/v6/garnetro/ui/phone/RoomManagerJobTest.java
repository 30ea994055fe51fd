package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
 * Room management: anchor 1001 opens its room's admins, sees user 1002 (its admin on the stand-in server), selects
 * 1002 in edit mode and deletes it; the list is then empty, also when the screen is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomManagerJobTest {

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
    public void anchorDeletesAnAdminOfItsRoom() throws Exception {
        RoomManagerActivity manager = Robolectric.buildActivity(RoomManagerActivity.class).setup().get();
        ListView admins = manager.findViewById(R.id.lv_follow);
        waitFor(() -> admins.getChildCount() > 0);
        assertEquals("房间管理", ((TextView) manager.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, admins.getAdapter().getCount());
        assertEquals("用户1002", ((TextView) admins.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        manager.findViewById(R.id.titlebar_right).performClick();
        admins.performItemClick(admins.getChildAt(0), 0, 0);
        manager.findViewById(R.id.tv_delete_admin).performClick();
        TextView emptyHint = manager.findViewById(R.id.tip_tv);
        waitFor(() -> emptyHint.getVisibility() == View.VISIBLE);
        assertEquals(0, admins.getAdapter().getCount());
        assertEquals("编辑", ((TextView) manager.findViewById(R.id.titlebar_right)).getText().toString());

        RoomManagerActivity again = Robolectric.buildActivity(RoomManagerActivity.class).setup().get();
        ListView reopened = again.findViewById(R.id.lv_follow);
        waitFor(() -> reopened.getAdapter() != null);
        assertEquals(0, reopened.getAdapter().getCount());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tip_tv).getVisibility());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
