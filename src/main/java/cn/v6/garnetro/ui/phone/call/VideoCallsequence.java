/*
 * Drives video calls over the room's chat socket. Each outgoing action looks the socket up afresh
 * through getSocket and skips the send when there is none. Incoming events arrive as
 * CallSocketListener callbacks once addCallSocketListener has registered this object, which also
 * needs an existing socket. Three pieces of state join the two sides: loginUserOnline from
 * connect, init and disconnect events; invitation, kept from receiveInvitation until it is
 * answered; and anchorApply, raised by applyCallForAnchor and cleared on cancel, connect,
 * disconnect or refusal. Results go to the CallSequenceCallBack when one is set.
 */
package cn.v6.garnetro.ui.phone.call;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.garnetro.bean.CallConnnectBean;
import cn.v6.garnetro.bean.CallInitBean;
import cn.v6.garnetro.bean.CallInvitationBean;
import cn.v6.garnetro.bean.CallSequenceBean;
import cn.v6.garnetro.bean.CallUserInfoBean;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.socket.chat.CallSocketListener;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.v6.room.bean.CallUserListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频连麦：通过房间聊天socket收发连麦指令。没有聊天socket时指令不发送
 */
public class VideoCallsequence implements ICallSequence, CallSocketListener {

    private RoomActivityBusinessable roomActivityBusinessable;
    private CallSequenceCallBack callBack;
    /**
     * True while the login user is on the call. It also decides whether receiveOldCalllist may
     * push a status.
     */
    private boolean loginUserOnline;
    // 最近收到的连麦邀请，同意时带回它的随机id
    private CallInvitationBean invitation;
    private boolean anchorApply;

    public VideoCallsequence(RoomActivityBusinessable roomActivityBusinessable) {
        this.roomActivityBusinessable = roomActivityBusinessable;
    }

    private ChatMsgSocket getSocket() {
        // The socket is fetched twice, once in the enable check and once here. A socket replaced
        // on the business object is therefore picked up on the next call.
        return isChatSocketMsgEnable() ? roomActivityBusinessable.getChatSocket() : null;
    }

    @Override
    public void setCallSequenceCallBack(CallSequenceCallBack callSequenceCallBack) {
        this.callBack = callSequenceCallBack;
    }

    @Override
    public void getCallSequence() {
        ChatMsgSocket socket = getSocket();
        if (socket != null) {
            socket.sendCallSequenceInitCommand();
        }
    }

    @Override
    public void applyCall() {
        ChatMsgSocket socket = getSocket();
        if (socket != null) {
            socket.sendCallRequest("0", "0");
        }
    }

    @Override
    public void agreeCall(String targetUid) {
        ChatMsgSocket socket = getSocket();
        if (socket != null) {
            socket.sendCallUserAgree(targetUid);
        }
    }

    @Override
    public void refuseCall(String targetUid) {
        ChatMsgSocket socket = getSocket();
        if (socket != null) {
            socket.sendCallRefuse(targetUid);
        }
    }

    @Override
    public void cancleCall(String targetUid) {
        ChatMsgSocket socket = getSocket();
        if (socket != null) {
            socket.sendCallUserCancel(targetUid);
        }
    }

    @Override
    public void finishCall() {
        ChatMsgSocket socket = getSocket();
        if (socket != null) {
            socket.sendCallClose();
        }
    }

    /**
     * 向指定主播发起连麦邀请
     */
    @Override
    public void applyCallForAnchor(Activity activity, String anchorNo, boolean isFaceAnchor) {
        ChatMsgSocket socket = getSocket();
        if (socket != null && !TextUtils.isEmpty(anchorNo)) {
            anchorApply = true;
            // anchorApply is raised before sending. isFaceAnchor becomes "1" or "0", and the last
            // argument is the current time in milliseconds as a decimal string. An empty anchorNo
            // sends nothing and leaves the flag unchanged.
            socket.sendCallInvitation(anchorNo, isFaceAnchor ? "1" : "0", String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * 拒绝收到的连麦邀请
     */
    public void sendCallRefuseInvite(String uid) {
        // invitation is cleared even when there is no socket and nothing was sent.
        refuseCall(uid);
        invitation = null;
    }

    /**
     * 接受收到的连麦邀请
     */
    public void sendCallAcceptInvite(String uid, String ispk) {
        ChatMsgSocket socket = getSocket();
        if (socket == null) {
            // Without a socket the invitation is kept, so a later accept can still send its random
            // id.
            return;
        }
        // The random id comes from the stored invitation's valid array. With no invitation or no
        // valid array, an empty string is sent.
        String random = invitation != null && invitation.getValidAry() != null ? invitation.getValidAry().getRandom() : "";
        socket.sendCallAgree(uid, ispk, random);
        invitation = null;
    }

    /**
     * 取消自己发出的连麦邀请
     */
    public void sendCallCancelInvite(String uid) {
        ChatMsgSocket socket = getSocket();
        if (socket != null) {
            socket.sendCallCancel(uid);
        }
        // The flag is cleared whether or not the cancel could be sent.
        anchorApply = false;
    }

    /**
     * 当前邀请是否由登录主播发出
     */
    public boolean isAnchorApply() {
        return anchorApply;
    }

    @Override
    public boolean isLoginUserOnline() {
        return loginUserOnline;
    }

    @Override
    public void onClickDownCall(String label, String uid) {
        // The label is ignored; taking a user off the call sends a user-cancel for uid.
        cancleCall(uid);
    }

    @Override
    public int getCallType() {
        return CALL_TYPE_VODIO;
    }

    @Override
    public int getCallIdentity() {
        // Without a business object the user counts as an applicant. With one, accept identity is
        // given only when isLoginUserInOwnRoom is true.
        if (roomActivityBusinessable == null) {
            return CALLIDENTITY_APPLY;
        }
        return roomActivityBusinessable.isLoginUserInOwnRoom() ? CALLIDENTITY_ACCPTE : CALLIDENTITY_APPLY;
    }

    @Override
    public void addCallSocketListener() {
        // Registration needs a socket. Called before one exists, nothing is registered and no call
        // events arrive.
        ChatMsgSocket socket = getSocket();
        if (socket != null) {
            socket.addCallListener(this);
        }
    }

    @Override
    public void removeSocketListener() {
        ChatMsgSocket socket = getSocket();
        if (socket != null) {
            socket.removeCallListener(this);
        }
    }

    @Override
    public void changeVoiceSound(RadioMICListBean.RadioMICContentBean radioMICContentBean) {
        // 视频连麦没有麦位声音开关
    }

    @Override
    public RoomActivityBusinessable getRoomActivityBusinessable() {
        return roomActivityBusinessable;
    }

    @Override
    public boolean isChatSocketMsgEnable() {
        return roomActivityBusinessable != null && roomActivityBusinessable.getChatSocket() != null;
    }

    // ---------------- socket 回调 ----------------

    @Override
    public void receiveOldCalllist(List<CallUserListBean> list) {
        // The whole applicant list is rebuilt on each event. The status becomes APPLYING when the
        // login uid appears in the list, and NONE otherwise.
        List<CallSequenceBean> callList = new ArrayList<>();
        String status = CallSequenceCallBack.CALLSTATUS_NONE;
        if (list != null) {
            for (CallUserListBean user : list) {
                CallSequenceBean bean = new CallSequenceBean();
                bean.setAlias(user.getAlias());
                bean.setPicuser(user.getPicuser());
                bean.setUid(user.getUid());
                callList.add(bean);
                if (TextUtils.equals(user.getUid(), UserInfoUtils.getLoginUID())) {
                    status = CallSequenceCallBack.CALLSTATUS_APPLYING;
                }
            }
        }
        if (callBack != null) {
            callBack.updateCallSequence(callList);
            // A status is pushed only while the login user is not on the call, so an applicant
            // list never downgrades CALL. For example, with the login uid in the list and
            // loginUserOnline false, APPLYING is sent; with loginUserOnline true, only the list
            // updates.
            if (!loginUserOnline) {
                callBack.updateUserCallStatus(status);
            }
        }
    }

    @Override
    public void receiveInvitation(CallInvitationBean callInvitationBean) {
        // The invitation is kept for sendCallAcceptInvite, which reads its random id. A newer
        // invitation overwrites an older one.
        invitation = callInvitationBean;
        if (callBack != null) {
            callBack.showAcceptVideoCallDialog(callInvitationBean);
        }
    }

    @Override
    public void sendCallInvitateSuccess(String toId) {
        if (callBack != null) {
            CallUserInfoBean userInfoBean = new CallUserInfoBean();
            // Only the target uid is filled in for the cancel dialog.
            userInfoBean.setUid(toId);
            callBack.showCancleVideoCallDialog(userInfoBean);
        }
    }

    @Override
    public void connectCall(CallConnnectBean callConnnectBean) {
        anchorApply = false;
        // loginUserOnline is recomputed from the connect user list. When the login user is absent,
        // the dialog closes but no status is pushed.
        loginUserOnline = isLoginUserIn(callConnnectBean);
        if (callBack != null) {
            callBack.dismissVideoCallOperationDialog();
            if (loginUserOnline) {
                callBack.updateUserCallStatus(CallSequenceCallBack.CALLSTATUS_CALL);
            }
        }
    }

    @Override
    public void disconnectCall(String toId) {
        // toId is ignored. Any disconnect clears both flags and sets the status to NONE.
        anchorApply = false;
        loginUserOnline = false;
        if (callBack != null) {
            callBack.dismissVideoCallOperationDialog();
            callBack.updateUserCallStatus(CallSequenceCallBack.CALLSTATUS_NONE);
        }
    }

    @Override
    public void receiveCallRefuse(String toId) {
        anchorApply = false;
        if (callBack != null) {
            callBack.dismissVideoCallOperationDialog();
        }
    }

    @Override
    public void onCallInit(CallInitBean callInitBean) {
        // A null init bean counts as not on the call. A status is always pushed here, either CALL
        // or NONE.
        loginUserOnline = callInitBean != null && isLoginUserIn(callInitBean.getData());
        if (callBack != null) {
            callBack.updateUserCallStatus(loginUserOnline ? CallSequenceCallBack.CALLSTATUS_CALL : CallSequenceCallBack.CALLSTATUS_NONE);
        }
    }

    @Override
    public void receiveOldCallEnd() {
        // This is treated exactly as a disconnect.
        disconnectCall(null);
    }

    private boolean isLoginUserIn(CallConnnectBean bean) {
        if (bean == null || bean.getUserlist() == null) {
            return false;
        }
        for (CallUserListBean user : bean.getUserlist()) {
            // Entries with an empty uid are skipped, so they never count as the login user.
            if (!TextUtils.isEmpty(user.getUid()) && TextUtils.equals(user.getUid(), UserInfoUtils.getLoginUID())) {
                return true;
            }
        }
        return false;
    }
}
