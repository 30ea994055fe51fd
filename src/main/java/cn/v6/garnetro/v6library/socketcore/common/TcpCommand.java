package cn.v6.garnetro.v6library.socketcore.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One text frame of the chat/IM socket (a WebSocket, see TcpWebSocketPipe), parsed into its items.
 * <p>
 * Format. A frame is a list of lines, each ended by CRLF. A line "key=value" is an item, split at
 * its first '=' (CommItem); any other line, such as the leading "buffer::&lt;n&gt;" of server
 * frames, is kept out of the items.
 * <pre>
 * client to server
 *   command=login\r\nuid=&lt;uid&gt;\r\nencpass=&lt;encpass&gt;\r\n[roomid=&lt;rid&gt;\r\n]   log in (TcpBase.loginStr)
 *   command=authkey\r\nencpass=&lt;encpass&gt;\r\n                               after the login answer
 *   command=keep\r\n                                                       heartbeat, every 8 s
 *   command=sendmessage\r\ncontent=&lt;enc(json)&gt;\r\n                          a message; json is
 *       {"t":&lt;type&gt;,"content":{...}} (SocketUtil.generateCmd), or with "askId" and the
 *       converter's fields (TcpRequestConverter)
 * server to client
 *   buffer::&lt;n&gt;\r\nenc=yes|no\r\ncommand=&lt;command&gt;\r\ncontent=&lt;content&gt;\r\n
 *       enc=no: content is Base64 of the UTF-8 JSON; enc=yes: content is enc(json).
 *       The JSON of a message is {"typeID":&lt;int&gt;,"content":...,"tm":&lt;seconds&gt;,...};
 *       the answer to login has command=login and the JSON {"flag":"001","content":...}
 *       ("001" is success). A content of just "send.success" acknowledges a sendmessage.
 * </pre>
 * enc(text) (SocketUtil.encryptContent) is the raw deflate of the UTF-8 bytes, Base64-encoded
 * without line breaks, with '+', '/' and '=' written as '(', ')' and '@', so that the value holds
 * no '='. SocketUtil.decryptContent reverses either form.
 */
public class TcpCommand implements Serializable {

    public static final String KEY_COMMAND = "command";
    public static final String KEY_ENC = "enc";
    public static final String KEY_CONTENT = "content";

    private final List<CommItem> items = new ArrayList<>();

    public TcpCommand(String text) {
        for (String line : text.split("\r\n")) {
            if (line.indexOf('=') > 0) {
                items.add(new CommItem(line));
            }
        }
    }

    /**
     * The value of the first item named key, or null.
     */
    public String getValue(String key) {
        for (CommItem item : items) {
            if (key.equals(item.getItemKey())) {
                return item.getItemValue();
            }
        }
        return null;
    }

    public String getCommandValue() {
        return getValue(KEY_COMMAND);
    }

    public String getContentValue() {
        return getValue(KEY_CONTENT);
    }

    /**
     * True when the frame says enc=yes.
     */
    public boolean getEncBoolValue() {
        return "yes".equals(getValue(KEY_ENC));
    }
}
