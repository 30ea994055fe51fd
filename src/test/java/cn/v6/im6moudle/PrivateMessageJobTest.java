package cn.v6.im6moudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

/**
 * Private IM messages: user 1002 logs in and opens the 消息 tab; anchor 1001 sends 1002 a message through the IM
 * server; the tab lists it, tapping its row opens the conversation, and the reply typed there goes out, so the
 * list (the IM server's conversations) shows it as the last message. 1001 is no friend of 1002: the chat's 更多 ->
 * 加好友 offers the add-friend gift, and 赠送 pays it from 1002's six coins and files the friend application with 1001.
 * After 设置 -> 退出登录 and a log-in as 1004 on the same phone, the IM is 1004's: 1001's message to 1004 is listed.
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
        d.tap("view_more");
        d.tap("dialog_text_add_friend");
        assertTrue(d.waitFor(() -> d.findText("送TA一个玫瑰，对方就能收到你的好友申请") != null, 10000));
        d.tap("iv_dialog_send_gift_submit");
        assertTrue(d.waitFor(() -> "礼物已送出，好友申请已发送".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("99999", AppStart.api.wallet("1002").getString("coin6"));
        assertEquals("1002", Drive.script("1001", "im-rc-applyList.php", "").getJSONObject("content").getJSONArray("list")
                .getJSONObject(0).getString("uid"));
        d.tap("view_back");
        assertTrue(d.waitFor(() -> d.findText("收到") != null, 10000));

        d.tapExact("我的");
        d.tap("tv_me_setting");
        d.tap("tv_loginout");
        d.login("user1004", "pass1004");
        assertTrue(d.waitFor(() -> "1004".equals(RongIMClient.getInstance().getCurrentUserId()), 10000));
        d.tapExact("消息");
        AppStart.im.send("1001", "PRIVATE", "1004", "RC:Text",
                Base64.encodeToString(TextMessage.obtain("你好1004").encode(), Base64.NO_WRAP), "", true, true);
        assertTrue(d.waitFor(() -> d.findText("你好1004") != null, 10000));
    }
}
