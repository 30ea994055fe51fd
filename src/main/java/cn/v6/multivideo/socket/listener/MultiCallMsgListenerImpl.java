/*
 * Implements every MultiCallMsgListener callback with an empty body, so a plain instance does
 * nothing for any received message. Subclasses override only the callbacks they care about and
 * inherit silent no-ops for the rest. Adding a method to the interface needs a matching empty body
 * here, or this class stops compiling.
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

/**
 * Not abstract, so it can be created directly as a listener that ignores every message.
 */
public class MultiCallMsgListenerImpl implements MultiCallMsgListener {

    /**
     * Roster updates arrive in three separate callbacks: the full list here, then the online and
     * offline lists below. A subclass that tracks the roster has to override each one it needs,
     * because any left alone drops its updates without notice.
     */
    @Override
    public void onReceiveMultiUsers(List<MultiUserBean> multiUserBeans) {

    }

    @Override
    public void onReceiveOnlineMultiUsers(List<MultiUserBean> multiUserBeans) {

    }

    @Override
    public void onReceiveOfflineMultiUsers(List<MultiUserBean> multiUserBeans) {

    }

    @Override
    public void onReceiveVolume(MultiVideoVolumeBean multiVideoVolumeBean) {

    }

    @Override
    public void onReceiveRoomType(String type) {

    }

    @Override
    public void onReceiveStartCall(@NonNull MultiCallConfigBean multiCallConfigBean) {

    }

    @Override
    public void onReciveSecretUidMsg(GetSecretUidBean bean) {

    }

    @Override
    public void onReciveKickRoomMsg(MultiKickRoomBean bean) {

    }

    @Override
    public void onReciveChangeOrFreeMsg(MultiChargeOrFreeBean multiChargeOrFreeBean) {

    }

    @Override
    public void onReciveInviteMsg(MultiMatchUserBean multiMatchUserBean) {

    }

    /**
     * Receives only a room id string, and nothing is fetched for it here.
     */
    @Override
    public void onReciveRefreshRoomMsg(String rid) {

    }

    @Override
    public void onReciveBalanceLackMsg(MultiBalanceLackBean multiBalanceLackBean) {

    }

    @Override
    public void onReciveRefusedInviteMsg(String uid) {

    }

    @Override
    public void onReciveMultVideoGameStartMsg(MultVideoGameStartBean multVideoGameStartBean) {

    }

    @Override
    public void onReciveMultVideoGameCountDownMsg(MultVideoGameCountDownBean multVideoGameCountDownBean) {

    }

    @Override
    public void onReciveMultVideoGameResultMsg(MultVideoGameResultBean multVideoGameResultBean) {

    }

    @Override
    public void onReciveMultVideoGameProgressMsg(MultVideoGameProgressBean multVideoGameProgressBean) {

    }

    /**
     * Receives the nested ContentBean of MultVideoMiniGameBean rather than the whole bean.
     */
    @Override
    public void onReciveMultVideoLoveGameResultMsg(MultVideoMiniGameBean.ContentBean contentBean) {

    }

    @Override
    public void onReciveMultVideoModeClearMsg(MultVideoGameModeClearBean multVideoGameModeClearBean) {

    }

    /**
     * The PK game callbacks from here through onReciveMultiPKGameOverMsg are independent no-ops. A
     * subclass that handles the start but not close or game over gets no call when the game ends.
     */
    @Override
    public void onReciveMultiPKGameStartMsg(MultiPKGameStartBean bean) {

    }

    @Override
    public void onReciveMultiPKGameResultMsg(MultiPKGameResultBean bean) {

    }

    @Override
    public void onReciveMultiPKGameInviteMsg(MultiPKGramInviteBean bean) {

    }

    @Override
    public void onReciveMultiPKGameMicListMsg(MultiPKGameMicListBean bean) {

    }

    @Override
    public void onReciveMultiPKGameCloseMsg(MultiPKGameCloseBean bean) {

    }

    @Override
    public void onReciveMultiPKGameIngMsg(MultiPKGameIngBean bean) {

    }

    @Override
    public void onReciveMultiPKGameProgressMsg(MultiPKGameProgressBean bean) {

    }

    @Override
    public void onReciveMultiPKInviteMsg(MultiPKInviteMessageBean bean) {

    }

    @Override
    public void onReciveMultiPKGameOverMsg(MultiPkGameOverBean bean) {

    }

    /**
     * Lover-fund tips and private-switch success are likewise ignored unless overridden.
     */
    @Override
    public void onReciveMultiVideoLoveFundTipsMsg(MultiVideoLoveFundTipsBean bean) {

    }

    @Override
    public void onReciveMultiChangePrivateSuccessMsg(MultiChangePrivateSuccessBean bean) {

    }

    @Override
    public void onReciveMultiVideoAuthLoveWomen(MultiAuthVideoLoveWomenBean bean) {

    }

    /**
     * The lover application and its result are separate callbacks, so overriding only the
     * application drops the result.
     */
    @Override
    public void onReceiveLoverApply(LoverApplyBean bean) {

    }

    @Override
    public void onReceiveLoverApplyResult(LoverApplyResultBean bean) {

    }
}
