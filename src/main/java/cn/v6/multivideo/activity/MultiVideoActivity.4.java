package cn.v6.multivideo.activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import cn.v6.multivideo.bean.LoverApplyBean;
import cn.v6.multivideo.bean.LoverApplyResultBean;
import cn.v6.multivideo.bean.MultVideoGameCountDownBean;
import cn.v6.multivideo.bean.MultVideoGameModeClearBean;
import cn.v6.multivideo.bean.MultVideoGameStartBean;
import cn.v6.multivideo.bean.MultiAuthVideoLoveWomenBean;
import cn.v6.multivideo.bean.MultiBalanceLackBean;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiCallConfigBean;
import cn.v6.multivideo.bean.MultiChangePrivateSuccessBean;
import cn.v6.multivideo.bean.MultiChargeOrFreeBean;
import cn.v6.multivideo.bean.MultiKickRoomBean;
import cn.v6.multivideo.bean.MultiMatchUserBean;
import cn.v6.multivideo.bean.MultiOperatorBean;
import cn.v6.multivideo.bean.MultiPKGameCloseBean;
import cn.v6.multivideo.bean.MultiPKGameIngBean;
import cn.v6.multivideo.bean.MultiPKGameMicListBean;
import cn.v6.multivideo.bean.MultiPKGameResultBean;
import cn.v6.multivideo.bean.MultiPKGameStartBean;
import cn.v6.multivideo.bean.MultiPKGramInviteBean;
import cn.v6.multivideo.bean.MultiPKInviteMessageBean;
import cn.v6.multivideo.bean.MultiPkGameOverBean;
import cn.v6.multivideo.bean.MultiVideoLoveFundTipsBean;
import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandle;
import cn.v6.multivideo.dialog.LoverApplyDialog;
import cn.v6.multivideo.dialog.LoverApplyResultDialog;
import cn.v6.multivideo.dialog.MultiPKInviteDialog;
import cn.v6.multivideo.event.MultiPkGameEvent;
import cn.v6.multivideo.event.MultiPkGameEventFlag;
import cn.v6.multivideo.fragment.BaseRoomPkFragment;
import cn.v6.multivideo.fragment.BaseVideoLoveFragment;
import cn.v6.multivideo.fragment.MultiSweepFragment;
import cn.v6.multivideo.manager.MultiBottomManager;
import cn.v6.multivideo.manager.MultiWatcherDialogManger;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.socket.listener.MultiCallMsgListenerImpl;
import cn.v6.multivideo.sweep.SweepManager;
import cn.v6.multivideo.utils.MultiDataUtils;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.listener.RoomStockGiftListener;
import cn.v6.garnetro.presenter.InroomPresenter;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import com.common.bus.V6RxBus;
import com.v6.room.bean.UpdateGiftNumBean;
import com.v6.room.bean.WrapRoomInfo;
import java.util.ArrayList;
import java.util.List;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 3, subscribeType = {
        ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class MultiVideoActivity extends BaseRoomActivity implements InroomPresenter.Inroomable, InroomPresenter.Socketable, View.OnClickListener, UpdateSpectatorsNumable {

    public static final String TAG = MultiVideoActivity.class.getSimpleName();
    private RelativeLayout contentLayout;
    private RelativeLayout contentLayout2;

    private ConstraintLayout constraintLayout;
    private LinearLayout bottomPanel;
    private RelativeLayout gameRelativeLayout;
    private BaseVideoLoveFragment videoLoveFragment;
    private TextView elapsedTimeText;
    private TextView countDownTextView;
    private ImageView pkResultLeftIcon;
    private ImageView followImage;
    private ImageView backImage;
    private ImageView bgImageView;
    private MultiVideoBottomView bottomView;
    private MultiWatcherDialogManger watcherDialogManager;
    private MultiBottomManager bottomManager;
    private MultiConsumeAnimHandle consumeAnimHandle;
    private MultiOperatorBean operatorBean;

    // Offline count from the previous user list. It is used only to detect growth.
    private int lastOfflineCount;
    private boolean isHeartShowing;
    private boolean isCurrentMicOn;
    private boolean exitConfirmed;
    private boolean isCoupleSelectionDone;
    private boolean hasInvitedOwnRoom;
    private boolean boolState;
    private boolean isCoupleTimerStopped;
    private boolean isTimerPaused;

    // Copy of the online users from the last user list received, replaced on each list.
    private List<MultiUserBean> onlineUserSnapshot= new ArrayList<>();
    MultiRoomDataViewModel roomDataViewModel;
    private InroomPresenter inroomPresenter;

    // Game progress as a string, starting at "0". It is updated by game start and mode clear
    // messages.
    private String gameProgress="0";
    private String anchorUid;
    // Seconds taken from the last couple countdown message of type "1".
    private long countDownSeconds = 0;

    // Starts as a normal blind-date room until the template changes.
    private MultiRoomType roomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE);

    boolean isPrivateRoom;
    private boolean hasReceivedCallData;
    private List<MultiCallBean> callBeans;


    // Reuses the chat socket once it exists, but registers both listeners again on every call. A
    // null wrapRoomInfo returns before any of that, so the couple-order popup is not dismissed in
    // that case either.
    @Override
    public void createSocket(WrapRoomInfo wrapRoomInfo) {
        if (wrapRoomInfo == null) {
            return;
        }
        // The bottom manager wiring, the view model publish and the template update run only when
        // the socket is first created.
        if (mChatMsgSocket == null) {
            mChatMsgSocket = new MultiVideoSocket(chatSocketCallback, wrapRoomInfo.getRoominfoBean().getRtype(), ruid);
            bottomManager.setSocketContext(this, bottomView, mRoomDialogUtils);
            bottomManager.setOnBottomClickListener(bottomClickListener);
            roomDataViewModel.getChatSocket()
                    .setValue((MultiVideoSocket) mChatMsgSocket);
            bottomManager.updateVideoTemplate(roomType);
        }
        ((MultiVideoSocket) mChatMsgSocket).setMultiCallMsgListener(new MultiCallMsgListenerImpl() {
            @Override
            public void onReceiveMultiUsers(final List<MultiUserBean> users) {
                // Checked on the socket thread before posting. Once the exit is confirmed, user
                // lists are dropped without touching the UI.
                if (exitConfirmed) {
                    return;
                }
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    // In PK mode call lists are ignored. The check runs on the UI thread so it
                    // sees the room type current at that moment.
                    if (roomType.getF() instanceof MultiTypeFunction.TypePk) {
                        return;
                    }
                    hasReceivedCallData = true;
                    // This must run first, because the offline list, the call beans and the online
                    // list read below all come from operatorBean after this notify.
                    operatorBean.notifyMultiUserBean(users, UserInfoUtils.getLoginUID(), ruid, getRoomTitle(),roomType,wrapRoomInfo.getBitRate(),"");
                    bottomView.setCallStatus(MultiDataUtils.getCallStatus(users, UserInfoUtils.getLoginUID(),""));
                    int currentOffline = operatorBean.getOfflineList().size();
                    // Only growth marks the last type. For example, 2 to 3 offline sets it, while
                    // 3 to 3 or 3 to 2 does not. The count is stored either way, so the next
                    // comparison uses the latest size.
                    if (currentOffline > lastOfflineCount) {
                        if (bottomManager != null) {
                            bottomManager.setLastType(1);
                        }
                    }
                    lastOfflineCount = currentOffline;
                    bottomView.updateCallCount(currentOffline);
                    final List<MultiCallBean> callBeanList = operatorBean.getCallBeans();
                    LogUtils.e(TAG, "onReceiveMultiUsers -- callBeans : " + callBeanList.toString());
                    setCallBeans(callBeanList);
                    updatePkState(callBeanList);
                    // Sweep scores are refreshed before the list is published, so observers
                    // receive the scored beans.
                    if(roomType.getF() instanceof MultiTypeFunction.TypeSweep){
                        updateCallBeanScores();
                    }
                    roomDataViewModel.getCallBeanList()
                            .setValue(addFansToCallBeans(callBeanList));
                    SweepManager.Companion.getInstance().setMicOnLineUser(isLoginUserInCallList());
                    // One-shot flag, cleared on the first user list after it was set. The love
                    // state is requested once for each online entry whose uid matches the login
                    // user.
                    if (isTimerPaused) {
                        isTimerPaused = false;
                        List<MultiUserBean> onLineList = operatorBean.getOnLineList();
                        for (MultiUserBean anOnLineList : onLineList) {
                            if (anOnLineList.getUid()
                                    .equals(UserInfoUtils.getLoginUID()))
                                getChatSocket().getMultiVideoLoveState();
                        }
                        updateFansInfo();
                    }
                    if (bottomManager != null && operatorBean != null) {
                        LogUtils.e(TAG, operatorBean.getOnLineList()
                                .toString());
                        bottomManager.updateOnlineAnchor(MultiBottomManager.convert2GiftBoxList(operatorBean.getOnLineList()));
                        // Only the first online entry decides the first-mic user: seat "1" sets
                        // it, any other seat clears it. An empty online list leaves the previous
                        // value unchanged.
                        if (operatorBean.getOnLineList().size() > 0) {
                            MultiUserBean bean = operatorBean.getOnLineList().get(0);
                            if ("1".equals(bean.getSeat())) {
                                UserInfoBean userInfoBean = new UserInfoBean();
                                userInfoBean.setUname(bean.getAlias());
                                userInfoBean.setUid(bean.getUid());
                                bottomManager.updateFirstMicUserBean(userInfoBean);
                            } else {
                                bottomManager.updateFirstMicUserBean(null);
                            }
                        }
                    }
                    isLoginUserInCall();
                    updateAvatar();
                    // The snapshot is replaced wholesale after all other updates, so it always
                    // mirrors the last list received.
                    onlineUserSnapshot.clear();
                    onlineUserSnapshot.addAll(operatorBean.getOnLineList());
                    if (consumeAnimHandle != null) {
                        consumeAnimHandle.setIsMySelfMic(isLoginUserInCallList());
                    }
                });
            }

            @Override
            public void onReceiveStartCall(@NonNull final MultiCallConfigBean bean) {
                if (exitConfirmed) return;
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    // Same PK-mode guard as for user lists.
                    if (roomType.getF() instanceof MultiTypeFunction.TypePk) {
                        return;
                    }
                    hasReceivedCallData=true;
                    operatorBean.notifyConfigBean(bean, UserInfoUtils.getLoginUID(), ruid, getRoomTitle(),roomType);
                    List<MultiCallBean> callBeanList = operatorBean.getCallBeans();
                    LogUtils.e(TAG, "onReceiveStartCall -- doOnUiThreadBySubscriber -- callBeans : " + callBeanList.toString());
                    setCallBeans(callBeanList);
                    updatePkState(callBeanList);
                    if(roomType.getF() instanceof MultiTypeFunction.TypeSweep){
                        updateCallBeanScores();
                    }
                    // Publishes the callBeans field that setCallBeans filled two steps earlier,
                    // not the local list.
                    roomDataViewModel.getCallBeanList()
                            .setValue(addFansToCallBeans(callBeans));
                    SweepManager.Companion.getInstance().setMicOnLineUser(isLoginUserInCallList());
                    refreshOnlineUsers();
                    updateAvatar();
                });
            }

            @Override
            public void onReceiveLoverApply(final LoverApplyBean bean) {
                // A null apply bean shows nothing.
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (bean != null) {
                        LoverApplyDialog loverApplyDialog = new LoverApplyDialog(MultiVideoActivity.this, bean);
                        // Inside the lambda, this is the anonymous message listener, not the
                        // activity. The same holds for the other listener constructors below that
                        // take this.
                        loverApplyDialog.setClickListener(new LoverApplyClickListener(this));
                        loverApplyDialog.show();
                    }
                });
            }

            @Override
            public void onReceiveLoverApplyResult(final LoverApplyResultBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (bean != null) {
                        // Status "1" opens the result dialog and "2" shows the message in an
                        // alert. Any other status is ignored.
                        if ("1".equals(bean.getStatus())) {
                            LoverApplyResultDialog loverApplyResultDialog = new LoverApplyResultDialog(MultiVideoActivity.this, bean);
                            loverApplyResultDialog.show();
                        } else if ("2".equals(bean.getStatus())) {
                            showAlertDialog2(bean.getMsg());
                        }
                    }
                });
            }

            @Override
            public void onReceiveRoomType(String roomType) {

            }

            @Override
            public void onReciveMultiVideoModeClearMsg(final MultVideoGameModeClearBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (bean != null && bean.getContent() != null) {
                        // Progress comes from the message, and the love state is reset before the
                        // game views are hidden.
                        gameProgress = bean.getContent().getProgress();
                        LogUtils.e(TAG,
                                "3334 清除模式 game:" + bean.getGame() + "| progress:" +
                                        gameProgress);
                        resetLoveState();
                        gameRelativeLayout.setVisibility(View.GONE);
                        contentLayout2.setVisibility(View.GONE);
                        pkResultLeftIcon.setVisibility(View.GONE);
                        followImage.setVisibility(View.GONE);
                        // INVISIBLE rather than GONE, so the bottom panel keeps its layout space.
                        bottomPanel.setVisibility(View.INVISIBLE);
                        // Cleared to an empty string, not null.
                        anchorUid = "";
                    }
                });
            }

            @Override
            public void onReciveKickRoomMsg(final MultiKickRoomBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (bean == null) {
                        return;
                    }
                    // Acts only in a private room, for a logged-in user who is the kick target.
                    if (isPrivateRoom && UserInfoUtils.isLogin() && UserInfoUtils.getLoginUID().equals(bean.getTuid())) {
                        //离开房间
                        if ("1".equals(bean.getIsTrunAbout())) {
                            // The call is released before the exit dialog is shown.
                            boolState = true;
                            releaseMultiCall();
                            new DialogUtils(MultiVideoActivity.this).createDiaglog(
                                    bean.getMsg(), new ExitDialogListener(this)).show();
                        } else {
                            // The heart flag is set before it is passed on. The leave notice is
                            // sent only when the user is not in their own room.
                            isHeartShowing = true;
                            if (isPrivateRoom && !isLoginUserInOwnRoom()) {
                                if (roomDataViewModel != null) {
                                    roomDataViewModel.onUserLeaveRoom(ruid,isHeartShowing);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onReciveMultVideoGameCountDownMsg(final MultVideoGameCountDownBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    LogUtils.e(TAG, "3333:  心动选择倒计时");
                    if (bean != null && bean.getContent() != null) {
                        if ("coupleGame".equals(bean.getGame())) {
                            if ("1".equals(bean.getContent().getType())) {
                                LogUtils.i(TAG, "3333:  sec:" + bean.getContent().getSec());
                                // Only type "1" starts the couple countdown. Seconds are parsed
                                // with SafeNumberSwitchUtils.
                                countDownSeconds = SafeNumberSwitchUtils.switchIntValue(bean.getContent().getSec());
                                sendRefreshMessage();
                            }
                        } else if ("wordGuessingGame".equals(bean.getGame())) {//文字PK模式
                            elapsedTimeText.setVisibility(View.VISIBLE);
                            // Pending ticks are removed first so that a new countdown replaces the
                            // running one instead of running alongside it. The same applies to 103
                            // below.
                            messageHandler.removeMessages(101);
                            Message pkMessage = Message.obtain();
                            pkMessage.what = 101;
                            pkMessage.obj = Long.valueOf(bean.getContent().getSec());
                            messageHandler.sendMessage(pkMessage);
                        } else if ("giftPKGame".equals(bean.getGame())) {
                            messageHandler.removeMessages(103);
                            Message timerMessage = Message.obtain();
                            timerMessage.what = 103;
                            timerMessage.obj = Long.valueOf(bean.getContent().getSec());
                            messageHandler.sendMessage(timerMessage);
                        } else if("roomGiftPKGame".equals(bean.getGame())){
                            //PK模式
                            if(videoLoveFragment instanceof BaseRoomPkFragment){
                                ((BaseRoomPkFragment)videoLoveFragment).updatePKGameTime(bean.getContent().getType(),bean.getContent().getSec());
                            }
                        } else if ("winMineGame".equals(bean.getGame())){
                            // Time updates are forwarded only when the current fragment is of the
                            // matching type; otherwise they are dropped. The same applies to the
                            // room gift PK branch.
                            if (videoLoveFragment instanceof MultiSweepFragment ) {
                                ((MultiSweepFragment)videoLoveFragment).updateTime(bean.getContent());
                            }
                        }
                    }
                });
            }

            @Override
            public void onReciveMultVideoGameStartMsg(final MultVideoGameStartBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    // Needs a non-empty game and content. Progress is taken for every game, but
                    // only coupleGame resets the love stage.
                    if (bean != null && !TextUtils.isEmpty(bean.getGame()) && bean.getContent() != null) {
                        gameProgress = bean.getContent().getProgress();
                        LogUtils.e(TAG,
                                "3329 游戏开始 game:" + bean.getGame() + "| progress:" + gameProgress);
                        if ("coupleGame".equals(bean.getGame())) {
                            // Both flags are cleared before the stage UI is rebuilt.
                            isCoupleTimerStopped = false;
                            isCoupleSelectionDone = false;
                            updateLoveGameLight(false);
                            updateStageTextVisibility();
                            updateOnMicLayout(false);
                            handleLoveStage();
                            updateSelectLoveLight("");
                        }
                    }
                });
            }


            @Override
            public void onReciveMultiPKGameInviteMsg(final MultiPKGramInviteBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (bottomManager != null) {
                        // Set for every invite message, including a null bean.
                        bottomManager.setLastType(3);
                    }
                    // The popup path always returns, so the mic-on branch below is skipped even
                    // when user is null and nothing is shown.
                    if (bean != null && bean.getContent() != null && "1".equals(bean.getContent().getShowPopup())) {
                        final MultiPKInviteMessageBean.UserEntity user = bean.getContent().getUser();
                        if(user!=null){
                            user.setInviteId(bean.getContent().getInviteId());
                            MultiPKInviteDialog.getInstance(user,true)
                                    .show(getSupportFragmentManager(), "MultiPKInviteDialog",
                                            new PkInviteClickListener(this));
                        }
                        return;
                    }
                    if (isCurrentMicOn) {
                        // The flag is stored before the event is posted.
                        SharedPreferencesUtils.put("multi_pk_game_invite", true);
                        V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_INVITE));
                        showCallPopup();
                        if (null != bottomView && isLoginUserInOwnRoom()) {
                            bottomView.showPKTip();
                        }
                    }
                });
            }

            @Override
            public void onReciveMultiPKGameMicListMsg(final MultiPKGameMicListBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    // Mic lists whose progress is "0" are ignored.
                    if (null != bean && null!=bean.getContent() && !"0".equals(bean.getContent().getProgress())) {
                        updatePKGameMicList(bean);
                    }
                });
            }

            @Override
            public void onReciveMultiPKGameIngMsg(final MultiPKGameIngBean ingBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()-> {
                    if (ingBean != null && ingBean.getContent() != null) {
                        dispatchPkGameIng(ingBean);
                    }
                });
            }

            @Override
            public void onReciveMultiPKGameCloseMsg(final MultiPKGameCloseBean closeBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()-> {
                    if (closeBean != null && closeBean.getContent() != null) {
                        onPkGameClose(closeBean);
                    }
                });
            }

            @Override
            public void onReciveMultiPKInviteMsg(final MultiPKInviteMessageBean pkInviteMessageBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (pkInviteMessageBean != null && pkInviteMessageBean.getUser() != null) {
                        MultiPKInviteDialog.getInstance(pkInviteMessageBean.getUser(), false)
                                .show(getSupportFragmentManager(), "MultiPKInviteDialog",
                                        new PkInviteListener(this));
                    }
                });
            }

            @Override
            public void onReciveMultiPKGameResultMsg(final MultiPKGameResultBean resultBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (resultBean != null && resultBean.getContent() != null) {
                        showPKGameResult(resultBean);
                    }
                });
            }

            @Override
            public void onReciveMultiPKGameOverMsg(final MultiPkGameOverBean overBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (overBean != null && overBean.getContent() != null) {
                        onPkGameOver(overBean);
                    }
                });
            }

            @Override
            public void onReciveMultiPKGameStartMsg(final MultiPKGameStartBean startBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (startBean != null && startBean.getContent() != null) {
                        onPkGameStart(startBean);
                    }
                });
            }

            @Override
            public void onReciveRefreshRoomMsg(String code) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    // Re-fetches room info for the current rid and ruid; nothing happens while the
                    // presenter is null.
                    if (inroomPresenter != null) {
                        inroomPresenter.getNetRoomInfo("common", rid, Provider.readEncpass(),
                                UserInfoUtils.getLoginUID(), ruid);
                    }
                });
            }

            @Override
            public void onReciveRefusedInviteMsg(String msg) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{mRoomDialogUtils.createDiaglog(msg).show();});
            }

            @Override
            public void onReciveBalanceLackMsg(MultiBalanceLackBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    // A private room always gets the recharge dialog. In other rooms the owner
                    // only sees a toast, and everyone else gets the dialog with different tips.
                    if (isPrivateRoom) {
                        HandleErrorUtils.show6ZuanNotEnoughDialog(ContextHolder.getContext().getResources().getString(R.string.multi_private_room_recharge_tips), MultiVideoActivity.this);
                    } else {
                        if (isLoginUserInOwnRoom()) {
                            ToastUtils.showToast(ContextHolder.getContext().getResources().getString(R.string.multi_balance_lack));
                        } else {
                            HandleErrorUtils.show6ZuanNotEnoughDialog(ContextHolder.getContext().getResources().getString(R.string.multi_love_to_recharge_tips), MultiVideoActivity.this);
                        }
                    }
                });
            }

            @Override
            public void onReciveChangeOrFreeMsg(MultiChargeOrFreeBean changeOrFreeBean) {
                // The parent handler runs on the socket thread before the UI update is posted.
                super.onReciveChangeOrFreeMsg(changeOrFreeBean);
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (mWrapRoomInfo != null) {
                        //改变房间信息里面的数据
                        mWrapRoomInfo.setLianMaiPric(changeOrFreeBean.getLianMaiPric());
                        //改变按钮状态
                        bottomView.updateRequestCallText(roomType,mWrapRoomInfo.getLianMaiPric());
                    }
                });
            }

            @Override
            public void onReciveMultiChangePrivateSuccessMsg(MultiChangePrivateSuccessBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
                    @Override
                    public void doOnUIThread() {
                        // The private flag is pushed to the animation handler, the room info
                        // ("1"), the view model and the bottom view.
                        isPrivateRoom = true;
                        if (consumeAnimHandle != null) {
                            consumeAnimHandle.setIsPrivateRoom(true);
                        }
                        if (mWrapRoomInfo != null) {
                            mWrapRoomInfo.setIsAbout("1");
                        }
                        if (roomDataViewModel != null) {
                            roomDataViewModel.getIsPrivateRoom().setValue(isPrivateRoom);
                        }
                        if(bottomView != null){
                            bottomView.setIsAbout(isPrivateRoom);
                            bottomView.setModeType(isLoginUserInOwnRoom());
                        }
                    }
                });
            }

            @Override
            public void onReciveInviteMsg(MultiMatchUserBean matchUserBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    watcherDialogManager.onReceiveInviteMsg(matchUserBean, MultiVideoActivity.this);
                });
            }

            @Override
            public void onReciveMultiVideoAuthLoveWomen(MultiAuthVideoLoveWomenBean multiAuthVideoLoveWomen) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    showAuthLoveWomenDialog(multiAuthVideoLoveWomen);
                });
            }

            @Override
            public void onReciveMultiVideoLoveFundTipsMsg(MultiVideoLoveFundTipsBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                    if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                        showDialog2(bean.getMsg());
                    }
                });
            }
        });
        mChatMsgSocket.setRoomStockGiftListener(new RoomStockGiftListener() {
            @Override
            public void initStockGifts(UpdateGiftNumBean updateGiftNumBean) {
                // Called directly, without the UI-thread hop used by the message callbacks.
                updateGiftStock(updateGiftNumBean);
            }
        });
        // Runs at the end of every call with a non-null wrapRoomInfo.
        dismissCoupleOrderPopup();
    }

}
