/*
 * The radio-room version of the call-sequence contract. It turns user actions into voice commands
 * on the room's chat socket and relays mic-list updates to a registered CallSequenceCallBack. Each
 * outgoing command first checks that a chat socket exists and then that it is a RadioMsgSocket; if
 * either check fails, nothing is sent. The update methods take server mic lists, recompute cached
 * state (whether the login user is queued or on the mic, and its uid and seat), then forward
 * results to the callback. destory drops the room reference so later commands become no-ops.
 */
package cn.v6.garnetro.ui.phone.call;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.v6.garnetro.bean.CallSequenceBean;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.socket.chat.RadioMsgSocket;
import cn.v6.garnetro.utils.RadioMICListUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class RadioCallSequence implements ICallSequence {

    /**
     * Seat sex codes shared with the adapter and the sex dialog; applyCall sends the stored value
     * as-is.
     */
    public static final String SEAT_SEX_UNKNOWN = "0";
    public static final String SEAT_SEX_WOMAN = "1";
    public static final String SEAT_SEX_MAN = "2";

    /**
     * Starts as unknown and is replaced by setSex. Every sendVoiceRequest carries the current
     * value.
     */
    private String sex;
    private boolean loginUserOnline;
    /**
     * The uid and seat of the login user's own mic. updateLoginUserOnline writes them and
     * finishCall reads them.
     */
    private String onlineUid;
    private String seat;
    private boolean loginUserInCallSequence = false;
    private RoomActivityBusinessable roomActivityBusinessable;
    private CallSequenceCallBack callBack;

    public RadioCallSequence(RoomActivityBusinessable roomActivityBusinessable) {
        this.sex = SEAT_SEX_UNKNOWN;
        this.roomActivityBusinessable = roomActivityBusinessable;
    }

    @Override
    public void applyCallForAnchor(Activity mActivity, String showFlag, boolean isAnchor) {

    }

    @Override
    public void applyCall() {
        if (!isChatSocketMsgEnable()) {
            return;
        }
        RadioMsgSocket socket = getRadioMsgSocket();
        if (socket == null) {
            return;
        }
        socket.sendVoiceRequest(sex);
    }

    // 当前聊天 socket 为电台 socket 时返回，否则为 null
    @Nullable
    private RadioMsgSocket getRadioMsgSocket() {
        if (roomActivityBusinessable == null) {
            return null;
        }
        ChatMsgSocket chatSocket = roomActivityBusinessable.getChatSocket();
        if (chatSocket instanceof  RadioMsgSocket) {
            return (RadioMsgSocket) chatSocket;
        }
        return null;
    }

    @Override
    public void changeVoiceSound(RadioMICListBean.RadioMICContentBean bean) {
        if (!isChatSocketMsgEnable()) {
            return;
        }
        RadioMsgSocket socket = getRadioMsgSocket();
        if (socket == null) {
            return;
        }
        // Toggles the mic: a bean whose sound is "1" is asked to go to "0", and any other value,
        // including null, to "1".
        String sound = "1".equals(bean.getSound()) ? "0" : "1";
        socket.sendVoiceChangeSound(bean.getSeat(), sound);
    }

    @Override
    public void cancleCall(String showFlag) {
        if (!isChatSocketMsgEnable()) {
            return;
        }
        RadioMsgSocket socket = getRadioMsgSocket();
        if (socket == null) {
            return;
        }
        // Sends the same refuse command as refuseCall, with the given flag.
        socket.sendVoiceRefuseCommand(showFlag);
    }

    @Override
    public RoomActivityBusinessable getRoomActivityBusinessable() {
        return roomActivityBusinessable;
    }

    @Override
    public int getCallType() {
        return 1;
    }

    @Override
    public void refuseCall(String showFlag) {
        if (!isChatSocketMsgEnable()) {
            return;
        }
        RadioMsgSocket socket = getRadioMsgSocket();
        if (socket == null) {
            return;
        }
        socket.sendVoiceRefuseCommand(showFlag);
    }

    @Override
    public void agreeCall(String showFlag) {
        if (!isChatSocketMsgEnable()) {
            return;
        }
        RadioMsgSocket socket = getRadioMsgSocket();
        if (socket == null) {
            return;
        }
        socket.sendVoiceAgreeCommand(showFlag);
    }

    @Override
    public boolean isChatSocketMsgEnable() {
        if (roomActivityBusinessable == null) {
            return false;
        }
        return roomActivityBusinessable.getChatSocket() != null;
    }

    @Override
    public void finishCall() {
        // Needs an earlier updateLoginUserOnline that saw the user online. Until then the uid or
        // seat is empty and nothing is sent.
        if (!isChatSocketMsgEnable() || TextUtils.isEmpty(onlineUid) || TextUtils.isEmpty(seat)) {
            return;
        }
        RadioMsgSocket socket = getRadioMsgSocket();
        if (socket == null) {
            return;
        }
        socket.sendVoiceClose(onlineUid, seat);
    }

    @Override
    public void getCallSequence() {
        if (!isChatSocketMsgEnable()) {
            return;
        }
        RadioMsgSocket socket = getRadioMsgSocket();
        if (socket == null) {
            return;
        }
        socket.getVoicelist();
    }

    @Override
    public void addCallSocketListener() {

    }

    @Override
    public void removeSocketListener() {

    }

    /**
     * After this, isChatSocketMsgEnable returns false, so every command and getCallIdentity return
     * early.
     */
    public void destory() {
        roomActivityBusinessable = null;
    }

    @Override
    public void onClickDownCall(String uid, String seat) {
        if (!isChatSocketMsgEnable()) {
            return;
        }
        RadioMsgSocket socket = getRadioMsgSocket();
        if (socket == null) {
            return;
        }
        socket.sendVoiceClose(uid, seat);
    }

    /**
     * loginUserInCallSequence is reset first so it reflects only this list. It becomes true when
     * any entry's uid equals a non-empty login uid. The seat and sound are not carried into
     * CallSequenceBean. The callback receives the list even when it is empty.
     */
    public void updateRadioCallSequence(List<RadioMICListBean.RadioMICContentBean> radioMicList) {
        loginUserInCallSequence = false;
        List<CallSequenceBean> list = new ArrayList<>();
        for (RadioMICListBean.RadioMICContentBean bean : radioMicList) {
            CallSequenceBean callSequenceBean = new CallSequenceBean();
            callSequenceBean.setAlias(bean.getAlias());
            callSequenceBean.setFlag(bean.getFlag());
            callSequenceBean.setPicuser(bean.getPicuser());
            callSequenceBean.setUid(bean.getUid());
            callSequenceBean.setSex(bean.getSex());
            list.add(callSequenceBean);
            if (!TextUtils.isEmpty(bean.getUid()) && !TextUtils.isEmpty(UserInfoUtils.getLoginUID()) && TextUtils.equals(bean.getUid(), UserInfoUtils.getLoginUID())) {
                loginUserInCallSequence = true;
            }
        }
        if (callBack != null) {
            callBack.updateCallSequence(list);
        }
    }

    public void updateRadioOnLineMicList(List<RadioMICListBean.RadioMICContentBean> radioMicList) {
        if (callBack != null) {
            callBack.updateRadioOnLineMicList(radioMicList);
        }
    }

    /**
     * When isOnline reports the personal mic as on, this stores its uid and seat for finishCall
     * and passes a bean to the callback. Otherwise the callback gets null and the stored uid and
     * seat keep their earlier values. loginUserOnline is refreshed only while a callback is
     * registered.
     */
    public void updateLoginUserOnline(RadioMICListBean.RadioMICContentBean personalMic) {
        CallSequenceBean callSequenceBean = null;
        if (RadioMICListUtils.isOnline(personalMic)) {
            //麦上
            callSequenceBean = new CallSequenceBean();
            callSequenceBean.setAlias(personalMic.getAlias());
            callSequenceBean.setFlag(personalMic.getFlag());
            callSequenceBean.setPicuser(personalMic.getPicuser());
            callSequenceBean.setUid(personalMic.getUid());
            onlineUid = personalMic.getUid();
            seat = personalMic.getSeat();
        }
        if (callBack != null) {
            loginUserOnline = RadioMICListUtils.isOnline(personalMic);
            callBack.updateOnlineUser(callSequenceBean);
        }
    }

    @Override
    public void setCallSequenceCallBack(CallSequenceCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCallIdentity() {
        if (!isChatSocketMsgEnable()) {
            return 0;
        }
        // Returns 1 only when the socket exists, an auth key is present and it reports
        // isRadioCompere. The adapter uses 1 to show controls on every row.
        if (getRoomActivityBusinessable().getAuthKeyBean() == null) return 0;
        return getRoomActivityBusinessable().getAuthKeyBean().isRadioCompere() ? 1 : 0;
    }

    public boolean isLoginUserInCallsequence() {
        return loginUserInCallSequence;
    }

    @Override
    public boolean isLoginUserOnline() {
        return loginUserOnline;
    }

    /**
     * Status stays "0" unless the login user's entry has flag "1" or "2", which is then copied. An
     * empty flag on that entry stops the scan and keeps the value so far. Example: [other flag 2,
     * me flag 1] gives "1". The status reaches the callback even when it has not changed.
     */
    public void updateCallStatus(List<RadioMICListBean.RadioMICContentBean> radioMicList) {
        String status = "0";
        for (RadioMICListBean.RadioMICContentBean bean : radioMicList) {
            if (!TextUtils.isEmpty(UserInfoUtils.getLoginUID()) && !TextUtils.isEmpty(bean.getUid()) && UserInfoUtils.getLoginUID().equals(bean.getUid())) {
                if (TextUtils.isEmpty(bean.getFlag())) {
                    break;
                }
                switch (bean.getFlag()) {
                    case "1":
                        status = "1";
                        break;
                    case "2":
                        status = "2";
                        break;
                }
            }
        }
        if (callBack != null) {
            callBack.updateUserCallStatus(status);
        }
    }

    /**
     * The sex is stored before applyCall so the request carries it. The callback is told
     * afterwards even when the socket checks made applyCall send nothing.
     */
    public void setSex(String sex) {
        this.sex = sex;
        applyCall();
        if (callBack != null) {
            callBack.onClickSeatOfSex();
        }
    }
}
