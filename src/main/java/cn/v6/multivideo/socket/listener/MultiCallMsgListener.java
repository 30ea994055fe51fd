/*
 * Defines the callbacks through which each kind of received multi-person video room message is
 * delivered, one method per kind. Each method takes the decoded bean, a user list or a bare string
 * id. The kinds covered are roster and online/offline changes, earnings display, room type, call
 * start, kicks, charging mode, invitations, balance shortfall, the mini-game and PK game flows,
 * and lover applications. An implementer must supply every method; MultiCallMsgListenerImpl beside
 * it gives all of them empty bodies, so a caller can override only the ones it handles.
 */
package cn.v6.multivideo.socket.listener;

import androidx.annotation.NonNull;

import cn.v6.multivideo.bean.GetSecretUidBean;
import cn.v6.multivideo.bean.LoverApplyBean;
import cn.v6.multivideo.bean.LoverApplyResultBean;
import cn.v6.multivideo.bean.MultVideoGameCountDownBean;
import cn.v6.multivideo.bean.MultVideoGameModeClearBean;
import cn.v6.multivideo.bean.MultVideoGameProgressBean;
import cn.v6.multivideo.bean.MultVideoGameResultBean;
import cn.v6.multivideo.bean.MultVideoGameStartBean;
import cn.v6.multivideo.bean.MultVideoMiniGameBean;
import cn.v6.multivideo.bean.MultiAuthVideoLoveWomenBean;
import cn.v6.multivideo.bean.MultiBalanceLackBean;
import cn.v6.multivideo.bean.MultiCallConfigBean;
import cn.v6.multivideo.bean.MultiChangePrivateSuccessBean;
import cn.v6.multivideo.bean.MultiChargeOrFreeBean;
import cn.v6.multivideo.bean.MultiKickRoomBean;
import cn.v6.multivideo.bean.MultiMatchUserBean;
import cn.v6.multivideo.bean.MultiPKGameCloseBean;
import cn.v6.multivideo.bean.MultiPKGameIngBean;
import cn.v6.multivideo.bean.MultiPKGameMicListBean;
import cn.v6.multivideo.bean.MultiPKGameProgressBean;
import cn.v6.multivideo.bean.MultiPKGameResultBean;
import cn.v6.multivideo.bean.MultiPKGameStartBean;
import cn.v6.multivideo.bean.MultiPKGramInviteBean;
import cn.v6.multivideo.bean.MultiPKInviteMessageBean;
import cn.v6.multivideo.bean.MultiPkGameOverBean;
import cn.v6.multivideo.bean.MultiVideoLoveFundTipsBean;
import cn.v6.multivideo.bean.MultiVideoVolumeBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;

import java.util.List;

public interface MultiCallMsgListener {

    /**
     * 接收多人房人员信息
     */
    void onReceiveMultiUsers(List<MultiUserBean> multiUserBeans);

    /**
     * 接收多人房上麦嘉宾的在线信息
     */
    void onReceiveOnlineMultiUsers(List<MultiUserBean> multiUserBeans);

    /**
     * 接收多人房上麦嘉宾的下线信息
     */
    void onReceiveOfflineMultiUsers(List<MultiUserBean> multiUserBeans);

    /**
     * 接收到收益显示信息
     */
    void onReceiveVolume(MultiVideoVolumeBean multiVideoVolumeBean);

    /**
     * 接收到房间类型信息
     */
    void onReceiveRoomType(String type);

    /**
     * 接收到开始视频通话信息
     */
    void onReceiveStartCall(@NonNull MultiCallConfigBean multiCallConfigBean);

    /**
     * 接收到 userID
     */
    void onReciveSecretUidMsg(GetSecretUidBean bean);

    /**
     * 接收到被剔除多人房信息
     */
    void onReciveKickRoomMsg(MultiKickRoomBean bean);

    /**
     * Delivers the room's charge-or-free mode message as a MultiChargeOrFreeBean.
     */
    void onReciveChangeOrFreeMsg(MultiChargeOrFreeBean multiChargeOrFreeBean);

    /**
     * Delivers an invitation whose user details arrive as a MultiMatchUserBean; a refusal comes
     * back through onReciveRefusedInviteMsg with only a uid.
     */
    void onReciveInviteMsg(MultiMatchUserBean multiMatchUserBean);

    /**
     * Carries only the room id, so any refreshed room data has to be obtained by the implementer
     * rather than read from the message.
     */
    void onReciveRefreshRoomMsg(String rid);

    /**
     * Reports a balance shortfall through a MultiBalanceLackBean, kept apart from the
     * charging-mode callback above.
     */
    void onReciveBalanceLackMsg(MultiBalanceLackBean multiBalanceLackBean);

    /**
     * Identifies the refusing user by uid alone, with no bean attached.
     */
    void onReciveRefusedInviteMsg(String uid);


    /*************************
     * 多人房游戏
     *************************/
    void onReciveMultVideoGameStartMsg(MultVideoGameStartBean multVideoGameStartBean);

    /**
     * Countdown, result and progress follow the game start above in the same multi-person game
     * group, and each has its own bean type.
     */
    void onReciveMultVideoGameCountDownMsg(MultVideoGameCountDownBean multVideoGameCountDownBean);

    void onReciveMultVideoGameResultMsg(MultVideoGameResultBean multVideoGameResultBean);

    void onReciveMultVideoGameProgressMsg(MultVideoGameProgressBean multVideoGameProgressBean);

    /**
     * 男神女神3特效玩法
     */
    void onReciveMultVideoLoveGameResultMsg(MultVideoMiniGameBean.ContentBean contentBean);


    /**
     * 小游戏复位通知
     */
    void onReciveMultVideoModeClearMsg(MultVideoGameModeClearBean multVideoGameModeClearBean);

    /**
     * 多人房游戏开始
     */
    void onReciveMultiPKGameStartMsg(MultiPKGameStartBean bean);


    /**
     * 多人房游戏结果
     */
    void onReciveMultiPKGameResultMsg(MultiPKGameResultBean bean);


    /**
     * 多人房游戏邀请
     */
    void onReciveMultiPKGameInviteMsg(MultiPKGramInviteBean bean);

    /**
     * 多人房游戏麦序
     */
    void onReciveMultiPKGameMicListMsg(MultiPKGameMicListBean bean);

    /**
     * 多人房游戏结束
     */
    void onReciveMultiPKGameCloseMsg(MultiPKGameCloseBean bean);

    /**
     * 多人房游戏客户端op
     */
    void onReciveMultiPKGameIngMsg(MultiPKGameIngBean bean);

    /**
     * 多人房游戏进度
     */
    void onReciveMultiPKGameProgressMsg(MultiPKGameProgressBean bean);


    /**
     * 多人房游戏嘉宾邀请
     */
    void onReciveMultiPKInviteMsg(MultiPKInviteMessageBean bean);

    /**
     * 多人房游戏PK结束
     */
    void onReciveMultiPKGameOverMsg(MultiPkGameOverBean bean);

    /**
     * 男女视频开心果池弹窗提示
     */
    void onReciveMultiVideoLoveFundTipsMsg(MultiVideoLoveFundTipsBean bean);

    /**
     * 男女视频多人房游戏更换私密
     */
    void onReciveMultiChangePrivateSuccessMsg(MultiChangePrivateSuccessBean bean);

    /**
     * Belongs with the male-female video callbacks above and receives a
     * MultiAuthVideoLoveWomenBean.
     */
    void onReciveMultiVideoAuthLoveWomen(MultiAuthVideoLoveWomenBean bean);

    /**
     * 恋人申请
     */
    void onReceiveLoverApply(LoverApplyBean bean);

    /**
     * 恋人申请结果
     */
    void onReceiveLoverApplyResult(LoverApplyResultBean bean);
}
