package cn.v6.multivideo.activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.api.recharge.RechargeService;
import cn.v6.chat.view.FastSpeakView;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.multivideo.adapter.MultiBeanAdapter;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiOperatorBean;
import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandle;
import cn.v6.multivideo.dialog.MultiCompleteUserInfoDialog;
import cn.v6.multivideo.dialog.popwindow.MultiEnterGroupPopupWindow;
import cn.v6.multivideo.manager.MultiBottomManager;
import cn.v6.multivideo.manager.MultiUserHeartManager;
import cn.v6.multivideo.manager.MultiWatcherDialogManger;
import cn.v6.multivideo.presenter.MultiCallPresenter;
import cn.v6.multivideo.utils.MultiDataUtils;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.view.MultiInfoWatchRoomView;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.animation.entrance.SpecialEnterManager;
import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.bugly.CrashReportProxy;
import cn.v6.garnetro.gift.HoldHandAnimHelp;
import cn.v6.garnetro.manager.FansDialogManager;
import cn.v6.garnetro.manager.RoomBannerManager;
import cn.v6.garnetro.presenter.InroomPresenter;
import cn.v6.garnetro.presenter.SpectatorsPresenter;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.ActivityEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.V6VideoView;
import cn.v6.garnetro.v6streamer.StreamerConfiguration;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import cn.v6.garnetro.widgets.MultiShareDialog;
import cn.v6.garnetro.widgets.MultiUserInfoDialogBridging;
import cn.v6.garnetro.widgets.phone.SpectatorsDialog;
import com.common.base.image.V6ImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.garnetro.v6live.manager.V6MVideoManager;
import com.v6.room.api.FlyTextViewHandleProvider;
import com.v6.room.api.GiftLayerHandle;
import com.v6.room.api.PrivateChatDialogHandle;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.bean.CallUserListBean;
import com.v6.room.bean.LoveRoomGroupBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.util.RoomTypeUitl;
import java.util.ArrayList;
import java.util.List;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 3, subscribeType = {ActivitiesElementType.POPUP,ActivitiesElementType.CHARTLET })
public class MultiVideoActivity extends BaseRoomActivity implements InroomPresenter.Inroomable, InroomPresenter.Socketable, View.OnClickListener, UpdateSpectatorsNumable {

    public static final String TAG = MultiVideoActivity.class.getSimpleName();
    private MultiWatcherDialogManger watcherDialogManager;
    private V6VideoView videoView;
    private TextView roomIdText;
    private MultiConsumeAnimHandle consumeAnimHandle;
    private TextView dynamicAliasText;
    private MultiInfoWatchRoomView infoWatchRoomView;
    private PublicChatDialogHandle publicChatDialogHandle;
    private V6ImageView fansCrownSmall2ndIcon;
    private PrivateChatDialogHandle privateChatDialogHandle;
    private ImageView closeRoomIcon;
    private ConstraintLayout constraintLayout;
    private ImageView backImage;
    private SpectatorsDialog spectatorsDialog;
    private FansDialogManager fansDialogManager;
    private MultiCallPresenter callPresenter;
    private MultiUserHeartManager userHeartManager;
    private MultiUserInfoDialogBridging userInfoDialogBridging;
    private SpecialEnterManager specialEnterManager;
    private MultiShareDialog shareDialog;
    MultiCompleteUserInfoDialog completeUserInfoDialog;
    private LinearLayout bottomPanel;
    private RelativeLayout contentLayout;
    private ImageView bannerView;
    private ImageView avatarImage;
    private boolean customFastSpeakSupported;
    private TextView countdownText;
    private boolean isVideoPaused;
    private RelativeLayout bottomContainer2;
    /**
     * 快速聊模块
     */
    private FastSpeakView fastSpeakView;
    private ImageView giftIcon;
    private SVGAImageView svgaImageView;
    private TextView guardNumText;
    private int recyclerHeight;
    @Autowired
    protected FlyTextViewHandleProvider flyTextViewHandleProvider;
    private FanslistBean fansListBean;
    private RoomBannerManager roomBannerManager;
    MultiRoomDataViewModel roomDataViewModel;
    private HoldHandAnimHelp holdHandAnimHelp;
    private LinearLayout linearContainer;
    private MultiEnterGroupPopupWindow enterGroupPopupWindow;
    boolean isPrivateRoom;
    private ImageView exitHelpIcon;
    private boolean boolState;
    private MultiVideoBottomView bottomView;
    private GiftLayerHandle giftLayerHandle;
    private MultiBottomManager bottomManager;
    private MultiOperatorBean operatorBean;
    private boolean hasAvatarSet = false;
    private boolean exitConfirmed = false;
    // Default room type until changed: blind data with the normal function.
    private MultiRoomType roomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE);
    private int[] locationOnScreen = new int[2];

    @Override
    public void error(int whichOne) {
        // Any error reported here ends the room after the toast.
        ToastUtils.showToast(HandleErrorUtils.getErrorMsg(whichOne));
        finish();
    }

    @Override
    public void finish() {
        // Several paths reach finish (error, handlerError, the activity_room event, the close
        // button), so this cleanup can run more than once.
        super.finish();
        LogUtils.e(TAG, "finish()---");
        if (consumeAnimHandle != null) {
            consumeAnimHandle.removeObsever();
        }
        releaseMultiCall();
    }

    @Override
    public List<CallUserListBean> getCallUserListForAll() {
        // An empty list, never null, is returned until operatorBean exists.
        return operatorBean == null ? new ArrayList<>() : MultiBeanAdapter.getCallUserListBean(operatorBean.getOnLineList());
    }

    @Override
    public String getUid() {
        return ruid;
    }

    @Override
    public void handlerError(String eventType, String errorMsg) {
        ToastUtils.showToast(errorMsg);
        finish();
    }

    @Override
    protected void initBigFlyScreen() {
        if (flyTextViewHandleProvider != null) {
            flyTextViewHandleProvider.createFlyTextViewHandle().setContentView(mFlyFrameLayout).setLifeCycleOwner(this)
                    .setViewModelStoreOnwner(this).commit();
        }
    }

    protected boolean isKeyboardDisallowChatPageRefresh() {
        // False whenever the public chat handle has not been created yet.
        return publicChatDialogHandle != null && publicChatDialogHandle.getKeyboardStatus() == 2;
    }

    @Override
    public boolean isLoginUserInOwnRoom() {
        // The LiveData value is null until first set; that case counts as false.
        if (roomDataViewModel != null && roomDataViewModel.getIsRoomMangerOrOwner() != null
                && roomDataViewModel.getIsRoomMangerOrOwner().getValue() != null) {
            return (Boolean) roomDataViewModel.getIsRoomMangerOrOwner().getValue();
        }
        return false;
    }

    @Override
    protected void onActivityEvent(ActivityEvent event, String pState) {
        super.onActivityEvent(event, pState);
        // The activity_room state closes this screen; other states only reach the base class.
        if ("activity_room".equals(pState)) {
            LogUtils.e(TAG, "onActivityEvent()---pState --- " + pState);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (roomBannerManager != null) {
            roomBannerManager.onActivityResult(requestCode, resultCode, data);
        }

        if (completeUserInfoDialog != null) {
            completeUserInfoDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Rapid repeated back presses are dropped, so the exit flow starts only once.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        handleExit();
    }

    /**
     * 点击的view
     */
    @Override
    public void onClick(View view) {
        // Fast repeated taps are ignored for every view handled below.
        if (isFastClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.iv_close_room) {
            handleExit();
        } else if (i == R.id.fans_crown_small
                || i == R.id.fans_crown_small_2nd
                || i == R.id.fans_crown_small_3rd
                || i == R.id.fans_crown_small_4th) {
            LoveRoomGroupBean groupBean = mWrapRoomInfo.getGroupRow();
            if (groupBean != null) {
                final String gid = groupBean.getGid();
                final String gName = groupBean.getGAlias();
                showApplyEnterGroupDialog(gid, gName, groupBean.isInGroup());
            }

        } else if (i == R.id.iv_host_recommend) {
            showFansDialog();
            StatiscProxy.setEventTrackOfFrankModule();
        } else if (i == R.id.multi_rl_info_left) {
            showUserInfoDialog(ruid, false);
            StatiscProxy.setEventTrackOfFprofileModule();
        } else if (i == R.id.closeIv) {
            finish();
        } else if (i == R.id.iv_room_recharge) {
            // Recharge opens only for a logged-in user; otherwise isLoginWithTips shows its
            // prompt.
            if (UserInfoUtils.isLoginWithTips()) {
                V6Router.getInstance().navigation(RechargeService.class).openRecharge(this, "1");
            }
        } else if (i == R.id.fast_speak_setting) {   // 快速聊设置按钮
            showFastSpeakSetting();

        } else if (i == R.id.iv_guard_layout) {
            showGuardDialog();

        }
    }

    /*--------------------------------------系统生命周期方法 开始--------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, or the window feature request fails; the status bar is
        // styled before super.onCreate for the same reason.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusUtils.setTransparentBar(this);
        StatusUtils.setStatusBarDrakMode(this);
        super.onCreate(savedInstanceState);
        // Returning here leaves every view, manager and handle below null; onPause, onResume and
        // onDestroy null-check most of them for this reason.
        if (!StreamerConfiguration.isVideoPublish()) {
            showVersionTooLowDialog();
            return;
        }
        RoomTypeUitl.init(0);
        V6MVideoManager.initSDK((Application) ContextHolder.getContext());

        // Injection fills flyTextViewHandleProvider, so it must precede initBigFlyScreen; if
        // nothing is injected, the fly screen is simply skipped.
        V6Router.getInstance().inject(this);
        setContentView(R.layout.multi_fragment_mutivideo);

        // 初始化Room活动中的业务
        initRoomActivityBusinessable();

        readIntentExtras();

        // 初始化View
        initView();

        // 初始化Data
        initData();

        initViewModel();

        // 初始化监听器
        initListener();

        initBigFlyScreen();

        // 小窗飘屏通知
        initSmallFlyScreen();

        initBottomManager();

        initGiftDynamicHandles();
        initConsumeAnimHandle();

        subscribeSweepEvents();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while base-class state is still intact; exitConfirmed is
        // then forced true so any late exit check sees the room as already left.
        cancelMultiVideoLove();
        super.onDestroy();
        exitConfirmed = true;
        if (mainHandler != null) {
            // A null token removes every pending callback and message, so nothing posted earlier
            // runs against the destroyed views.
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (bottomView != null) {
            bottomView.release();
        }
        getLifecycle().removeObserver(bottomManager);
        getLifecycle().removeObserver(watcherDialogManager);
        getLifecycle().removeObserver(userHeartManager);
        // TcpPipeBus is a process-wide singleton that outlives this activity, so every type id
        // this screen subscribes to is cleared here, one by one; a new id subscribed elsewhere in
        // this class needs its own line.
        TcpPipeBus.getInstance().clearObservableByTypeId(3352);
        TcpPipeBus.getInstance().clearObservableByTypeId(3353);
        TcpPipeBus.getInstance().clearObservableByTypeId(3354);
        TcpPipeBus.getInstance().clearObservableByTypeId(3355);
        TcpPipeBus.getInstance().clearObservableByTypeId(3356);
        TcpPipeBus.getInstance().clearObservableByTypeId(3357);
        TcpPipeBus.getInstance().clearObservableByTypeId(3358);
        TcpPipeBus.getInstance().clearObservableByTypeId(3359);
        if (videoView != null) {
            videoView.unRegisterLifecycle();
        }
        if (infoWatchRoomView != null) {
            infoWatchRoomView.destroy();
        }
        if (shareDialog != null)
            shareDialog.onDestroy();
        if (userInfoDialogBridging != null)
            userInfoDialogBridging.onDestroy();
        if (roomBannerManager != null) {
            roomBannerManager.onDestroy();
        }
        // 关闭订阅
        unregisterEvents();

        if (fansDialogManager != null) {
            fansDialogManager.onDestroy();
        }

        if (specialEnterManager != null) {
            specialEnterManager.onDestroy();
        }

        if (privateChatDialogHandle != null) {
            privateChatDialogHandle.onDestroy();
        }

        if (callPresenter != null) {
            callPresenter.setExitTime();
        }
        // SpectatorsPresenter registration happens only inside initSpectatorsDialog, so a non-null
        // dialog means a matching register call was made; unregister stays paired with it.
        if (spectatorsDialog != null) {
            SpectatorsPresenter.getInstance().unregister(this);
            SpectatorsPresenter.getInstance().onDestroy();
        }

        // 取消timer实例
        destroyDurationTimer();

        StatiscProxy.clearEventTrackDataByDatingRoom();

        // 恢复回公共页
        StatisticValue.getInstance().resumeCurrentPage("room_dating");

        // 清除遥控器回调
        removeRemoteCommanderCallbacks();
    }

    // 刷新未读消息数
    @Override
    protected void onImNotifyDataSetChanged() {
        // The unread callback may arrive off the main thread, so the badge update is moved to the
        // UI thread. The badge shows both sources summed: 3 chat-handle unread plus 2 IM unread
        // shows 5.
        RxSchedulersUtil.doOnUiThreadBySubscriber( () -> {
            if (null != bottomView && privateChatDialogHandle != null) {
                bottomView.updatePrivateMsgUnreadCount(privateChatDialogHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
            }

            if (privateChatDialogHandle != null) {
                privateChatDialogHandle.notifyDataSetChanged(null);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != holdHandAnimHelp) {
            holdHandAnimHelp.onPause();
        }
        if (null != bottomView) {
            bottomView.onPause();
        }

        // Paired with startDurationTimer in onResume, so paused time is not counted.
        stopDurationStatistic();

        // The popup is dismissed and dropped while paused; a later call must create a new one.
        if (null != enterGroupPopupWindow && enterGroupPopupWindow.isShowing()) {
            enterGroupPopupWindow.dismiss();
            enterGroupPopupWindow = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != holdHandAnimHelp) {
            holdHandAnimHelp.onResume();
        }
        if (null != bottomView) {
            bottomView.onResume();
        }
        if (null != userHeartManager) {
            userHeartManager.startTimer();
        }
        StatisticValue.getInstance().setCurrentPageOfDatingRoom();
        startDurationTimer(ruid);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setChatClickable(UserInfoBean userInfoBean) {
        if (null == userInfoBean ) {
            return;
        }
        // A null bean or empty uid opens nothing.
        if (TextUtils.isEmpty(userInfoBean.getUid())) {
            return;
        }
        showUserInfoDialog(userInfoBean.getUid(),false);
    }

    /**
     * 开关快速聊view显示
     */
    public void setQuickSpeakVisiblity() {
        // Quick chat is shown only while the video is paused.
        fastSpeakView.setVisibility(isVideoPaused ? View.VISIBLE : View.GONE);
    }

    public void setSupportCustomFastSpeak(boolean supported) {
        // The setting button shows only when paused, custom fast speak is newly supported and was
        // not supported before; otherwise it is hidden.
        if (isVideoPaused && !customFastSpeakSupported && supported) {  //暂停状态才显示
            fastSpeakView.showSettingBtn();
        } else {
            fastSpeakView.hideSettingBtn();
        }
    }

    // 设置房间数据，更新麦序和底部栏
    @Override
    public void setWrapRoomInfo(WrapRoomInfo wrapRoomInfo) {
        // Room info arriving after finish has started is dropped, so nothing is rebuilt on a
        // closing screen.
        if (wrapRoomInfo == null || isFinishing()) {
            return;
        }
        mWrapRoomInfo = wrapRoomInfo;
        // Only the exact string "1" marks a private room; null or any other value means public.
        isPrivateRoom = "1".equals(wrapRoomInfo.getIsAbout());
        if (null != consumeAnimHandle) {
            consumeAnimHandle.setIsPrivateRoom(isPrivateRoom);
        }
        // The private flag is pushed to the anim handle, the view model and the bottom view so
        // they all agree.
        if (roomDataViewModel != null) {
            roomDataViewModel.getWrapRoomInfo().setValue(mWrapRoomInfo);
            roomDataViewModel.getIsPrivateRoom().setValue(isPrivateRoom);
        }

        setIds();
        CrashReportProxy.setUserId(rid);
        setQuickSpeakData(mWrapRoomInfo.getQuickSpeakBeans());

        if (null != bottomView) {
            bottomView.setIsAbout(isPrivateRoom);
        }

        // 动态启动观众列表
        initSpectatorsDialog();
        updateSpectatorsCount();
        hideRoomDressUpByServer(mWrapRoomInfo.getVideo_template());
        // While the video love-room pk flag is "1", the mic-list update is skipped entirely.
        if(mWrapRoomInfo.getLiveinfoBean() != null && "1".equals(mWrapRoomInfo.getLiveinfoBean().getVideoLoveRoomPk())){
            //视频专栏pk中 麦序信息展示
        }else{
            // 初始化麦序数据
            List<MultiUserBean> ongMicList = wrapRoomInfo.getMicList();
            // A null or empty mic list leaves operatorBean, the bottom view and the call bean list
            // as they were. operatorBean is updated first; the offline count and call beans below
            // are read from it afterwards.
            if(ongMicList != null && ongMicList.size()>0){
                // 通知管理类管理
                operatorBean.notifyMultiUserBean(ongMicList, UserInfoUtils.getLoginUID(), ruid, getRoomTitle(), roomType, wrapRoomInfo.getBitRate(), "");

                // 更新视频底部UI
                bottomView.setCallStatus(MultiDataUtils.getCallStatus(ongMicList, UserInfoUtils.getLoginUID(), ""));
                bottomView.updateCallCount(operatorBean.getOfflineList().size());

                List<MultiCallBean> multiCallBeans = operatorBean.getCallBeans();
                setCallBeans(multiCallBeans);
                updatePkState(multiCallBeans);
                roomDataViewModel.getCallBeanList().setValue(addFansToCallBeans(multiCallBeans));
            }
        }

        IntentUtils.saveCurrentRoom(IntentUtils.generateSimpleRoomBean(ruid, rid, wrapRoomInfo.getTplType()));

        // The anchor flow is requested only when the viewer owns this room and the room function
        // is TypeNormal.
        if (UserInfoUtils.getLoginUID().equals(ruid)) {
            //如果是自己就请求一次直播状态
            if (roomType != null
                    && roomType.getF() instanceof MultiTypeFunction.TypeNormal) {
                requestAnchorFlow();
            }
        }
        // 界面更新
        updateRoomInfoViews();

        // 设置名片
        updateAliasView();

        // 更新语音背景
        applyVoiceBackground();

        setupPublicChat(mWrapRoomInfo);

        getUserPermission();

        updateFansInfo();

        if (null != privateChatDialogHandle) {
            privateChatDialogHandle.createDefaultConversation();
        }

        boolean shouldEnterGroupPopup = true;
        // Live info with an empty flvtitle suppresses the group popup, and for the blind-data room
        // type also releases resources. roomType starts as TypeBlindData, so this applies by
        // default.
        if(wrapRoomInfo.getLiveinfoBean() != null && TextUtils.isEmpty(wrapRoomInfo.getLiveinfoBean().getFlvtitle())){
            shouldEnterGroupPopup = false;
            if(roomType instanceof MultiRoomType.TypeBlindData){
                releaseResources();
            }
        }

        LoveRoomGroupBean groupBean = mWrapRoomInfo.getGroupRow();
        // The group popup needs a non-empty gid and at least one picture, and must not have been
        // suppressed above.
        if (groupBean != null && !TextUtils.isEmpty(groupBean.getGid())) {
            updateLovePics(groupBean);
            if (groupBean.getPicArr().size() > 0 && shouldEnterGroupPopup) {
                scheduleEnterGroupPopup();
            }
        }
        // The duration timer is started here as well as in onResume, so it also runs once room
        // data arrives.
        startDurationTimer(ruid);

        StatiscProxy.setEventTrackOfDatingRoomLoadEvent(ruid);
    }

    @Override
    public void showEnterRoomDialog(final String rid, final String uid) {
        // Checks run in order: private rooms and invalid targets return silently, the room owner
        // or manager gets a toast, and a user in the call list cannot leave.
        if (isPrivateRoom) {
            return;
        }
        if (isLoginUserInOwnRoom()) {
            ToastUtils.showToast("当前不支持跳转房间");
            return;
        }
        if (isEnterRoomInvalid(rid, uid)) {
            return;
        }

        if (isLoginUserInCallList()) {
            return;
        }

        DialogUtils.DialogListener dialogListener = new DialogUtils.DialogListener() {
            @Override
            public void positive(int type) {
                IntentUtils.gotoRoomForOutsideRoom(MultiVideoActivity.this, IntentUtils.generateSimpleRoomBean(uid, rid));
            }

            @Override
            public void negative(int type) {

            }
        };
        mRoomDialogUtils.createConfirmDialog(0, "要进入该房间吗?", dialogListener).show();
    }

    /**
     * 显示在线观众列表
     */
    public void showGuardDialog() {
        // initSpectatorsDialog guarantees the dialog exists before show.
        initSpectatorsDialog();
        spectatorsDialog.show();
    }

    /**
     * 弹出公聊输入框
     */
    public void showPublicChatView(UserInfoBean userInfoBean) {
        showPublicInputDialog(userInfoBean);
    }

    /**
     * 显示公聊窗口
     */
    public void showPublicInputDialog(@Nullable UserInfoBean userInfoBean) {
        // Requires login; the chat dialog is created lazily, and a null userInfoBean is passed
        // through as the current target.
        if (!UserInfoUtils.isLoginWithTips(mActivity)) {
            return;
        }
        initPublicChatDialog();
        if (publicChatDialogHandle != null) {
            publicChatDialogHandle.setCurrentUserInfoBean(userInfoBean);
            publicChatDialogHandle.show();
        }
    }

    @Override
    public void updataGuardSize(String size) {
        if(guardNumText != null){
            guardNumText.setText(size);
        }
    }

    @Override
    public void updateError(int whichOne) {
        ToastUtils.showToast(HandleErrorUtils.getErrorMsg(whichOne));
    }

    public void updateInputDialogSpeakState() {
        if (publicChatDialogHandle != null) {
            publicChatDialogHandle.updateState();
        }
    }

    private void initSpectatorsDialog() {
        // The dialog is created and registered with SpectatorsPresenter only once, but the online
        // mic list is refreshed on every call so it shows the current operator list.
        if (spectatorsDialog == null) {
            spectatorsDialog = new SpectatorsDialog(mActivity, this);
            spectatorsDialog.setOnItemClickListener(new SpectatorsDialog.OnItemClickListener() {
                @Override
                public void onItemClick(String uid) {
                    MultiVideoActivity.this.showUserInfoDialog(uid, false);
                }
            });
            SpectatorsPresenter.getInstance().register(this);
        }

        if (operatorBean != null) {
            spectatorsDialog.setMultiOnlineMicList(operatorBean.getOnLineList());
        }
    }
}
