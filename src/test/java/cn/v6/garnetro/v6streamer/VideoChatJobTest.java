package cn.v6.garnetro.v6streamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.bus.V6RxBus;

import java.net.http.WebSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;
import cn.v6.multivideo.event.ClickApplyMicEvent;

/**
 * Video-dating room and mic-link call, by taps: the hall's 恋爱 tab lists anchor 1001's room, whose card opens the
 * room with its info and user 1003 (seated from its own phone before 1002 came) on its guest seat; more -> 加群
 * offers the anchor's fans group (made earlier on the stand-in server) and 加入群聊 makes 1002 a member; 上麦聊聊
 * stops at the beauty SDK's licence check (there is no licence file). Behind it the application for the mic goes as
 * the app's code posts it and the chat server queues it (the bottom bar offers to cancel it); once the anchor agrees
 * (through the chat server) 1002 sits on the next guest seat, showing its age, and the bottom bar offers to end the
 * call. 取消连麦 and 确定 end it: the chat server frees the seat and the room shows it free, the bottom bar back at
 * applying.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoChatJobTest {

    @Test
    public void theAnchorAgreesAndTheApplicantIsOnTheMicUntilItEndsTheCall() throws Exception {
        Drive d = Drive.boot();
        String gid = Drive.script("1001", "user-im-imGroupAdd.php", "").getString("content");
        WebSocket guest = Drive.join("1003", "1001", "{\"t\":\"videoLove_request\",\"content\":{\"anonym\":\"0\"}}");
        assertTrue(d.waitFor(() -> AppStart.chat.seatOf("1001", "1003") != null, 5000));
        assertNull(AppStart.chat.agree("1001", "1001", "1003"));
        d.login("user1002", "pass1002");
        d.tapText("恋爱", true);
        d.tapText("主播1001");
        assertTrue(d.waitFor(() -> d.findText("ID: 1001") != null, 10000));
        assertTrue(d.show("entered"), d.waitFor(() -> d.findText("用户1003", true) != null, 10000));
        assertEquals("2", AppStart.chat.seatOf("1001", "1003"));
        d.tap("iv_bottom_more");
        d.tapExact("加群");
        assertTrue(d.waitFor(() -> d.findText("加入群聊") != null, 5000));
        d.tap("layout_dialog_apply_enter");
        assertTrue(d.waitFor(() -> ShadowToast.showedToast("已加入") && ShadowToast.showedToast("已通过申请、快进群聊聊"), 5000));
        assertEquals("3", Drive.script("1002", "im-group-getInfo.php", "&gid=" + gid).getJSONObject("content").getString("utype"));

        d.tap("ll_request_call");
        assertEquals("正在加载美颜资源，请稍后重试...", ShadowToast.getTextOfLatestToast());

        V6RxBus.INSTANCE.postEvent(new ClickApplyMicEvent());
        assertTrue(d.waitFor(() -> d.findText("取消排麦") != null, 10000));
        assertNull(AppStart.chat.agree("1001", "1001", "1002"));
        assertTrue(d.waitFor(() -> d.findText("取消连麦") != null, 10000));
        assertNotNull(d.findText("用户1002", true));
        // the age the server works out from 1002's profile birthday
        assertNotNull(d.findText(AppStart.api.age("1002") + "岁", true));
        assertEquals("3", AppStart.chat.seatOf("1001", "1002"));
        d.show("on-mic");

        d.tapText("取消连麦");
        d.tapText("确定", true);
        assertTrue(d.waitFor(() -> AppStart.chat.seatOf("1001", "1002") == null, 10000));
        assertTrue(d.waitFor(() -> d.findText("用户1002", true) == null && d.find("ll_request_call").isShown(), 10000));
        assertNull(d.findText("取消连麦", true));
    }
}
