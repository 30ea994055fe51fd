/*
 * Callback contract for call events: old call lists, invitations, invitation success, connection,
 * disconnection, refusal, initialisation and old-call end, each passed as a bean, list or id
 * string.
 */
package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.bean.CallConnnectBean;
import cn.v6.garnetro.bean.CallInitBean;
import cn.v6.garnetro.bean.CallInvitationBean;

import com.v6.room.bean.CallUserListBean;

import java.util.List;

/**
 * Call Socket消息接口
 */
public interface CallSocketListener {

    void receiveOldCalllist(List<CallUserListBean> list);

    void receiveInvitation(CallInvitationBean callInvitationBean);

    void sendCallInvitateSuccess(String toId);

    void connectCall(CallConnnectBean callSingleBroadCastBean);

    void disconnectCall(String toId);

    void receiveCallRefuse(String toId);

    void onCallInit(CallInitBean callInitBean);

    /**
     * Takes no argument, so implementers learn only that the event happened.
     */
    void receiveOldCallEnd();

}
