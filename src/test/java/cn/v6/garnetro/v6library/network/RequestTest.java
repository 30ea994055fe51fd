package cn.v6.garnetro.v6library.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.bean.IsNeedLoginBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A request through the app's HTTP stack (Retrofit with the flag check, and the older Handler
 * path) to a server on 127.0.0.1: what it sends, and what the caller gets for an answer, an error
 * answer and a failed connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestTest {

    private HttpServer server;
    private String baseUrl;
    private volatile String answer;
    private volatile String requestPath;
    private volatile String requestQuery;
    private volatile String requestBody;

    private IsNeedLoginBean succeeded;
    private String errorFlag;
    private String errorContent;
    private Throwable failure;
    private boolean done;

    @Before
    public void setUp() throws IOException {
        ContextHolder.initial(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestPath = exchange.getRequestURI().getPath();
            requestQuery = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
            requestBody = URLDecoder.decode(read(exchange.getRequestBody()), "UTF-8");
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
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
        if (server != null) {
            server.stop(0);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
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
        waitUntilDone();
    }

    private void waitUntilDone() {
        long end = System.currentTimeMillis() + 10000;
        while (!done && System.currentTimeMillis() < end) {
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
    public void sendsPadapiAndParamsAndHandsOverTheContent() {
        answer = "{\"flag\":\"001\",\"content\":{\"need_login\":\"1\",\"login_page\":\"new\"}}";

        askNeedLogin();

        assertEquals("/coop/mobile/index.php", requestPath);
        assertEquals("padapi=coop-mobile-isNeedLogin.php", requestQuery);
        assertTrue(requestBody, requestBody.contains("logiuid=1001"));
        assertTrue(requestBody, requestBody.contains("encpass=secret"));
        assertEquals("1", succeeded.getNeed_login());
        assertEquals("new", succeeded.getLogin_page());
        assertNull(errorFlag);
    }

    @Test
    public void anErrorAnswerReachesHandleErrorInfo() {
        answer = "{\"flag\":\"203\",\"content\":\"登录已失效\"}";

        askNeedLogin();

        assertNull(succeeded);
        assertEquals("203", errorFlag);
        assertEquals("登录已失效", errorContent);
    }

    @Test
    public void aFailedConnectionIsANetworkError() {
        server.stop(0);
        server = null;

        askNeedLogin();

        assertTrue(String.valueOf(failure), HandleErrorUtils.isNetError(failure));
        assertEquals(HandleErrorUtils.getErrorMsg(HandleErrorUtils.ERROR_NETWORK), HandleErrorUtils.getSystemErrorMsgByRetrofit(failure));
    }

    @Test
    public void theHandlerPathPostsTheFormAndReturnsTheBody() {
        answer = "{\"flag\":\"001\",\"content\":\"ok\"}";
        final String[] result = new String[2];
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("encpass", "secret"));
        params.add(new BasicNameValuePair("rid", "88"));

        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                result[0] = msg.getData().getString("result");
                result[1] = msg.getData().getString("tag");
                done = true;
            }
        }, baseUrl + "index.php?padapi=room-getInfo.php", params, "room88");
        waitUntilDone();

        assertEquals("padapi=room-getInfo.php", requestQuery);
        assertEquals("encpass=secret&rid=88", requestBody);
        assertEquals(answer, result[0]);
        assertEquals("room88", result[1]);
    }
}
