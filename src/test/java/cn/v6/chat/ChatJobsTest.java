package cn.v6.chat;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;

/**
 * Chat in anchor 1001's dating room, by taps as user 1002: the message button's input sends a public chat, which
 * the chat server echoes into the room's chat list under 1002's name; the private-chat tab lists the anchor, whose
 * conversation sends a private message that the conversation then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Test
    public void aPublicChatShowsInTheRoomsList() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapText("4人交友");
        d.tap("iv_msg");
        d.type("et_input", "大家好");
        d.tap("tv_send");
        assertTrue(d.show("sent"), d.waitFor(() -> d.findText("用户1002: 大家好") != null, 10000));
    }

    @Test
    public void aPrivateMessageShowsInTheConversation() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapText("4人交友");
        d.tap("iv_private_msg");
        d.tapRow("主播1001");
        d.tap("tv_edit");
        d.type("et_input", "你好主播");
        d.tap("tv_send");
        assertTrue(d.show("sent"), d.waitFor(() -> d.findShown("你好主播") != null, 10000));
    }
}
