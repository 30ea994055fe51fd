// Stand-in IM server for the RongCloud IMLib stand-in (io.rong.imlib.RongIMClient): holds users, groups, conversations
// and messages in memory and serves clients on 127.0.0.1, one JSON object per line.
package stubserver.im;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests carry "op" and "seq"; each gets one reply with the same "seq" and "code" (0 = done).
 * A message for a connected user is pushed to it as {"push":"msg","message":{...}}.
 * Ops: connect{token}, send{type,targetId,objectName,content,extra,persisted,counted},
 * conversations{types}, history{type,targetId,before,count}, unread{type,targetId}, totalUnread,
 * read{type,targetId}, clear{type,targetId}, remove{type,targetId}, cleanRemote{type,targetId,before},
 * notify{type,targetId,status}.
 * Other stand-in servers issue tokens (issueToken) and keep group members (joinGroup, quitGroup).
 */
public class ImServer {
    public static final int CODE_OK = 0;
    public static final int CODE_BAD_TOKEN = 1;
    public static final int CODE_NOT_CONNECTED = 2;
    public static final int CODE_BAD_REQUEST = 3;

    private final ServerSocket serverSocket;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> groups = new HashMap<>();
    private final Map<String, Map<String, Conv>> users = new HashMap<>();
    private final Map<String, List<Session>> sessions = new HashMap<>();
    private int nextMessageId = 1;

    private static class Conv {
        String type;
        String targetId;
        final List<JSONObject> messages = new ArrayList<>();
        boolean hidden;
        String notify = "NOTIFY";
    }

    private ImServer(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
    }

    /** Listens on 127.0.0.1 at the port (0 picks a free one) and serves clients on their own threads. */
    public static ImServer start(int port) throws IOException {
        final ImServer server = new ImServer(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                server.acceptLoop();
            }
        }, "im-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    /** A new token that signs the user in. */
    public synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    public synchronized void joinGroup(String groupId, String userId) {
        Set<String> members = groups.get(groupId);
        if (members == null) {
            members = new HashSet<>();
            groups.put(groupId, members);
        }
        members.add(userId);
    }

    public synchronized void quitGroup(String groupId, String userId) {
        Set<String> members = groups.get(groupId);
        if (members != null) {
            members.remove(userId);
        }
    }

    /**
     * Stores the message for the sender and every receiver (unless it is not persisted) and pushes
     * it to the receivers that are connected. Returns the sender's copy.
     */
    public JSONObject send(String senderId, String type, String targetId, String objectName, String content, String extra,
                           boolean persisted, boolean counted) throws JSONException {
        List<Session> toPush = new ArrayList<>();
        List<JSONObject> pushed = new ArrayList<>();
        JSONObject own;
        synchronized (this) {
            long now = System.currentTimeMillis();
            String uid = UUID.randomUUID().toString();
            List<String> receivers = new ArrayList<>();
            if ("PRIVATE".equals(type)) {
                receivers.add(targetId);
            } else if ("GROUP".equals(type)) {
                // A sender who is not in the group is added to it here, so a group send never
                // fails for that reason. The RongCloud service instead rejects a group message
                // from a user who is not a member.
                joinGroup(targetId, senderId);
                receivers.addAll(groups.get(targetId));
                receivers.remove(senderId);
            }
            own = message(uid, type, targetId, senderId, objectName, content, extra, now, "SEND", true, counted);
            if (persisted) {
                store(senderId, own);
            }
            for (String receiver : receivers) {
                String convTarget = "PRIVATE".equals(type) ? senderId : targetId;
                JSONObject copy = message(uid, type, convTarget, senderId, objectName, content, extra, now, "RECEIVE", false, counted);
                if (persisted) {
                    store(receiver, copy);
                }
                List<Session> list = sessions.get(receiver);
                if (list != null) {
                    for (Session session : list) {
                        toPush.add(session);
                        pushed.add(copy);
                    }
                }
            }
        }
        for (int i = 0; i < toPush.size(); i++) {
            JSONObject push = new JSONObject();
            push.put("push", "msg");
            push.put("message", pushed.get(i));
            toPush.get(i).write(push);
        }
        return own;
    }

    private JSONObject message(String uid, String type, String targetId, String senderId, String objectName, String content,
                               String extra, long time, String direction, boolean read, boolean counted) throws JSONException {
        JSONObject m = new JSONObject();
        m.put("messageId", nextMessageId++);
        m.put("uid", uid);
        m.put("type", type);
        m.put("targetId", targetId);
        m.put("senderUserId", senderId);
        m.put("objectName", objectName);
        m.put("content", content);
        m.put("extra", extra);
        m.put("sentTime", time);
        m.put("direction", direction);
        m.put("read", read);
        m.put("counted", counted);
        return m;
    }

    private void store(String userId, JSONObject m) throws JSONException {
        Conv conv = conv(userId, m.getString("type"), m.getString("targetId"), true);
        conv.messages.add(m);
        conv.hidden = false;
    }

    private Conv conv(String userId, String type, String targetId, boolean create) {
        Map<String, Conv> convs = users.get(userId);
        if (convs == null) {
            if (!create) {
                return null;
            }
            convs = new LinkedHashMap<>();
            users.put(userId, convs);
        }
        String key = type + ":" + targetId;
        Conv conv = convs.get(key);
        if (conv == null && create) {
            conv = new Conv();
            conv.type = type;
            conv.targetId = targetId;
            convs.put(key, conv);
        }
        return conv;
    }

    private static int unread(Conv conv) throws JSONException {
        int count = 0;
        for (JSONObject m : conv.messages) {
            if (!m.getBoolean("read") && m.getBoolean("counted")) {
                count++;
            }
        }
        return count;
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new Session(socket).serve();
                    }
                }, "im-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private class Session {
        private final Socket socket;
        private Writer out;
        private String userId;

        Session(Socket socket) {
            this.socket = socket;
        }

        synchronized void write(JSONObject json) {
            try {
                out.write(json.toString());
                out.write('\n');
                out.flush();
            } catch (IOException e) {
                // The reader side notices the broken connection and ends the session.
            }
        }

        void serve() {
            try {
                out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    JSONObject request;
                    JSONObject reply = new JSONObject();
                    try {
                        request = new JSONObject(line);
                        reply.put("seq", request.optInt("seq"));
                        handle(request, reply);
                    } catch (JSONException e) {
                        try {
                            reply.put("code", CODE_BAD_REQUEST);
                        } catch (JSONException ignored) {
                        }
                    }
                    write(reply);
                }
            } catch (IOException e) {
                // Connection closed.
            } finally {
                synchronized (ImServer.this) {
                    if (userId != null) {
                        sessions.get(userId).remove(this);
                    }
                }
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }

        private void handle(JSONObject r, JSONObject reply) throws JSONException {
            String op = r.getString("op");
            if ("connect".equals(op)) {
                synchronized (ImServer.this) {
                    String user = tokens.get(r.optString("token"));
                    if (user == null) {
                        reply.put("code", CODE_BAD_TOKEN);
                        return;
                    }
                    userId = user;
                    List<Session> list = sessions.get(user);
                    if (list == null) {
                        list = new ArrayList<>();
                        sessions.put(user, list);
                    }
                    list.add(this);
                }
                reply.put("code", CODE_OK);
                reply.put("userId", userId);
                return;
            }
            if (userId == null) {
                reply.put("code", CODE_NOT_CONNECTED);
                return;
            }
            if ("send".equals(op)) {
                JSONObject m = send(userId, r.getString("type"), r.getString("targetId"), r.getString("objectName"),
                        r.getString("content"), r.optString("extra", null), r.optBoolean("persisted", true), r.optBoolean("counted", true));
                reply.put("code", CODE_OK);
                reply.put("message", m);
                return;
            }
            synchronized (ImServer.this) {
                reply.put("code", CODE_OK);
                if ("conversations".equals(op)) {
                    Set<String> types = new HashSet<>();
                    JSONArray typeArray = r.optJSONArray("types");
                    for (int i = 0; typeArray != null && i < typeArray.length(); i++) {
                        types.add(typeArray.getString(i));
                    }
                    List<Conv> list = new ArrayList<>();
                    Map<String, Conv> convs = users.get(userId);
                    if (convs != null) {
                        for (Conv conv : convs.values()) {
                            if (!conv.hidden && !conv.messages.isEmpty() && (types.isEmpty() || types.contains(conv.type))) {
                                list.add(conv);
                            }
                        }
                    }
                    JSONArray result = new JSONArray();
                    for (Conv conv : list) {
                        JSONObject c = new JSONObject();
                        c.put("type", conv.type);
                        c.put("targetId", conv.targetId);
                        c.put("unread", unread(conv));
                        c.put("notify", conv.notify);
                        c.put("latest", conv.messages.get(conv.messages.size() - 1));
                        result.put(c);
                    }
                    reply.put("conversations", result);
                } else if ("history".equals(op)) {
                    Conv conv = conv(userId, r.getString("type"), r.getString("targetId"), false);
                    JSONArray result = new JSONArray();
                    if (conv != null) {
                        int before = r.optInt("before", -1);
                        int count = r.optInt("count", 20);
                        List<JSONObject> older = new ArrayList<>();
                        for (JSONObject m : conv.messages) {
                            if (before < 0 || m.getInt("messageId") < before) {
                                older.add(m);
                            }
                        }
                        for (JSONObject m : older.subList(Math.max(0, older.size() - count), older.size())) {
                            result.put(m);
                        }
                    }
                    reply.put("messages", result);
                } else if ("unread".equals(op)) {
                    Conv conv = conv(userId, r.getString("type"), r.getString("targetId"), false);
                    reply.put("count", conv != null ? unread(conv) : 0);
                } else if ("totalUnread".equals(op)) {
                    int total = 0;
                    Map<String, Conv> convs = users.get(userId);
                    if (convs != null) {
                        for (Conv conv : convs.values()) {
                            total += unread(conv);
                        }
                    }
                    reply.put("count", total);
                } else if ("read".equals(op)) {
                    Conv conv = conv(userId, r.getString("type"), r.getString("targetId"), false);
                    if (conv != null) {
                        for (JSONObject m : conv.messages) {
                            m.put("read", true);
                        }
                    }
                } else if ("clear".equals(op) || "cleanRemote".equals(op)) {
                    Conv conv = conv(userId, r.getString("type"), r.getString("targetId"), false);
                    long before = r.optLong("before", Long.MAX_VALUE);
                    if (conv != null) {
                        for (int i = conv.messages.size() - 1; i >= 0; i--) {
                            if (conv.messages.get(i).getLong("sentTime") <= before) {
                                conv.messages.remove(i);
                            }
                        }
                    }
                } else if ("remove".equals(op)) {
                    Conv conv = conv(userId, r.getString("type"), r.getString("targetId"), false);
                    if (conv != null) {
                        conv.hidden = true;
                    }
                } else if ("notify".equals(op)) {
                    Conv conv = conv(userId, r.getString("type"), r.getString("targetId"), true);
                    conv.notify = r.getString("status");
                    reply.put("status", conv.notify);
                } else {
                    reply.put("code", CODE_BAD_REQUEST);
                }
            }
        }
    }
}
