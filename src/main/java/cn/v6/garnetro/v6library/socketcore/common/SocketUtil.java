package cn.v6.garnetro.v6library.socketcore.common;

import cn.v6.garnetro.v6library.basecoder.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Builds and reads the socket frames described in TcpCommand.
 */
public class SocketUtil {

    /**
     * typeID of the live-state message.
     */
    public static final int TYPEID_105 = 105;

    /**
     * Error flags that put the user out of the room: kicked out, room closed to the user.
     */
    private static final String FLAG_KICKED_OUT = "108";
    private static final String FLAG_ROOM_FORBIDDEN = "109";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * A sendmessage frame for {"t":type,"content":content}; a null content is sent as {}.
     */
    public static String generateCmd(JSONObject content, String type) {
        JSONObject root = new JSONObject();
        try {
            root.put("t", type);
            root.put("content", content == null ? new JSONObject() : content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendMessage(root);
    }

    /**
     * Like generateCmd with a text content, e.g. "uploadip=...&amp;link=...".
     */
    public static String generateStringCmd(String content, String type) {
        JSONObject root = new JSONObject();
        try {
            root.put("t", type);
            root.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendMessage(root);
    }

    private static String sendMessage(JSONObject root) {
        return "command=sendmessage\r\ncontent=" + encryptContent(root.toString()) + "\r\n";
    }

    public static String authKeyCommand(String encpass) {
        return "command=authkey\r\nencpass=" + encpass + "\r\n";
    }

    public static String keepCommand() {
        return "command=keep\r\n";
    }

    /**
     * True for the server's answer to login with flag "001".
     */
    public static boolean isLoginSuccess(String text) {
        TcpCommand command = new TcpCommand(text);
        if (!"login".equals(command.getCommandValue()) || command.getContentValue() == null) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(decryptContent(command.getContentValue(), command.getEncBoolValue()));
            return "001".equals(json.optString("flag"));
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean isForbidInRoom(String flag) {
        return FLAG_KICKED_OUT.equals(flag) || FLAG_ROOM_FORBIDDEN.equals(flag);
    }

    /**
     * Raw deflate, Base64, then '+', '/', '=' as '(', ')', '@'.
     */
    public static String encryptContent(String text) {
        byte[] zipped = ZipUtil.compress(text.getBytes(UTF_8));
        String encoded = new String(Base64.encodeBase64(zipped, false), UTF_8);
        return encoded.replace('+', '(').replace('/', ')').replace('=', '@');
    }

    /**
     * The text of a frame's content: encryptContent reversed when enc, else plain Base64 decoded.
     * Content that does not decode is returned as it is.
     */
    public static String decryptContent(String content, boolean enc) {
        try {
            if (enc) {
                String encoded = content.replace('(', '+').replace(')', '/').replace('@', '=');
                return new String(ZipUtil.inflate(Base64.decodeBase64(encoded.getBytes(UTF_8))), UTF_8);
            }
            return new String(Base64.decodeBase64(content.getBytes(UTF_8)), UTF_8);
        } catch (Exception e) {
            return content;
        }
    }
}
