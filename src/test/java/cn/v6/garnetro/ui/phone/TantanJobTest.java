package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.api.ApiServer;

/**
 * Swipe matching with voice cards: anchor 1001 opens the card deck, whose one card is the server's other user
 * 1002 (no fans yet); following 1002 from the card is stored, so the deck opened again shows 1002 followed with
 * one fan.
 */
@RunWith(RobolectricTestRunner.class)
public class TantanJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
        Provider.writeEncpass("encpass-1001");
        Provider.writeId("1001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"1001\",\"alias\":\"主播1001\",\"rid\":\"1001\"}", UserBean.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deckShowsTheOtherUserAndAFollowIsKept() throws Exception {
        View card = topCard(Robolectric.buildActivity(RTantanMainActivity.class).setup());
        assertEquals("用户1002", ((TextView) card.findViewById(R.id.tv_alias)).getText().toString());
        TextView follow = card.findViewById(R.id.tv_follow_status);
        assertEquals("关注", follow.getText().toString());
        assertEquals(0, ((TextView) card.findViewById(R.id.tv_fans_and_time)).getText().toString().indexOf("粉丝0"));

        follow.performClick();
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("已关注", follow.getText().toString());

        View again = topCard(Robolectric.buildActivity(RTantanMainActivity.class).setup());
        assertEquals("已关注", ((TextView) again.findViewById(R.id.tv_follow_status)).getText().toString());
        assertEquals(0, ((TextView) again.findViewById(R.id.tv_fans_and_time)).getText().toString().indexOf("粉丝1"));
    }

    private static View topCard(ActivityController<RTantanMainActivity> controller) throws InterruptedException {
        SwipeFlingAdapterView deck = controller.get().findViewById(R.id.swipe_view);
        waitFor(() -> deck.getChildCount() > 0);
        assertEquals("1/1", ((TextView) controller.get().findViewById(R.id.tv_page_index)).getText().toString());
        return deck.getChildAt(deck.getChildCount() - 1);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
