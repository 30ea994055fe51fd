/*
 * Keeps one process-wide IM connection for a single uid. Construction builds a websocket
 * TcpPipeProxy with a login string, registers the instance as its receive listener and starts it;
 * stopIMSocket undoes all three. Incoming commands are decrypted, parsed and fanned out to a
 * static listener list that outlives any one connection, so registered listeners keep receiving
 * after a user switch. Outgoing requests go through send, which turns key/value pairs into a JSON
 * command. The instance field is touched only inside the two synchronized static methods, while
 * the listener list uses its own lock.
 */
package cn.v6.garnetro.socket.IM;

import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.socketcore.ReceiveEvent;
import cn.v6.garnetro.v6library.socketcore.ReceiveListener;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBuilder;
import cn.v6.garnetro.v6library.socketcore.TcpPipeProxy;
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.socketcore.common.TcpCommand;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私信（IM）socket，全局一个连接，以当前用户登录。
 * 下发的消息：{"flag":"001","content":{...}}，content为{"typeID":类型,"tm":时间,"t":命令,"uid":发送者,"content":内容}。命令的应答（有t）交给
 * onContentReceive(int, long, String, JSONObject)；用户发来的消息（有uid）交给 onContentReceive(int, long, String, String)；
 * 好友状态等通知交给 onActionReceive，content为相关用户id。
 */
public class IMMsgSocket implements ReceiveListener {
    private static final String TAG = "IMMsgSocket";

    /**
     * Holds the current connection or null; createInstance replaces it when it sees a different
     * uid, and stopIMSocket clears it.
     */
    private static IMMsgSocket instance;
    /**
     * Static, so listeners survive stopIMSocket and a reconnect; access is guarded by
     * synchronizing on the list itself.
     */
    private static final List<IMListener> listeners = new ArrayList<>();

    /**
     * The uid this connection logged in as; createInstance compares it to decide whether to
     * reconnect.
     */
    private final String uid;
    private final TcpPipeProxy tcpPipeProxy;

    /**
     * Building the pipe also starts it, so a connection attempt begins as soon as the object
     * exists. The login string holds CRLF-separated key=value lines; for example, uid 123 and
     * encpass abc give "command=login\r\nuid=123\r\nencpass=abc\r\n".
     */
    private IMMsgSocket(String uid, String encpass) {
        this.uid = uid;
        tcpPipeProxy = new TcpPipeBuilder()
                .setPipeType(TcpPipeBuilder.TCP_PIPE_WEBSOCKET)
                .setAddressBeans(ChatMsgSocket.readAddresses("im"))
                .setLoginStr("command=login\r\nuid=" + uid + "\r\nencpass=" + encpass + "\r\n")
                .setEncpass(encpass)
                .build();
        // Registering before start means this listener is in place from the first received
        // command.
        tcpPipeProxy.addReceiveListener(this);
        tcpPipeProxy.start();
    }

    /**
     * 取得当前用户的连接，换了用户则重新连接
     */
    public static synchronized IMMsgSocket createInstance(String uid, String encpass) {
        // The same uid keeps the existing connection even if encpass differs. A different uid
        // tears the old connection down first; for example, an instance for "a" called with "b" is
        // stopped, and a new one is built below.
        if (instance != null && !instance.uid.equals(uid)) {
            stopIMSocket();
        }
        // This is reached with null either on first use or right after the stop above.
        if (instance == null) {
            instance = new IMMsgSocket(uid, encpass);
        }
        return instance;
    }

    /**
     * Detaches and stops the pipe, then drops the instance, so a later createInstance builds a
     * fresh connection. It does nothing when no connection exists and leaves the static listener
     * list untouched.
     */
    public static synchronized void stopIMSocket() {
        if (instance != null) {
            instance.tcpPipeProxy.removeReceiveListener(instance);
            instance.tcpPipeProxy.stop();
            instance = null;
        }
    }

    /**
     * Although this is an instance method, it writes the shared static list, so a listener added
     * here also hears later connections. Adding the same listener twice is ignored by the contains
     * check.
     */
    public void setImListener(IMListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Static, so it works with no connection; removing a listener that isn't present changes
     * nothing.
     */
    public static void removeImListener(IMListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Listeners are called synchronously inside this callback, on the thread that delivers it.
     */
    @Override
    public void onReceive(ReceiveEvent event) {
        TcpCommand command = event.getRecCmd();
        String message = SocketUtil.decryptContent(command.getContentValue(), command.getEncBoolValue());
        try {
            // Only the nested content object is used. Text that isn't JSON, or that lacks an
            // object under content, throws JSONException and is logged at debug level and dropped.
            JSONObject json = new JSONObject(message).getJSONObject("content");
            // The opt getters default missing fields: typeID and tm become 0, and t becomes an
            // empty string, which decides the routing below.
            int typeId = json.optInt("typeID");
            long tm = json.optLong("tm");
            String t = json.optString("t");
            // The snapshot is taken under the lock, so a listener can add or remove listeners from
            // inside its callback without a ConcurrentModificationException, and the lock is not
            // held while listeners run.
            List<IMListener> copy;
            synchronized (listeners) {
                copy = new ArrayList<>(listeners);
            }
            for (IMListener listener : copy) {
                // A non-empty t marks a command reply and wins over uid. Otherwise, a uid marks a
                // user message, with the uid passed in the cmd slot; anything else is an action
                // carrying only content. For example, {"uid":"9","content":"hi"} becomes
                // onContentReceive(typeId, tm, "9", "hi").
                if (t.length() > 0) {
                    listener.onContentReceive(typeId, tm, t, json);
                } else if (json.has("uid")) {
                    listener.onContentReceive(typeId, tm, json.optString("uid"), json.optString("content"));
                } else {
                    listener.onActionReceive(typeId, tm, json.optString("content"));
                }
            }
        } catch (JSONException e) {
            LogUtils.d(TAG, "not a message: " + message);
        }
    }

    /**
     * keyValues is read as key, value, key, value; the i + 1 bound ignores a trailing odd element,
     * so ("a","1","b") puts only a=1. With no pairs, an empty object is sent with command t. Any
     * exception from put, generateCmd or sendCmd is only printed, so callers get no failure
     * signal.
     */
    private void send(String t, String... keyValues) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                jsonObject.put(keyValues[i], keyValues[i + 1]);
            }
            tcpPipeProxy.sendCmd(SocketUtil.generateCmd(jsonObject, t));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The public requests are one-line wrappers that pair a command name with tuid, plus gid for
     * group actions. They return nothing.
     */
    public void greet(String tuid) {
        send("im_greet", "tuid", tuid);
    }

    public void agree(String tuid) {
        send("im_greet_agree", "tuid", tuid);
    }

    /**
     * Commands without arguments send an empty JSON object.
     */
    public void imGetOnLineList() {
        send("im_getonlinelist");
    }

    public void serveSearch() {
        send("im_servesearch");
    }

    public void imRemoveFriend(String tuid) {
        send("im_removefriend", "tuid", tuid);
    }

    public void imFriendRequestAgree(String tuid) {
        send("im_agreefriend", "tuid", tuid);
    }

    public void imFriendRequestRefuse(String tuid) {
        send("im_refusefriend", "tuid", tuid);
    }

    public void imBlackListAdd(String tuid) {
        send("im_addblacklist", "tuid", tuid);
    }

    public void imBlackListRemove(String tuid) {
        send("im_removeblacklist", "tuid", tuid);
    }

    public void imJoinGroupAgree(String tuid, String gid) {
        send("im_agreejoingroup", "tuid", tuid, "gid", gid);
    }

    public void imJoinGroupRefuse(String tuid, String gid) {
        send("im_refusejoingroup", "tuid", tuid, "gid", gid);
    }

    public void imRemoveFromGroup(String tuid, String gid) {
        send("im_removefromgroup", "tuid", tuid, "gid", gid);
    }

    /**
     * Booleans travel as the strings "1" and "0".
     */
    public void imSetHidden(boolean hidden) {
        send("im_sethide", "hide", hidden ? "1" : "0");
    }

    /**
     * @param friend 接收好友请求
     * @param group  接收加群请求
     * @param stranger 接收陌生人消息
     */
    public void imSetOption(boolean friend, boolean group, boolean stranger) {
        // All three flags go in one command, each as 1 or 0; for example, (true, false, true)
        // sends friend=1, group=0, stranger=1.
        send("im_setoption", "friend", friend ? "1" : "0", "group", group ? "1" : "0", "stranger", stranger ? "1" : "0");
    }
}
