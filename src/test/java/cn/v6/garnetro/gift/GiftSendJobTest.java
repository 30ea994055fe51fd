package cn.v6.garnetro.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.AllMessageListener;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.AppDeveloperUtils;
import cn.v6.giftbox.utils.MultiGiftSecnCheckUtils;
import com.common.bus.V6RxBus;
import com.v6.room.bean.AuthKeyBean;
import stubserver.api.ApiServer;
import stubserver.chat.ChatSocketServer;

/**
 * Sending a gift in a room of the stand-in chat server: the picked gift and count go out as the
 * "prop_prop" command, the room's other socket gets the gift message (typeID 201), and a gift the
 * sender cannot pay for comes back as the server's error answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftSendJobTest {

    private static final String ROOM = "1001";

    private ChatSocketServer server;
    private ChatMsgSocket sender;
    private ChatMsgSocket viewer;
    private final CountDownLatch bothLoggedIn = new CountDownLatch(2);
    private final List<Integer> viewerTypeIds = new CopyOnWriteArrayList<>();
    private final List<ErrorBean> senderErrors = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.initial(app);
        V6RxBus.INSTANCE.init(app);
        AppDeveloperUtils.setAppDev();
        // The sender is user 1002 of the API stand-in, which keeps the coins the gifts are paid from.
        Provider.writeId("1002");
        server = ChatSocketServer.start(0, ApiServer.start());
        System.setProperty("v6.chat", server.getAddress());
        TcpPipeBus.getInstance().clearMsgBuff();

        sender = new ChatMsgSocket(new LoginCallBack() {
            @Override
            public void receiveError(ErrorBean errorBean) {
                senderErrors.add(errorBean);
            }
        }, "", ROOM);
        viewer = new ChatMsgSocket(new LoginCallBack(), "", ROOM);
        viewer.addAllMessageListener(new AllMessageListener() {
            @Override
            public void onReceiveMessage(int typeID, String message) {
                viewerTypeIds.add(typeID);
            }
        });
        assertTrue("both sockets log in", bothLoggedIn.await(10, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() throws Exception {
        sender.stopChatService();
        viewer.stopChatService();
        server.stop();
        System.clearProperty("v6.chat");
    }

    @Test
    public void sentGiftReachesTheRoomsOtherSocket() throws Exception {
        TcpPipeBus.getInstance().sendTcpCmd(converter(gift(10))).subscribe(response -> { }, error -> { });

        for (int i = 0; i < 100 && !viewerTypeIds.contains(201); i++) {
            Thread.sleep(100);
        }
        assertTrue("the gift message reaches the other socket", viewerTypeIds.contains(201));
    }

    @Test
    public void giftBeyondTheBalanceGetsTheServersErrorAnswer() throws Exception {
        MultiGiftSecnCheckUtils.isRequesting = true;
        TcpPipeBus.getInstance().sendTcpCmd(converter(gift(100000000))).subscribe(response -> { }, error -> { });

        for (int i = 0; i < 100 && senderErrors.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, senderErrors.size());
        assertEquals("prop_prop", senderErrors.get(0).getT());
        assertFalse("001".equals(senderErrors.get(0).getFlag()));
        assertFalse("a failed send no longer blocks the gift box", MultiGiftSecnCheckUtils.isRequesting);
        assertFalse("nobody else sees an unpaid gift", viewerTypeIds.contains(201));
    }

    private static SendGiftBean gift(int num) {
        SendGiftBean bean = new SendGiftBean();
        bean.setTid("2002");
        bean.setRid(ROOM);
        bean.setGiftId("1");
        bean.setNum(num);
        return bean;
    }

    private static GiftRequestConverter converter(SendGiftBean bean) {
        GiftRequestConverter converter = new GiftRequestConverter();
        converter.setContent(bean);
        return converter;
    }

    private class LoginCallBack extends ChatSocketCallBackImpl {
        @Override
        public void onSocketInit(AuthKeyBean authKeyBean) {
            bothLoggedIn.countDown();
        }
    }
}
