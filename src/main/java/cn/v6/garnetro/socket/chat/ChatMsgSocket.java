/*
 * Keeps one room's chat connection and the commands sent over it. The constructor creates a
 * ChatReceiverManager, then a ChatService whose WebSocket pipe logs in with the current uid,
 * encpass and room id. It also subscribes to TcpPipeBus so TcpRequest objects posted elsewhere go
 * out on this pipe, and only then starts the pipe. Incoming frames are decrypted in
 * ChatService.onReceive and passed as text to the manager, which drives the registered callbacks
 * and listeners. Every outgoing command goes through sendCommand, whether built by send() from
 * key/value pairs or by CallSocketUtil and RadioSocketUtil. stopChatService undoes the
 * subscription, clears the manager and stops the pipe.
 */
package cn.v6.garnetro.socket.chat;

import android.content.Context;
import android.text.TextUtils;

import cn.v6.garnetro.listener.AddBlackListener;
import cn.v6.garnetro.listener.HeadLineListener;
import cn.v6.garnetro.listener.IndexrectopListener;
import cn.v6.garnetro.listener.RedPackgeLisener;
import cn.v6.garnetro.listener.RoomGoodsListener;
import cn.v6.garnetro.listener.RoomStockGiftListener;
import cn.v6.garnetro.socket.CallSocketUtil;
import cn.v6.garnetro.socket.LiveTitleCallBack;
import cn.v6.garnetro.socket.RadioSocketUtil;
import cn.v6.garnetro.socket.RoomSuperSofaCallBack;
import cn.v6.garnetro.socket.chatreceiver.ChatReceiverManager;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.AllMessageListener;
import cn.v6.garnetro.v6library.socketcore.ReceiveEvent;
import cn.v6.garnetro.v6library.socketcore.ReceiveListener;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBuilder;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.TcpPipeProxy;
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.socketcore.common.TcpCommand;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间聊天socket：连接聊天服务器，以当前用户登录房间，把下发的消息交给ChatReceiverManager分发，
 * 并发送房间内的各种命令
 */
public class ChatMsgSocket implements ChatReceiverManager.SocketBusinessListener {
    private static final String TAG = "ChatMsgSocket";

    /**
     * Set once in the constructor. Its TcpPipeProxy is the only channel sendCommand writes to.
     */
    protected ChatService mChatService;
    /**
     * Parses every decoded message and dispatches it to the registered callbacks. It was given
     * this object as its SocketBusinessListener, so onAuthChange and onPigPkDuckInit arrive here.
     */
    protected ChatReceiverManager mSocketBusinessManager;
    /**
     * Disposed in stopChatService so that requests posted on the bus after shutdown are no longer
     * sent.
     */
    private Disposable requestDisposable;

    /**
     * @param callBack 房间消息回调
     * @param rtype    房间类型
     * @param rid      房间号
     */
    public ChatMsgSocket(ChatMsgSocketCallBack callBack, String rtype, String rid) {
        // Created before ChatService because ChatService.onReceive hands every decoded message to
        // this field.
        mSocketBusinessManager = new ChatReceiverManager(rtype, callBack, this);
        mChatService = new ChatService(rid);
        // 其他模块经TcpPipeBus发出的命令由当前的聊天连接发送
        requestDisposable = TcpPipeBus.getInstance().toObservable(TcpRequest.class).subscribe(new Consumer<TcpRequest>() {
            @Override
            public void accept(TcpRequest tcpRequest) throws Exception {
                // sendCommand catches its own exceptions, so a failed send does not propagate out
                // of this consumer.
                sendCommand(tcpRequest.getRequest());
            }
        });
        // Started last, after both fields and the bus subscription exist.
        mChatService.start();
    }

    /**
     * 聊天服务器地址，取自设置：系统属性 v6.chat，或 assets/hosts.properties 的 chat，形如 127.0.0.1:8081，多个用逗号分开
     */
    public static List<String> readAddresses(String key) {
        // The system property wins over the assets file. For key "chat" the property read is
        // "v6.chat".
        String value = System.getProperty("v6." + key);
        // The assets file is read only when the property is unset.
        if (value == null) {
            // With no context the file is skipped and an empty list is returned.
            Context context = ContextHolder.getContext();
            if (context != null) {
                try {
                    InputStream in = context.getAssets().open("hosts.properties");
                    Properties properties = new Properties();
                    properties.load(in);
                    in.close();
                    // This is null when the file has no such key, which also ends in an empty
                    // list.
                    value = properties.getProperty(key);
                } catch (Exception e) {
                    // 没有配置
                }
            }
        }
        List<String> addresses = new ArrayList<>();
        // A null or empty value yields an empty list, and the pipe then gets no addresses.
        if (!TextUtils.isEmpty(value)) {
            addresses.addAll(Arrays.asList(value.trim().split("\\s*,\\s*")));
        }
        return addresses;
    }

    @Override
    public void onAuthChange(String authkey) {
        // Required by SocketBusinessListener; here the key is only written to the debug log.
        LogUtils.d(TAG, "onAuthChange " + authkey);
    }

    @Override
    public void onPigPkDuckInit() {
    }

    public void stopChatService() {
        // Disposing first stops bus requests from reaching a pipe that is being torn down.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        // Clearing the manager before the pipe stops means any message still delivered finds no
        // callbacks.
        mSocketBusinessManager.clear();
        mChatService.stop();
    }

    /**
     * Sends nothing when there is no proxy or the command is empty. Exceptions are printed and not
     * rethrown, so callers never learn whether a send succeeded.
     */
    protected void sendCommand(String command) {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null && !TextUtils.isEmpty(command)) {
                tcpPipeProxy.sendCmd(command);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * keyValues alternates key and value. For example, send("room_kick", "tuid", "5", "rid", "9",
     * "duration", "60") puts {"tuid":"5","rid":"9","duration":"60"} under type "room_kick". Every
     * value goes out as a JSON string, so numbers are sent quoted.
     */
    private void send(String t, String... keyValues) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The condition i + 1 < length ignores a trailing key that has no value. With no pairs
            // the content is an empty object.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // In org.json, a null value removes the key instead of storing it, and a null key
                // throws JSONException. That exception ends the loop, keeps the pairs already
                // added, and the command is still sent.
                jsonObject.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendCommand(SocketUtil.generateCmd(jsonObject, t));
    }

    // ---------------- 监听 ----------------

    public void addChatMsgSocketCallBack(ChatMsgSocketCallBack callBack) {
        // This and every add, remove and set method below only forward to ChatReceiverManager.
        // Which messages reach each listener is decided there.
        mSocketBusinessManager.addChatMsgSocketCallBack(callBack);
    }

    public void removeChatMsgSocketCallBack(ChatMsgSocketCallBack callBack) {
        mSocketBusinessManager.removeChatMsgSocketCallBack(callBack);
    }

    public void addAllMessageListener(AllMessageListener listener) {
        mSocketBusinessManager.addAllMessageListener(listener);
    }

    public void removeAllMessageListener(AllMessageListener listener) {
        mSocketBusinessManager.removeAllMessageListener(listener);
    }

    public void addCallListener(CallSocketListener listener) {
        mSocketBusinessManager.addCallListener(listener);
    }

    public void removeCallListener(CallSocketListener listener) {
        mSocketBusinessManager.removeCallListener(listener);
    }

    public void addAlertListener(AlertListener listener) {
        mSocketBusinessManager.addAlertListener(listener);
    }

    public void removeAlertListener(AlertListener listener) {
        mSocketBusinessManager.removeAlertListener(listener);
    }

    public void addMiddleEventFloatCallback(MiddleEventFloatCallback callback) {
        mSocketBusinessManager.addMiddleEventFloatCallback(callback);
    }

    public void removeMiddleEventFloatCallback(MiddleEventFloatCallback callback) {
        mSocketBusinessManager.removeMiddleEventFloatCallback(callback);
    }

    public void addNewComerRegistCallback(NewComerRegistCallBack callBack) {
        mSocketBusinessManager.addNewComerRegistCallBack(callBack);
    }

    public void removeNewComerRegistCallback(NewComerRegistCallBack callBack) {
        mSocketBusinessManager.removerNewComerRegistCallBack(callBack);
    }

    public void addRoomRemoteCommanderCallbacks(RoomRemoteCommanderCallback callback) {
        mSocketBusinessManager.addRoomRemoteCommanderCallbacks(callback);
    }

    public void removeRoomRemoteCommanderCallbacks(RoomRemoteCommanderCallback callback) {
        mSocketBusinessManager.removeRoomRemoteCommanderCallbacks(callback);
    }

    public void addWealthLevelNoticeCallback(WealthLevelNoticeCallback callback) {
        mSocketBusinessManager.addWealthLevelNoticeCallback(callback);
    }

    public void removeWealthLevelNoticeCallback(WealthLevelNoticeCallback callback) {
        mSocketBusinessManager.removeWealthLevelNoticeCallback(callback);
    }

    public void setAddBlackListener(AddBlackListener listener) {
        mSocketBusinessManager.setAddBlackListener(listener);
    }

    public void setBullyingScreenCallBack(BullyingScreenCallBack callBack) {
        mSocketBusinessManager.setBullyingScreenCallbacks(callBack);
    }

    public void setCelebrationChestCallback(CelebrationChestCallback callback) {
        mSocketBusinessManager.setCelebrationChestCallback(callback);
    }

    public void setCheckpointListener(CheckpointListener listener) {
        mSocketBusinessManager.setCheckpointListener(listener);
    }

    public void setCommonEventListener(CommonEventVoteMsgCallBack callBack) {
        mSocketBusinessManager.setCommonEventListener(callBack);
    }

    public void setFollowWindFlyListener(FollowWindFlyListener listener) {
        mSocketBusinessManager.setFollowWindFlyListener(listener);
    }

    public void setGeneralEventFloatCallBack(GeneralEventFloatCallBack callBack) {
        mSocketBusinessManager.setGeneralEventFloatCallBack(callBack);
    }

    public void setGrabGiftInitListener(GrabGiftInitListener listener) {
        mSocketBusinessManager.setGrabGiftInitListener(listener);
    }

    public void setHeadLineListener(HeadLineListener listener) {
        mSocketBusinessManager.setHeadLineListener(listener);
    }

    public void setHeatMissionCallback(HeatMissionCallback callback) {
        mSocketBusinessManager.setHeatMissionCallback(callback);
    }

    public void setIndexrectopListener(IndexrectopListener listener) {
        mSocketBusinessManager.setIndexrectopListener(listener);
    }

    public void setLiveTitleCallBack(LiveTitleCallBack callBack) {
        mSocketBusinessManager.setLiveTitleCallBack(callBack);
    }

    public void setLotteryGameListener(LotteryGameSocketCallBack callBack) {
        mSocketBusinessManager.setLotteryGameSocketListener(callBack);
    }

    public void setRankSettingPermissionListener(RankSettingPermissionListener listener) {
        mSocketBusinessManager.setRankSettingPermissionListener(listener);
    }

    public void setRedPackgeLisener(RedPackgeLisener listener) {
        mSocketBusinessManager.setRedPackgeLisener(listener);
    }

    public void setRoomGoodsListener(RoomGoodsListener listener) {
        mSocketBusinessManager.setRoomGoodsListener(listener);
    }

    public void setRoomStockGiftListener(RoomStockGiftListener listener) {
        mSocketBusinessManager.setRoomStockGiftListener(listener);
    }

    public void setRoomSuperSofaCallBack(RoomSuperSofaCallBack callBack) {
        mSocketBusinessManager.setRoomSuperSofaCallBack(callBack);
    }

    public void setVoicePkSocketCallBack(VoicePkSocketCallBack callBack) {
        mSocketBusinessManager.setVoicePkSocketCallBack(callBack);
    }

    // ---------------- 房间管理 ----------------

    public void addAdmin(String uid, String rid) {
        // tuid is the user the command acts on and rid is the room. The same pair is used by the
        // admin, manager, mute and kick commands below.
        send("room_addadmin", "tuid", uid, "rid", rid);
    }

    public void revokeAdmin(String uid, String rid) {
        send("room_deladmin", "tuid", uid, "rid", rid);
    }

    public void addManager(String uid, String rid) {
        send("room_addmanager", "tuid", uid, "rid", rid);
    }

    public void revokeManager(String uid, String rid) {
        send("room_delmanager", "tuid", uid, "rid", rid);
    }

    public void stopMessage(String uid, String rid) {
        send("room_stopmsg", "tuid", uid, "rid", rid);
    }

    public void recoverMessage(String uid, String rid) {
        send("room_recovermsg", "tuid", uid, "rid", rid);
    }

    public void kickRoom(String uid, String rid, long duration) {
        // duration is sent as its decimal text, so 300 becomes "300".
        send("room_kick", "tuid", uid, "rid", rid, "duration", String.valueOf(duration));
    }

    public void superRichKick(String uid, String rid) {
        send("priv_superrich_kick", "tuid", uid, "rid", rid);
    }

    public void superRichStopMsg(String uid, String rid) {
        send("priv_superrich_stopmsg", "tuid", uid, "rid", rid);
    }

    public void superRichRecoverMsg(String uid, String rid) {
        send("priv_superrich_recovermsg", "tuid", uid, "rid", rid);
    }

    public void superRichThrough(String uid, String rid, String roomNumber, boolean through) {
        // The boolean is encoded as "1" for true and "0" for false.
        send("priv_superrich_through", "tuid", uid, "rid", rid, "roomnum", roomNumber, "through", through ? "1" : "0");
    }

    public void sendRoomAddBadUser(String uid) {
        // Only the target user is sent, with no room id.
        send("room_addbaduser", "tuid", uid);
    }

    public void sendPrivateChatSetting(String setting) {
        send("room_set_privatechat", "value", setting);
    }

    public void sendPublicChatSetting(String setting) {
        send("room_set_publicchat", "value", setting);
    }

    public void sendRoomSetContribution(String value) {
        send("room_set_contribution", "value", value);
    }

    public void sendRoomSetranking(String type) {
        send("room_setranking", "value", type);
    }

    public void sendRoomEventPopupListRequest(String uid, String type, String page) {
        // All three values are strings here, so page is sent as text, for example "1".
        send("room_event_popuplist", "uid", uid, "type", type, "page", page);
    }

    public void sendRewrite(String rid) {
        send("room_rewrite", "rid", rid);
    }

    /**
     * H5页面要求经房间socket发出的命令：{"t":命令,"content":{...}}
     */
    public void h5SendSocketByApp(String message) {
        // message must be a JSON object with a string "t"; that becomes the command type and
        // "content" becomes its body. For example, {"t":"room_x","content":{"a":1}} sends
        // generateCmd({"a":1}, "room_x"). Invalid JSON or a missing "t" throws JSONException,
        // which is caught, and nothing is sent. A missing or non-object "content" is passed to
        // generateCmd as null.
        try {
            JSONObject jsonObject = new JSONObject(message);
            sendCommand(SocketUtil.generateCmd(jsonObject.optJSONObject("content"), jsonObject.getString("t")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ---------------- 礼物 ----------------

    public void sendGift(SendGiftBean bean) {
        // The four single-gift senders differ only in the anonym and videoLove flags passed to
        // makeGiftCommand.
        sendCommand(makeGiftCommand(bean, false, false));
    }

    public void sendAnonymGift(SendGiftBean bean) {
        sendCommand(makeGiftCommand(bean, true, false));
    }

    public void sendGiftInVideoLove(SendGiftBean bean) {
        sendCommand(makeGiftCommand(bean, false, true));
    }

    public void sendAnonymGiftInVideoLove(SendGiftBean bean) {
        sendCommand(makeGiftCommand(bean, true, true));
    }

    public void sendGiftToMultiPeople(List<SendGiftBean> beans, boolean anonym) {
        // One command is sent per bean, in list order, so three recipients mean three commands. An
        // empty list sends nothing.
        for (SendGiftBean bean : beans) {
            sendCommand(makeGiftCommand(bean, anonym, false));
        }
    }

    public void sendGiftToMultiPeopleInVideoLove(List<SendGiftBean> beans, boolean anonym) {
        for (SendGiftBean bean : beans) {
            sendCommand(makeGiftCommand(bean, anonym, true));
        }
    }

    /**
     * Builds a "prop_prop" command. Its "t" key holds the bean's tid and is unrelated to the
     * command type.
     */
    private String makeGiftCommand(SendGiftBean bean, boolean anonym, boolean videoLove) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("t", bean.getTid());
            // The auth key is read from the TcpPipeBus public cache each time a gift command is
            // built.
            jsonObject.put("ak", TcpPipeBus.getInstance().getPublicCache().getString("auth_key"));
            jsonObject.put("r", bean.getRid());
            jsonObject.put("i", bean.getGiftId());
            jsonObject.put("n", bean.getNum());
            jsonObject.put("f", bean.getStockTag());
            jsonObject.put("m", bean.getText());
            // Anonymity is sent as 1 or 0, so it is always present in the content.
            jsonObject.put("y", anonym ? 1 : 0);
            // "videoLove" is added only when true. Otherwise the key is absent rather than 0.
            if (videoLove) {
                jsonObject.put("videoLove", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return SocketUtil.generateCmd(jsonObject, "prop_prop");
    }

    /**
     * 在房间送红包
     */
    public void sendRed(String rid, int num) {
        // num is sent as text, so 10 becomes "10".
        send("prop_red", "rid", rid, "num", String.valueOf(num));
    }

    public void sendGiftList(String rid) {
        send("prop_giftlist", "rid", rid);
    }

    public void sendSuperSofaMessage(String uid, String message) {
        send("prop_superseat_msg", "tuid", uid, "msg", message);
    }

    public void sendFansGroupWindow(String uid, String content) {
        send("fans_group_window", "uid", uid, "content", content);
    }

    public void sendAttentionWindow(String content) {
        send("room_attention_window", "content", content);
    }

    // ---------------- 点歌、才艺 ----------------

    public void getSongList(String anchorId, int page) {
        // The page number goes out as text under "p", for example page 2 becomes "2".
        send("song_showlivelist", "tuid", anchorId, "p", String.valueOf(page));
    }

    public void getSongCalledList(String anchorId, int page) {
        send("song_showcalledlist", "tuid", anchorId, "p", String.valueOf(page));
    }

    public void getTalentPriceList(String anchorId) {
        send("song_pricelist", "tuid", anchorId);
    }

    public void sendAddLiveSong(String name, String note, String price) {
        send("song_addlivesong", "name", name, "note", note, "price", price);
    }

    public void sendUpdateLiveSong(String mid, String name, String note, String price) {
        send("song_updatelivesong", "mid", mid, "name", name, "note", note, "price", price);
    }

    public void sendDeleteLiveSong(String mid) {
        send("song_deletelivesong", "mid", mid);
    }

    public void setSong(String name, String type, String msg, String tuid, String mid, String price, String mystery) {
        // A null argument leaves its key out of the content, because send() passes values to
        // JSONObject.put and org.json drops keys whose value is null.
        send("song_callsong", "name", name, "type", type, "msg", msg, "tuid", tuid, "mid", mid, "price", price, "mystery", mystery);
    }

    public void getCallSongOperate(String id, int operate) {
        // operate is converted to its decimal text before sending.
        send("song_operate", "id", id, "operate", String.valueOf(operate));
    }

    // ---------------- 抽奖 ----------------

    public void sendGetLotteryGame() {
        // No key/value pairs, so the content is an empty JSON object.
        send("priv_getRoomChouJiang");
    }

    public void sendInvolveLotteryGame(String gid) {
        send("priv_joinRoomChouJiang", "gid", gid);
    }

    public void sendBeginLotteryGame(String prizeId, String peopleNum, String typeId, String needNum, String style) {
        // Both five- and six-argument overloads send "priv_beginRoomChouJiang". This one adds
        // "need"; the other adds "chat" and "trid" instead, and the compiler picks by argument
        // count.
        send("priv_beginRoomChouJiang", "prizeid", prizeId, "num", peopleNum, "type", typeId, "need", needNum, "style", style);
    }

    public void sendBeginLotteryGame(String prizeId, String peopleNum, String typeId, String chat, String trid, String style) {
        send("priv_beginRoomChouJiang", "prizeid", prizeId, "num", peopleNum, "type", typeId, "chat", chat, "trid", trid, "style", style);
    }

    public void sendFeatureBeginLotteryGame(String name, String peopleNum, String typeId, String duration, String need) {
        // Sends "name" and "duration" where the overloads above send "prizeid".
        send("priv_beginRoomChouJiang", "name", name, "num", peopleNum, "type", typeId, "duration", duration, "need", need);
    }

    public void sendFeatureBeginLotteryGame(String name, String peopleNum, String typeId, String duration, String chat, String trid) {
        send("priv_beginRoomChouJiang", "name", name, "num", peopleNum, "type", typeId, "duration", duration, "chat", chat, "trid", trid);
    }

    // ---------------- 连麦、电台 ----------------

    public void getCallInit() {
        // The call and radio commands from here on are built by CallSocketUtil or RadioSocketUtil;
        // this class only sends their result.
        sendCommand(CallSocketUtil.getCallInitCommand());
    }

    public void sendCallSequenceInitCommand() {
        sendCommand(CallSocketUtil.getCallSequenceInitCommand());
    }

    public void sendCallRequest(String isZxhdmx, String lianmeng) {
        sendCommand(CallSocketUtil.getRequestCallForUserCommand(isZxhdmx, lianmeng));
    }

    public void sendCallUserAgree(String tuid) {
        sendCommand(CallSocketUtil.getAgreeUserCallCommand(tuid));
    }

    public void sendCallRefuse(String tuid) {
        sendCommand(CallSocketUtil.getRefuseCommand(tuid));
    }

    public void sendCallUserCancel(String tuid) {
        sendCommand(CallSocketUtil.getCancelUserCallCommand(tuid));
    }

    public void sendCallClose() {
        sendCommand(CallSocketUtil.getCloseCommand());
    }

    public void sendCallInvitation(String tuid, String ispk, String random) {
        sendCommand(CallSocketUtil.getInvitationCommand(tuid, ispk, random));
    }

    public void sendCallAgree(String tuid, String ispk, String random) {
        sendCommand(CallSocketUtil.getAgreeCommand(tuid, ispk, random));
    }

    public void sendCallCancel(String tuid) {
        sendCommand(CallSocketUtil.getCancelCommand(tuid));
    }

    public void sendCallErrorMsg(String code, String msg) {
        sendCommand(CallSocketUtil.getCallErroCommand(code, msg));
    }

    public void sendChangeUploadIp(String ip, String port) {
        // The two-argument CallSocketUtil builder is used here; the overload below passes an
        // explicit type.
        sendCommand(CallSocketUtil.getChangeUploadIpCommand(ip, port));
    }

    /**
     * 1v1 更换接流ip
     */
    public void sendChangeUploadIp(String ip, String link, String type) {
        // VideoChatSocketUtil builds the same command with type fixed to "1".
        sendCommand(CallSocketUtil.getChangeUploadIpCommand(ip, link, type));
    }

    public void sendVoiceStart(String uid, String seat, String url) {
        sendCommand(RadioSocketUtil.makeVoiceStartCommand(uid, seat, url));
    }

    public void sendVoiceVolume(String volume) {
        sendCommand(RadioSocketUtil.makeVoiceVolumeCommand(volume));
    }

    public void sendVoiceGameCommand(String type, String eid) {
        sendCommand(RadioSocketUtil.makeVoiceGameCommand(type, eid));
    }

    public void sendVoicePkRequest(String time) {
        // The time value is sent as given, under "time".
        send("voice_pk_request", "time", time);
    }

    public void sendVoicePkCloseRequest() {
        // Sent with an empty JSON content, like the other no-argument send calls.
        send("voice_pk_close");
    }

    /**
     * 一个房间的连接：登录串取当前用户的uid和encpass
     */
    protected class ChatService implements ReceiveListener {
        /**
         * Built once in the constructor; stop() ends it and nothing here restarts it.
         */
        private final TcpPipeProxy tcpPipeProxy;

        ChatService(String rid) {
            // Read once and used twice: inside the login string and through setEncpass.
            String encpass = Provider.readEncpass();
            tcpPipeProxy = new TcpPipeBuilder()
                    .setPipeType(TcpPipeBuilder.TCP_PIPE_WEBSOCKET)
                    .setAddressBeans(readAddresses("chat"))
                    .setLoginStr(loginCommand(UserInfoUtils.getLoginUID(), encpass, rid))
                    .setEncpass(encpass)
                    .build();
            // Registered before start() is called, so it is in place before the first frame can
            // arrive.
            tcpPipeProxy.addReceiveListener(this);
        }

        /**
         * 登录命令：用户id、encpass和房间号，每项一行
         */
        private String loginCommand(String uid, String encpass, String rid) {
            // uid "100", encpass "e" and rid "200" give
            // "command=login\r\nuid=100\r\nencpass=e\r\nroomid=200\r\n". String concatenation
            // writes a null argument as the text "null".
            return "command=login\r\nuid=" + uid + "\r\nencpass=" + encpass + "\r\nroomid=" + rid + "\r\n";
        }

        public TcpPipeProxy getTcpPipeProxy() {
            return tcpPipeProxy;
        }

        void start() {
            tcpPipeProxy.start();
        }

        void stop() {
            // The listener is removed before the pipe stops, so frames delivered during shutdown
            // do not reach the manager.
            tcpPipeProxy.removeReceiveListener(this);
            tcpPipeProxy.stop();
        }

        @Override
        public void onReceive(ReceiveEvent event) {
            TcpCommand command = event.getRecCmd();
            // The content and the command's encryption flag both go to SocketUtil.decryptContent,
            // which returns the text the manager parses.
            String message = SocketUtil.decryptContent(command.getContentValue(), command.getEncBoolValue());
            mSocketBusinessManager.receiverMessage(message);
        }
    }
}
