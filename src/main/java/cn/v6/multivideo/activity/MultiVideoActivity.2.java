package cn.v6.multivideo.activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.RoomDynamicUpdateBgBean;
import cn.v6.multivideo.converter.MultiStartGameConverter;
import cn.v6.multivideo.dialog.MultiCompleteUserInfoDialog;
import cn.v6.multivideo.event.InviteWatchEvent;
import cn.v6.multivideo.event.MultiPkGameEvent;
import cn.v6.multivideo.event.MultiPkGameEventFlag;
import cn.v6.multivideo.event.UserInfoEvent;
import cn.v6.multivideo.fragment.BaseVideoLoveFragment;
import cn.v6.multivideo.manager.MultiBottomManager;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.view.MultiInfoWatchRoomView;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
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
import cn.v6.garnetro.presenter.InroomPresenter;
import cn.v6.garnetro.presenter.SpectatorsPresenter;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.MultVideoControlGameSuccessBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.StaticGift;
import cn.v6.garnetro.v6library.bean.SuccessBean;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.event.EnterEvent;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.FollowEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.CollectionUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.PropManager;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import cn.v6.garnetro.widgets.phone.SpectatorsDialog;
import com.common.bus.V6RxBus;
import com.opensource.svgaplayer.SVGAImageView;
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

/**
 * Subscribes this room page to the popup and chartlet activity elements. The annotation values are
 * read by the ad system, which AdSystem.subscribe later keys by role.
 */
@ActivitiesShowPage(
        roomType = 3,
        page = ActivitiesPageType.ROOM,
        subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET}
)
public class MultiVideoActivity extends BaseRoomActivity implements InroomPresenter.Inroomable, InroomPresenter.Socketable, View.OnClickListener, UpdateSpectatorsNumable {

    public static final String TAG = MultiVideoActivity.class.getSimpleName();
    private PublicChatHandle publicChatHandle;
    private MultiInfoWatchRoomView infoWatchRoomView; // 邀请文案

    private PrivateChatDialogHandle privateChatDialogHandle;
    private ConstraintLayout constraintLayout;
    private SpectatorsDialog spectatorsDialog;
    MultiCompleteUserInfoDialog completeUserInfoDialog;
    private Dialog confirmDialog;

    private SVGAImageView svgaImageView;
    private TextView guardNumText;
    private FanslistBean fansListBean;
    MultiRoomDataViewModel roomDataViewModel;
    private BaseVideoLoveFragment videoLoveFragment;
    private RelativeLayout contentLayout2;
    boolean isPrivateRoom;
    private boolean boolState;
    private RelativeLayout gameRelativeLayout;
    private MultiVideoBottomView bottomView;
    private MultiBottomManager bottomManager;

    private boolean isTimerPaused = false;

    private List<FanslistBean.VideoLoveGiftRankBean> videoLoveRankList = new ArrayList<FanslistBean.VideoLoveGiftRankBean>();


    // Starts as blind-data with the normal function. followEventObserver only acts while the room
    // type keeps exactly this shape.
    private MultiRoomType roomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE);


    // Holds the utype from the latest speak-state message. It stays 0 until the socket reports
    // one.
    private int inGroupState = 0;

    // The event checks are independent ifs, not else-ifs, so each event class is handled by its
    // own block.
    private EventObserver roomEventObserver = new EventObserver() {
        @Override
        public void onEventChange(Object eventObj, String eventKey) {

            if (eventObj instanceof LoginEvent) {
                // After login the socket is stopped before it is recreated, so the server sees the
                // new identity and two sockets never run at once.
                scheduleSpeakEnable();
                stopChatSocket();
                createSocket(mWrapRoomInfo);
                if (publicChatHandle != null) {
                    publicChatHandle.setFastSpeakView();
                }
            }

            if (eventObj instanceof UserInfoEvent) {
                String uid = ((UserInfoEvent) eventObj).getUid();
                if (!TextUtils.isEmpty(uid)) {
                    showUserInfoDialog2(uid, false);
                }
            }

            if (eventObj instanceof FanslistEvent) {
                FanslistBean fanslistBean = ((FanslistEvent) eventObj).getFanslistBean();

                // The fans list is pushed before the rank list changes. A null or empty rank list
                // keeps the previous ranking instead of clearing it.
                updateFansList(fanslistBean);

                if (fanslistBean != null && !CollectionUtils.isEmpty(fanslistBean.getVideoLoveRankList())) {
                    videoLoveRankList.clear();
                    videoLoveRankList.addAll(fanslistBean.getVideoLoveRankList());
                }

                // Runs after the rank list refresh so the call beans pick up the latest ranking.
                updateCallBeans();
                updateFansList2(fanslistBean);
            }

            if (eventObj instanceof UnReadCountEvent) {
                if (bottomView != null) {
                    // The badge sums the room's private-chat unread count and the IM total.
                    // Nothing updates while either the bottom view or the handle is null.
                    if (privateChatDialogHandle != null)
                        bottomView.updatePrivateMsgUnreadCount(privateChatDialogHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
                }
            }
            if (eventObj instanceof EnterEvent) {
                WelcomeBean welcome = ((EnterEvent) eventObj).welcome;
                showSpecialEnter(welcome);
            }
            if (eventObj instanceof InviteWatchEvent) {
                InviteWatchEvent watchEvent = (InviteWatchEvent) eventObj;
                LogUtils.e(TAG, "房间收到邀请 inviteObserve : 309 ---- watchEvent " + watchEvent.getMultiInviteMsgBean().toString());
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    // The event can arrive off the UI thread and after the activity starts
                    // finishing, hence the hop and the isFinishing check. Only invites whose
                    // position is "room" are shown here.
                    if (!isFinishing() && "room".equals(watchEvent.getMultiInviteMsgBean().getPosition())) {
                        infoWatchRoomView.setMsgBean(watchEvent.getMultiInviteMsgBean());
                        infoWatchRoomView.show();
                    }
                });
            }
        }
    };


    private boolean isHeartShowing;
    private int[] locationOnScreen = new int[2];

    private boolean isCurrentMicOn=false;

    private ChatSocketCallBackImpl chatSocketCallback = new ChatSocketCallBackImpl() {
        @Override
        public void onSocketInit(AuthKeyBean authKeyBean) {
            super.onSocketInit(authKeyBean);
            // Speak state is applied first so roles are set before the love list and fans info
            // arrive.
            onReceiveSpeakState(authKeyBean);// 根据type更改聊天室角色权限
            isTimerPaused = true;
            if (getChatSocket() != null) {
                getChatSocket().getMultiVideoLoveList();
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    // Fans info is refreshed one second after init on the main thread. Binding to
                    // ON_DESTROY drops the pending timer if the room closes first.
                    Observable.timer(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                            .subscribe(time -> updateFansInfo());
                });
            }

            mChatMsgSocket.sendRoomEventPopupListRequest(getUid(), "0", "1");


            // 恢复进行中的PK或游戏进度
            if (mWrapRoomInfo.getLiveinfoBean() != null) {
                // A running team PK takes precedence. Game progress is requested only when no PK
                // is flagged.
                if ("1".equals(mWrapRoomInfo.getLiveinfoBean().getVideoLoveRoomPk())) {
                    getChatSocket().getMultiTeamPkProgress();
                } else if ("104".equals(mWrapRoomInfo.getLiveinfoBean().getVideoLoveRoomGame())) {
                    // The progress reply is only logged. The subscription is disposed on
                    // ON_DESTROY.
                    TcpPipeBus.getInstance().sendTcpCmd(new MultiStartGameConverter("winMineGame", "progress", ""))
                            .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                            .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                            .subscribe(response -> LogUtils.d(TAG, "response" + response));
                }

            }


        }

        @Override
        public void updateWholeNews(WholeNewsBean globleNewsBean) {
            LogUtils.e("lqsir", globleNewsBean.toString());
            processWholeNews(globleNewsBean);
        }

        @Override
        public void onRececiveGuardShow(GuardStausBean bean) {
            showOpenGuardianAnimation(bean);
        }

        @Override
        public void onRececiveWelcome(WelcomeBean bean) {
            // A non-empty prop means a car effect, which is played as SVGA instead of the normal
            // special entrance.
            if (!TextUtils.isEmpty(bean.getProp())) {   // 如果是特效 则执行该动画方法
                PropManager.getInstance().findCarSvgaAndPlay(bean);
            } else {
                showSpecialEnter(bean);
            }
        }

        @Override
        public void receiveError(ErrorBean bean) {
            super.receiveError(bean);
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                LogUtils.e(TAG, "socket receiveError  flag:" + bean.getFlag() + "|content:" + bean.getContent());
                if ("415".equals(bean.getFlag())) {   // 基本资料未完善弹窗
                    // Keeps at most one prompt: skip while the confirm dialog is showing or the
                    // complete-info dialog is visible.
                    if ((confirmDialog != null && confirmDialog.isShowing()) ||
                            (completeUserInfoDialog != null && completeUserInfoDialog.isVisible())
                    ) return;   // 已有弹窗在展示


                    confirmDialog = mRoomDialogUtils.createConfirmDialog(1002, "提示", bean.getContent(), "取消", "去设置", new DialogUtils.DialogListener() {
                        @Override
                        public void positive(int id) {
                            // A fresh dialog is created on each confirm, and the field tracks only
                            // the latest one.
                            completeUserInfoDialog = new MultiCompleteUserInfoDialog();
                            completeUserInfoDialog.show(getSupportFragmentManager(), TAG);
                        }

                        @Override
                        public void negative(int id) {
                        }
                    });
                    confirmDialog.show();
                } else if (isPrivateRoom && "101".equals(bean.getFlag()) && !isLoginUserInOwnRoom() && roomDataViewModel != null) {
                    if (!boolState) {
                        roomDataViewModel.onUserLeaveRoom(ruid, isHeartShowing);
                    }
                } else { // 其他不方便弹窗处理的，轻提示
                    showSocketMsg(bean);
                }
            });
        }

        @Override
        public void receiveSuccess(SuccessBean bean) {
            super.receiveSuccess(bean);
            if ("videoLove_invitation".equals(bean.getT())) {
                ToastUtils.showToast("上麦邀请发送成功");
            }
        }

        @Override
        public void receiverMultVideoControlGameSucess(MultVideoControlGameSuccessBean gameSuccessBean) {
            super.receiverMultVideoControlGameSucess(gameSuccessBean);
            if (gameSuccessBean != null) {
                LogUtils.e(TAG, "游戏 701返回信息  game:" + gameSuccessBean.getGame() + "|method:" + gameSuccessBean.getMethod() + "|content" + gameSuccessBean.getContent());
                if ("roomGiftPKGame".equals(gameSuccessBean.getGame())) {    //   pk游戏
                    // A PK invite is forwarded only while this user's mic is on.
                    if (isCurrentMicOn) {
                        LogUtils.e("lqsir", "V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_1))");
                        V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_INVITE));
                    }
                }
            }
        }

        @Override
        public void onReceiveSpeakState(AuthKeyBean authKeyBean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                performSpeakState(authKeyBean);

                boolean isRoomManager = false;


                // A utype of 9 or 5 counts as manager or owner. The flag feeds the view model and
                // selects ad subscription 2 instead of 1.
                if (SafeNumberSwitchUtils.switchIntValue("9") == authKeyBean.getUtype() || SafeNumberSwitchUtils.switchIntValue("5") == authKeyBean.getUtype()) {
                    isRoomManager = true;
                }

                roomDataViewModel.getIsRoomMangerOrOwner().setValue(isRoomManager);
                inGroupState = authKeyBean.getUtype();
                LogUtils.d(TAG, "onSocketInit: userType = " + authKeyBean.getUtype());
                AdSystem.subscribe(MultiVideoActivity.this, isRoomManager ? 2 : 1);

                updateInputDialogSpeakState();
                updateOnMicLayout(false);
                updateOwnRoomTipVisibility(false);
                bottomView.setModeType(isLoginUserInOwnRoom());

                // The request-call text depends on the room type and the room's lianmai price.
                bottomView.updateRequestCallText(roomType, mWrapRoomInfo.getLianMaiPric());
            });

        }

        //房间内用户进进出出的时候显示人数变化
        @Override
        public void onReceiveChatList(String listTime) {
            if (spectatorsDialog != null) {
                // This runs on the socket's thread, before the UI-thread hop below.
                spectatorsDialog.setListTime(listTime);
            }

            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                if (mWrapRoomInfo == null)
                    return;
                // The spectator list is fetched by the listTime only when getAllRoomList() returns
                // false.
                if (!SpectatorsPresenter.getInstance().getAllRoomList() && mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {
                    SpectatorsPresenter.getInstance().getWrapUserInfo(mWrapRoomInfo.getRoominfoBean().getId(), listTime, false);
                }
            });
        }

        @Override
        public void onReceiveAllChatList(WrapUserInfo wrapUserInfo) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                SpectatorsPresenter.getInstance().updateSpectator(wrapUserInfo);
                if (guardNumText != null) {
                    // The count is concatenated to a String because setText(int) would treat the
                    // number as a resource id.
                    guardNumText.setText("" + wrapUserInfo.getSafeList().size());
                }
            });
        }

        @Override
        public void onNotifyPublicDataSetChanged(final RoommsgBean roommsgBean, boolean isNeedNotify) {

            // Type 102 messages are dropped only when flagged as filtered. Type 1333 is always
            // dropped.
            if ("102".equals(roommsgBean.getTypeID())) {
                if (roommsgBean.isFilter()) {
                    return;
                }
            }
            if ("1333".equals(roommsgBean.getTypeID())) {
                return;
            }

            notifyPublicDataChanged(roommsgBean);
        }

        @Override
        public void onReceiveSmallFlyText(SmallFlyTextBean smallFlyTextBean) {
            processSocketSmallFlyText(smallFlyTextBean);
        }

        @Override
        public void onReceiveFlyText(FlyTextBean bean) {
            processSocketFlyText(bean);
        }

        @Override
        public void onReciveRoomDynamicUpdateBgMsg(RoomDynamicUpdateBgBean roomDynamicUpdateBgBean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                // Fields are copied only when both the update and the current background exist.
                // applyVoiceBackground still runs, so a null update reapplies the current
                // background.
                if (roomDynamicUpdateBgBean != null) {
                    if (mWrapRoomInfo != null && mWrapRoomInfo.getVoiceBackground() != null) {
                        mWrapRoomInfo.getVoiceBackground().setAppimg(roomDynamicUpdateBgBean.getAppimg());
                        mWrapRoomInfo.getVoiceBackground().setAlias(roomDynamicUpdateBgBean.getAlias());
                        mWrapRoomInfo.getVoiceBackground().setTime(roomDynamicUpdateBgBean.getTime());
                        mWrapRoomInfo.getVoiceBackground().setFontColor(roomDynamicUpdateBgBean.getFontColor());
                        mWrapRoomInfo.getVoiceBackground().setMp4url(roomDynamicUpdateBgBean.getMp4url());
                        mWrapRoomInfo.getVoiceBackground().setOpaque(roomDynamicUpdateBgBean.getOpaque());

                    }
                }
                applyVoiceBackground();
            });
        }

        @Override
        public void handlerLiveWarning(LiveMessage liveMessage) {
            showLiveWarningMessage(liveMessage);
        }

        @Override
        public void onReceiveFansTm(String time) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> updateFansInfo());
        }

        @Override
        public void onReconnectChatSocket() {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    // Stop before create, so a reconnect never leaves two sockets open.
                    stopChatSocket();
                    createSocket(mWrapRoomInfo);
                }
            });
        }

        @Override
        public void onReceiveGift(Gift gift) {
            super.onReceiveGift(gift);
            // Only gifts that convert to a static gift are re-posted on the bus. A null result
            // posts nothing.
            StaticGift staticGift = GiftHelper.filter2Static(gift);
            if (staticGift != null) {
                V6RxBus.INSTANCE.postEvent(staticGift);
            }
        }

        @Override
        public void onUpdateCoinWealth(UpdateCoinWealthBean bean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                if (bean == null) {
                    return;
                }
                if (bottomManager != null) {
                    bottomManager.updateCoin(bean);
                }
            });
        }

        // 更新礼物背包数量
        @Override
        public void onUpdateGiftNum(UpdateGiftNumBean updateGiftNumBean) {
            updateGiftStock(updateGiftNumBean);
        }

        @Override
        public void onLiveStateReceive(LiveStateBean bean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                if (isPrivateRoom && bean != null) {
                    // Live state "0" in a private room makes a non-owner viewer leave, following
                    // the same rule as error 101.
                    if ("0".equals(bean.getContent()) && !isLoginUserInOwnRoom() && roomDataViewModel != null) {
                        if (!boolState) {
                            roomDataViewModel.onUserLeaveRoom(ruid, isHeartShowing);
                        }

                    }
                }
            });
        }
    };

    // 关注了当前连麦的首位用户后，更新其关注状态
    private EventObserver followEventObserver = new EventObserver() {
        @Override
        public void onEventChange(Object eventObj, String eventKey) {
            if (eventObj instanceof FollowEvent && roomType != null
                    && roomType instanceof MultiRoomType.TypeBlindData
                    && roomType.getF() instanceof MultiTypeFunction.TypeNormal
                    && !TextUtils.isEmpty(eventKey) && roomDataViewModel != null) {
                // eventKey carries the followed uid, and only the first call bean is matched
                // against it.
                List<MultiCallBean> value = roomDataViewModel.getCallBeanList().getValue();
                if (value != null && value.size() > 0) {
                    MultiCallBean bean = value.get(0);
                    if (bean != null && eventKey.equals(bean.getUid())) {
                        // The bean is changed in place. Setting the same list again makes the
                        // LiveData notify its observers.
                        bean.getMultiUserBean().setIsFav("1");
                        roomDataViewModel.getCallBeanList().setValue(value);
                    }
                }
            }
        }
    };
}
