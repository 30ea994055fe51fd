package cn.v6.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.v6.chat.adapter.PublicChatRecyclerAdapter;
import cn.v6.chat.converter.SendFlyConverter;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.RoomChatEvent;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.AppDeveloperUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.router.launcher.V6Router;
import com.common.bus.V6RxBus;
import com.enjoy.bulletchat.R;
import com.v6.room.api.FlyTextViewHandleProvider;
import com.v6.room.api.PrivateChatDialogHandle;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.api.RoomActivityBusinessableHandle;
import com.v6.room.api.RoomChatHandleProvider;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.CallUserListBean;
import com.v6.room.bean.H5VisibileEvent;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.callback.PrivateChatrable;
import com.v6.room.callback.PublicChatListener;
import stubserver.api.ApiServer;
import stubserver.chat.ChatSocketServer;

/**
 * Chat in a room of the stand-in chat server, through the providers the room screens reach by route:
 * public chat (sent, refused when empty, echoed back into the list; a guest's fast-speak phrases), a fly screen,
 * and private chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private static final String ROOM = "2002";

    private ApiServer api;
    private ChatSocketServer server;
    private ChatMsgSocket socket;
    private BaseFragmentActivity activity;
    private final Business business = new Business();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.initial(app);
        V6RxBus.INSTANCE.init(app);
        AppDeveloperUtils.setAppDev();
        V6Router.init(app);
        Provider.writeEncpass("encpass-1002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"1002\",\"alias\":\"用户1002\",\"rid\":\"1002\"}", UserBean.class));
        api = ApiServer.start();
        System.setProperty("v6.server", api.url());
        server = ChatSocketServer.start(0, api);
        System.setProperty("v6.chat", server.getAddress());
        TcpPipeBus.getInstance().clearMsgBuff();
        CountDownLatch loggedIn = new CountDownLatch(1);
        socket = new ChatMsgSocket(new ChatSocketCallBackImpl() {
            @Override
            public void onSocketInit(AuthKeyBean authKeyBean) {
                loggedIn.countDown();
            }
        }, "", ROOM);
        assertTrue("the socket logs in", loggedIn.await(10, TimeUnit.SECONDS));
        activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        socket.stopChatService();
        server.stop();
        api.stop();
        System.clearProperty("v6.chat");
        System.clearProperty("v6.server");
        UserInfoUtils.clearUserBean();
    }

    @Test
    public void publicChatRefusesEmptyAndShowsTheSentMessage() throws Exception {
        RoomChatHandleProvider provider = (RoomChatHandleProvider) V6Router.getInstance().build("/chat/chat_sevice").navigation();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<RoommsgBean> history = new ArrayList<>();
        RoommsgBean notice = new RoommsgBean();
        notice.setTypeID("102");
        notice.setContent("欢迎来到直播间");
        history.add(notice);
        PublicChatHandle chat = provider.createPublicChatHandle();
        chat.setActivity(activity).setLifeCycleOwner(activity).setRoomActivityBusinessableHandle(business)
                .setPublicChatListener(new Listener()).setUid(ROOM).setRid(ROOM).setRoommsgBeanList(history);
        chat.create(container);
        RecyclerView list = container.findViewById(R.id.lv_public_chat);
        assertEquals(1, list.getAdapter().getItemCount());

        PublicChatDialogHandle input = provider.createPublicChatDialogHandle().setRoomActivityBusinessableHandle(business).create(activity);
        input.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.et_input);
        edit.setText("  ");
        dialog.findViewById(R.id.tv_send).performClick();
        assertEquals("发言内容不能为空", ShadowToast.getTextOfLatestToast());

        edit.setText("大家好");
        dialog.findViewById(R.id.tv_send).performClick();
        assertEquals("", edit.getText().toString());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        RoommsgBean shown = ((PublicChatRecyclerAdapter) list.getAdapter()).getCurrentList().get(1);
        assertEquals("大家好", shown.getContent());
        assertEquals("1002", shown.getFid());
    }

    @Test
    public void flyScreenSentInTheRoomFliesAcross() throws Exception {
        FlyTextViewHandleProvider provider = V6Router.getInstance().navigation(FlyTextViewHandleProvider.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        provider.createFlyTextViewHandle().setContentView(container).setLifeCycleOwner(activity)
                .setViewModelStoreOnwner(activity).commit();

        TcpPipeBus.getInstance().sendTcpCmd(new SendFlyConverter("", ROOM, "飞屏来了", "flymsg")).subscribe(r -> { }, e -> { });

        waitFor(() -> container.getChildCount() == 1);
        android.widget.TextView text = container.findViewById(R.id.tv_fly_msg);
        assertTrue(text.getText().toString().contains("飞屏来了"));
    }

    @Test
    public void privateChatSendsThroughTheSocketAndShowsTheMessage() throws Exception {
        RoomChatHandleProvider provider = V6Router.getInstance().navigation(RoomChatHandleProvider.class);
        PrivateChatDialogHandle handle = provider.createPrivateChatDialogHandle().setLifeCycleOwner(activity)
                .setPrivateChatrable(new Chatrable()).create(activity, ROOM);
        UserInfoBean peer = new UserInfoBean();
        peer.setUid(ROOM);
        peer.setUname("主播");
        peer.setUrid(ROOM);
        handle.showConversationAndInputDialog(peer);

        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("你好");
        input.findViewById(R.id.tv_send).performClick();

        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        ListView conversation = null;
        for (Dialog d : dialogs) {
            if (d.findViewById(R.id.lv_conversation) != null) {
                conversation = d.findViewById(R.id.lv_conversation);
            }
        }
        ListView list = conversation;
        waitFor(() -> list.getAdapter().getCount() == 1);
        RoommsgBean shown = (RoommsgBean) list.getAdapter().getItem(0);
        assertEquals("你好", shown.getContent());
        assertEquals(ROOM, shown.getToid());
    }

    @Test
    public void guestSeesFastSpeakPhrasesAndSendsOne() throws Exception {
        UserInfoUtils.clearUserBean();
        List<RoomChatEvent> sent = new ArrayList<>();
        EventManager.getDefault().attach((observable, event) -> sent.add((RoomChatEvent) observable), RoomChatEvent.class);
        RoomChatHandleProvider provider = V6Router.getInstance().navigation(RoomChatHandleProvider.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        PublicChatHandle chat = provider.createPublicChatHandle();
        chat.setActivity(activity).setLifeCycleOwner(activity).setRoomActivityBusinessableHandle(business)
                .setPublicChatListener(new Listener()).setUid(ROOM).setRid(ROOM).setRoommsgBeanList(new ArrayList<>());
        chat.create(container);
        ShadowLooper.idleMainLooper();

        RecyclerView phrases = container.findViewById(R.id.rl_fast_speak_view);
        assertEquals(1, phrases.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = phrases.findViewHolderForAdapterPosition(0);
        assertEquals("主播好", ((android.widget.TextView) holder.itemView.findViewById(R.id.room_speak_item)).getText().toString());
        holder.itemView.findViewById(R.id.room_speak_item).performClick();

        waitFor(() -> !sent.isEmpty());
        assertTrue(sent.get(0).isQuickSpeak());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private class Chatrable implements PrivateChatrable {
        @Override
        public int getRootViewHeight() {
            return 800;
        }

        @Override
        public void showUserInfoDialog(String uid) {
        }

        @Override
        public RoomActivityBusinessableHandle getRoomActivityBusinessableHandle() {
            return business;
        }

        @Override
        public void onNewMsgReceived() {
        }
    }

    private static class Listener implements PublicChatListener {
        @Override
        public void onClickableShareItem() {
        }

        @Override
        public void onSetClickableSpan(UserInfoBean message, String uid) {
        }

        @Override
        public boolean isNewRadio() {
            return false;
        }

        @Override
        public boolean isRadio() {
            return false;
        }

        @Override
        public boolean isMultivideo() {
            return false;
        }

        @Override
        public void onShowEnterRoomDialog(String content, String leftContent) {
        }

        @Override
        public H5VisibileEvent getH5VisibileEvent() {
            return null;
        }

        @Override
        public boolean isKeyboardDisallow() {
            return false;
        }

        @Override
        public void showPrivateDialog(UserInfoBean message) {
        }
    }

    private static class Business implements RoomActivityBusinessableHandle {
        private final WrapRoomInfo wrapRoomInfo = JsonParseUtils.json2Obj("{\"roominfoBean\":{\"id\":\"" + ROOM
                + "\",\"rid\":\"" + ROOM + "\",\"alias\":\"主播\"},\"quickSpeakBeans\":[{\"s\":\"主播好\",\"m\":\"主播好\"}]}", WrapRoomInfo.class);

        @Override
        public void init(android.content.Context context) {
        }

        @Override
        public void initBusinessable(Object params) {
        }

        @Override
        public boolean isLoginUserInOwnRoom() {
            return false;
        }

        @Override
        public WrapRoomInfo getWrapRoomInfo() {
            return wrapRoomInfo;
        }

        @Override
        public String getRoomNameUid() {
            return "";
        }

        @Override
        public String getUid() {
            return "1002";
        }

        @Override
        public AuthKeyBean getAuthKeyBean() {
            return null;
        }

        @Override
        public void openGuardDialog() {
        }

        @Override
        public DialogFragment getH5HalfScreenDialogFragment(String url) {
            return new DialogFragment();
        }

        @Override
        public void showEnterRoomDialog(String rid, String uid) {
        }

        @Override
        public List<CallUserListBean> getCallUserListForAll() {
            return null;
        }
    }
}
