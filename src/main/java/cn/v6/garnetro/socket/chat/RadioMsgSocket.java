/*
 * Sends radio-room commands over the chat connection. Each public sender builds one command with a
 * RadioSocketUtil factory and passes it to the TcpPipeProxy from the inherited mChatService. Most
 * senders fetch the proxy again on each call and do nothing when it is null. Every sender catches
 * any exception and only prints it, so callers get no signal of success or failure. Incoming
 * messages are not parsed here: setRadioMsgListener hands the listener to the inherited
 * mSocketBusinessManager, and each auth change triggers a request for the mic list.
 */
package cn.v6.garnetro.socket.chat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.bean.RadioGameResultBean;
import cn.v6.garnetro.socket.RadioSocketUtil;
import cn.v6.garnetro.v6library.socketcore.TcpPipeProxy;

import com.v6.room.bean.RoomParamInfoBean;

/**
 * 电台socket类
 *
 */
public class RadioMsgSocket extends ChatMsgSocket {

    /**
     * Passes all three arguments unchanged to ChatMsgSocket; this class adds no state of its own.
     */
    public RadioMsgSocket(ChatMsgSocketCallBack callBack, String id, String operate) {
        super(callBack, id, operate);
    }

    /**
     * 设置语音和游戏回调
     */
    public void setRadioMsgListener(RadioMsgListener radioMsgListener) {
        // Only forwards the listener to the inherited manager, so the listener goes wherever that
        // manager sends its callbacks.
        mSocketBusinessManager.setRadioMsgListener(radioMsgListener);
    }

    /**
     * 有权限，获取语音列表
     */
    @Override
    public void onAuthChange(String isAuth) {
        // The parent's auth handling runs first, so the mic-list request goes out after the base
        // class has processed the change.
        super.onAuthChange(isAuth);
        // isAuth is not checked here, so the mic list is requested on every auth change, whatever
        // value arrives.
        getVoicelist();
    }

    /**
     * 设置电台游戏
     *
     * @param type 游戏类型
     */
    public void sendSetRadioGameCommand(@RoomParamInfoBean.VoiceGameType int type) {
        try {
            // The proxy is looked up on each call rather than cached, so a sender uses whatever
            // pipe the service holds at that moment.
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            // A null proxy skips the send silently: the command is not queued or retried and the
            // caller is not told.
            if (tcpPipeProxy != null) {
                // type must be one of the values allowed by RoomParamInfoBean.VoiceGameType; the
                // annotation is a lint hint only, so other ints still reach the builder.
                tcpPipeProxy.sendCmd(RadioSocketUtil.makeSetRadioGameCommand(type));
            }
        } catch (Exception e) {
            // Every failure in building or sending ends here. It is only printed, so the method
            // returns normally either way.
            e.printStackTrace();
        }
    }

    /**
     * 炸弹游戏
     */
    public void sendBombCommand() {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                tcpPipeProxy.sendCmd(RadioSocketUtil.makeBombCommand());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送秒数命令
     */
    public void sendSecond(String uid, String second) {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                // uid and second are both strings and go to the builder unparsed, so a value such
                // as "30" is not checked as a number here.
                tcpPipeProxy.sendCmd(RadioSocketUtil.makeSecondCmd(uid, second));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 龙珠游戏
     */
    public void sendDragonBallCommand() {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                tcpPipeProxy.sendCmd(RadioSocketUtil.makeDragonBallCommand());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送电台灯光命令
     */
    public void sendLightingCommand(String lighting) {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                // The lighting value is forwarded as given. Unlike most factories here, this
                // builder's name starts with get, but it is used in the same way.
                tcpPipeProxy.sendCmd(RadioSocketUtil.getRadioLightingCommand(lighting));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取电台炫彩列表
     */
    public void sendGetRadioDazzleListCommand() {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                tcpPipeProxy.sendCmd(RadioSocketUtil.makeGetRadioDazzleListCommand());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送亮灯命令
     */
    public void sendLight(String uid) {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                // Only the target uid is sent. Any state for the light comes from the server's
                // reply, not from this call.
                tcpPipeProxy.sendCmd(RadioSocketUtil.makeLightCmd(uid));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取麦序列表
     */
    public void getVoicelist() {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                // This is also called automatically from onAuthChange, so the same request may go
                // out both there and from a direct call.
                tcpPipeProxy.sendCmd(RadioSocketUtil.makeVoicelistCommand());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 电台观众观众申请上麦
     */
    public void sendVoiceRequest(@Nullable String sex) {
        // sex may be null and is handed to the builder as is. How null is encoded is up to
        // RadioSocketUtil.
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                tcpPipeProxy.sendCmd(RadioSocketUtil.makeVoiceRequestCommand(sex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 电台观众回复上麦
     */
    public void sendVoiceAgreeCommand(String tuid) {
        try {
            // Unlike most senders, this calls the proxy directly. A null proxy shows up as an
            // exception, which the catch below prints.
            mChatService.getTcpPipeProxy().sendCmd(RadioSocketUtil.makeVoiceAgreeCommand(tuid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 电台观众拒绝上麦
     */
    public void sendVoiceRefuseCommand(String tuid) {
        try {
            // Like the agree command, this has no null check: a missing proxy raises an exception
            // that the catch below prints.
            mChatService.getTcpPipeProxy().sendCmd(RadioSocketUtil.makeVoiceRefuseCommand(tuid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 电台管理踢出麦序关闭麦克风
     */
    public void sendVoiceClose(String dragedUid, String micOrder) {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                // Both values are strings sent as given: the uid of the user being removed and
                // that user's mic order position.
                tcpPipeProxy.sendCmd(RadioSocketUtil.makeVoiceCloseCommand(dragedUid, micOrder));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对方允许改变某件事情得提示消息接口(变音效等事件)
     */
    public void sendVoiceChangeSound(String seat, String state) {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                // seat and state are forwarded unchanged; their meaning is set by the
                // RadioSocketUtil builder and the server.
                tcpPipeProxy.sendCmd(RadioSocketUtil.makeVoiceChangeSoundCommand(seat, state));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tcp语音通道异常请求重新分配
     */
    public void sendVoiceError(String code, String msg) {
        // code and msg are forwarded untouched. Whether a new channel is assigned
        // depends on the server's reply, which arrives through the listener.
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                // This only sends the report. Any new channel information arrives later as a
                // separate incoming message.
                tcpPipeProxy.sendCmd(RadioSocketUtil.getVoiceErrorCommand(code, msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tcp获取服务端语音频道ID
     */
    public void sendVoiceGetChannelKey() {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                // This only sends the request. The channel ID comes back as a separate incoming
                // message and is not returned here.
                tcpPipeProxy.sendCmd(RadioSocketUtil.makeVoiceGetChannelKeyCommand());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除所有的人气值
     */
    public void sendClearCharmRankCommand() {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                // The command takes no arguments, so the scope of the reset is decided on the
                // server side.
                tcpPipeProxy.sendCmd(RadioSocketUtil.getClearCharmRankCommand());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 多个龙珠游戏
     *
     * @param range 龙珠类型
     */
    public void sendManyDragonBallCommand(@RadioGameResultBean.DragonBallType int range) {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                // range is checked only by the DragonBallType lint annotation, not at runtime.
                tcpPipeProxy.sendCmd(RadioSocketUtil.makeManyDragonBallCommand(range));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 墙名字收取的礼物（同个人房内）
     */
    public void sendRoomNameGift(String uid, String nameId) {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                // This takes a single uid, while the cross-room variant below takes a uids string.
                // How that string is formatted is up to its caller.
                tcpPipeProxy.sendCmd(RadioSocketUtil.sendRoomNameGift(uid, nameId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 围观者选最佩的清秀 --- 发点赞消息
     *
     * @param lovedUid 需要收到赞的uid
     */
    public void sendSelectlove(String lovedUid) {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                // lovedUid is the user who receives the like. It is sent as given, with no check
                // against the current user.
                tcpPipeProxy.sendCmd(RadioSocketUtil.sendSelectlove(lovedUid));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 墙名字收取的礼物（跨房内）
     */
    public void sendRoomNameGiftNew(String uids, String nameId) {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                tcpPipeProxy.sendCmd(RadioSocketUtil.sendRoomNameGiftNew(uids, nameId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取墙名字信息（跨房内）
     */
    public void getRoomNameInfoNew() {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                // Paired with getRoomNameInfo below; both send a request with no arguments, and
                // the results arrive through the listener.
                tcpPipeProxy.sendCmd(RadioSocketUtil.getRoomNameInfoNew());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取墙名字信息
     */
    public void getRoomNameInfo() {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                tcpPipeProxy.sendCmd(RadioSocketUtil.getRoomNameInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 相亲相爱房开始相亲
     */
    public void sendBlindDateStart() {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                tcpPipeProxy.sendCmd(RadioSocketUtil.getBlindDateStartCommand());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 相亲相爱房下一组
     *
     * @param blindDateNum 已相亲数量
     */
    public void sendBlindDateNext(String blindDateNum) {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                // blindDateNum is the count of rounds already done, sent as a string such as "2"
                // and not parsed or incremented here.
                tcpPipeProxy.sendCmd(RadioSocketUtil.getBlindDateStepCommand(blindDateNum));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 相亲相爱房发表执子之手的宣言
     */
    public void sendBlindDateAnnounceLove(String seat) {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                // seat is passed unchanged to the announce-love builder.
                tcpPipeProxy.sendCmd(RadioSocketUtil.getBlindDateAnnounceLoveCmd(seat));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a play-setting title and introduction. Both arguments are declared non-null and forwarded
     * unchanged.
     */
    public void sendVoicePlaySettingMsg(@NonNull String title, @NonNull String introduction) {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                // The NonNull annotations are not checked at runtime, so a null title or
                // introduction would still reach the builder.
                tcpPipeProxy.sendCmd(RadioSocketUtil.sendPlaySettingMsg(title,introduction));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
