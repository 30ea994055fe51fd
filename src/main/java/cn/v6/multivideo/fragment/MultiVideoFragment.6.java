package cn.v6.multivideo.fragment;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import cn.v6.multivideo.activity.VideoLoveActivity;
import cn.v6.multivideo.bean.GetSecretUidBean;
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
import cn.v6.multivideo.bean.MultiVideoVolumeBean;
import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandle;
import cn.v6.multivideo.dialog.LoverApplyDialog;
import cn.v6.multivideo.dialog.LoverApplyResultDialog;
import cn.v6.multivideo.dialog.MultiPKInviteDialog;
import cn.v6.multivideo.dialog.popwindow.MultiSecretPopWindow;
import cn.v6.multivideo.event.MultiPkGameEvent;
import cn.v6.multivideo.event.MultiPkGameEventFlag;
import cn.v6.multivideo.manager.MultiBottomManager;
import cn.v6.multivideo.manager.MultiWatcherDialogManger;
import cn.v6.multivideo.presenter.MultiCallPresenter;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.socket.listener.MultiCallMsgListenerImpl;
import cn.v6.multivideo.sweep.SweepManager;
import cn.v6.multivideo.utils.MultiDataUtils;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.view.MultLoveGameLightTipsPopupWindow;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.listener.RoomStockGiftListener;
import cn.v6.garnetro.manager.FansDialogManager;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.MultiSendVolumeListener;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import com.common.bus.V6RxBus;
import com.v6.room.bean.UpdateGiftNumBean;
import com.v6.room.bean.WrapRoomInfo;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The room page shows popup and chartlet activity elements.
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 3, subscribeType = {
        ActivitiesElementType.POPUP,
        ActivitiesElementType.CHARTLET,
})
public class MultiVideoFragment extends MultiBaseRoomFragment implements View.OnClickListener,
        UpdateSpectatorsNumable, MultiSendVolumeListener {

    public static final String TAG = MultiVideoFragment.class.getSimpleName();

    // The two codes must differ, because removeMessages on one countdown would otherwise also
    // cancel the other.
    private static final int MSG_ELAPSED_TICK = 101;
    private static final int MSG_PK_GAME_TICK = 103;

    private boolean hasMultiUsers;
    // This holds the queue length from the last users update. It is compared with the new length
    // to detect growth.
    private int currentIndex;// 当前呼叫长度，检测是否轮到自己的标记

    //消费横幅
    private MultiConsumeAnimHandle consumeAnimHandle;
    @SuppressLint("HandlerLeak")
    private Handler uiHandler;
    private TextView elapsedTimeText;

    // These are seconds, taken from a couple-game countdown of type "1".
    private long countDownSeconds = 0L;
    // This holds the game progress from the last start or mode-clear message, and starts at "0".
    private String currentCount = "0";

    private ImageView avatarImage3;

    private ImageView closeImage;
    private ImageView backImage;

    private RelativeLayout gameRelativeLayout, gameContainer;

    private LinearLayout bottomButtonLayout;

    private ImageView gameIconLeft;

    private FansDialogManager fansDialogManager;
    private boolean coupleGameReady = false;
    private boolean coupleGameSettled = false;
    private boolean needsRefreshOnUsers = false;
    // 用户列表刷新后是否需要展示粉丝团
    private boolean showFansOnUsersUpdate;

    private String cachedRoomKey;
    private ChatSocketCallBackImpl chatSocketCallBack;
    private MultiRoomType roomType;
    private MultLoveGameLightTipsPopupWindow lightTipsPopup;
    private boolean coupleGameAnnounced = false;
    private boolean destroyed = false;
    private boolean isChecked;
    private boolean isLeaveSilently;
    // Set to "1" when an anonymous uid arrives. Reset to "0" when the user leaves the mic.
    public String mIsSecretType;// 是否是主播匿名 0 不匿名 1 匿名
    private String anonymUid;
    // This holds whether the user was on mic at the last update, and is used to detect leaving the
    // mic.
    private boolean isCountingDown;
    private BaseVideoLoveFragment loveFragment;
    private MultiVideoBottomView bottomView;
    private boolean isPkGameInvited;
    private MultiOperatorBean operatorBean;
    // This is a copy of the online list from the last users update.
    private List<MultiUserBean> lastOnlineList;
    private MultiCallPresenter callPresenter;
    private MultiWatcherDialogManger watcherDialogManager;// 邀请弹窗管理工具类
    private MultiSecretPopWindow secretPopWindow;// 匿名弹窗
    private MultiBottomManager bottomManager;
    private MultiBottomManager.OnBottomClickListener bottomClickListener;
    private TextView countText;
    private TextView titleText;
    private TextView countdownText;

    private List<MultiCallBean> callBeanList;
    private FanslistBean fanslistBean;
    MultiRoomDataViewModel roomDataViewModel;
    boolean isPrivateRoom;

    // Static and holding only a weak reference, so a pending layout callback does not keep the
    // fragment alive. It fires on every layout pass until backgroundImage reports a width above
    // zero, then removes itself.
    static class FragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private WeakReference<MultiBaseRoomFragment> fragmentRef;

        public FragmentLayoutListener(MultiVideoFragment fragment) {
            if (fragment != null) {
                fragmentRef = new WeakReference<>(fragment);
            }
        }

        @Override
        public void onGlobalLayout() {
            if (fragmentRef == null || fragmentRef.get() == null || fragmentRef.get().mBaseActivity.isFinishing()) {
                return;
            }
            // The constructor only accepts MultiVideoFragment, so this cast holds. The second
            // get() can still return null if the referent is cleared after the check above.
            MultiVideoFragment fragment = (MultiVideoFragment) fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.bannerWidth = fragment.backgroundImage.getMeasuredWidth();
            if (fragment.bannerWidth > 0) {
                // 成功获取,移除监听
                fragment.backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Clearing the field lets the fragment see that the width is already known and the
                // listener is gone.
                fragment.globalLayoutListener = null;
            }
        }
    }

    @Override
    public void startCreateSocket(WrapRoomInfo wrapRoomInfo) {
        if (wrapRoomInfo == null) {
            return;
        }
        if (bottomManager == null) {
            return;
        }

        // The socket and the bottom-bar wiring are set up only on the first call. The listeners
        // below are replaced on every call.
        if (mChatMsgSocket == null) {
            // 创建聊天的socket
            mChatMsgSocket = new MultiVideoSocket(chatSocketCallBack, wrapRoomInfo.getRoominfoBean().getRtype(), ruid);
            bottomManager.setSocketContext(this, bottomView, mRoomDialogUtils);

            bottomManager.setOnBottomClickListener(bottomClickListener);
            // roomDataViewModel must be set before this runs, or this line throws.
            roomDataViewModel.getChatSocket().setValue((MultiVideoSocket) mChatMsgSocket);
            bottomManager.updateVideoTemplate(roomType);
        }

        // 设置多人socket监听
        ((MultiVideoSocket) mChatMsgSocket).setMultiCallMsgListener(new MultiCallMsgListenerImpl() {
            /*
                设置呼叫的配置
             */
            @Override
            public void onReceiveStartCall(@NonNull MultiCallConfigBean multiCallConfigBean) {
                // destroyed is checked only before posting, not again inside the UI task, so a
                // task queued just before destroy still runs.
                if (destroyed) {
                    return;
                }
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    // An empty anonymUid or "0" means not anonymous. In that case the current
                    // anonymous state is left unchanged, not reset.
                    if (!TextUtils.isEmpty(multiCallConfigBean.getAnonymUid())
                            && !"0".equals(multiCallConfigBean.getAnonymUid())) {
                        anonymUid = multiCallConfigBean.getAnonymUid();
                        setVideoLoveSecretUid(anonymUid);
                        mIsSecretType = "1";
                        bottomView.onChangeSecret(true);
                    }

                    // This runs before the PK early return, so PK rooms also get their mic list
                    // redrawn with the anonymous uid.
                    if (callBeanList != null) {
                        markSecretCallBean();
                        // 刷新麦位列表
                        roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));

                        //呼叫状态也需适配房间麦位中的匿名uid
                        if (operatorBean != null && operatorBean.getOfflineList() != null) {
                            bottomView.setCallStatus(MultiDataUtils.getCallStatusByMic(callBeanList,
                                    operatorBean.getOfflineList(), UserInfoUtils.getLoginUID(), anonymUid));
                        }

                    }

                    //pk房间不到这里处理
                    if (roomType.getF() instanceof MultiTypeFunction.TypePk) {
                        // PK rooms stop here, so operatorBean is not fed the call config and the
                        // mic state flags below stay untouched.
                        return;
                    }

                    hasMultiUsers = true;
                    // operatorBean must already exist. The handler dereferences it without a
                    // check.
                    operatorBean.notifyConfigBean(multiCallConfigBean, UserInfoUtils.getLoginUID(), ruid,
                            getRoomTitle(), roomType);
                    List<MultiCallBean> callBeans = operatorBean.getCallBeans();
                    // callBeans is used with no null check, so getCallBeans() must return a list
                    // here.
                    LogUtils.e(TAG, "onReceiveStartCall -- doOnUiThreadBySubscriber -- callBeans : " + callBeans.toString());
                    setCallBeans(callBeans);
                    updatePkState(callBeans);
                    markSecretCallBean();
                    // 扫雷房间，设置筹码
                    if (roomType.getF() instanceof MultiTypeFunction.TypeSweep) {
                        updateCallBeanIntegral();
                    }
                    //设置礼物盒子的是否可以点击
                    updateGiftBoxSelection();
                    // 刷新麦位列表
                    roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
                    //计算是不是在麦上
                    boolean isInMic = isSelfOnMic();
                    // isCountingDown still holds the previous on-mic result here, so this catches
                    // the step from on mic to off mic and turns anonymity off. It must run before
                    // isCountingDown is overwritten below.
                    if (isCountingDown && !isInMic) {
                        //下麦后自动关闭匿名。
                        mIsSecretType = "0";
                    }

                    isCountingDown = isInMic;
                    SweepManager.Companion.getInstance().setMicOnLineUser(isInMic);
                    mActivityViewModel.isGetMic.setValue(isInMic);

                    onStartCallConfigured();

                    // 更新头像显示
                    updateRuidAvatar();
                });
            }

            /*
                更新麦上用户信息
             */
            @Override
            public void onReceiveMultiUsers(List<MultiUserBean> userList) {
                if (destroyed) {
                    return;
                }
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    // One-shot flag. It is cleared before the refresh, and it runs even in PK
                    // rooms because it comes before their early return.
                    if (needsRefreshOnUsers) {
                        needsRefreshOnUsers = false;
                        refreshUserMicState();
                    }

                    //pk房间不到这里处理
                    if (roomType.getF() instanceof MultiTypeFunction.TypePk) {
                        return;
                    }

                    hasMultiUsers = true;
                    operatorBean.notifyMultiUserBean(userList, UserInfoUtils.getLoginUID(), ruid, getRoomTitle(), roomType, wrapRoomInfo.getBitRate(), anonymUid);

                    //呼叫状态也需适配房间麦位中的匿名uid
                    bottomView.setCallStatus(MultiDataUtils.getCallStatus(userList, UserInfoUtils.getLoginUID(), anonymUid));

                    // getOfflineList() is used unchecked, so it must be non-null after
                    // notifyMultiUserBean.
                    int offlineCount = operatorBean.getOfflineList().size();

                    // 排队人数增加时更新底部提示类型
                    if (offlineCount > currentIndex) {
                        // currentIndex is the queue length from the previous update, so only
                        // growth switches the bottom hint, for example 2 to 3. A drop, say 3 to 2,
                        // leaves the last type as it was.
                        if (bottomManager != null) {
                            bottomManager.setLastType(1);
                        }
                    }

                    // This must come after the comparison above, or the growth check would always
                    // compare the count with itself.
                    currentIndex = offlineCount;

                    bottomView.updateCallCount(offlineCount);

                    // 更新麦位数据
                    List<MultiCallBean> callBeans = operatorBean.getCallBeans();
                    LogUtils.e(TAG, "onReceiveMultiUsers -- callBeans : " + callBeans.toString());
                    setCallBeans(callBeans);
                    updatePkState(callBeanList);

                    // 扫雷房间，设置筹码
                    if (roomType.getF() instanceof MultiTypeFunction.TypeSweep) {
                        updateCallBeanIntegral();
                    }
                    //设置礼物盒子的是否可以点击
                    updateGiftBoxSelection();
                    markSecretCallBean();

                    // The request is used up even when fanslistBean is null, so the fans dialog is
                    // then skipped, not deferred.
                    if (showFansOnUsersUpdate) {
                        showFansOnUsersUpdate = false;
                        if (fanslistBean != null) {
                            showFansDialog();
                        }
                    }

                    // 刷新麦位列表
                    roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeans));
                    // 更新在线主播信息
                    if (bottomManager != null && operatorBean != null) {
                        LogUtils.e(TAG, operatorBean.getOnLineList().toString());
                        bottomManager.updateOnlineAnchor(MultiBottomManager.convert2GiftBoxList(operatorBean.getOnLineList()));

                        //如果当前在线主播有首个麦主 就赋值更新首麦信息
                        if (operatorBean.getOnLineList().size() > 0) {
                            // Only the first online entry is checked: seat "1" sets the first-mic
                            // user, any other seat clears it. An empty online list leaves the
                            // previous first-mic user in place.
                            MultiUserBean multiUserBean = (MultiUserBean) operatorBean.getOnLineList().get(0);

                            if ("1".equals(multiUserBean.getSeat())) {
                                UserInfoBean userInfoBean = new UserInfoBean();
                                userInfoBean.setUname(multiUserBean.getAlias());
                                userInfoBean.setUid(multiUserBean.getUid());
                                bottomManager.updateFirstMicUserBean(userInfoBean);
                            } else {
                                bottomManager.updateFirstMicUserBean(null);
                            }
                        }
                    }

                    isInMultiVideo();

                    // 更新头像显示
                    updateRuidAvatar();

                    // This copies the current online entries into its own list, so later changes
                    // to operatorBean's list do not alter this snapshot.
                    lastOnlineList.clear();
                    lastOnlineList.addAll(operatorBean.getOnLineList());

                    // 记录今天是否上过麦
                    if (callPresenter.checkIsSameDay()) {
                        // On the same day a true flag is never cleared, because false is only
                        // written on a new day. On a new day the flag restarts as
                        // coupleGameAnnounced.
                        if (coupleGameAnnounced) {
                            callPresenter.setIsUpMicOnCurrentToday(true);
                        }
                    } else {
                        if (coupleGameAnnounced) {
                            callPresenter.setIsUpMicOnCurrentToday(true);
                        } else {
                            callPresenter.setIsUpMicOnCurrentToday(false);
                        }
                    }

                    //计算是不是在麦上
                    boolean isInMic = isSelfOnMic();
                    // Same ordering rule as in onReceiveStartCall: compare with the old on-mic
                    // state first, then overwrite it, or the drop to "0" is never seen.
                    if (isCountingDown && !isInMic) {
                        //下麦后自动关闭匿名。
                        mIsSecretType = "0";
                    }

                    isCountingDown = isInMic;
                    // Once the user is on mic, an open anonymity popup is closed.
                    if (isCountingDown && secretPopWindow != null && secretPopWindow.isShowing()) {
                        secretPopWindow.dismiss();
                    }
                    mActivityViewModel.isGetMic.setValue(isInMic);
                    SweepManager.Companion.getInstance().setMicOnLineUser(isInMic);
                    if (consumeAnimHandle != null) {
                        // The consume banner handler is optional here, unlike operatorBean and
                        // callPresenter above.
                        consumeAnimHandle.setIsMySelfMic(isInMic);
                    }
                });
            }

            @Override
            public void onReciveKickRoomMsg(MultiKickRoomBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean == null) {
                        return;
                    }
                    // Only a logged-in viewer of a private room whose uid matches the target is
                    // affected. All other kicks are ignored.
                    if (isPrivateRoom && UserInfoUtils.isLogin()
                            && UserInfoUtils.getLoginUID().equals(bean.getTuid())) {
                        if ("1".equals(bean.getIsTrunAbout())) {
                            isChecked = true;
                            // State is released before the dialog is shown. Closing the dialog
                            // finishes the activity, so the room cannot be resumed.
                            release();
                            new DialogUtils(mBaseActivity)
                                    .createDiaglog(bean.getMsg(), (dialog, which) -> {
                                        mBaseActivity.finish();
                                    }).show();
                        } else {
                            isLeaveSilently = true;
                            // A silent leave is reported only for viewers, never for the room
                            // owner.
                            if (isPrivateRoom && !isLoginUserInOwnRoom() && roomDataViewModel != null) {
                                roomDataViewModel.onUserLeaveRoom(ruid, isLeaveSilently);
                            }
                        }
                    }
                });
            }

            @Override
            public void onReciveChangeOrFreeMsg(MultiChargeOrFreeBean bean) {
                // The base handling runs on the socket thread first. The price update is then
                // posted to the UI thread.
                super.onReciveChangeOrFreeMsg(bean);
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    // bean is not null-checked here, unlike most handlers in this listener.
                    if (mWrapRoomInfo != null) {
                        mWrapRoomInfo.setLianMaiPric(bean.getLianMaiPric());
                        bottomView.updateRequestCallText(roomType, mWrapRoomInfo.getLianMaiPric());
                    }
                });
            }

            @Override
            public void onReceiveRoomType(String roomType) {
            }

            @Override
            public void onReceiveVolume(MultiVideoVolumeBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    // Only the MultiMakeFriend7Fragment layout shows volume. Other layouts ignore
                    // this message.
                    if (loveFragment instanceof MultiMakeFriend7Fragment) {
                        ((MultiMakeFriend7Fragment) loveFragment).updateVolume(bean.getContent());
                    }
                });
            }

            /*
                余额不足推送
             */
            @Override
            public void onReciveBalanceLackMsg(MultiBalanceLackBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    // Private rooms always get the recharge dialog. In public rooms the owner gets
                    // only a toast and everyone else gets the recharge dialog.
                    if (isPrivateRoom) {
                        HandleErrorUtils.show6ZuanNotEnoughDialog(ContextHolder.getContext().getResources()
                                .getString(R.string.multi_private_room_recharge_tips), mBaseActivity);
                    } else {
                        if (isLoginUserInOwnRoom()) {    // 我是房主
                            ToastUtils.showToast(ContextHolder.getContext().getResources()
                                    .getString(R.string.multi_balance_lack));
                        } else {    // 非房主余额不足提醒
                            HandleErrorUtils.show6ZuanNotEnoughDialog(ContextHolder.getContext().getResources()
                                    .getString(R.string.multi_love_to_recharge_tips), mBaseActivity);
                        }
                    }
                });
            }

            @Override
            public void onReciveMultiVideoLoveFundTipsMsg(MultiVideoLoveFundTipsBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                        showMessageDialog(bean.getMsg());
                    }
                });
            }

            @Override
            public void onReceiveLoverApply(LoverApplyBean loverApplyBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (loverApplyBean != null) {
                        LoverApplyDialog loverApplyDialog = new LoverApplyDialog(mBaseActivity, loverApplyBean);
                        loverApplyDialog.setClickListener(new LoverApplyDialog.DialogClickListener() {
                            @Override
                            public void onDialogClose() {
                                // 关闭不做任何处理
                            }

                            @Override
                            public void onDialogResponse(String req) {
                                if (callPresenter != null) {
                                    // The dialog's answer is sent with "1" as the second argument.
                                    // Closing the dialog sends nothing.
                                    callPresenter.responseLoverApply(req, "1");
                                }
                            }
                        });
                        loverApplyDialog.show();
                    }
                });
            }

            @Override
            public void onReceiveLoverApplyResult(LoverApplyResultBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean != null) {
                        // Status "1" shows the result dialog and "2" shows the message in an
                        // alert. Any other status is ignored.
                        if ("1".equals(bean.getStatus())) {
                            LoverApplyResultDialog dialog = new LoverApplyResultDialog(mBaseActivity, bean);
                            dialog.show();
                        } else if ("2".equals(bean.getStatus())) {
                            showAlertDialog3(bean.getMsg());
                        }
                    }
                });
            }

            @Override
            public void onReciveMultiVideoAuthLoveWomen(MultiAuthVideoLoveWomenBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    showAuthLoveWomenDialog(bean);
                });
            }

            /*
                接收到邀请消息的展示
             */
            @Override
            public void onReciveInviteMsg(MultiMatchUserBean multiMatchUserBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    watcherDialogManager.onReceiveInviteMsg(multiMatchUserBean, mBaseActivity);
                });
            }

            /**
             * 接收到匿名消息
             */
            @Override
            public void onReciveSecretUidMsg(GetSecretUidBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean != null && !TextUtils.isEmpty(bean.getUid())) {
                        anonymUid = bean.getUid();
                        setVideoLoveSecretUid(anonymUid);

                        mIsSecretType = "1";
                        bottomView.onChangeSecret(true);

                        if (secretPopWindow != null && secretPopWindow.isShowing()) {
                            secretPopWindow.setIsOpen(true);
                        }
                    }
                });
            }

            // 刷新房间的信令
            @Override
            public void onReciveRefreshRoomMsg(String bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    // The refresh is skipped once the fragment is detached or its activity is
                    // finishing. Otherwise the host must be a VideoLoveActivity for the cast
                    // below.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    ((VideoLoveActivity) getActivity()).refreshCurRoom();
                });
            }

            @Override
            public void onReciveRefusedInviteMsg(String msg) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    mRoomDialogUtils.createDiaglog(msg).show();
                });

            }

            // 更新游戏时间
            @Override
            public void onReciveMultVideoGameCountDownMsg(MultVideoGameCountDownBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    LogUtils.e(TAG, "3333:  心动选择倒计时");
                    if (bean == null || bean.getContent() == null) {
                        return;
                    }

                    // Countdowns are routed by game name. Unknown game names are dropped.
                    if ("coupleGame".equals(bean.getGame())){

                        // 心动游戏倒计时
                        if ("1".equals(bean.getContent().getType())) {
                            LogUtils.i(TAG, "3333:  sec:" + bean.getContent().getSec());
                            // For the couple game only type "1" starts the local countdown. Other
                            // types are ignored.
                            countDownSeconds = SafeNumberSwitchUtils.switchIntValue(bean.getContent().getSec());
                            handlerTick();
                        }
                    } else if ("wordGuessingGame".equals(bean.getGame())){
                        // 猜词游戏倒计时
                        elapsedTimeText.setVisibility(View.VISIBLE);
                        // Any pending tick is removed first, so a new countdown replaces the
                        // running one and two tick chains never run at once.
                        uiHandler.removeMessages(MSG_ELAPSED_TICK);
                        Message msg = Message.obtain();
                        msg.what = MSG_ELAPSED_TICK;
                        msg.obj = Long.valueOf(bean.getContent().getSec());
                        uiHandler.sendMessage(msg);
                    } else if ("giftPKGame".equals(bean.getGame())){
                        // PK游戏倒计时
                        uiHandler.removeMessages(MSG_PK_GAME_TICK);
                        // Pending PK ticks were removed just above, so this starts a single new
                        // chain. Its own message code keeps it apart from the word-game countdown.
                        Message msg = Message.obtain();
                        msg.what = MSG_PK_GAME_TICK;
                        msg.obj = Long.valueOf(bean.getContent().getSec());
                        uiHandler.sendMessage(msg);
                    } else if ("roomGiftPKGame".equals(bean.getGame())){
                        // 房间礼物pk
                        if (loveFragment instanceof BaseRoomPkFragment){
                            ((BaseRoomPkFragment) loveFragment).updatePKGameTime(bean.getContent().getType(), bean.getContent().getSec());
                        }
                    } else if ("winMineGame".equals(bean.getGame())){
                        // 扫雷游戏倒计时
                        if (loveFragment instanceof MultiSweepFragment) {
                            ((MultiSweepFragment) loveFragment).updateTime(bean.getContent());
                        }
                    }
                });
            }

            // 游戏开始
            @Override
            public void onReciveMultVideoGameStartMsg(MultVideoGameStartBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean == null || TextUtils.isEmpty(bean.getGame()) || bean.getContent() == null) {
                        return;
                    }
                    // 游戏阶段
                    currentCount = bean.getContent().getProgress();

                    LogUtils.e(TAG, "3329 游戏开始 game:" + bean.getGame() + "| progress:" + currentCount);
                    if ("coupleGame".equals(bean.getGame())) {
                        // A new couple round starts with nothing ready or settled, and the light
                        // selection is cleared.
                        coupleGameReady = false;
                        coupleGameSettled = false;
                        setLoveGameLight(false);
                        updateTipsVisibility();
                        updateOwnRoomVisibility(false);
                        updateStageUi();
                        updateLoveLightSelection("");
                    }
                });
            }

            // 清除游戏模式
            @Override
            public void onReciveMultVideoModeClearMsg(MultVideoGameModeClearBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean == null || bean.getContent() == null) {
                        return;
                    }
                    // 游戏阶段
                    currentCount = bean.getContent().getProgress();

                    LogUtils.e(TAG, "3334 清除模式 game:" + bean.getGame() + "| progress:" + currentCount);

                    resetStageViews();
                    // Every game view is hidden when the mode clears. The button row uses
                    // INVISIBLE, so it keeps its space in the layout.
                    gameContainer.setVisibility(View.GONE);
                    gameRelativeLayout.setVisibility(View.GONE);
                    gameIconLeft.setVisibility(View.GONE);
                    closeImage.setVisibility(View.GONE);
                    bottomButtonLayout.setVisibility(View.INVISIBLE);

                    // The cached key is emptied, so later code sees no game mode.
                    cachedRoomKey = "";
                });
            }

            // 变成私密房
            @Override
            public void onReciveMultiChangePrivateSuccessMsg(MultiChangePrivateSuccessBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
                    @Override
                    public void doOnUIThread() {
                        // This handler only ever switches private mode on. The mic list is
                        // republished so its placeholders follow the new mode.
                        isPrivateRoom = true;
                        if (consumeAnimHandle != null) {
                            consumeAnimHandle.setIsPrivateRoom(true);
                        }
                        if (mWrapRoomInfo != null) {
                            mWrapRoomInfo.setIsAbout("1");
                        }
                        if (roomDataViewModel != null) {
                            roomDataViewModel.getIsPrivateRoom().setValue(isPrivateRoom);
                            roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
                        }
                        if (bottomView != null) {
                            bottomView.setIsAbout(isPrivateRoom);
                            bottomView.setModeType(isLoginUserInOwnRoom());
                        }
                    }
                });
            }

            @Override
            public void onReciveMultiPKGameIngMsg(MultiPKGameIngBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean == null || bean.getContent() == null) {
                        return;
                    }
                    handlePkGameIng(bean);
                });
            }

            @Override
            public void onReciveMultiPKGameInviteMsg(MultiPKGramInviteBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bottomManager != null) {
                        // The last type is set to 3 for every PK invite, including those that end
                        // with the popup below.
                        bottomManager.setLastType(3);
                    }
                    // 服务器判断是否弹窗
                    if (bean != null && bean.getContent() != null && "1".equals(bean.getContent().getShowPopup())) {
                        MultiPKInviteMessageBean.UserEntity user = bean.getContent().getUser();
                        if (user != null) {
                            user.setInviteId(bean.getContent().getInviteId());
                            MultiPKInviteDialog.getInstance(user, true)
                                    .show(mBaseActivity.getSupportFragmentManager(),
                                            "MultiPKInviteDialog", new MultiPKInviteDialog.OnPKInviteListener() {
                                        @Override
                                        public void onRefuse(String inviteID, DialogInterface dialog) {
                                            if (callPresenter != null) {
                                                // "0" refuses and "1" accepts the game invite.
                                                // Without a presenter the user only sees a toast.
                                                callPresenter.pkGameInviteResponse("0",inviteID);
                                            } else {
                                                ToastUtils.showToast(mBaseActivity.getString(R.string.multi_system_internal_error));
                                            }
                                        }

                                        @Override
                                        public void onConfirm(String inviteID, DialogInterface dialog) {
                                            if (callPresenter != null) {
                                                callPresenter.pkGameInviteResponse("1",inviteID);
                                            } else {
                                                ToastUtils.showToast(mBaseActivity.getString(R.string.multi_system_internal_error));
                                            }
                                        }
                                    });
                        }
                        return;
                    }
                    // Without a popup, the invite is acted on only when isPkGameInvited is set.
                    // The preference and bus event then record it.
                    if (isPkGameInvited) {
                        SharedPreferencesUtils.put("multi_pk_game_invite", Boolean.valueOf(true));
                        V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_INVITE));
                        showCallSequencePopup();
                        if (bottomView != null) {
                            if (isLoginUserInOwnRoom()) {
                                bottomView.showPKTip();
                            }
                        }
                    }
                });
            }

            @Override
            public void onReciveMultiPKGameStartMsg(MultiPKGameStartBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean == null || bean.getContent() == null) {
                        return;
                    }
                    handlePkGameStart(bean);
                });
            }

            @Override
            public void onReciveMultiPKGameMicListMsg(MultiPKGameMicListBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    // Progress "0" mic lists are dropped.
                    if (bean == null || bean.getContent() == null || "0".equals(bean.getContent().getProgress())) {
                        return;
                    }
                    handlePkMicList(bean);
                });
            }

            @Override
            public void onReciveMultiPKGameResultMsg(MultiPKGameResultBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean == null || bean.getContent() == null) {
                        return;
                    }
                    handlePkGameResult(bean);
                });
            }

            @Override
            public void onReciveMultiPKGameOverMsg(MultiPkGameOverBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean == null || bean.getContent() == null) {
                        return;
                    }
                    handlePkGameOver(bean);
                });
            }

            @Override
            public void onReciveMultiPKGameCloseMsg(MultiPKGameCloseBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean == null || bean.getContent() == null) {
                        return;
                    }
                    showPKGameCloseDialog(bean);
                });
            }

            @Override
            public void onReciveMultiPKInviteMsg(MultiPKInviteMessageBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    if (bean == null || bean.getUser() == null) {
                        return;
                    }
                    MultiPKInviteMessageBean.UserEntity user = bean.getUser();
                    MultiPKInviteDialog.getInstance(user, false)
                            .show(mBaseActivity.getSupportFragmentManager(),
                                    "MultiPKInviteDialog", new MultiPKInviteDialog.OnPKInviteListener() {
                                @Override
                                public void onRefuse(String inviteID, DialogInterface dialog) {
                                    // The response carries the inviting user's id, not the
                                    // inviteID passed to the dialog.
                                    callPresenter.pkInviteConfirm("0", user.getId());
                                }

                                @Override
                                public void onConfirm(String inviteID, DialogInterface dialog) {
                                    callPresenter.pkInviteConfirm("1", user.getId());
                                }
                            });
                });
            }
        });

        // The gift-stock listener is set again on every call, replacing any earlier one.
        mChatMsgSocket.setRoomStockGiftListener(new RoomStockGiftListener() {
            @Override
            public void initStockGifts(UpdateGiftNumBean bean) {
                updateGiftNum(bean);
            }
        });

        // This runs after both listeners are set, including when the socket already existed.
        dismissCoupleOrderPopup();
    }

}
