package cn.v6.multivideo.fragment;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.lifecycle.Lifecycle;
import cn.v6.im6moudle.event.GroupInfoEvent;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.RoomDynamicUpdateBgBean;
import cn.v6.multivideo.bean.SweepUserScoreBean;
import cn.v6.multivideo.converter.GetSecretUidConverter;
import cn.v6.multivideo.converter.MultiStartGameConverter;
import cn.v6.multivideo.dialog.MultiCompleteUserInfoDialog;
import cn.v6.multivideo.dialog.popwindow.MultiSecretPopWindow;
import cn.v6.multivideo.event.InviteWatchEvent;
import cn.v6.multivideo.event.MultiPkGameEvent;
import cn.v6.multivideo.event.MultiPkGameEventFlag;
import cn.v6.multivideo.event.UserInfoEvent;
import cn.v6.multivideo.manager.MultiBottomManager;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.view.MultiInfoWatchRoomView;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.ads.manager.AdSystem;
import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.bean.GiftHelper;
import cn.v6.garnetro.bean.GuardStausBean;
import cn.v6.garnetro.bean.LiveMessage;
import cn.v6.garnetro.bean.LiveStateBean;
import cn.v6.garnetro.bean.UpdateCoinWealthBean;
import cn.v6.garnetro.bean.WholeNewsBean;
import cn.v6.garnetro.event.FanslistEvent;
import cn.v6.garnetro.manager.FansDialogManager;
import cn.v6.garnetro.presenter.SpectatorsPresenter;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.MultVideoControlGameSuccessBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.StaticGift;
import cn.v6.garnetro.v6library.bean.SuccessBean;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.event.EnterEvent;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.FollowEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.event.UnFollowEvent;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.CollectionUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.PropManager;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.view.interfaces.MultiSendVolumeListener;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import cn.v6.garnetro.widgets.phone.SpectatorsDialog;
import com.common.bus.V6RxBus;
import com.v6.room.api.PrivateChatDialogHandle;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.FlyTextBean;
import com.v6.room.bean.SmallFlyTextBean;
import com.v6.room.bean.UpdateGiftNumBean;
import com.v6.room.bean.WrapUserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 3, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class MultiVideoFragment extends MultiBaseRoomFragment implements View.OnClickListener, UpdateSpectatorsNumable, MultiSendVolumeListener {

    public static final String TAG = MultiVideoFragment.class.getSimpleName();

    private MultiBottomManager bottomManager;

    private MultiInfoWatchRoomView infoWatchRoomView;//观影室邀请

    private PublicChatHandle publicChatHandle;//公聊辅助类

    private PrivateChatDialogHandle privateChatDialogHandle;//私聊辅助类

    private SpectatorsDialog spectatorsDialog;
    private FansDialogManager fansDialogManager;
    private FrameLayout frameLayout;
    MultiCompleteUserInfoDialog completeUserInfoDialog;
    private TextView countdownText;
    private TextView guardNumText;
    MultiRoomDataViewModel roomDataViewModel;
    private RelativeLayout relativeLayout;
    private LinearLayout linearLayout;
    boolean isPrivateRoom;
    // When set, the private-room leave triggers from socket errors and live state are ignored.
    private boolean isChecked;
    private TextView elapsedTimeText;
    private TextView countdownText2;
    private MultiVideoBottomView bottomView;

    //倒计时，单位秒
    private long countDownSeconds = 0;

    // Timer state kept as a string. "1" drives the elapsed and second countdown ticks and "3"
    // drives the countDownSeconds countdown; any other value stops them at their next tick.
    private String currentCount = "0";//计时状态
    private boolean needsRefreshOnUsers = false;
    private List<FansBean> fansList = new ArrayList<>(2);
    private List<FanslistBean.VideoLoveGiftRankBean> videoLoveRankList = new ArrayList<>();

    // The default room type is blind date with the normal function, so the follow and unfollow
    // observers are active from the start.
    private MultiRoomType roomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE);
    private int callPolicyValue = 0;
    private boolean isAudioOnly = false;

    private boolean isLeaveSilently = false;

    private boolean isMuted = false;

    // Secret mode as a string, with "0" meaning not private. It is reset to "0" when the secret
    // popup is closed.
    public String mIsSecretType = "0";//0 非私密

    private boolean isCountingDown = false;
    private Dialog confirmDialog;
    private final List<SweepUserScoreBean> sweepScoreList = new ArrayList<>();
    private int[] coordinates = new int[2];
    private MultiSecretPopWindow secretPopWindow;
    private boolean isPkGameInvited = false;

    private boolean inGroup = false;


    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Elapsed-time tick. It runs only while currentCount is "1" and re-posts itself each
            // second with time + 1, so changing currentCount stops the loop at the next tick.
            // msg.obj must hold a Long; an Integer would fail the cast.
            if (msg.what == 101 && "1".equals(currentCount)) {
                long time = (long) msg.obj;
                MultiVideoFragment.this.elapsedTimeText.setText(TimeUtils.getHmsBySecond(time));
                Message message = Message.obtain();
                message.what = 101;
                message.obj = time + 1;
                uiHandler.sendMessageDelayed(message, 1000);
            } else if (msg.what == 102 && "3".equals(currentCount)) {
                // The state "3" countdown keeps its value in the field, not in the message. It
                // decrements countDownSeconds each second and stops re-posting at 0, so a start
                // value of 0 or less ends the loop at once.
                if (countDownSeconds > 0) {
                    countDownSeconds--;
                    MultiVideoFragment.this.countdownText.setText(TimeUtils.getHmsBySecond(countDownSeconds));
                    uiHandler.sendEmptyMessageDelayed(102, 1000);
                }
            } else if (msg.what == 103 && "1".equals(currentCount)) {
                // The second countdown carries its value in msg.obj, which must be a Long. It
                // shows the value before checking it, so 0 is displayed last: obj 3 shows 3, 2, 1,
                // 0.
                long time = (long) msg.obj;
                MultiVideoFragment.this.countdownText2.setText(TimeUtils.getHmsBySecond(time));
                if (time > 0) {
                    Message message = Message.obtain();
                    message.what = 103;
                    message.obj = time - 1;
                    uiHandler.sendMessageDelayed(message, 1000);
                }
            } else if (msg.what == 104) {
                // Messages 104 and 105 are delayed dismissals and run whatever currentCount is.
                dismissLightTips();
            } else if (msg.what == 105) {
                dismissRecommendPopup();
            }
        }
    };

    View contentView = null;

    //socket
    private ChatSocketCallBackImpl chatSocketCallBack = new ChatSocketCallBackImpl() {


        @Override
        public void onReceiveSmallFlyText(SmallFlyTextBean smallFlyTextBean) {
            processSocketSmallFlyText(smallFlyTextBean);
        }


        @Override
        public void onUpdateGiftNum(UpdateGiftNumBean updateGiftNumBean) {
            updateGiftNum(updateGiftNumBean);
        }

        @Override
        public void onReceiveSpeakState(final AuthKeyBean authKeyBean) {
            // Everything here runs on the UI thread because it sets LiveData with setValue and
            // touches views. bottomView and mWrapRoomInfo must already be set when speak state
            // arrives.
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                performSpeakState(authKeyBean);
                // A utype of 9 or 5 counts as manager or owner. That flag selects ad subscription
                // 2 instead of 1 and is published through the view model.
                boolean isRoomManager = SafeNumberSwitchUtils.switchIntValue("9") == authKeyBean.getUtype()
                        || SafeNumberSwitchUtils.switchIntValue("5") == authKeyBean.getUtype();
                roomDataViewModel.getIsRoomMangerOrOwner().setValue(isRoomManager);
                // callPolicyValue keeps the raw utype, not the manager flag.
                callPolicyValue = authKeyBean.getUtype();

                LogUtils.d(TAG,"onSocketInit: userType = "+authKeyBean.getUtype());

                AdSystem.subscribe(isRoomManager ? 2 : 1, MultiVideoFragment.this);
                getChatSocket().getMultiVideoLoveState();
                //同步输入框发言状态
                updateInputDialogSpeakState();

                updateOwnRoomVisibility(false);
                //隐藏房间提示
                setHintVisible(false);
                bottomView.setModeType(isLoginUserInOwnRoom());
                bottomView.updateRequestCallText(roomType, mWrapRoomInfo.getLianMaiPric());
            });

        }


        @Override
        public void onRececiveWelcome(WelcomeBean welcomeBean) {
            // A welcome that carries a prop plays only the car animation and skips the special
            // entry animation.
            if (!TextUtils.isEmpty(welcomeBean.getProp())) {
                PropManager.getInstance().findCarSvgaAndPlay(welcomeBean);
                return;
            }
            showSpecialEnterAnimation(welcomeBean);
        }




        @Override
        public void onNotifyPublicDataSetChanged(RoommsgBean roommsgBean, boolean isHistoryRecord) {
            // Shares of type 102 marked as filtered, and every type 1333 message, never reach the
            // public chat list.
            if (String.valueOf(102).equals(roommsgBean.getTypeID()) && roommsgBean.isFilter()) {
                //过滤系统分享
            } else if (String.valueOf(1333).equals(roommsgBean.getTypeID())) {
                //忽略1333类型消息
            } else {
                notifyPublicDataChanged(roommsgBean);
            }


        }


        @Override
        public void receiveSuccess(SuccessBean successBean) {
            super.receiveSuccess(successBean);
            String t = successBean.getT();
            if ("videoLove_invitation".equals(t)) {
                ToastUtils.showToast("上麦邀请发送成功");
            }
        }

        @Override
        public void receiverMultVideoControlGameSucess(MultVideoControlGameSuccessBean bean) {
            super.receiverMultVideoControlGameSucess(bean);
            if(bean!=null){
                LogUtils.e(TAG,"游戏 701返回信息  game:"+bean.getGame()+"|method:"+bean.getMethod() + "|content"+ bean.getContent());

                // The invite event is posted only for the gift PK game and only while
                // isPkGameInvited is set.
                if("roomGiftPKGame".equals(bean.getGame()) && isPkGameInvited){
                    LogUtils.e("lqsir", "V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_1))");

                    V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_INVITE));
                }
            }


        }



        @Override
        public void receiveError(ErrorBean errorBean) {
            super.receiveError(errorBean);
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                LogUtils.e(TAG, "socket receiveError  flag:" + errorBean.getFlag() + "|content:" + errorBean.getContent());
                if ("415".equals(errorBean.getFlag())) {
                    // Only one 415 prompt at a time. Nothing new is shown while the previous
                    // confirm dialog or the complete-user-info dialog is still up.
                    if (confirmDialog != null && confirmDialog.isShowing()
                            || completeUserInfoDialog != null && completeUserInfoDialog.isVisible()) {
                        return;
                    }
                    confirmDialog = mRoomDialogUtils.createConfirmDialog(1002, "提示", errorBean.getContent(), "取消", "去设置", new MultiVideoDialogListener(this));
                    confirmDialog.show();
                } else if (isPrivateRoom && "101".equals(errorBean.getFlag())
                        && !isLoginUserInOwnRoom() && roomDataViewModel != null) {
                    if (!isChecked) {
                        roomDataViewModel.onUserLeaveRoom(ruid, isLeaveSilently);
                    }
                } else {
                    showSocketMsg(errorBean);
                }


            });
        }

        @Override
        public void onRececiveGuardShow(GuardStausBean guardStausBean) {
            showOpenGuardianAnimation(guardStausBean);
        }

        @Override
        public void handlerLiveWarning(LiveMessage liveMessage) {
            showLiveWarningMessage(liveMessage);
        }

        @Override
        public void onLiveStateReceive(LiveStateBean liveStateBean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                // A live state of "0" in a private room sends viewers who are not the owner out,
                // again unless isChecked is set.
                if (isPrivateRoom && liveStateBean != null && "0".equals(liveStateBean.getContent())
                        && !isLoginUserInOwnRoom() && roomDataViewModel != null) {
                    if (!isChecked) {
                        roomDataViewModel.onUserLeaveRoom(ruid, isLeaveSilently);
                    }
                }
            });
        }

        @Override
        public void onSocketInit(AuthKeyBean authKeyBean) {
            super.onSocketInit(authKeyBean);
            // Speak state is also applied from the init auth data, so the manager flag and bottom
            // bar are set without waiting for a separate speak-state message.
            onReceiveSpeakState(authKeyBean);

            // Raised on every socket init, including the reconnects after login and on return to
            // foreground.
            needsRefreshOnUsers = true;
            if (getChatSocket() != null) {
                getChatSocket().getMultiVideoLoveList();
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    // A single tick one second after init, on the main thread. It is disposed on
                    // ON_DESTROY, so it cannot fire after the fragment is destroyed.
                    Observable.timer(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                            .subscribe(new TimerTickConsumer(this));
                });

            }

            //房间事件列表
            mChatMsgSocket.sendRoomEventPopupListRequest(getUid(), "0", "1");

            //PK组队开始赛
            if (mWrapRoomInfo.getLiveinfoBean() != null && "1".equals(mWrapRoomInfo.getLiveinfoBean().getVideoLoveRoomPk())) {
                // PK progress takes precedence. The mine-game progress request (game "104") is
                // sent only when VideoLoveRoomPk is not "1".
                getChatSocket().getMultiTeamPkProgress();
            } else if (mWrapRoomInfo.getLiveinfoBean() != null && "104".equals(mWrapRoomInfo.getLiveinfoBean().getVideoLoveRoomGame())) {

                //获取排雷游戏进度
                TcpPipeBus.getInstance().sendTcpCmd(new MultiStartGameConverter("winMineGame", "progress", ""))
                        .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                        .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                        .subscribe(response -> LogUtils.d(TAG, "response" + String.valueOf(response)));

            }
        }

        @Override
        public void onReceiveFansTm(String fansTm) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> updateFansTm());

        }

        @Override
        public void onReceiveGift(Gift gift) {
            super.onReceiveGift(gift);
            // Only gifts that convert to a static gift are forwarded on the bus.
            StaticGift staticGift = GiftHelper.filter2Static(gift);
            if (staticGift != null) {
                V6RxBus.INSTANCE.postEvent(staticGift);
            }

        }

        @Override
        public void onReceiveFlyText(FlyTextBean flyTextBean) {
            processSocketFlyText(flyTextBean);
        }

        @Override
        public void onReceiveChatList(final String listTime) {
            // The list time is handed to the dialog on the socket's thread, before the UI hop
            // below.
            if (spectatorsDialog != null) {
                spectatorsDialog.setListTime(listTime);
            }
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                if (mWrapRoomInfo == null) {
                    return;
                }
                // Fetches incrementally only while the full online list has not been pulled.
                if (!SpectatorsPresenter.getInstance().getAllRoomList() && mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {//未全量拉取在线列表
                    SpectatorsPresenter.getInstance().getWrapUserInfo(mWrapRoomInfo.getRoominfoBean().getId(),
                            listTime, false);
                }

            });


        }

        @Override
        public void updateWholeNews(WholeNewsBean wholeNewsBean) {
            LogUtils.e("lqsir", wholeNewsBean.toString());
            processWholeNews(wholeNewsBean);
        }

        @Override
        public void onReceiveAllChatList(final WrapUserInfo wrapUserInfo) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                SpectatorsPresenter.getInstance().updateSpectator(wrapUserInfo);

                if (guardNumText != null) {
                    // The guard count shown is the size of the safe list in this update.
                    guardNumText.setText(wrapUserInfo.getSafeList().size() + "");
                }
            });

        }

        @Override
        public void onUpdateCoinWealth(UpdateCoinWealthBean updateCoinWealthBean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                if (updateCoinWealthBean == null) {
                    return;
                }
                if (bottomManager != null) {
                    bottomManager.updateCoin(updateCoinWealthBean);
                }
            });
        }

        @Override
        public void onReciveRoomDynamicUpdateBgMsg(RoomDynamicUpdateBgBean roomDynamicUpdateBgBean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                // Background fields are copied into the existing room info in place.
                // updateVoiceBackground runs even when nothing was copied.
                if (roomDynamicUpdateBgBean != null && mWrapRoomInfo != null && mWrapRoomInfo.getVoiceBackground() != null) {
                    mWrapRoomInfo.getVoiceBackground().setAppimg(roomDynamicUpdateBgBean.getAppimg());
                    mWrapRoomInfo.getVoiceBackground().setAlias(roomDynamicUpdateBgBean.getAlias());
                    mWrapRoomInfo.getVoiceBackground().setTime(roomDynamicUpdateBgBean.getTime());
                    mWrapRoomInfo.getVoiceBackground().setFontColor(roomDynamicUpdateBgBean.getFontColor());
                    mWrapRoomInfo.getVoiceBackground().setMp4url(roomDynamicUpdateBgBean.getMp4url());
                    mWrapRoomInfo.getVoiceBackground().setOpaque(roomDynamicUpdateBgBean.getOpaque());
                }
                updateVoiceBackground();
            });
        }


        @Override
        public void onReconnectChatSocket() {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    // Release comes first, so a reconnect never leaves two chat sockets open.
                    releaseChatSocket();
                    startCreateSocket(mWrapRoomInfo);
                }
            });
        }
    };

    private EventObserver enterObserver = new EventObserver() {
        @Override
        public void onEventChange(Object type, String eventFrom) {
            //登陆成功
            if (type instanceof LoginEvent) {
                // After login, the old socket is torn down before a new one is created for the
                // same room info.
                enableSpeakAfterDelay();
                releaseChatSocket();
                startCreateSocket(mWrapRoomInfo);
                if (null != publicChatHandle) {
                    publicChatHandle.setFastSpeakView();
                }
            }
            // These type checks are separate ifs, not else-ifs, so every branch is tested for each
            // event.
            if (type instanceof UserInfoEvent) {
                String uid = ((UserInfoEvent) type).getUid();
                if (!TextUtils.isEmpty(uid)) {
                    showUserInfoDialog4(uid, false);
                }
            }
            if (type instanceof FanslistEvent) {
                FanslistBean fanslistBean = ((FanslistEvent) type).getFanslistBean();
                updateFansList(fanslistBean);
                // The rank list is replaced only when the new one is non-empty. A null or empty
                // list keeps the previous ranking, and updateCallBeans reads whichever list
                // remains.
                if (fanslistBean != null && !CollectionUtils.isEmpty(fanslistBean.getVideoLoveRankList())) {
                    videoLoveRankList.clear();
                    videoLoveRankList.addAll(fanslistBean.getVideoLoveRankList());
                }
                updateCallBeans();
                updateFirstGiftAndFans(fanslistBean);
                updateSevenSortAvatars(fanslistBean);
            }
            if (type instanceof UnReadCountEvent && bottomView != null && privateChatDialogHandle != null) {
                // The badge is the sum of private-chat unread messages and the IM module's total
                // unread count.
                bottomView.updatePrivateMsgUnreadCount(privateChatDialogHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
            }
            if (type instanceof EnterEvent) {
                WelcomeBean welcome = ((EnterEvent) type).welcome;
                showSpecialEnterAnimation(welcome);
            }
            if (type instanceof InviteWatchEvent) {
                InviteWatchEvent watchEvent = (InviteWatchEvent) type;
                LogUtils.e(TAG, "房间收到邀请 inviteObserve : 309 ---- watchEvent " + watchEvent.getMultiInviteMsgBean().toString());
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    // Skipped while the activity is finishing. Only invitations whose position is
                    // "room" are shown here.
                    if (!mBaseActivity.isFinishing()) {
                        //房间中的邀请
                        if ("room".equals(watchEvent.getMultiInviteMsgBean().getPosition())) {
                            infoWatchRoomView.setMsgBean(watchEvent.getMultiInviteMsgBean());
                            infoWatchRoomView.show();
                        }
                    }
                });
            }

            if (type instanceof GroupInfoEvent && eventFrom == "1") {
                if (mWrapRoomInfo != null && mWrapRoomInfo.getGroupRow() != null) {
                    mWrapRoomInfo.getGroupRow().setInGroup(0);
                }

            }

        }
    };

    private EventObserver followEventObserver = new EventObserver() {
        @Override
        public void onEventChange(Object type, String eventFrom) {
            if (type instanceof FollowEvent) {//监听关注信号
                // Follow state is tracked only in blind-date rooms with the normal function, which
                // is also the default roomType.
                if (null != roomType && roomType instanceof MultiRoomType.TypeBlindData && (roomType.getF() instanceof MultiTypeFunction.TypeNormal)) {

                } else {
                    return;
                }
                // eventFrom carries the followed uid; without it there is nothing to match.
                if (TextUtils.isEmpty(eventFrom)) {
                    return;
                }
                if (roomDataViewModel != null) {
                    List<MultiCallBean> value = roomDataViewModel.getCallBeanList().getValue();
                    if (value != null && value.size() > 0) {
                        // Only the first call bean is checked. A match at any other index is
                        // ignored.
                        MultiCallBean callBean = value.get(0);
                        if (callBean != null && eventFrom.equals(callBean.getUid())) {
                            callBean.getMultiUserBean().setIsFav("1");
                            // The bean was changed in place, so the same list is set again to make
                            // LiveData notify its observers.
                            roomDataViewModel.getCallBeanList().setValue(value);
                        }
                    }
                }

            }
        }

    };


    private EventObserver thirdObserver = new EventObserver() {//取消关注信号
        @Override
        public void onEventChange(Object type, String eventFrom) {
            if (type instanceof UnFollowEvent) {
                // Same rules as the follow observer, but the flag is set back to "0".
                if (null != roomType && roomType instanceof MultiRoomType.TypeBlindData && (roomType.getF() instanceof MultiTypeFunction.TypeNormal)) {

                } else {
                    return;
                }
                if (TextUtils.isEmpty(eventFrom)) {
                    return;
                }
                if (roomDataViewModel != null) {
                    List<MultiCallBean> value = roomDataViewModel.getCallBeanList().getValue();
                    if (value != null && value.size() > 0) {
                        MultiCallBean callBean = value.get(0);
                        if (callBean != null && eventFrom.equals(callBean.getUid())) {
                            callBean.getMultiUserBean().setIsFav("0");
                            roomDataViewModel.getCallBeanList().setValue(value);
                        }
                    }
                }
            }
        }

    };

    private EventObserver appForegroundObserver = new EventObserver() {
        @Override
        public void onEventChange(Object object, String msgFrom) {
            if (object instanceof ToAppForegroundEvent) {
                LogUtils.e(TAG, "切换到前台");

                // The chat socket lives only while the app is in the foreground. It is released on
                // going to the background and recreated on return.
                startCreateSocket(mWrapRoomInfo);

            } else if (object instanceof ToAppBackgroundEvent) {
                LogUtils.e(TAG, "切换到后台");

                releaseChatSocket();

            }
        }
    };

    private List<MultiUserBean> lastOnlineList = new ArrayList<>();


    //底部按钮点击
    private MultiBottomManager.OnBottomClickListener bottomClickListener = new MultiBottomManager.OnBottomClickListener() {
        @Override
        public void onClickPrivateChat() {
            showPrivateChatLayout(null);
        }

        @Override
        public void onClickMore() {
            showBottomMoreDialog();

        }

        @Override
        public void onClickPublicChat() {
            showPublicInputDialog(null);
        }

        @Override
        public void onCallQueenDialogDismiss() {
            if (bottomView != null) {
                bottomView.checkPKTipStatu();
            }
        }


        @Override
        public void onClickSecret(boolean isSecret) {
            if (bottomView == null || bottomView.getCallContainer() == null) {
                return;
            }
            // A new popup is built on every click. The call container must exist because it serves
            // as the anchor.
            secretPopWindow = new MultiSecretPopWindow(requireActivity(), isSecret);
            secretPopWindow.setClickListener(new MultiSecretPopWindow.ClickListener() {
                @Override
                public void onClickPop(boolean isOpen) {
                    //获取私密码
                    if (isOpen) {
                        // Opening only sends the request for the secret uid; the reply is just
                        // logged here. mIsSecretType is not changed in this branch.
                        TcpPipeBus.getInstance().sendTcpCmd(new GetSecretUidConverter())
                                .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                                .subscribe(response -> LogUtils.d(TAG, "response" + String.valueOf(response)));
                    } else {
                        //更改当前模式
                        mIsSecretType = "0";
                        //更新图标
                        bottomView.onChangeSecret(false);
                    }
                }
            });
            secretPopWindow.show(bottomView.getCallContainer());

        }

        @Override
        public void onClickRequestCall() {
            requestCall();
        }

        @Override
        public void onClickAgreeAppointment(String uid) {
            if (roomDataViewModel != null) {
                roomDataViewModel.onClickAgreeAppointment(uid);
            }
        }

        @Override
        public void showVideoLoveToChargeDialog() {
            HandleErrorUtils.show6ZuanNotEnoughDialog(ContextHolder.getContext()
                    .getResources().getString(R.string.multi_love_to_recharge_tips), mBaseActivity);
        }

        @Override
        public void onClickShare() {
            showShareDialog();
        }
    };


    private int initState = 1;

}
