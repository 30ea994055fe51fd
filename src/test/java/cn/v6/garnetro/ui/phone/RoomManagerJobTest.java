package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Scanner;
import java.util.zip.Deflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;
import cn.v6.garnetro.v6library.v6router.config.RouterPath;
import cn.v6.router.launcher.V6Router;

/**
 * Room management, by taps: user 1002 enters its own radio room (我的, 搜索), where user 1001 (on its own socket, as
 * its app would) took seat 1; 1001's seat opens its card, whose 管理 offers 升管理, which makes 1001 an admin of the
 * room on the stand-in server. 1002 opens its room's admins (nothing on the screens opens them, so by their route),
 * sees 1001, taps 编辑, selects 1001 and deletes it; the list is empty, also when the screen is opened again from
 * the server's list.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomManagerJobTest {

    @Test
    public void theOwnerMakesTheUserOnASeatAnAdminAndDeletesIt() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        // with the owner away, the chat server seats 1001 at once
        WebSocket other = join("1001", "1002", "{\"t\":\"voice_request\",\"content\":{\"sex\":\"1\"},\"askId\":\"1\"}");
        d.tapText("我的", true);
        d.tapText("搜索");
        d.type("et_search", "1002");
        d.tap("tv_search");
        assertTrue(d.waitFor(() -> d.findText("用户1002") != null, 10000));
        d.tapText("用户1002");
        assertTrue(d.waitFor(() -> d.findText("主播1001", true) != null, 15000));
        d.tapBeside("主播1001", "iv_mic_head");
        // the card's buttons act on the user the server describes
        assertTrue(d.waitFor(() -> d.findText("房间号: 1001") != null, 10000));
        d.tap("tv_control");
        d.tapText("升管理");
        assertTrue(d.waitFor(() -> admins().contains("\"uid\":\"1001\""), 10000));

        V6Router.getInstance().build(RouterPath.ROOM_MANAGER_ACTIVITY).navigation(d.cur());
        assertTrue(d.waitFor(() -> d.cur() instanceof RoomManagerActivity && d.findText("主播1001") != null, 10000));
        d.tap("titlebar_right");
        d.tapItem("lv_follow", 0);
        d.tap("tv_delete_admin");
        assertTrue(d.waitFor(() -> d.find("tip_tv") != null && d.find("tip_tv").isShown(), 10000));
        assertNull(d.findText("主播1001"));
        assertFalse(admins().contains("\"uid\":\"1001\""));

        d.back();
        V6Router.getInstance().build(RouterPath.ROOM_MANAGER_ACTIVITY).navigation(d.cur());
        assertTrue(d.waitFor(() -> d.cur() instanceof RoomManagerActivity && d.find("tip_tv") != null && d.find("tip_tv").isShown(), 10000));
        assertNull(d.findText("主播1001"));
        other.abort();
    }

    /** User uid's own chat socket in room rid, logged in as the app's socket core does, having sent the command. */
    private static WebSocket join(String uid, String rid, String command) throws Exception {
        WebSocket socket = HttpClient.newHttpClient().newWebSocketBuilder()
                .buildAsync(URI.create("ws://" + AppStart.chat.getAddress() + "/"), new WebSocket.Listener() { }).get();
        socket.sendText("command=login\r\nuid=" + uid + "\r\nencpass=encpass-" + uid + "\r\nroomid=" + rid + "\r\n", true).get();
        // the content as the socket core encodes it: raw deflate, Base64 with '(' ')' '@' for '+' '/' '='
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        deflater.setInput(command.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        byte[] buffer = new byte[4096];
        byte[] zipped = Arrays.copyOf(buffer, deflater.deflate(buffer));
        String content = Base64.getEncoder().encodeToString(zipped).replace('+', '(').replace('/', ')').replace('=', '@');
        socket.sendText("command=sendmessage\r\ncontent=" + content + "\r\n", true).get();
        return socket;
    }

    /** The stand-in server's answer to user 1002's request of its room's admins. */
    private static String admins() {
        try (InputStream in = new URL(AppStart.api.url() + "/coop/mobile/index.php?padapi=user-roomadmin.php&act=f&p=1&size=20"
                + "&logiuid=1002&encpass=encpass-1002").openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
