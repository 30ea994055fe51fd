/*
 * Checks TcpCommand's parsing of socket frame text and SocketUtil's content encoding round trips.
 * A frame is a "buffer::-1" line followed by enc=, command= and content= lines, each ended by
 * \r\n. TcpCommand splits these into values, and SocketUtil.decryptContent decodes the content
 * according to the enc flag.
 */
package cn.v6.garnetro.v6library.socketcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.socketcore.common.TcpCommand;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/**
 * The socket frame format of TcpCommand: a command without content sends an empty object, a server frame
 * decodes by its enc item, and only a login answer with flag 001 is a login success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketCommandTest {

    /**
     * NO_WRAP matters here: a wrapped Base64 string would put line breaks inside the content line
     * and split the frame.
     */
    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void aCommandWithoutContentSendsAnEmptyObject() throws Exception {
        // A null content with a command name still yields a frame, whose content is then decoded
        // with the enc flag true.
        TcpCommand command = new TcpCommand(SocketUtil.generateCmd(null, "lianmai_getstate"));

        JSONObject root = new JSONObject(SocketUtil.decryptContent(command.getContentValue(), true));

        assertEquals("lianmai_getstate", root.getString("t"));
        // Null content must come out as an empty JSON object of length 0; getJSONObject would
        // throw if the key were missing.
        assertEquals(0, root.getJSONObject("content").length());
    }

    @Test
    public void aServerFrameDecodesByItsEncItem() throws Exception {
        String json = "{\"typeID\":101,\"content\":{\"msg\":\"hi\"},\"tm\":1371780782}";
        // With enc=no the content is plain Base64 of the JSON; with enc=yes it is whatever
        // encryptContent produces, and decryptContent must undo each one.
        TcpCommand plain = new TcpCommand("buffer::-1\r\nenc=no\r\ncommand=receivemessage\r\ncontent=" + base64(json) + "\r\n");
        TcpCommand zipped = new TcpCommand("buffer::-1\r\nenc=yes\r\ncommand=receivemessage\r\ncontent=" + SocketUtil.encryptContent(json) + "\r\n");

        assertFalse(plain.getEncBoolValue());
        assertTrue(zipped.getEncBoolValue());
        assertEquals("receivemessage", plain.getCommandValue());
        assertEquals(json, SocketUtil.decryptContent(plain.getContentValue(), plain.getEncBoolValue()));
        assertEquals(json, SocketUtil.decryptContent(zipped.getContentValue(), zipped.getEncBoolValue()));
    }

    @Test
    public void onlyTheLoginAnswerWithFlag001IsALoginSuccess() {
        // Login success needs both command=login and flag "001": the refused login (flag 105) and
        // a receivemessage frame carrying flag 001 must both give false.
        String ok = "buffer::-1\r\nenc=no\r\ncommand=login\r\ncontent=" + base64("{\"flag\":\"001\",\"content\":\"\"}") + "\r\n";
        String refused = "buffer::-1\r\nenc=no\r\ncommand=login\r\ncontent=" + base64("{\"flag\":\"105\",\"content\":\"encpass error\"}") + "\r\n";
        String other = "buffer::-1\r\nenc=no\r\ncommand=receivemessage\r\ncontent=" + base64("{\"flag\":\"001\"}") + "\r\n";

        assertTrue(SocketUtil.isLoginSuccess(ok));
        assertFalse(SocketUtil.isLoginSuccess(refused));
        assertFalse(SocketUtil.isLoginSuccess(other));
    }
}
