package cn.v6.garnetro.socket.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.v6.chat.converter.SendPublicChatConverter;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.socketcore.AllMessageListener;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.AppDeveloperUtils;
import com.common.bus.V6RxBus;
import com.v6.room.bean.AuthKeyBean;
import stubserver.api.ApiServer;
import stubserver.chat.ChatSocketServer;

/**
 * Two room sockets through the stand-in chat server: a chat sent in the room reaches the other
 * socket and is parsed by the app's receivers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMsgSocketTest {

    private static final String ROOM = "1001";

    private ChatSocketServer server;
    private ChatMsgSocket first;
    private ChatMsgSocket second;
    private final CountDownLatch bothLoggedIn = new CountDownLatch(2);
    private final List<Integer> secondTypeIds = new CopyOnWriteArrayList<>();
    private final List<String> secondNotices = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.initial(app);
        V6RxBus.INSTANCE.init(app);
        AppDeveloperUtils.setAppDev();
        server = ChatSocketServer.start(0, ApiServer.start());
        System.setProperty("v6.chat", server.getAddress());
        TcpPipeBus.getInstance().clearMsgBuff();

        first = new ChatMsgSocket(new LoginCallBack(), "", ROOM);
        second = new ChatMsgSocket(new LoginCallBack() {
            @Override
            public void receiveRoomNotice(String content) {
                secondNotices.add(content);
            }
        }, "", ROOM);
        second.addAllMessageListener(new AllMessageListener() {
            @Override
            public void onReceiveMessage(int typeID, String message) {
                secondTypeIds.add(typeID);
            }
        });
        assertTrue("both sockets log in", bothLoggedIn.await(10, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() throws Exception {
        first.stopChatService();
        second.stopChatService();
        server.stop();
        System.clearProperty("v6.chat");
    }

    @Test
    public void chatSentInRoomIsParsedByTheOtherSocket() throws Exception {
        TcpPipeBus.getInstance().sendTcpCmd(new SendPublicChatConverter("hello room", ROOM)).subscribe();

        RoommsgBean received = null;
        for (int i = 0; i < 100 && received == null; i++) {
            for (RoommsgBean bean : TcpPipeBus.getInstance().getBuffMsg(RoommsgBean.class)) {
                if ("hello room".equals(bean.getContent())) {
                    received = bean;
                }
            }
            Thread.sleep(100);
        }
        assertTrue("the chat reaches the other socket", received != null);
        assertEquals("101", received.getTypeID());
        assertEquals(ROOM, received.getFrid());
        assertTrue(secondTypeIds.contains(101));
    }

    @Test
    public void unknownMessageTypeIsIgnored() throws Exception {
        int before = TcpPipeBus.getInstance().getBuffMsg(RoommsgBean.class).size();
        second.mSocketBusinessManager.receiverMessage("{\"flag\":\"001\",\"content\":{\"typeID\":99999,\"content\":\"x\"}}");
        second.mSocketBusinessManager.receiverMessage("{\"flag\":\"001\",\"content\":{\"typeID\":415,\"content\":\"notice\"}}");

        for (int i = 0; i < 50 && secondNotices.isEmpty(); i++) {
            Thread.sleep(100);
        }
        // the known type after it is still handled, the unknown one reached no receiver
        assertEquals(1, secondNotices.size());
        assertEquals("notice", secondNotices.get(0));
        assertEquals(before, TcpPipeBus.getInstance().getBuffMsg(RoommsgBean.class).size());
    }

    private class LoginCallBack extends ChatSocketCallBackImpl {
        @Override
        public void onSocketInit(AuthKeyBean authKeyBean) {
            bothLoggedIn.countDown();
        }
    }
}
