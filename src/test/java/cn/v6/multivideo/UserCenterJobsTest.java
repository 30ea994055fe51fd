package cn.v6.multivideo;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import cn.v6.multivideo.bean.MultiDailyTaskBean;
import cn.v6.multivideo.bean.MultiSearchBean;
import cn.v6.multivideo.request.MultiDailyTaskRequest;
import cn.v6.multivideo.request.api.MultiSearchRequest;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import stubserver.api.ApiServer;

/**
 * The user's own pages: the daily task list and the search both come from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserCenterJobsTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
        ContextHolder.initial(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T> ObserverCancelableImpl<T> into(AtomicReference<Object> result) {
        return new ObserverCancelableImpl<>(new RetrofitCallBack<T>() {
            @Override
            public void onSucceed(T content) {
                result.set(content);
            }

            @Override
            public void error(Throwable throwable) {
                result.set(throwable);
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                result.set(flag + " " + content);
            }
        });
    }

    private static Object await(AtomicReference<Object> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void dailyTasksAndSearchComeFromTheServer() throws Exception {
        AtomicReference<Object> tasks = new AtomicReference<>();
        new MultiDailyTaskRequest().getMultiTaskList(into(tasks));
        Object taskResult = await(tasks);
        assertTrue(String.valueOf(taskResult), taskResult instanceof MultiDailyTaskBean);
        assertTrue(((MultiDailyTaskBean) taskResult).getDailyTasks().size() > 0);

        AtomicReference<Object> found = new AtomicReference<>();
        new MultiSearchRequest().sendRequest("1", "1001", into(found));
        Object searchResult = await(found);
        assertTrue(String.valueOf(searchResult), searchResult instanceof MultiSearchBean);
        assertEquals("主播1001", ((MultiSearchBean) searchResult).getList().get(0).getAlias());
    }
}
