package cn.v6.multivideo.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import cn.v6.chat.view.FastSpeakView;
import cn.v6.im6moudle.event.LoveRoomGroupNoticeEvent;
import cn.v6.im6moudle.event.ReceiveChangePrivateMsgEvent;
import cn.v6.multivideo.adapter.MultiBeanAdapter;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiOperatorBean;
import cn.v6.multivideo.bean.RoomIdBean;
import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandle;
import cn.v6.multivideo.converter.MultiStartGameConverter;
import cn.v6.multivideo.dialog.MultiCompleteUserInfoDialog;
import cn.v6.multivideo.dialog.MultiWeekGiftRankDialog;
import cn.v6.multivideo.event.ClickApplyMicEvent;
import cn.v6.multivideo.event.ClickCloseCompleteInfoEvent;
import cn.v6.multivideo.event.ClickGoRoomEvent;
import cn.v6.multivideo.event.ClickInviteMicChatEvent;
import cn.v6.multivideo.event.ClickLoverEvent;
import cn.v6.multivideo.event.ClickPKInfoEvent;
import cn.v6.multivideo.event.ClickPrivateChatEvent;
import cn.v6.multivideo.event.ClickPublickChatEvent;
import cn.v6.multivideo.event.ClickWeekRankEvent;
import cn.v6.multivideo.event.CompleteInfoSuccessEvent;
import cn.v6.multivideo.event.MultiGiftBoxDismissEvent;
import cn.v6.multivideo.event.MultiGiftBoxSeletedEvent;
import cn.v6.multivideo.event.MultiPkGameEvent;
import cn.v6.multivideo.event.MultiPkGameEventFlag;
import cn.v6.multivideo.event.ShowUserDialogEvent;
import cn.v6.multivideo.event.SweepCloseEvent;
import cn.v6.multivideo.event.SweepSelectEvent;
import cn.v6.multivideo.manager.MultiBottomManager;
import cn.v6.multivideo.presenter.MultiCallPresenter;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.view.TouchRelativeLayout;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.manager.RoomBannerManager;
import cn.v6.garnetro.utils.phone.GameClickListenerUtil;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.JavascriptEvent;
import cn.v6.garnetro.v6library.event.RemoteCommanderEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.statistic.RxDurationStatistic;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.MultiSendVolumeListener;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;

import com.common.base.autodispose.CommonObserver;
import com.common.bus.BaseEvent;
import com.common.bus.V6RxBus;
import com.v6.room.api.FlyTextViewHandleProvider;
import com.v6.room.api.PrivateChatDialogHandle;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.bean.CallUserListBean;
import com.v6.room.bean.UpdateGiftNumBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 3, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class MultiVideoFragment extends MultiBaseRoomFragment implements View.OnClickListener, UpdateSpectatorsNumable, MultiSendVolumeListener {

    public static final String TAG = MultiVideoFragment.class.getSimpleName();


    @Autowired
    protected FlyTextViewHandleProvider flyTextViewHandleProvider;


    private MultiConsumeAnimHandle consumeAnimHandle;


    //输入框处理
    private PublicChatDialogHandle publicChatDialogHandle;
    private PrivateChatDialogHandle privateChatDialogHandle;

    private List<MultiCallBean> callBeanList;

    boolean isPrivateRoom;

    private MultiCallPresenter callPresenter;

    View contentView;
    private RoomBannerManager roomBannerManager;
    private ImageView backImage;
    private TextView countText;
    MultiCompleteUserInfoDialog completeUserInfoDialog;
    private ImageView bottomImageView;

    MultiRoomDataViewModel roomDataViewModel;

    private FastSpeakView fastSpeakView;
    private boolean isAudioOnly;
    private boolean inGroup;

    private MultiOperatorBean operatorBean;
    private MultiBottomManager bottomManager;

    private RxDurationStatistic durationStatistic;
    private String cachedString;
    private String selectedGiftUid;

    private FrameLayout contentFrame;

    private MultiRoomType roomType;

    // Opens two subscriptions on the same holder-scoped bus. Every event reaches both observers,
    // and each one handles its own set of event types. Both deliver on the main thread and are
    // disposed at ON_DESTROY.
    private void registerRxBus() {
        V6RxBus.INSTANCE.toObservable(getHolderId(), BaseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver<BaseEvent>() {
                    @Override
                    public void onNext(BaseEvent event) {
                        super.onNext(event);
                        // Group state codes as written here: 1 after "agree", 0 after "refuse", 2
                        // while "applying". inGroup is set only on agree and is never cleared. A
                        // late "applying" notice therefore cannot move an accepted member back to
                        // 2.
                        if (event instanceof LoveRoomGroupNoticeEvent) {
                            LoveRoomGroupNoticeEvent groupNotice = (LoveRoomGroupNoticeEvent) event;
                            if ("agree".equals(groupNotice.getType())) {
                                inGroup = true;
                                mWrapRoomInfo.getGroupRow().setInGroup(1);
                                ToastUtils.showToast("已通过申请、快进群聊聊");
                            } else if ("refuse".equals(groupNotice.getType())) {
                                mWrapRoomInfo.getGroupRow().setInGroup(0);
                                ToastUtils.showToast("群主拒绝您的申请，再申请一下");
                            } else if ("applying".equals(groupNotice.getType())) {
                                if (!inGroup) {//当不在群里的时候 才去设置申请中
                                    mWrapRoomInfo.getGroupRow().setInGroup(2);
                                }
                            }
                        } else if (event instanceof RemoteCommanderEvent) {
                            RemoteCommanderEvent commanderEvent = (RemoteCommanderEvent) event;
                            LogUtils.d("BaseRoomFragment", "addRoomRemoteCommanderCallbacks--accept---" + commanderEvent.toString());
                            handleRemoteCommand(commanderEvent.getRouter());
                        } else if (event instanceof JavascriptEvent) {
                            //js事件
                            JavascriptEvent jsInterfaceBean = (JavascriptEvent) event;
                            if (TextUtils.equals(jsInterfaceBean.getMethod(), "appOpenRoomGame")) {
                                RoomMoreGameBean roomMoreGameBean = JsonParseUtils.json2Obj(jsInterfaceBean.getParameters(), RoomMoreGameBean.class);
                                if (roomMoreGameBean != null) {
                                    roomMoreGameBean.setH5Height(getBottomHeight());
                                    GameClickListenerUtil.clickGameItem(mBaseActivity, roomMoreGameBean);
                                }
                            } else if (TextUtils.equals(jsInterfaceBean.getMethod(), "appEnterRoom_gotoRoomForInsideRoom")) {
                                SimpleRoomBean simpleRoomBean = JsonParseUtils.json2Obj(jsInterfaceBean.getParameters(), SimpleRoomBean.class);
                                if (simpleRoomBean == null) {
                                    // Returning only ends handling of this event. The subscription
                                    // stays active.
                                    return;
                                }
                                IntentUtils.gotoRoomForOutsideRoom(mBaseActivity, simpleRoomBean);
                            } else if (TextUtils.equals(jsInterfaceBean.getMethod(), "method_open_profile_card")) {
                                // The parameters are parsed again for each field. A JSONException
                                // is only printed, so malformed parameters open no dialog. A
                                // missing or empty "type", or "room", opens the in-room user
                                // dialog; any other type opens the profile card.
                                try {
                                    JSONObject object = new JSONObject(jsInterfaceBean.getParameters());
                                    String uid = JsonParseUtils.getString(new JSONObject(jsInterfaceBean.getParameters()), "uid");
                                    String type = null;
                                    if (object.has("type")) {
                                        type = JsonParseUtils.getString(new JSONObject(jsInterfaceBean.getParameters()), "type");
                                    }
                                    if (TextUtils.isEmpty(type) || TextUtils.equals(type, "room")) {
                                        showUserInfoDialog(uid, false);
                                    } else {
                                        showProfileCard(uid);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (event instanceof MultiPkGameEvent) {
                            MultiPkGameEvent multiPkGameEvent = (MultiPkGameEvent) event;
                            if (MultiPkGameEventFlag.GAME_PK_FLAG_POP_CLOSE == multiPkGameEvent.getFlag()) {
                                dismissPkPopup();
                            }

                        } else if (event instanceof ClickPKInfoEvent) {
                            ClickPKInfoEvent clickPKInfoEvent = (ClickPKInfoEvent) event;
                            // Expects ruid to be set. A click on this room's owner opens the local
                            // user dialog. For anyone else, the other-room dialog opens while on
                            // mic; otherwise their room is opened in a new activity.
                            if (ruid.equals(clickPKInfoEvent.getUid())) {
                                showUserInfoDialog(clickPKInfoEvent.getUid(), false);
                            } else {
                                if (isOnMic()) {
                                    showUserInfoDialog(clickPKInfoEvent.getUid(), true);
                                } else {
                                    IntentUtils.startVideoLoveActivity(clickPKInfoEvent.getRid(), clickPKInfoEvent.getUid(), false, false);
                                }
                            }
                        } else if (event instanceof ShowUserDialogEvent) {
                            ShowUserDialogEvent showUserDialogEvent = (ShowUserDialogEvent) event;
                            showUserInfoDialog(showUserDialogEvent.getUid(), showUserDialogEvent.isOtherRoom());
                        } else if (event instanceof ReceiveChangePrivateMsgEvent) {
                            ReceiveChangePrivateMsgEvent changePrivateMsgEvent = (ReceiveChangePrivateMsgEvent) event;
                            if (changePrivateMsgEvent.getBean() != null) {
                                showChangePrivateDialog(changePrivateMsgEvent.getBean());
                            }
                        } else if (event instanceof ClickGoRoomEvent) {
                            ClickGoRoomEvent clickGoRoomEvent = (ClickGoRoomEvent) event;
                            // The checks run in order: own room, then private room, then on mic.
                            // Only a click that passes all three posts a new RoomIdBean. If
                            // mActivityViewModel is null, the click is dropped without a toast.
                            if (ruid.equals(clickGoRoomEvent.uid)) {//点击自己房间不做处理
                                return;
                            }
                            //专属房不可以点击跳转
                            if (isPrivateRoom) {
                                ToastUtils.showToast("专属房不可跳转房间~");
                                return;
                            }
                            //上麦后 不可以点击跳转
                            if (isOnMic()) {
                                ToastUtils.showToast("您在麦上不可跳转房间~");
                                return;
                            }

                            if (mActivityViewModel != null) {
                                mActivityViewModel.mRoomIdBean.setValue(new RoomIdBean(clickGoRoomEvent.rid, clickGoRoomEvent.uid));
                            }

                        } else if (event instanceof ClickCloseCompleteInfoEvent) {
                            // Closing the complete-info prompt makes the user leave, but only in a
                            // private room.
                            if (isPrivateRoom) {
                                if (roomDataViewModel != null) {
                                    roomDataViewModel.onUserLeaveRoom(ruid, false);
                                }
                            }
                        } else if (event instanceof CompleteInfoSuccessEvent) {
                            // After info is completed, the multi-love start is requested, but only
                            // in a private room and only when a chat socket exists.
                            if (isPrivateRoom) {
                                if (getChatSocket() != null) {
                                    getChatSocket().requestMultiLoveStart();
                                }
                            }
                        } else if (event instanceof SweepSelectEvent) {
                            SweepSelectEvent selectEvent = (SweepSelectEvent) event;


                            // Sends the "winMineGame" "play" command with the chosen position and
                            // flag. The response is only logged, and the request is bound to
                            // ON_DESTROY.
                            TcpPipeBus.getInstance().sendTcpCmd(new MultiStartGameConverter("winMineGame", "play", selectEvent.getPosition(), selectEvent.getFlag()))
                                    .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                                    .subscribe(response -> LogUtils.d(TAG, "response" + response));


                        } else if (event instanceof SweepCloseEvent) {
                            closeSweepGame();
                        } else if (event instanceof MultiGiftBoxSeletedEvent) {
                            // The list is pushed again through addFansPlaceholders so the adapter
                            // redraws with the new selection.
                            selectedGiftUid = ((MultiGiftBoxSeletedEvent) event).getUid();
                            updateGiftBoxSelection();
                            if (roomDataViewModel != null) {
                                roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
                            }
                        } else if (event instanceof MultiGiftBoxDismissEvent) {
                            // An empty string means no gift box target is selected.
                            selectedGiftUid = "";
                            clearGiftBoxSelection();
                            if (roomDataViewModel != null) {
                                roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        LogUtils.d("BaseRoomFragment", "addRoomRemoteCommanderCallbacks--onComplete---");
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        super.onError(e);
                        LogUtils.d("BaseRoomFragment", "addRoomRemoteCommanderCallbacks--onError---" + e.getMessage());
                    }
                });

        // Second observer on the same bus. It handles only the click events below.
        V6RxBus.INSTANCE.toObservable(getHolderId(), BaseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver<BaseEvent>() {
                    @Override
                    public void onNext(BaseEvent event) {
                        super.onNext(event);
                        if (event instanceof ClickWeekRankEvent) { // 周星贡献榜
                            String uid = ((ClickWeekRankEvent) event).getUid();
                            // An empty uid opens no rank dialog.
                            if (!TextUtils.isEmpty(uid)) {
                                MultiWeekGiftRankDialog rankDialog = MultiWeekGiftRankDialog.getInstance(mBaseActivity, uid, ruid);
                                rankDialog.setClickListener(uid1 -> {
                                    IntentUtils.gotoMultiUserCenterActivity(mBaseActivity, uid1, 21);
                                });
                                rankDialog.show(mBaseActivity.getSupportFragmentManager(), "MultiWeekGiftRankDialog");
                            }
                        } else if (event instanceof ClickLoverEvent) {
                            ClickLoverEvent clickLoverEvent = (ClickLoverEvent) event;
                            // Without a chat socket, the gift is dropped with no feedback. It is
                            // always sent with empty text and stockTag 0.
                            if (getChatSocket() != null) {
                                SendGiftBean sendGiftBean = new SendGiftBean();
                                sendGiftBean.setTid(clickLoverEvent.getUid());
                                sendGiftBean.setRid(ruid);
                                sendGiftBean.setGiftId(clickLoverEvent.getGiftId());
                                sendGiftBean.setNum(clickLoverEvent.getNum());
                                sendGiftBean.setText("");
                                sendGiftBean.setStockTag(0);
                                sendGiftBean.setRenewal(clickLoverEvent.getRenewal());
                                getChatSocket().sendGiftInVideoLove(sendGiftBean);
                            }
                        } else if (event instanceof ClickPrivateChatEvent) {
                            ClickPrivateChatEvent clickPrivateChatEvent = (ClickPrivateChatEvent) event;
                            // A null bean shows nothing. This path never asks
                            // showPrivateChatLayout for the list of all conversations.
                            if (clickPrivateChatEvent != null && clickPrivateChatEvent.getBean() != null) {
                                showPrivateChatLayout(clickPrivateChatEvent.getBean());
                            }
                        } else if (event instanceof ClickPublickChatEvent) {
                            ClickPublickChatEvent publickChatEvent = (ClickPublickChatEvent) event;
                            if (publickChatEvent != null && publickChatEvent.getBean() != null) {
                                showPublicInputDialog(publickChatEvent.getBean());
                            }
                        } else if (event instanceof ClickInviteMicChatEvent) {
                            ClickInviteMicChatEvent inviteMicChatEvent = (ClickInviteMicChatEvent) event;
                            if (inviteMicChatEvent != null && inviteMicChatEvent.getBean() != null) {
                                handleLoveInvite(inviteMicChatEvent.getBean());
                            }
                        } else if (event instanceof ClickApplyMicEvent) {
                            applyMic();
                        }
                    }
                });
    }

    // Runs its body at most once: isAudioOnly is set to true before any work is posted, and
    // nothing here sets it back to false. So onActivityFinish followed by onChangeRoom releases
    // only once. Both steps are posted to the UI thread, so they run after this method returns.
    private void release() {
        if (!isAudioOnly) {
            isAudioOnly = true;
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                if (roomDataViewModel != null) {
                    roomDataViewModel.getIsNeedRelease().setValue(true);
                }

            });

            // Only the room owner or a manager, and only in a TypeBlindData room, takes the call
            // offline. callPresenter is checked here, before the lambda is posted, not when it
            // runs.
            if (isLoginUserInOwnRoom() && callPresenter != null && roomType instanceof MultiRoomType.TypeBlindData) {
                LogUtils.e(TAG, "release()----offlineMultiCall()--- ");
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    callPresenter.offlineMultiCall();
                });
            }

        }
    }

    // 显示私聊输入弹层
    private void showPrivateChatLayout(@Nullable UserInfoBean bean) {
        // A user who is not logged in gets the login tips, and "pchat" is recorded as the current
        // module for registration tracking.
        if (!UserInfoUtils.isLoginWithTips(mBaseActivity)) {
            StatiscProxy.setEventTrackOfRegisterCurrentModule("pchat");
            return;
        }
        if (privateChatDialogHandle == null) {
            return;
        }
        // A null bean opens the list of all conversations; a non-null bean opens that user's
        // conversation with the input box.
        if (bean == null) {
            privateChatDialogHandle.show();// 显示自己所有会话
        } else {
            privateChatDialogHandle.showConversationAndInputDialog(bean); // 显示和某人的会话
        }
    }

    // 停止时长统计
    private void stopTiming() {
        if (durationStatistic != null) {
            durationStatistic.stopTimer();
        }
    }

    //库存更新
    private void updateGiftNum(UpdateGiftNumBean bean) {
        // The null check runs on the UI thread, inside the posted block, so a null bean still
        // posts a no-op.
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
            if (bean == null) {
                return;
            }
            if (bottomManager != null) {
                bottomManager.updateStock(bean);
            }
        });
    }

    @Override
    protected void addNoInterceptView() {
        // Lets the two banners and the fast speak view keep their own touches instead of having
        // the touch layout intercept them. contentView and fastSpeakView must already be set.
        getTouchRelativeLayout().addNoInterceptView(contentView.findViewById(R.id.first_banner));
        getTouchRelativeLayout().addNoInterceptView(contentView.findViewById(R.id.second_banner));
        getTouchRelativeLayout().addNoInterceptView(fastSpeakView);
    }

    @Override
    public List<CallUserListBean> getCallUserListForAll() {
        // Returns an empty list, never null, before operator data arrives.
        if (operatorBean == null) {
            return new ArrayList<>();
        }
        return MultiBeanAdapter.getCallUserListBean(operatorBean.getOnLineList());
    }

    @Override
    protected View getRootView() {
        return contentView;
    }

    @Override
    protected TouchRelativeLayout getTouchRelativeLayout() {
        // Requires the root view to be a TouchRelativeLayout; any other root throws
        // ClassCastException.
        return (TouchRelativeLayout) mRootView;
    }

    @Override
    public String getUid() {
        return ruid;
    }

    @Override
    protected void initBigFlyScreen() {
        // Big fly-screen text is set up only when the provider was injected.
        if (flyTextViewHandleProvider != null) {
            flyTextViewHandleProvider.createFlyTextViewHandle()
                    .setContentView(mFlyFrameLayout)
                    .setLifeCycleOwner(this)
                    .setViewModelStoreOnwner(this)
                    .commit();
        }
    }

    protected boolean isKeyboardDisallowChatPageRefresh() {
        // A keyboard status of 2 blocks chat page refresh. A missing handle never blocks it.
        return publicChatDialogHandle != null && publicChatDialogHandle.getKeyboardStatus() == 2;
    }

    /**
     * 登陆用户是否为房主或管理员：房主-true  管理员-true  普通用户-false
     */
    @Override
    public boolean isLoginUserInOwnRoom() {
        // Returns false, never null, while the view model or its value is not ready.
        if (roomDataViewModel == null
                || roomDataViewModel.getIsRoomMangerOrOwner() == null
                || roomDataViewModel.getIsRoomMangerOrOwner().getValue() == null) {
            return false;
        }
        return roomDataViewModel.getIsRoomMangerOrOwner().getValue();
    }

    @Override
    public void onActivityFinish() {
        LogUtils.e(TAG, "onActivityFinish()---");
        // The consume animation observer is removed before release runs.
        if (consumeAnimHandle != null) {
            consumeAnimHandle.removeObsever();
        }
        release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both receivers get every result. Filtering by request code is left to them.
        if (roomBannerManager != null) {
            roomBannerManager.onActivityResult(requestCode, resultCode, data);
        }
        if (completeUserInfoDialog != null) {
            completeUserInfoDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The back press is always consumed; leaving is decided by handleExitRequest.
        handleExitRequest();
        return true;
    }

    @Override
    public void onChangeRoom() {
        // The love user is cancelled before release. If release already ran, only the cancel has
        // any effect.
        cancelLoveUser();
        release();
    }

}
