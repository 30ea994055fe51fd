package cn.v6.garnetro.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.v6.room.bean.WrapRoomInfo;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.presenter.runnable.UpdateInfoable;
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import stubserver.api.ApiServer;

/**
 * Start-path requests of the app-http part against the stand-in API server: the configuration
 * SplashActivity asks for reaches the registered screens and the stored settings, and an error
 * answer goes to the screen's error handler.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHttpStartPathTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void waitFor(AtomicReference<?> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void configurationReachesTheListenersAndTheSettings() throws Exception {
        assertTrue("UrlStrs read another server setting", UrlStrs.URL_INDEX_INFO.startsWith(server.url()));
        final AtomicReference<Object> result = new AtomicReference<>();
        GetInfoPresenter.getInstance().register(new UpdateInfoable() {
            @Override
            public void updateInfoSuccess(ConfigureInfoBean configureInfoBean) {
                result.set(configureInfoBean);
            }

            @Override
            public void updateInfoFailed(int errorCode) {
                result.set(errorCode);
            }
        });
        GetInfoPresenter.getInstance().getInfo();
        waitFor(result);

        assertTrue("answer: " + result.get(), result.get() instanceof ConfigureInfoBean);
        assertEquals("1", ((ConfigureInfoBean) result.get()).getGps());
        assertEquals("1", SharedPreferencesUtils.get(0, "gps_configer", ""));
        assertEquals(false, SharedPreferencesUtils.get(0, "is_hide_love_list", true));
        GetInfoPresenter.getInstance().onDestroy();
    }

    @Test
    public void anErrorAnswerGoesToTheScreensErrorHandler() throws Exception {
        final AtomicReference<String> error = new AtomicReference<>();
        final AtomicReference<WrapRoomInfo> info = new AtomicReference<>();
        InroomPresenter presenter = new InroomPresenter();
        presenter.registerInroom(new InroomPresenter.Inroomable() {
            @Override
            public void setWrapRoomInfo(WrapRoomInfo wrapRoomInfo) {
                info.set(wrapRoomInfo);
            }

            @Override
            public void setPriv(String priv) {
            }

            @Override
            public void error(int code) {
                error.set("code " + code);
            }

            @Override
            public void handlerError(String code, String msg) {
                error.set(code + ":" + msg);
            }
        });
        // A room nobody owns gets the stand-in's "404" error.
        presenter.getNetRoomInfo("common", "9999", "", "", "9999");
        waitFor(error);

        assertNotNull(error.get());
        assertTrue(error.get(), error.get().startsWith("404:"));
        assertNull(info.get());
    }
}
