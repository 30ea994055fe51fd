// Stand-in for RongCloud IMLib 2.x (io.rong.imlib, not served): messages travel through the stand-in IM server (stubs/stubserver/im).
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The IM client. It talks to the stand-in IM server on 127.0.0.1 at the port set in the system
 * property "stubs.im.port"; the server keeps every conversation and message. Calls run in order on
 * one worker thread and answer their callbacks on the main thread.
 */
public class RongIMClient {
    public static final String PORT_PROPERTY = "stubs.im.port";
    private static final int TIMEOUT_SECONDS = 10;

    /**
     * Only four codes here; the real ErrorCode has many more, each with its own numeric value.
     */
    public enum ErrorCode {
        NOT_CONNECTED, TOKEN_INCORRECT, IO_ERROR, SERVER_ERROR
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages are on their way in this batch (always 0 here). */
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "rong-worker");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private final Map<Integer, SynchronousQueue<JSONObject>> pending = new HashMap<>();
    private final List<OnReceiveMessageListener> receiveListeners = new ArrayList<>();
    private Socket socket;
    private Writer out;
    private int seq;
    private String currentUserId;

    private RongIMClient() {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(InformationNotificationMessage.class);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        synchronized (messageTypes) {
            messageTypes.put(tag.value(), type);
        }
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        synchronized (receiveListeners) {
            receiveListeners.add(listener);
        }
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        synchronized (receiveListeners) {
            receiveListeners.remove(listener);
        }
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void connect(final String token, final ConnectCallback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                closeSocket();
                try {
                    // Unlike the real client, which reaches RongCloud's servers, this stub needs
                    // the stubs.im.port property; without it parseInt throws and the callback gets
                    // IO_ERROR.
                    int port = Integer.parseInt(System.getProperty(PORT_PROPERTY));
                    final Socket s = new Socket("127.0.0.1", port);
                    synchronized (pending) {
                        socket = s;
                        out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
                    }
                    Thread reader = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            readLoop(s);
                        }
                    }, "rong-reader");
                    reader.setDaemon(true);
                    reader.start();
                    JSONObject reply = call(new JSONObject().put("op", "connect").put("token", token));
                    if (reply.getInt("code") == 0) {
                        currentUserId = reply.getString("userId");
                        final String userId = currentUserId;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(userId);
                                }
                            }
                        });
                    } else {
                        closeSocket();
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onTokenIncorrect();
                                }
                            }
                        });
                    }
                } catch (final Exception e) {
                    closeSocket();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(ErrorCode.IO_ERROR);
                            }
                        }
                    });
                }
            }
        });
    }

    public void disconnect() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                closeSocket();
                currentUserId = null;
            }
        });
    }

    /** Sends; the message gets its id, sender and time from the server before onSuccess. */
    public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are never used in this stub, while the real client uses them
        // for the push notification sent to recipients who are offline.
        message.setSenderUserId(currentUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        if (callback != null) {
            callback.onAttached(message);
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MessageContent content = message.getContent();
                    MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
                    JSONObject request = new JSONObject().put("op", "send")
                            .put("type", message.getConversationType().name())
                            .put("targetId", message.getTargetId())
                            .put("objectName", tag.value())
                            .put("content", Base64.encodeToString(content.encode(), Base64.NO_WRAP))
                            .put("extra", message.getExtra())
                            .put("persisted", (tag.flag() & MessageTag.ISPERSISTED) != 0)
                            .put("counted", tag.flag() == MessageTag.ISCOUNTED);
                    JSONObject reply = call(request);
                    checkCode(reply);
                    JSONObject m = reply.getJSONObject("message");
                    message.setMessageId(m.getInt("messageId"));
                                        message.setSentTime(m.getLong("sentTime"));
                    message.setSenderUserId(m.getString("senderUserId"));
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(message);
                            }
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(message, codeOf(e));
                            }
                        }
                    });
                }
            }
        });
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        final JSONArray typeArray = new JSONArray();
        for (Conversation.ConversationType type : types) {
            typeArray.put(type.name());
        }
        request(callback, new Request<List<Conversation>>() {
            @Override
            public List<Conversation> run() throws Exception {
                JSONObject reply = call(new JSONObject().put("op", "conversations").put("types", typeArray));
                checkCode(reply);
                JSONArray array = reply.getJSONArray("conversations");
                List<Conversation> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject c = array.getJSONObject(i);
                    Conversation conversation = new Conversation(Conversation.ConversationType.valueOf(c.getString("type")), c.getString("targetId"));
                    conversation.setUnreadMessageCount(c.getInt("unread"));
                    conversation.setNotificationStatus(Conversation.ConversationNotificationStatus.valueOf(c.getString("notify")));
                    Message latest = toMessage(c.getJSONObject("latest"));
                    conversation.setObjectName(latest.getObjectName());
                    conversation.setLatestMessage(latest.getContent());
                    conversation.setSenderUserId(latest.getSenderUserId());
                    conversation.setSentTime(latest.getSentTime());
                    list.add(conversation);
                }
                Collections.sort(list, new Comparator<Conversation>() {
                    @Override
                    public int compare(Conversation a, Conversation b) {
                        return Long.compare(b.getSentTime(), a.getSentTime());
                    }
                });
                return list;
            }
        });
    }

    /** Up to count messages older than the one with oldestMessageId (-1: the newest), oldest first. */
    public void getHistoryMessages(final Conversation.ConversationType type, final String targetId, final int oldestMessageId,
                                   final int count, ResultCallback<List<Message>> callback) {
        request(callback, new Request<List<Message>>() {
            @Override
            public List<Message> run() throws Exception {
                JSONObject reply = call(new JSONObject().put("op", "history").put("type", type.name()).put("targetId", targetId)
                        .put("before", oldestMessageId).put("count", count));
                checkCode(reply);
                JSONArray array = reply.getJSONArray("messages");
                List<Message> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Message m = toMessage(array.getJSONObject(i));
                    if (m.getContent() != null) {
                        list.add(m);
                    }
                }
                return list;
            }
        });
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        intRequest(callback, op("unread", type, targetId));
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        intRequest(callback, new JSONObjectSupplier() {
            @Override
            public JSONObject get() throws JSONException {
                return new JSONObject().put("op", "totalUnread");
            }
        });
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolRequest(callback, op("read", type, targetId));
    }

    /** The server keeps read state for this device too, so marking read there is the sync. */
    public void syncConversationReadStatus(Conversation.ConversationType type, String targetId, long timestamp, OperationCallback callback) {
        // The timestamp is ignored and the whole conversation is marked read, while the real
        // client syncs read status only up to that timestamp to the user's other devices.
        operation(callback, op("read", type, targetId));
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolRequest(callback, op("clear", type, targetId));
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolRequest(callback, op("remove", type, targetId));
    }

    public void cleanRemoteHistoryMessages(final Conversation.ConversationType type, final String targetId, final long recordTime,
                                           OperationCallback callback) {
        operation(callback, new JSONObjectSupplier() {
            @Override
            public JSONObject get() throws JSONException {
                return new JSONObject().put("op", "cleanRemote").put("type", type.name()).put("targetId", targetId).put("before", recordTime);
            }
        });
    }

    public void setConversationNotificationStatus(final Conversation.ConversationType type, final String targetId,
                                                  final Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        request(callback, new Request<Conversation.ConversationNotificationStatus>() {
            @Override
            public Conversation.ConversationNotificationStatus run() throws Exception {
                JSONObject reply = call(new JSONObject().put("op", "notify").put("type", type.name()).put("targetId", targetId)
                        .put("status", status.name()));
                checkCode(reply);
                return Conversation.ConversationNotificationStatus.valueOf(reply.getString("status"));
            }
        });
    }

    private interface Request<T> {
        T run() throws Exception;
    }

    private interface JSONObjectSupplier {
        JSONObject get() throws JSONException;
    }

    private static JSONObjectSupplier op(final String op, final Conversation.ConversationType type, final String targetId) {
        return new JSONObjectSupplier() {
            @Override
            public JSONObject get() throws JSONException {
                return new JSONObject().put("op", op).put("type", type.name()).put("targetId", targetId);
            }
        };
    }

    private void intRequest(ResultCallback<Integer> callback, final JSONObjectSupplier request) {
        request(callback, new Request<Integer>() {
            @Override
            public Integer run() throws Exception {
                JSONObject reply = call(request.get());
                checkCode(reply);
                return reply.getInt("count");
            }
        });
    }

    private void boolRequest(ResultCallback<Boolean> callback, final JSONObjectSupplier request) {
        request(callback, new Request<Boolean>() {
            @Override
            public Boolean run() throws Exception {
                checkCode(call(request.get()));
                return true;
            }
        });
    }

    private void operation(final OperationCallback callback, final JSONObjectSupplier request) {
        request(callback == null ? null : new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                callback.onSuccess();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                callback.onError(errorCode);
            }
        }, new Request<Boolean>() {
            @Override
            public Boolean run() throws Exception {
                checkCode(call(request.get()));
                return true;
            }
        });
    }

    private <T> void request(final ResultCallback<T> callback, final Request<T> request) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = request.run();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(codeOf(e));
                            }
                        }
                    });
                }
            }
        });
    }

    private static class ServerException extends Exception {
        final ErrorCode code;

        ServerException(ErrorCode code) {
            this.code = code;
        }
    }

    private static ErrorCode codeOf(Exception e) {
        return e instanceof ServerException ? ((ServerException) e).code : ErrorCode.IO_ERROR;
    }

    private static void checkCode(JSONObject reply) throws JSONException, ServerException {
        int code = reply.getInt("code");
        if (code == 2) {
            throw new ServerException(ErrorCode.NOT_CONNECTED);
        } else if (code != 0) {
            throw new ServerException(ErrorCode.SERVER_ERROR);
        }
    }

    /** Sends one request and waits for its reply; runs on the worker thread only. */
    private JSONObject call(JSONObject request) throws IOException, JSONException, InterruptedException, ServerException {
        SynchronousQueue<JSONObject> queue = new SynchronousQueue<>();
        int id;
        synchronized (pending) {
            if (out == null) {
                throw new ServerException(ErrorCode.NOT_CONNECTED);
            }
            id = ++seq;
            pending.put(id, queue);
            request.put("seq", id);
            out.write(request.toString());
            out.write('\n');
            out.flush();
        }
        JSONObject reply = queue.poll(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        synchronized (pending) {
            pending.remove(id);
        }
        if (reply == null) {
            throw new IOException("no reply from the IM server");
        }
        return reply;
    }

    private void readLoop(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                JSONObject json = new JSONObject(line);
                if (json.has("push")) {
                    final Message message = toMessage(json.getJSONObject("message"));
                    if (message.getContent() != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                List<OnReceiveMessageListener> listeners;
                                synchronized (receiveListeners) {
                                    listeners = new ArrayList<>(receiveListeners);
                                }
                                for (OnReceiveMessageListener listener : listeners) {
                                    listener.onReceived(message, 0);
                                }
                            }
                        });
                    }
                } else {
                    SynchronousQueue<JSONObject> queue;
                    synchronized (pending) {
                        queue = pending.get(json.optInt("seq"));
                    }
                    if (queue != null) {
                        queue.offer(json, TIMEOUT_SECONDS, TimeUnit.SECONDS);
                    }
                }
            }
        } catch (Exception e) {
            // The connection is gone; later calls report NOT_CONNECTED.
        }
        synchronized (pending) {
            if (socket == s) {
                socket = null;
                out = null;
            }
        }
    }

    private void closeSocket() {
        synchronized (pending) {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            socket = null;
            out = null;
        }
    }

    /** Builds a message from the server's form; its content is null when its type was never registered. */
    private Message toMessage(JSONObject m) throws JSONException {
        Message message = new Message();
        message.setMessageId(m.getInt("messageId"));
                message.setConversationType(Conversation.ConversationType.valueOf(m.getString("type")));
        message.setTargetId(m.getString("targetId"));
        message.setSenderUserId(m.getString("senderUserId"));
        message.setMessageDirection(Message.MessageDirection.valueOf(m.getString("direction")));
        message.setSentTime(m.getLong("sentTime"));
        message.setExtra(m.isNull("extra") ? null : m.getString("extra"));
        String objectName = m.getString("objectName");
        message.setObjectName(objectName);
        Class<? extends MessageContent> type;
        synchronized (messageTypes) {
            type = messageTypes.get(objectName);
        }
        if (type != null) {
            try {
                byte[] data = Base64.decode(m.getString("content"), Base64.NO_WRAP);
                message.setContent(type.getConstructor(byte[].class).newInstance((Object) data));
            } catch (Exception e) {
                // A body its class cannot read leaves the content null.
            }
        }
        return message;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
