package cn.v6.im6moudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

/**
 * Private IM messages: user 1002 logs in and opens the 消息 tab; anchor 1001 sends 1002 a message through the IM
 * server; the tab lists it, tapping its row opens the conversation, and the reply typed there goes out, so the
 * list (the IM server's conversations) shows it as the last message.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageJobTest {

    @Test
    public void aMessageIsListedOpenedAndAnswered() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapExact("消息");
        d.network();
        assertTrue(d.waitFor(() -> "1002".equals(RongIMClient.getInstance().getCurrentUserId()), 10000));
        AppStart.im.send("1001", "PRIVATE", "1002", "RC:Text",
                Base64.encodeToString(TextMessage.obtain("你好").encode(), Base64.NO_WRAP), "", true, true);
        assertTrue(d.waitFor(() -> d.findText("你好") != null, 10000));
        d.tapRow("你好");
        assertEquals("ConversationActivity", d.cur().getClass().getSimpleName());
        d.type("rc_edit_text", "收到");
        d.tapExact("发送");
        d.tap("view_back");
        assertTrue(d.waitFor(() -> d.findText("收到") != null, 10000));
    }
}
