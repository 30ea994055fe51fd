package cn.v6.multivideo.fragment;
import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.api.recharge.RechargeService;
import cn.v6.chat.view.FastSpeakView;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.multivideo.bean.MultiOperatorBean;
import cn.v6.multivideo.bean.SweepUserScoreBean;
import cn.v6.multivideo.manager.MultiBottomManager;
import cn.v6.multivideo.manager.MultiUserHeartManager;
import cn.v6.multivideo.manager.MultiWatcherDialogManger;
import cn.v6.multivideo.presenter.MultiCallPresenter;
import cn.v6.multivideo.view.MultiInfoWatchRoomView;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.ads.manager.AdSystem;
import cn.v6.garnetro.animation.entrance.SpecialEnterManager;
import cn.v6.garnetro.gift.HoldHandAnimHelp;
import cn.v6.garnetro.manager.FansDialogManager;
import cn.v6.garnetro.manager.RoomBannerManager;
import cn.v6.garnetro.presenter.SpectatorsPresenter;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.V6VideoView;
import cn.v6.garnetro.view.interfaces.MultiSendVolumeListener;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import cn.v6.garnetro.widgets.MultiShareDialog;
import cn.v6.garnetro.widgets.MultiUserInfoDialogBridging;
import cn.v6.garnetro.widgets.phone.SpectatorsDialog;
import com.common.base.image.V6ImageView;
import com.garnetro.v6live.manager.V6MVideoManager;
import com.v6.room.api.BaseChatDialogHandle;
import com.v6.room.api.GiftLayerHandle;
import com.v6.room.api.PrivateChatDialogHandle;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.bean.WrapRoomInfo;
import java.util.List;

/**
 * 多人视频
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM,
        roomType = 3,
        subscribeType = {
        ActivitiesElementType.POPUP,
        ActivitiesElementType.CHARTLET
})
public class MultiVideoFragment extends MultiBaseRoomFragment implements View.OnClickListener,
        UpdateSpectatorsNumable, MultiSendVolumeListener {

    private MultiBottomManager bottomManager;
    private GiftLayerHandle giftLayerHandle;
    private MultiOperatorBean operatorBean;
    private MultiWatcherDialogManger watcherDialogManager;
    private V6VideoView videoView;
    private TextView spectatorNumTv;
    private MultiInfoWatchRoomView infoWatchRoomView;
    private V6ImageView headImageView;
    private V6ImageView headFrameImageView;
    private PublicChatDialogHandle publicChatDialogHandle;
    private PrivateChatDialogHandle privateChatDialogHandle;
    private ImageView closeRoomIv;
    private SpectatorsDialog spectatorsDialog;
    private BackgroundLayoutListener globalLayoutListener;
    private FansDialogManager fansDialogManager;
    private MultiCallPresenter callPresenter;
    private MultiUserInfoDialogBridging userInfoDialog;
    private MultiUserHeartManager userHeartManager;
    private MultiShareDialog shareDialog;
    private SpecialEnterManager specialEnterManager;
    private RelativeLayout contentLayout;
    private ImageView rechargeIv;
    private ImageView guardIv;
    private ImageView closeIv;
    private ImageView backgroundImage;
    private FastSpeakView fastSpeakView;
    private int currentPosition;
    private boolean customFastSpeakDisabled;
    private boolean isRegistered;
    private RoomBannerManager roomBannerManager;
    private HoldHandAnimHelp holdHandAnimHelp;
    MultiRoomDataViewModel roomDataViewModel;
    private BaseVideoLoveFragment loveFragment;
    private ImageView fansCrownIv;
    boolean isPrivateRoom;
    private MultiVideoBottomView bottomView;
    private String currentCount = "0";

    public boolean isAutoMic = false; // 是否是自动上麦

    public boolean isRequestMic = false; // 是否是请求上麦

    private boolean destroyed = false;
    private final List<SweepUserScoreBean> sweepUserScores;
    @SuppressLint("HandlerLeak")
    private Handler uiHandler;
    View contentView;

    @Override
    public void onClick(View v) {
        // All clicks are ignored while isClickBlocked() reports true.
        if (isClickBlocked()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_close_room) {

            handleExitRequest();

        } else if (id == R.id.fans_crown_small || id == R.id.fans_crown_small_2nd || id == R.id.fans_crown_small_3rd || id == R.id.fans_crown_small_4th) {
            showFansDialog();
            StatiscProxy.setEventTrackOfFrankModule();
        } else if (id == R.id.multi_rl_info_left) {
            showUserInfoDialog4(ruid, false);
            StatiscProxy.setEventTrackOfFprofileModule();
        } else if (id == R.id.closeIv) {

            mBaseActivity.finish();

        } else if (id == R.id.iv_room_recharge) {
            // Recharge opens only for a logged-in user. Otherwise isLoginWithTips shows its
            // prompt.
            if (UserInfoUtils.isLoginWithTips()) {
                V6Router.getInstance().navigation(RechargeService.class).openRecharge(mBaseActivity, "1");
            }
        } else if (id == R.id.fast_speak_setting) {
            openFastSpeakSetting();
        } else if (id == R.id.iv_guard_layout) {
            showGuardDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化声网参数
        V6MVideoManager.initSDK((Application) ContextHolder.getContext());
        V6Router.getInstance().inject(MultiVideoFragment.this);
        // Missing keys read as false, so both flags stay false without arguments.
        if (getArguments() != null) {
            isAutoMic = getArguments().getBoolean("isAutoMic");
            isRequestMic = getArguments().getBoolean("isRequestMic");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.multi_fragment_mutivideo, container, false);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A non-null globalLayoutListener implies backgroundImage is set, because backgroundImage
        // is dereferenced here without its own check.
        if (globalLayoutListener != null) {
            backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        // The fragment is marked destroyed before pending handler messages and callbacks are
        // dropped.
        destroyed = true;
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (bottomView != null) {
            bottomView.release();
        }
        if (null != videoView) {
            videoView.destory();
            videoView = null;
        }

        if (mDrawerLayout != null) {
            mDrawerLayout = null;
        }

        //注销CallBack
        getLifecycle().removeObserver(bottomManager);
        getLifecycle().removeObserver(watcherDialogManager);
        getLifecycle().removeObserver(userHeartManager);
        // Drops the TcpPipeBus observables for every type id from 3352 through 3359. All eight are
        // cleared on each destroy, whether or not they were ever bound.
        TcpPipeBus.getInstance().clearObservableByTypeId(3352);
        TcpPipeBus.getInstance().clearObservableByTypeId(3353);
        TcpPipeBus.getInstance().clearObservableByTypeId(3354);
        TcpPipeBus.getInstance().clearObservableByTypeId(3355);
        TcpPipeBus.getInstance().clearObservableByTypeId(3356);
        TcpPipeBus.getInstance().clearObservableByTypeId(3357);
        TcpPipeBus.getInstance().clearObservableByTypeId(3358);
        TcpPipeBus.getInstance().clearObservableByTypeId(3359);
        if (null != videoView) {
            videoView.unRegisterLifecycle();
            videoView = null;
        }
        if (null != infoWatchRoomView) {
            infoWatchRoomView.destroy();
        }
        if (null != shareDialog) {
            shareDialog.onDestroy();
        }
        if (null != userInfoDialog) {
            userInfoDialog.onDestroy();
        }
        if (null != roomBannerManager) {
            roomBannerManager.onDestroy();
        }
        unregisterEvents();
        if (fansDialogManager != null) {
            fansDialogManager.onDestroy();
        }
        if (specialEnterManager != null) {
            specialEnterManager.onDestroy();
        }
        // Each handle field is read once into a local, and onDestroy runs on that same reference.
        BaseChatDialogHandle privateHandle = privateChatDialogHandle;
        if (privateHandle != null) {
            privateHandle.onDestroy();
        }
        BaseChatDialogHandle publicHandle = publicChatDialogHandle;
        if (publicHandle != null) {
            publicHandle.onDestroy();
        }

        if (null != callPresenter) {
            callPresenter.setExitTime();
        }

        // The presenter is unregistered only if the dialog was ever built through showGuardDialog.
        // Otherwise this fragment was never handed to it here.
        if (spectatorsDialog != null) {
            SpectatorsPresenter.getInstance().unregister(this);
            SpectatorsPresenter.getInstance().onDestroy();
            spectatorsDialog.onDestory();
            spectatorsDialog = null;
        }

        // Detaches the touch listener and clears mRootView so the root layout is not held after
        // destroy.
        if (getTouchRelativeLayout() != null) {
            getTouchRelativeLayout().removeListener();
            mRootView = null;
        }

        stopDurationTimer();
        // 清除交友房统计参数
        StatiscProxy.clearEventTrackDataByDatingRoom();
        // 时长统计
        StatisticValue.getInstance().resumeCurrentPage("room_dating");
        unregisterRoomCommanderCallback();

        if (giftLayerHandle != null) {
            giftLayerHandle.destory();
        }
    }

    @Override
    public void onDestroyView() {
        //处于爱心模板心跳需要销毁
        cancelLoveUser();
        super.onDestroyView();
    }

    @Override
    public void onGetWrapRoomInfo(WrapRoomInfo mWrapRoomInfo) {
        // A non-null previous value means this is a room switch. The old room's love heartbeat, ad
        // subscription and gift voice are torn down before the new info is applied. On the first
        // call nothing is torn down.
        if (this.mWrapRoomInfo != null) {
            cancelLoveUser();
            AdSystem.cancelSubscribeFromOut(this);
            if (roomDataViewModel != null) {
                // loveFragment must be non-null whenever roomDataViewModel is, because its
                // template value is read unguarded. It records the outgoing room's template as the
                // last room type.
                roomDataViewModel.getLastRoomType().setValue(loveFragment.getTemplateValue());
            }
            cleanGiftVoice();
        }
        this.mWrapRoomInfo = mWrapRoomInfo;
        applyRoomInfo();
    }

    /**
     * IM通知刷新列表
     **/
    @Override
    protected void onImNotifyDataSetChanged() {
        // The update is posted to the UI thread because the badge and list are views. The badge
        // shows this handle's unread count plus the global IM unread count, for example 3 + 5
        // shows 8.
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
            if (bottomView != null && privateChatDialogHandle != null) {
                bottomView.updatePrivateMsgUnreadCount(privateChatDialogHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
            }
            if (privateChatDialogHandle != null) {
                privateChatDialogHandle.notifyDataSetChanged(null);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (holdHandAnimHelp != null) {
            holdHandAnimHelp.onPause();
        }
        if (bottomView != null)
            bottomView.onPause();

        // Timing stops on every pause and restarts in onResume with the current ruid.
        stopTiming();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (holdHandAnimHelp != null) {
            holdHandAnimHelp.onResume();
        }
        if (bottomView != null)
            bottomView.onResume();
        if (userHeartManager != null)
            userHeartManager.startTimer();
        // The dating-room page is set on every resume. onDestroy resumes "room_dating" for
        // duration tracking.
        StatisticValue.getInstance().setCurrentPageOfDatingRoom();

        startDurationTimer(ruid);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // applyRoomInfo runs once the views, observers and listeners are set up, and runs again on
        // each onGetWrapRoomInfo.
        initBusinessable2();
        initView();
        initData();
        initRoomDataObserver();
        initEventListViewModel();
        initListener();
        applyRoomInfo();
        initBigFlyScreen();
        initBottomView();
        initRoomBanner();
        initSpecialEnter();
        initBottomManager();
        bindSweepSocketEvents();
    }

    // 发送音量
    @Override
    public void sendVolume(String volume) {
        // The volume is dropped when no chat socket is available.
        if ((getChatSocket() != null)) {
            getChatSocket().sendMultiVolume(volume);
        }
    }

    /**
     * 点击聊天列表，展示用户信息
     */
    public void setChatClickable(UserInfoBean bean) {
        // A null bean or an empty uid opens nothing.
        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(bean.getUid())) {
            return;
        }
        showUserInfoDialog4(bean.getUid(), false);
    }

    /**
     * 设置快捷发言
     **/
    public void setQuickSpeakVisiblity() {
        // fastSpeakView is dereferenced without a null check, so this must only be called once
        // that view exists.
        fastSpeakView.setVisibility(isRegistered ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否支持直播间快捷发言自定义
     **/
    public void setSupportCustomFastSpeak(boolean isSupport) {
        // The setting button shows only when all three hold: registered, not disabled, and
        // supported by the caller.
        if (isRegistered && !customFastSpeakDisabled && isSupport) {
            fastSpeakView.showSettingBtn();
        } else {
            fastSpeakView.hideSettingBtn();
        }
    }

    /**
     * 直接跳转到别人房间，进入房间提示框
     *
     * @param alias 房间昵称
     * @param rid   房间号
     */
    @Override
    public void showEnterRoomDialog(String rid, String alias) {
        // The guards run in order. A private room exits silently, the user's own room shows a
        // toast, and invalid or blocked targets exit silently.
        if (isPrivateRoom) {
            return;
        }
        if (isLoginUserInOwnRoom()) {
            ToastUtils.showToast("当前不支持跳转房间");
            return;
        }
        if (isEnterRoomInvalid(rid, alias)) {
            return;
        }
        if (isEnterRoomBlocked()) {
            return;
        }
        mRoomDialogUtils.createConfirmDialog(0, "要进入该房间吗?", new DialogUtils.DialogListener() {
            @Override
            public void positive(int which) {
                IntentUtils.gotoRoomForOutsideRoom(mBaseActivity, IntentUtils.generateSimpleRoomBean(alias, rid));
            }

            // Cancelling only closes the dialog.
            @Override
            public void negative(int which) {

            }
        }).show();
    }

    /**
     * 打开礼物盒并定位到指定礼物
     */
    @Override
    public void showGiftBoxById(String position) {
        // The box is opened before the position is set. Nothing happens while bottomManager is
        // null.
        if (bottomManager != null) {
            bottomManager.showGiftBox(null);
            bottomManager.setGiftPostion(position);
        }
    }

    public void showGuardDialog() {
        // initSpectatorsDialog must leave spectatorsDialog non-null, because show() is called
        // unguarded.
        initSpectatorsDialog();
        spectatorsDialog.show();
    }

    /**
     * 显示当前房间内聊天对话框（群组，单人）
     **/
    public void showPublicChatView(UserInfoBean bean) {
        showPublicInputDialog(bean);
    }

    /**
     * 直播间公共聊天弹窗
     **/
    public void showPublicInputDialog(@Nullable UserInfoBean bean) {
        // A null bean is allowed. Nothing opens until the user is logged in.
        if (!UserInfoUtils.isLoginWithTips(mBaseActivity)) {
            return;
        }
        initPublicChatDialog();
        if (null != publicChatDialogHandle) {
            publicChatDialogHandle.setCurrentUserInfoBean(bean);
            publicChatDialogHandle.show();
        }
    }

}
