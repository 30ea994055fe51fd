package cn.v6.multivideo;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.multivideo.bean.MultiCreateLiveBean;
import cn.v6.multivideo.request.MultiCreateLiveRequest;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.api.ApiServer;

/**
 * Open my own dating room: the preview screen's create request makes the room on the stand-in
 * server, which answers with the stream the room publishes to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OwnDatingRoomJobTest {

    private ApiServer server;
    private MultiCreateLiveBean created;
    private String failure;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
        ContextHolder.initial(RuntimeEnvironment.getApplication());
        // User 1002 of the stand-in server is logged in.
        Provider.writeEncpass("encpass-1002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"1002\",\"alias\":\"用户1002\",\"rid\":\"1002\"}", UserBean.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void createsTheRoomOnTheServer() throws Exception {
        new MultiCreateLiveRequest(new MultiCreateLiveRequest.MultiCreateLiveRequestCallBack() {
            @Override
            public void succeed(MultiCreateLiveBean createLiveBean) {
                created = createLiveBean;
            }

            @Override
            public void error(int errCode) {
                failure = "error " + errCode;
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                failure = flag + " " + content;
            }
        }).createLive("我的相亲房", "127.0.0.1:1935", "0");

        long end = System.currentTimeMillis() + 10000;
        while (created == null && failure == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(null, failure);
        assertEquals("v1002", created.getFlvtitle());
    }
}
