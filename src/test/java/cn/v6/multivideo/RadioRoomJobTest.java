package cn.v6.multivideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.http.WebSocket;
import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.manager.AdSystem;
import cn.v6.garnetro.popupwindow.radiooverlay.RadioPkHalfScreenWidthPpw;
import cn.v6.garnetro.presenter.GetInfoPresenter;
import cn.v6.garnetro.presenter.runnable.UpdateInfoable;
import cn.v6.garnetro.utils.RadioMICListUtils;
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.multivideo.fragment.RadioFragment;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The voice radio room of user 1002 (tplType "3", RadioFragment), entered by taps from the start (我的, 搜索 1002,
 * its result); the room's socket set-up runs to its end first (it subscribes the room to the activity popups).
 * <p>
 * Seats: user 1001 taps the mic button, allowing the microphone (the app's prompt, then the system's); with the
 * room's owner away there is nobody to agree, so the chat server seats 1001 on seat 1 at once, and the seat list the
 * room shows holds it. 结束连麦 and 确定 take 1001 off the seat again.
 * <p>
 * PK: 1001 sits on seat 1 from its own phone (a chat socket of its own) before the owner comes; the owner taps the
 * compere's seat and takes it, opens the PK from the bottom bar's 更多 (its 电台PK item), picks the shortest of the
 * room's PK lengths, 1 minute, and starts it: the PK view shows. A rose sent from the PK view's left side to 1001 on
 * seat 1 raises the red (left) score, on the chat server and on screen. When the minute is up the winner's victory
 * animation plays, with no error reaching the app's Rx error handler, and the owner may close the PK, which ends it
 * on the server and hides the view. With no PK config stored (before the configuration's first answer, or when it
 * has none) the PK still starts and its view shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioRoomJobTest {

    @Test
    public void theMicButtonSeatsTheUserAndLeavingFreesTheSeat() throws Exception {
        Drive d = Drive.boot();
        d.login("user1001", "pass1001");
        enterRoom1002(d);

        assertTrue(d.waitFor(() -> d.find("iv_call") != null, 10000));
        d.tap("iv_call");
        d.tap("agree");
        d.allow();
        assertTrue(d.waitFor(() -> RadioMICListUtils.getOnlineList().size() == 1, 10000));
        assertEquals("1001", RadioMICListUtils.getOnlineList().get(0).getUid());
        assertEquals("1", RadioMICListUtils.getOnlineList().get(0).getSeat());
        assertTrue(d.show("on seat 1").contains("结束连麦"));
        d.tapText("结束连麦");
        d.tapText("确定", true);
        assertTrue(d.waitFor(() -> RadioMICListUtils.getOnlineList().isEmpty(), 10000));
        assertFalse(d.show("left the seat").contains("主播1001"));
    }

    @Test
    public void theOwnersPkCountsTheGiftsToASideUntilItIsClosed() throws Exception {
        Drive d = Drive.boot();
        WebSocket guest = Drive.join("1001", "1002", "{\"t\":\"voice_request\",\"content\":{\"sex\":\"0\"}}");
        d.login("user1002", "pass1002");
        enterRoom1002(d);
        assertTrue(d.waitFor(() -> RadioMICListUtils.getOnlineList().size() == 1, 10000));

        d.tap("iv_mic_head");
        d.tap("agree");
        d.allow();
        assertTrue(d.waitFor(() -> RadioMICListUtils.isMySelfCompere("1002"), 10000));
        d.tap("tv_more");
        assertTrue(d.waitFor(() -> d.findText("电台PK") != null, 10000));
        d.tapText("电台PK");
        d.tapExact("1分钟");
        d.tap("start_pk");
        View pk = d.find("radio_pk");
        assertTrue(d.waitFor(() -> pk.getVisibility() == View.VISIBLE, 10000));
        assertArrayEquals(new long[] {0, 0}, AppStart.chat.radioPk.scores("1002"));

        d.tap("left_send");
        // the box lists the compere (主) and 1001 (1麦), the left side's seat, which it selects
        assertTrue(d.waitFor(() -> ((ViewGroup) d.find("mic_list")).getChildAt(1).findViewById(R.id.tv_mic_value).isSelected(), 5000));
        d.tapText("玫瑰");
        d.tap("gift_send");
        assertTrue(d.waitFor(() -> AppStart.chat.radioPk.scores("1002")[0] > 0, 10000));
        String red = String.valueOf(AppStart.chat.radioPk.scores("1002")[0]);
        assertTrue(d.waitFor(() -> red.equals(((TextView) pk.findViewById(R.id.left_num)).getText().toString()), 10000));
        assertEquals("0", ((TextView) pk.findViewById(R.id.right_num)).getText().toString());
        d.show("radio PK");

        List<Throwable> errors = new ArrayList<>();
        Consumer<? super Throwable> handler = RxJavaPlugins.getErrorHandler();
        RxJavaPlugins.setErrorHandler(e -> { errors.add(e); handler.accept(e); });
        try {
            assertTrue(d.waitFor(() -> pk.findViewById(R.id.tv_close).getVisibility() == View.VISIBLE, 75000));
        } finally {
            RxJavaPlugins.setErrorHandler(handler);
        }
        assertTrue(errors.toString(), errors.isEmpty());
        PopupWindow win = shadowOf(d.app).getLatestPopupWindow();
        assertTrue(win instanceof RadioPkHalfScreenWidthPpw && ((RadioPkHalfScreenWidthPpw) win).getType() == RadioPkHalfScreenWidthPpw.TYPE_WIN);
        d.tap("tv_close");
        assertTrue(d.waitFor(() -> pk.getVisibility() == View.GONE, 10000));
        assertNull(AppStart.chat.radioPk.scores("1002"));
        guest.abort();
    }

    @Test
    public void aPkStartsWhileNoPkConfigIsStored() throws Exception {
        Drive d = Drive.boot();
        // the configuration's answers leave no PK config stored, as before the first answer or when it has none
        UpdateInfoable noPkConfig = new UpdateInfoable() {
            @Override
            public void updateInfoSuccess(ConfigureInfoBean configureInfoBean) {
                SharedPreferencesUtils.remove("radio_pk_config");
            }

            @Override
            public void updateInfoFailed(int errorCode) {
            }
        };
        SharedPreferencesUtils.remove("radio_pk_config");
        GetInfoPresenter.getInstance().register(noPkConfig);
        WebSocket guest = Drive.join("1001", "1002", "{\"t\":\"voice_request\",\"content\":{\"sex\":\"0\"}}");
        try {
            d.login("user1002", "pass1002");
            enterRoom1002(d);
            assertTrue(d.waitFor(() -> RadioMICListUtils.getOnlineList().size() == 1, 10000));
            d.tap("iv_mic_head");
            d.tap("agree");
            d.allow();
            assertTrue(d.waitFor(() -> RadioMICListUtils.isMySelfCompere("1002"), 10000));
            d.tap("tv_more");
            assertTrue(d.waitFor(() -> d.findText("电台PK") != null, 10000));
            d.tapText("电台PK");
            d.tapExact("1分钟");
            d.tap("start_pk");
            View pk = d.find("radio_pk");
            assertTrue(d.waitFor(() -> pk.getVisibility() == View.VISIBLE, 10000));
        } finally {
            GetInfoPresenter.getInstance().unregister(noPkConfig);
            guest.abort();
        }
    }

    private static RadioFragment enterRoom1002(Drive d) throws Exception {
        d.tapText("我的", true);
        d.tapText("搜索");
        d.type("et_search", "1002");
        d.tap("tv_search");
        assertTrue(d.waitFor(() -> d.findText("用户1002") != null, 10000));
        d.tapText("用户1002");
        assertTrue(d.waitFor(() -> d.cur() instanceof FragmentActivity && ((FragmentActivity) d.cur()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof RadioFragment, 15000));
        assertTrue(d.waitFor(() -> AdSystem.getInstance().getSubscribeFragment(RadioFragment.class) != null, 10000));
        return (RadioFragment) ((FragmentActivity) d.cur()).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
