package cn.v6.multivideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.api.ApiServer;

/**
 * The delisting square: user 1002 taps post on the square, writes a line on the post screen, and
 * the square, pulled again, lists that line under 1002's name.
 */
@RunWith(RobolectricTestRunner.class)
public class DelistingSquareJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
        Provider.writeEncpass("encpass-1002");
        Provider.writeId("1002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"1002\",\"alias\":\"用户1002\",\"rid\":\"1002\"}", UserBean.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void postedDelistingIsListedOnTheSquare() throws Exception {
        MultiDelistingSquareActivity square = Robolectric.buildActivity(MultiDelistingSquareActivity.class).setup().get();
        TextView theme = square.findViewById(R.id.tv_top_text);
        waitFor(() -> theme.getText().length() > 0);
        assertEquals("说说你理想中的另一半", theme.getText().toString());

        square.findViewById(R.id.iv_post_delisting).performClick();
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MultiDelistingSquarePostActivity.class.getName(), post.getComponent().getClassName());
        MultiDelistingSquarePostActivity poster = Robolectric.buildActivity(MultiDelistingSquarePostActivity.class, post).setup().get();
        ((EditText) poster.findViewById(R.id.et_post_content_input)).setText("想找个一起爬山的人");
        poster.findViewById(R.id.v_post_click).performClick();
        waitFor(poster::isFinishing);
        assertTrue("the post screen closes once the server took the post", poster.isFinishing());

        square.onRefresh();
        RecyclerView list = square.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("用户1002", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("想找个一起爬山的人", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }
}
