package cn.v6.im6moudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.im6moudle.bean.NewMessageDisplayBean;
import cn.v6.im6moudle.event.GroupNoticeEvent;
import cn.v6.im6moudle.event.NewMessageNoticeShowEvent;
import cn.v6.im6moudle.event.NewMessageShowEvent;
import cn.v6.im6moudle.fragment.FriendConversationListFragment;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.im6moudle.utils.ShowNewMessageUtils;
import com.common.bus.V6RxBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.api.ImApi;
import stubserver.im.ImServer;

/**
 * The IM part's jobs against the stand-in IM server: user 1002 is the app's user, 1001 the other
 * side. Messages and the server's system commands reach the app through the IM kit as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImJobsTest {

    private ImServer server;
    private ImApi api;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.initial(app);
        V6RxBus.INSTANCE.init(app);
        server = ImServer.start(0);
        System.setProperty(RongIMClient.PORT_PROPERTY, String.valueOf(server.getPort()));
        api = new ImApi(server);
        api.addUser("1001", "主播1001");
        api.addUser("1002", "用户1002");
        RongYunManager.getInstance().init(app);
        final AtomicBoolean connected = new AtomicBoolean();
        RongIM.connect(server.issueToken("1002"), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                connected.set(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        });
        await(connected::get);
    }

    @After
    public void tearDown() throws Exception {
        RongIM.getInstance().logout();
        server.stop();
    }

    @Test
    public void privateMessageReachesTheListAndTheUnreadCount_andTheReplyGoesOut() throws Exception {
        server.send("1001", "PRIVATE", "1002", "RC:Text",
                Base64.encodeToString(TextMessage.obtain("你好").encode(), Base64.NO_WRAP), null, true, true);
        await(() -> UnreadCountManager.getInstance().getTotalUnReadCount() == 1);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FriendConversationListFragment fragment = new FriendConversationListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) fragment.getView();
        await(() -> list.getAdapter().getCount() == 1);

        final AtomicBoolean sent = new AtomicBoolean();
        RongIM.getInstance().sendMessage(Message.obtain("1001", Conversation.ConversationType.PRIVATE, TextMessage.obtain("收到")),
                null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        sent.set(true);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
        await(sent::get);
    }

    @Test
    public void friendApplicationShowsTheApplicantAsANewMessage() throws Exception {
        final List<NewMessageDisplayBean> shown = new CopyOnWriteArrayList<>();
        EventObserver observer = (event, tag) -> shown.add(event instanceof NewMessageShowEvent
                ? ((NewMessageShowEvent) event).getDisplayBean() : ((NewMessageNoticeShowEvent) event).getDisplayBean());
        EventManager.getDefault().attach(observer, NewMessageShowEvent.class);
        EventManager.getDefault().attach(observer, NewMessageNoticeShowEvent.class);

        api.answer("im-rc-applyFriend.php", params("logiuid", "1001", "tuid", "1002"));
        await(() -> !shown.isEmpty());

        assertEquals(ShowNewMessageUtils.MessageType.FRIEND_APPLY, shown.get(0).getMessageType());
        assertEquals("主播1001", shown.get(0).getAlias());
        EventManager.getDefault().detach(observer, NewMessageShowEvent.class);
        EventManager.getDefault().detach(observer, NewMessageNoticeShowEvent.class);
    }

    @Test
    public void joiningAFansGroupNotifiesTheGroupAndItsMessagesCount() throws Exception {
        final List<String> groupEvents = new CopyOnWriteArrayList<>();
        EventObserver observer = (event, tag) -> groupEvents.add(tag);
        EventManager.getDefault().attach(observer, GroupNoticeEvent.class);

        String gid = api.answer("user-im-imGroupAdd.php", params("loginuid", "1001")).getString("content");
        api.answer("im-group-apply.php", params("logiuid", "1002", "gid", gid));
        await(() -> groupEvents.contains("agree"));

        server.send("1001", "GROUP", gid, "RC:Text",
                Base64.encodeToString(TextMessage.obtain("欢迎").encode(), Base64.NO_WRAP), null, true, true);
        await(() -> UnreadCountManager.getInstance().getTotalUnReadCount() == 1);
        EventManager.getDefault().detach(observer, GroupNoticeEvent.class);
    }

    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Runs the main looper until the condition holds; the IM client answers on it. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
