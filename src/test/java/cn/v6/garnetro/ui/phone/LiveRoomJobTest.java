package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.setup.SetUpServiceProvider;
import cn.v6.router.launcher.V6Router;
import stubserver.api.ApiServer;
import stubserver.chat.ChatSocketServer;

/**
 * Enter a live room and watch: a hall room of tplType "1" (anchor 1001 of the stand-in server) opens the room
 * screen, which shows the anchor the server's room info names.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobTest {

    private ApiServer server;
    private ChatSocketServer chat;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
        chat = ChatSocketServer.start(0, server);
        System.setProperty("v6.chat", "127.0.0.1:" + chat.getPort());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        chat.stop();
    }

    @Test
    public void hallRoomOpensTheRoomShowingItsAnchor() throws Exception {
        // The splash's set-up on a first launch maps the room actions to their screens.
        V6Router.getInstance().navigation(SetUpServiceProvider.class).splashInitSDK(RuntimeEnvironment.getApplication());
        Activity hall = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleRoomBean room = new SimpleRoomBean("1001", "1001");
        room.setTplType("1");
        IntentUtils.gotoRoomForOutsideRoom(hall, room);

        Intent opened = shadowOf(hall).getNextStartedActivity();
        assertNotNull("the room is opened", opened);
        ResolveInfo info = hall.getPackageManager().resolveActivity(opened, 0);
        assertEquals(RoomActivity.class.getName(), info.activityInfo.name);

        RoomActivity roomActivity = Robolectric.buildActivity(RoomActivity.class, opened).setup().get();
        TextView alias = null;
        long end = System.currentTimeMillis() + 10000;
        while ((alias == null || alias.getText().length() == 0) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            alias = roomActivity.findViewById(R.id.tv_anchor_alias);
        }
        assertNotNull("the room info arrives", alias);
        assertEquals("主播1001", alias.getText().toString());
        assertEquals("房间号：1001", ((TextView) roomActivity.findViewById(R.id.tv_anchor_rid)).getText().toString());
    }
}
