/*
 * Sends one real isNeedLogin request through RetrofitUtils to an in-process HttpServer on a free
 * loopback port, then checks which RetrofitCallBack method the answer lands in. setUp starts the
 * server and builds baseUrl from its port. Each test either sets the answer or stops the server.
 * askNeedLogin then sends the request and blocks in waitUntilDone until one callback has set done.
 */
package cn.v6.garnetro.v6library.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.IsNeedLoginBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.request.api.NeedLoginApi;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A request through the app's HTTP stack (Retrofit with the flag check) to a server on 127.0.0.1: an error
 * answer reaches the caller's handleErrorInfo, and a failed connection is a network error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestTest {

    private HttpServer server;
    private String baseUrl;
    /**
     * The test thread writes this and the server's handler thread reads it, hence volatile; each
     * request gets whatever it holds at that moment.
     */
    private volatile String answer;

    private IsNeedLoginBean succeeded;
    private String errorFlag;
    private String errorContent;
    private Throwable failure;
    /**
     * Whichever callback runs first sets this; waitUntilDone polls it.
     */
    private boolean done;

    @Before
    public void setUp() throws IOException {
        ContextHolder.initial(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, so runs don't clash; a backlog of 0 leaves the
        // queue length at the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so the requested file name needs no route of its
        // own.
        server.createContext("/", exchange -> {
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            // The length is bytes.length, not answer.length(): each Chinese character in the error
            // text takes three UTF-8 bytes, so a character count would cut the body short.
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/coop/mobile/";
    }

    @After
    public void tearDown() {
        // aFailedConnectionIsANetworkError has already stopped the server and set it to null, so
        // nothing is left to stop.
        if (server != null) {
            server.stop(0);
        }
    }

    private void askNeedLogin() {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", "1001");
        params.put("encpass", "secret");
        RetrofitUtils.getAsyncRetrofit(baseUrl).create(NeedLoginApi.class)
                .needLogin("coop-mobile-isNeedLogin.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<IsNeedLoginBean>() {
                    @Override
                    public void onSucceed(IsNeedLoginBean content) {
                        succeeded = content;
                        done = true;
                    }

                    @Override
                    public void error(Throwable throwable) {
                        failure = throwable;
                        done = true;
                    }

                    @Override
                    public void handleErrorInfo(String flag, String content) {
                        errorFlag = flag;
                        errorContent = content;
                        done = true;
                    }
                }));
        // This blocks so the assertions run only after a callback has recorded its outcome.
        waitUntilDone();
    }

    private void waitUntilDone() {
        // The wait is limited to 10000 ms from now, checked after each 10 ms sleep.
        long end = System.currentTimeMillis() + 10000;
        while (!done && System.currentTimeMillis() < end) {
            // This runs the tasks queued on Robolectric's main looper on this thread, so a
            // callback posted to the main thread gets to run and set done.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("the callback is called", done);
    }

    @Test
    public void anErrorAnswerReachesHandleErrorInfo() {
        // This is a non-success flag with a content string; handleErrorInfo should receive both
        // unchanged.
        answer = "{\"flag\":\"203\",\"content\":\"登录已失效\"}";

        askNeedLogin();

        assertNull(succeeded);
        assertEquals("203", errorFlag);
        assertEquals("登录已失效", errorContent);
    }

    @Test
    public void aFailedConnectionIsANetworkError() {
        // With the listener gone, connecting to the saved port is refused, and that failure is
        // what error() should receive.
        server.stop(0);
        server = null;

        askNeedLogin();

        // The failure's text is the assertion message; it reads "null" if a different callback
        // ran.
        assertTrue(String.valueOf(failure), HandleErrorUtils.isNetError(failure));
        assertEquals(HandleErrorUtils.getErrorMsg(HandleErrorUtils.ERROR_NETWORK), HandleErrorUtils.getSystemErrorMsgByRetrofit(failure));
    }
}
