package cn.v6.multivideo.fragment;
import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import cn.v6.api.weight.V6CommonH5DialogService;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiOperatorBean;
import cn.v6.multivideo.bean.MultiStickGiftMessageBean;
import cn.v6.multivideo.bean.MultiSweepCloseBean;
import cn.v6.multivideo.bean.MultiSweepProgressBean;
import cn.v6.multivideo.bean.MultiSweepResultBean;
import cn.v6.multivideo.bean.MultiSweepRoundResultBean;
import cn.v6.multivideo.bean.MultiSweepScoreBean;
import cn.v6.multivideo.bean.MultiSweepSelecteBean;
import cn.v6.multivideo.bean.MultiSweepStartBean;
import cn.v6.multivideo.bean.SweepUserScoreBean;
import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandle;
import cn.v6.multivideo.converter.ChangePrivateConverter;
import cn.v6.multivideo.dialog.MultiPkPopupWindow;
import cn.v6.multivideo.dialog.MultiRoomBottomMoreDialog;
import cn.v6.multivideo.manager.MultiUserHeartManager;
import cn.v6.multivideo.manager.MultiWatcherDialogManger;
import cn.v6.multivideo.utils.MultiDataUtils;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.utils.MultiUserPicUtils;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.multivideo.view.MultLoveGameLightTipsPopupWindow;
import cn.v6.multivideo.view.MultiInfoWatchRoomView;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.bugly.CrashReportProxy;
import cn.v6.garnetro.dialog.fans.BaseFansDialog;
import cn.v6.garnetro.gift.HoldHandAnimHelp;
import cn.v6.garnetro.manager.FansDialogManager;
import cn.v6.garnetro.socket.chat.RoomRemoteCommanderCallback;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.MultiSendVolumeListener;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import cn.v6.garnetro.widgets.phone.SpectatorsDialog;
import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.opensource.svgaplayer.SVGAImageView;
import com.v6.room.api.GiftDynamicHandle;
import com.v6.room.api.GiftLayerHandle;
import com.v6.room.bean.LoveRoomGroupBean;
import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.VoiceBackgroundBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 3, subscribeType = {
        ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class MultiVideoFragment extends MultiBaseRoomFragment implements View.OnClickListener, UpdateSpectatorsNumable,
                                                                         MultiSendVolumeListener {

    public static final String TAG = MultiVideoFragment.class.getSimpleName();

    private LinearLayout bottomLayout;

    private GiftLayerHandle giftLayerHandle;
    private MultiOperatorBean operatorBean;
    private MultiWatcherDialogManger watcherDialogManager;
    private V6ImageView avatarImage;
    private TextView topInfoText;
    private GiftDynamicHandle giftDynamicHandle;
    private GiftDynamicHandle extraGiftDynamicHandle;
    private MultiInfoWatchRoomView infoWatchRoomView;
    private MultiConsumeAnimHandle consumeAnimHandle;
    private FrameLayout chatContainer;
    private SpectatorsDialog spectatorsDialog;
    private FansDialogManager fansDialogManager;
    private MultiUserHeartManager userHeartManager;
    private String anonymUid;
    private RelativeLayout anchorLayout;
    private RoomRemoteCommanderCallback remoteCommanderCallback;
    private ImageView iconImage;
    private ImageView markImage;
    private ImageView badgeImage;
    private TextView aliasTextView;
    private TextView countText;
    private V6ImageView headImage;
    private TextView tipText;
    private V6ImageView countdownImage;
    private RelativeLayout tipLayout;
    private TextView roomIdText;
    private ImageView tipImage;
    private SVGAImageView svgaImageView;
    private ConstraintLayout gameInfoLayout;
    private TextView guardNumText;
    private int viewHeight;
    private FanslistBean fanslistBean;
    private long enterRoomTime;

    private MultLoveGameLightTipsPopupWindow lightTipsPopup;

    private PopupWindow popupWindow;
    private HoldHandAnimHelp holdHandAnimHelp;
    MultiRoomDataViewModel roomDataViewModel;
    private RelativeLayout gameRelativeLayout;
    private LinearLayout bottomButtonLayout;
    boolean isPrivateRoom;
    private RelativeLayout gameContainer;
    private String cachedRoomKey;
    private MultiVideoBottomView bottomView;
    private long lastClickTime = 0L;
    private String scoreValue = "0";
    private boolean hasShownGuide = false;
    private boolean hasShownGameTips = false;
    private boolean coupleGameAnnounced = false;
    private boolean hasShownLightTips = false;

    private ConstraintLayout constraintLayout;
    private ImageView backImage;

    private String selectedGiftUid;
    private List<FanslistBean.VideoLoveGiftRankBean> videoLoveRankList;

    private MultiRoomType roomType;
    private int callPolicyValue;

    private final List<SweepUserScoreBean> sweepScoreList;

    // Filled by getLocationOnScreen, which writes x and y into the first two slots.
    private int[] coordinates;

    private boolean inGroup;

    @SuppressLint("HandlerLeak")
    private Handler uiHandler;
    // Snapshot of the previous online list, compared against the current one to detect growth.
    private List<MultiUserBean> lastOnlineList;

    // Each socket type code is parsed into the bean class paired with it. Parsing runs on the
    // computation scheduler and handlers run on the main thread. Every subscription is bound to
    // this fragment's lifecycle, so none outlives it.
    private void bindSweepSocketEvents() {
        TcpPipeBus.getInstance().toObservable(3352, MultiSweepStartBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(multiSweepStartBean -> {
                    handleSweepStart(multiSweepStartBean);
                });
        TcpPipeBus.getInstance().toObservable(3353, MultiSweepProgressBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(multiSweepProgressBean -> {
                    handleSweepProgress(multiSweepProgressBean);
                });
        TcpPipeBus.getInstance().toObservable(3354, MultiSweepSelecteBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(multiSweepSelecteBean -> {
                    handleSweepSelect(multiSweepSelecteBean);
                });
        TcpPipeBus.getInstance().toObservable(3355, MultiSweepResultBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(multiSweepResultBean -> {
                    handleSweepResult(multiSweepResultBean);
                });
        TcpPipeBus.getInstance().toObservable(3356, MultiSweepCloseBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(multiSweepCloseBean -> {
                    // The dialog is dismissed even when the close message carries no text. A toast
                    // is shown only for a non-empty nested message.
                    dismissSweepDialog();
                    if (multiSweepCloseBean != null && multiSweepCloseBean.getContent() != null &&
                            (!TextUtils.isEmpty(multiSweepCloseBean.getContent().getContent().getMsg()))) {
                        ToastUtils.showToast(multiSweepCloseBean.getContent().getContent().getMsg());
                    }
                });
        TcpPipeBus.getInstance().toObservable(3357, MultiSweepRoundResultBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(multiSweepRoundResultBean -> {
                    handleSweepRoundResult(multiSweepRoundResultBean);
                });
        TcpPipeBus.getInstance().toObservable(3358, MultiSweepScoreBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(multiSweepScoreBean -> {
                    handleSweepScore(multiSweepScoreBean);
                });
        TcpPipeBus.getInstance().toObservable(3359, MultiStickGiftMessageBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(multiStickGiftMessageBean -> {
                    updateStickGiftCallBeans(multiStickGiftMessageBean);
                });
    }

    // The owner check runs first, so an owner of a blind-date room who is also on the mic sees the
    // end-live prompt. With no prompt message, the activity finishes at once.
    private void handleExitRequest() {
        String message = "";
        if (isLoginUserInOwnRoom() && roomType instanceof MultiRoomType.TypeBlindData) {
            message = "您是否要结束直播 ? ";
        } else if (isOnMicForExit()) {
            message = "您是否要下麦,并退出房间 ? ";
        }
        if (!TextUtils.isEmpty(message)) {
            showExitDialog3(message);
        } else {
            if (mBaseActivity != null) {
                mBaseActivity.finish();
            }
        }
    }

    private void unregisterRoomCommanderCallback() {
        if (getChatSocket() != null) {
            getChatSocket().removeRoomRemoteCommanderCallbacks(remoteCommanderCallback);
        }
    }

    // The runnable reads fanslistBean when it runs, one second later, not when it is posted, so it
    // uses the latest value. Nothing is posted when the root view is null.
    private void delayShowFanslist() {
        ViewGroup viewGroup = this.mRootView;
        if (viewGroup == null) {
            return;
        }
        viewGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateFirstGiftAndFans(fanslistBean);
            }
        }, 1000);
    }

    // Removing any pending message first leaves at most one 102 message queued.
    private void refreshHandlerTick() {
        uiHandler.removeMessages(102);
        uiHandler.sendEmptyMessage(102);
    }

    // The room id is shown even when uoption is null. The head pictures need uoption.
    private void refreshRoomInfoViews() {
        RoominfoBean roominfoBean = this.mWrapRoomInfo.getRoominfoBean();
        if (roominfoBean == null) {
            return;
        }
        ViewDataUtils.setDataTextView(this.roomIdText, "ID: " + roominfoBean.getRid());
        if (roominfoBean.getUoption() == null) {
            return;
        }
        MultiUserPicUtils.setImageUrlWithDefault(this.headImage, roominfoBean.getUoption().getPicuser());
        ViewDataUtils.setImageViewOrGone(this.countdownImage, roominfoBean.getHeadPicUrl());
    }

    private void updateOnlineCount() {
        if (guardNumText == null) {
            return;
        }
        // A null list shows "0".
        List<?> list = this.mWrapRoomInfo.getWrapUserInfo().getSafeList();
        if (list != null) {
            guardNumText.setText(String.valueOf(list.size()));
        } else {
            guardNumText.setText("0");
        }
    }

    // chatContainer's parent must be a RelativeLayout, otherwise the cast throws
    // ClassCastException. The chat is placed below the video container with the default top
    // margin.
    private void adjustChatLayoutMargin() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatContainer.getLayoutParams();
        params.topMargin = DensityUtil.getResourcesDimension(R.dimen.room_chat_default_top_margin);
        params.addRule(RelativeLayout.BELOW, R.id.multi_video_container);
        chatContainer.setLayoutParams(params);
    }


    private void updateRoomAlias() {
        RoominfoBean roominfoBean = mWrapRoomInfo.getRoominfoBean();
        if (roominfoBean == null) {
            return;
        }
        // The layout is only ever made visible here. An empty alias leaves both views unchanged.
        if (aliasTextView != null && (!TextUtils.isEmpty(roominfoBean.getAlias()))) {
            aliasTextView.setText(roominfoBean.getAlias());
            if (constraintLayout != null) {
                constraintLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // The image view's tag holds the last loaded URL, so the same image is not reloaded.
    // updateVoiceBackground(voice) still runs when appimg is empty.
    private void updateVoiceBackground() {
        VoiceBackgroundBean voice = mWrapRoomInfo.getVoiceBackground();
        if (voice != null) {
            String appImg = voice.getAppimg();
            if (!TextUtils.isEmpty(appImg)) {
                if (avatarImage != null) {
                    String imgUrl = (String) avatarImage.getTag();
                    if (TextUtils.isEmpty(imgUrl) || !imgUrl.equals(appImg)) {
                        avatarImage.setImageURI(Uri.parse(appImg));
                        avatarImage.setTag(appImg);
                    }
                }
            }
            updateVoiceBackground(voice);
        }
    }

    // Order matters here: the previous room's gift and dynamic animations are cleared and the
    // spectators dialog is destroyed before the new room's data is published, and the old chat
    // socket is released before a new one is created for this room. Returns early when room info
    // or the bottom view is missing, and finishes the activity when jumpToRoomIfNotSixDiamond
    // reports false.
    private void applyRoomInfo() {
        if (mWrapRoomInfo == null || bottomView == null) {
            return;
        }
        setIds();
        if (!jumpToRoomIfNotSixDiamond()) {
            getActivity().finish();
            return;
        }
        if (infoWatchRoomView != null) {
            infoWatchRoomView.setVisibility(View.GONE);
        }
        // Only the string "1" marks a private room. Null or any other value means not private.
        isPrivateRoom = "1".equals(mWrapRoomInfo.getIsAbout());
        if (consumeAnimHandle != null) {
            consumeAnimHandle.setIsPrivateRoom(isPrivateRoom);
            if (!TextUtils.isEmpty(ruid)) {
                consumeAnimHandle.setRoomUid(ruid);
            }
        }
        if (giftLayerHandle != null) {
            giftLayerHandle.clearAnim("");
        }
        if (giftDynamicHandle != null) {
            giftDynamicHandle.cleanAllDynamicAnim();
        }
        if (extraGiftDynamicHandle != null) {
            extraGiftDynamicHandle.cleanAllDynamicAnim();
        }
        if (spectatorsDialog != null) {
            spectatorsDialog.onDestory();
            spectatorsDialog = null;
        }
        if (userHeartManager != null) {
            userHeartManager.setUid(ruid);
        }
        if (roomDataViewModel != null) {
            roomDataViewModel.getWrapRoomInfo().setValue(mWrapRoomInfo);
            roomDataViewModel.getIsPrivateRoom().setValue(isPrivateRoom);
        }
        if (bottomView != null) {
            // The owner flag is true only when ruid is non-empty and equals the logged-in uid.
            bottomView.inflateUI(!TextUtils.isEmpty(ruid) && ruid.equals(UserInfoUtils.getLoginUID()));
        }
        if (roomDataViewModel != null) {
            roomDataViewModel.getIsRoomMangerOrOwner().setValue((!TextUtils.isEmpty(ruid) && ruid.equals(UserInfoUtils.getLoginUID())));
        }
        CrashReportProxy.setUserId(rid);
        setupQuickSpeak(mWrapRoomInfo.getQuickSpeakBeans());
        if (bottomView != null) {
            bottomView.setIsAbout(isPrivateRoom);
        }
        refreshCallState();
        updateOnlineCount();
        hideRoomDressUpByServer(mWrapRoomInfo.getVideo_template());
        // The mic list is applied when there is no live info, or when its video love PK flag is
        // anything other than "1". An empty or null mic list leaves the call state untouched.
        if (mWrapRoomInfo.getLiveinfoBean() == null || !"1".equals(mWrapRoomInfo.getLiveinfoBean().getVideoLoveRoomPk())) {
            List<MultiUserBean> multiUserBeans = mWrapRoomInfo.getMicList();
            if (multiUserBeans != null && multiUserBeans.size() > 0) {
                operatorBean.notifyMultiUserBean(multiUserBeans, UserInfoUtils.getLoginUID(), ruid, getRoomTitle(), roomType, mWrapRoomInfo.getBitRate(), anonymUid);
                bottomView.setCallStatus(MultiDataUtils.getCallStatus(multiUserBeans, UserInfoUtils.getLoginUID(), anonymUid));
                bottomView.updateCallCount(operatorBean.getOfflineList().size());
                List<MultiCallBean> callBeanList = operatorBean.getCallBeans();
                setCallBeans(callBeanList);
                updatePkState(callBeanList);
                roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
            }
        }
        IntentUtils.saveCurrentRoom(IntentUtils.generateSimpleRoomBean(ruid, rid, mWrapRoomInfo.getTplType()));
        if (UserInfoUtils.getLoginUID().equals(ruid)) {
            if (roomType != null && roomType.getF() instanceof MultiTypeFunction.TypeNormal) {
                requestAnchorFlow();
            }
        }
        refreshRoomInfoViews();
        updateRoomAlias();
        updateVoiceBackground();
        refreshPublicChat(mWrapRoomInfo);
        getUserPermission();
        initPrivateRoomState();
        refreshGuardInfo();
        // The recommend view is shown only when live info exists, its flv title is empty and the
        // room is a blind-date room. It is removed in every other case.
        if (mWrapRoomInfo.getLiveinfoBean() != null && TextUtils.isEmpty(mWrapRoomInfo.getLiveinfoBean().getFlvtitle())) {
            if (roomType instanceof MultiRoomType.TypeBlindData) {
                showRecommendAnchor();
            } else {
                removeRecommendView();
            }
        } else {
            removeRecommendView();
        }
        // Releasing first keeps callbacks from the previous room's socket from being delivered
        // after the new socket is created.
        releaseChatSocket();
        startCreateSocket(mWrapRoomInfo);
        // Clears the gift target left over from the previous room.
        selectedGiftUid = "";
        checkSendGiftGuide();

        StatisticValue.getInstance().setCurrentPageOfDatingRoom();

        startDurationTimer(ruid);
        StatiscProxy.setEventTrackOfDatingRoomLoadEvent(ruid);
    }

    private void showBottomMoreDialog() {
        // The second argument is true only when callPolicyValue equals 9.
        MultiRoomBottomMoreDialog dialog = new MultiRoomBottomMoreDialog(mBaseActivity, roomType, SafeNumberSwitchUtils.switchIntValue("9") == callPolicyValue,getInGroupState());

        dialog.setClickListener(new MultiRoomBottomMoreDialog.ItemClickListener() {
            @Override
            public void onClickItem(int index) {
                // Menu indexes: 1 manners, 2 share, 3 official page, 4 private-mode switch
                // command, 5 group entry.
                if (1 == index) {
                    showMannerDialog();
                } else if (2 == index) {
                    showShareDialog();
                } else if (3 == index) {
                    showOfficialDialog();
                } else if (4 == index) {
                    TcpPipeBus.getInstance().sendTcpCmd(new ChangePrivateConverter())
                            .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                            .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                            .subscribe(response -> LogUtils.d(TAG, "response" + String.valueOf(response)));
                } else if (5 == index) {
                    // Entering a group requires login, and nothing happens when the room has no
                    // group row.
                    if (!UserInfoUtils.isLoginWithTips()) {
                        return;
                    }
                    LoveRoomGroupBean loveRoomGroupBean = mWrapRoomInfo.getGroupRow();
                    if (null != loveRoomGroupBean) {
                        // Only isInGroup() equal to 1 counts as being in the group.
                        inGroup = loveRoomGroupBean.isInGroup() == 1;
                        showEnterGroupDialog(loveRoomGroupBean.getGid(),loveRoomGroupBean.getGAlias(),loveRoomGroupBean.isInGroup());
                    }
                }
            }
        });
        dialog.show(isPrivateRoom);
    }

    /**
     * 显示粉丝团
     */
    private void showFansDialog() {
        // Created once on first use and reused for every later show. Clicking an item opens that
        // user's info dialog.
        if (fansDialogManager == null) {
            fansDialogManager = new FansDialogManager();
            fansDialogManager.createDialog(mBaseActivity, this, null);
            fansDialogManager.setOnItemClickListener(new BaseFansDialog.OnItemClickListener() {
                @Override
                public void onItemClick(String uid) {
                    showUserInfoDialog4(uid, false);
                }
            });
        }
        fansDialogManager.showFansDialog();
    }

    // Shows the tip once per fragment. It fires only for a viewer who is not in their own room,
    // whose uid is in the online list, and only when that list has grown since the previous call.
    // lastOnlineList must already be non-null.
    private void checkCoupleGameOnlineChange() {
        if ("coupleGame".equals(cachedRoomKey)) {
            List<MultiUserBean> onLineList = operatorBean.getOnLineList();
            for (MultiUserBean multiUserBean : onLineList) {
                if (!isLoginUserInOwnRoom() &&
                        UserInfoUtils.getLoginUID().equals(multiUserBean.getUid()) &&
                        onLineList.size() > lastOnlineList.size()) {
                    if (!coupleGameAnnounced) {
                        setTipImageVisible(true);
                        coupleGameAnnounced = true;
                    }

                }
            }
        }
        // The snapshot is refreshed on every call, whatever the room key, so growth is always
        // measured against the previous call.
        lastOnlineList.clear();
        lastOnlineList.addAll(operatorBean.getOnLineList());
    }

    // Offsets the popup 135 dp left and 65 dp up from the anchor. Removing message 104 first
    // restarts the 3 second timer when the tips are shown again.
    private void showLoveGameLightTips() {
        lightTipsPopup = new MultLoveGameLightTipsPopupWindow(mBaseActivity);
        lightTipsPopup.showAsDropDown(anchorLayout, -DensityUtil.dip2px(135), -DensityUtil.dip2px(65));
        uiHandler.removeMessages(104);
        uiHandler.sendEmptyMessageDelayed(104, 3000);
    }

    private void switchToChatMode() {
        if (gameRelativeLayout != null) {
            gameRelativeLayout.setVisibility(View.GONE);
        }
        if (gameContainer != null) {
            gameContainer.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the button row's space in the layout, unlike GONE.
        bottomButtonLayout.setVisibility(View.INVISIBLE);
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        setHintVisible(true);
    }

    private void showOfficialDialog() {
        V6CommonH5DialogService dialogService = V6Router.getInstance().navigation(V6CommonH5DialogService.class);
        if (dialogService != null) {
            // The dialog URL is the official dialog base with ruid appended.
            dialogService.showDialog(mBaseActivity, UrlStrs.DIALOG_OFFICIAL + ruid, "bottom", 0L);
        }
    }

    private MultiPkPopupWindow pkPopupWindow;

    // The popup and the call icon's screen position are captured only on the first call and reused
    // afterwards. coordinates must hold at least two ints.
    private void showCallSequencePopup() {
        if (pkPopupWindow == null) {
            bottomView.getIvCall().getLocationOnScreen(coordinates);
            pkPopupWindow = new MultiPkPopupWindow(mBaseActivity, view -> bottomView.showCallSequence());
        }
        if (!pkPopupWindow.isShowing()) {
            // Places the popup 120 dp left of the call icon's x and one icon height above its top.
            // For example, an icon at (600, 1800) and 40 px tall gives (600 - dip2px(120), 1760).
            pkPopupWindow.showAtLocation(bottomView, Gravity.TOP, coordinates[0] - DensityUtil.dip2px(120), coordinates[1] - bottomView.getIvCall().getHeight());

            // Each show starts its own 3 second dismiss timer, which is dropped on ON_DESTROY.
            Observable.timer(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(aLong -> dismissPkPopup());
        }
    }

}
