/*
 * Runs the anchor's own phone live room. onCreate checks for video publishing support, then builds
 * the views, presenter, full-screen fragment and gift and fly-screen containers, and requests room
 * info; socket and presenter callbacks drive the room from then on. Publishing is tracked in two
 * PublishState fields: call socket events set pendingPublishState, and publish-listener callbacks
 * set currentPublishState. When the two differ, checkPublishType swaps the fragment in
 * content_publish between PublishFragment and CallPublishFragment. Whenever mClientRoomType
 * changes to 3, 4 or 7, the new value is pushed to the listeners in mTypeChangeListeners, which
 * also holds the current publish fragment. A room type that needs a rotation waits in
 * pendingOrientation until onConfigurationChanged.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.AnchorFlowBean;
import cn.v6.garnetro.bean.AnchorPrompt;
import cn.v6.garnetro.bean.CallConnnectBean;
import cn.v6.garnetro.bean.CallInitBean;
import cn.v6.garnetro.bean.CallInvitationBean;
import cn.v6.garnetro.bean.ContentErrorBean;
import cn.v6.garnetro.bean.HiddenLoveBean;
import cn.v6.garnetro.bean.LiveStateBean;
import cn.v6.garnetro.bean.RunwayBean;
import cn.v6.garnetro.dialog.AnchorDialog;
import cn.v6.garnetro.engine.ScanMusicEngine;
import cn.v6.garnetro.interfaces.IPublish;
import cn.v6.garnetro.presenter.AnchorFlowPresenter;
import cn.v6.garnetro.presenter.InroomPresenter;
import cn.v6.garnetro.share.event.QQSharedEvent;
import cn.v6.garnetro.socket.chat.CallSocketListener;
import cn.v6.garnetro.surfaceanim.AnimViewControl;
import cn.v6.garnetro.surfaceanim.GiftSceneFactory;
import cn.v6.garnetro.surfaceanim.animinterface.IOnAnimDrawListener;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceViewTouch;
import cn.v6.garnetro.ui.fragment.CallPublishFragment;
import cn.v6.garnetro.ui.fragment.LiveRoomOfFullScreenFragment;
import cn.v6.garnetro.ui.fragment.PublishFragment;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.event.ActivityEvent;
import cn.v6.garnetro.v6library.event.BundleMobileEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoadingDismissEvent;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.StreamerConfiguration;
import cn.v6.garnetro.v6streamer.utils.memo.StreamerCaretaker;
import cn.v6.garnetro.view.interfaces.OnRoomTypeChangeListener;
import cn.v6.garnetro.view.interfaces.RoomTypeable;
import cn.v6.garnetro.widgets.HideLoveView;
import cn.v6.garnetro.widgets.MultilayerLottieView;
import cn.v6.garnetro.widgets.RocketView;
import cn.v6.garnetro.widgets.RoomDressUpView;
import cn.v6.garnetro.widgets.phone.RelativeLayoutGift;

import com.common.bus.V6RxBus;
import com.taldevo.listener.OnCameraListener;
import com.v6.room.api.FlyTextViewHandleProvider;
import com.v6.room.api.GiftDynamicHandle;
import com.v6.room.api.GiftDynamicHandleProvider;
import com.v6.room.api.SmallFlyScreenHandleProvider;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.BlackScreenBean;
import com.v6.room.bean.CallUserListBean;
import com.v6.room.bean.FlyTextBean;
import com.v6.room.bean.RocketBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.util.RoomTypeUitl;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 手机直播间
 */
@Route(path = "/garnetro/live_activity")
public class LiveRoomActivity extends BaseRoomActivity implements InroomPresenter.Socketable,
        InroomPresenter.Inroomable, RoomTypeable, IOnAnimDrawListener {
    private static final String T = LiveRoomActivity.class.getSimpleName();

    public static final String GIFT_ANIM           = "gift_anim_live";
    public static final String KEY_ANIM_CLEAN      = "key_anim_clean";

    /**
     * 主播提示弹窗
     */
    private Dialog confirmDialog;
    // 礼物连击布局
    private RelativeLayoutGift giftLayout;
    private RocketView rocketView;
    private HideLoveView hideLoveView;
    /**
     * 直播间全屏界面
     */
    private LiveRoomOfFullScreenFragment fullScreenFragment;
    /**
     * 音视频推流相关
     */
    private IPublish publish = null;
    /**
     * Room type waiting for the rotation requested by adjustOrientation; -1 means none, and
     * onConfigurationChanged applies it and resets it to -1.
     */
    private int pendingOrientation = -1;
    /**
     * Toggled by the activity_confirm_show and activity_confirm_finish events; while true, the
     * delayed check posted in onPause keeps the stored room id instead of clearing it.
     */
    private boolean confirmDialogShowing = false;
    //当前推流状态
    private LiveRoomActivity.PublishState currentPublishState = LiveRoomActivity.PublishState.DISCONNET;
    //待切换推流状态
    private LiveRoomActivity.PublishState pendingPublishState = currentPublishState;
    //连麦信息
    private CallConnnectBean callConnectBean = null;
    /**
     * Created with the no-argument constructor during activity construction, so posted runnables
     * (delayed finish, tip dialogs, the onPause room-id check) run on the main thread; onDestroy
     * removes all of them.
     */
    private Handler handler = new Handler();
    /**
     * Set in initPresenter and registered there for both the Inroomable and Socketable callbacks
     * of this activity.
     */
    private InroomPresenter inroomPresenter;
    /**
     * One camera callback is handed to every PublishFragment and CallPublishFragment created here;
     * only a preview restart is acted on, and it is forwarded to the full-screen fragment.
     */
    private OnCameraListener cameraListener  = new OnCameraListener() {
        @Override
        public void onRestartPreview() {
            // fullScreenFragment is built in applyRoomType, so a restart reported before then is
            // dropped.
            if (fullScreenFragment != null) {
                fullScreenFragment.restartPreview();
            }
        }

        @Override
        public void onCameraSizeChange() {

        }

        @Override
        public void onCameraError() {

        }

        @Override
        public void onInitBeautyError(int erroeMsg) {

        }
    };
    /**
     * Kept in fields so unregisterEventObservers can detach the same instances from EventManager
     * in onDestroy.
     */
    private EventObserver bundleMobileObserver;
    private EventObserver              appStateObserver;
    /** region 三种礼物显示容器 */
    /*礼物下落容器*/
    private GiftDynamicHandle dynamicGiftHandle;
    /*特殊礼物下落容器*/
    private GiftDynamicHandle dynamicSpecialGiftHandle;
    /*并发礼物容器*/
    private GiftDynamicHandle concurrentGiftHandle;
    /**
     * endregion
     */

    /**
     * 动画部分高度
     */
    private int chatHeightP;
    /**
     * These heights are read on every call through the IRoomParameter built in initAnimControl,
     * not copied, so values written by updateAnimHeight or setGiftBottomHeight are seen without
     * rebuilding the control.
     */
    private int chatHeightL;
    private int giftBottomHeightP;
    private int giftBottomHeightL;

    /**
     * 小飞屏的容器
     */
    @Autowired
    protected SmallFlyScreenHandleProvider smallFlyScreenHandleProvider;
    /**
     * flytext的容器
     */
    @Autowired
    protected FlyTextViewHandleProvider    flyTextViewHandleProvider;
    /**
     * 礼物的容器
     */
    @Autowired
    protected GiftDynamicHandleProvider    giftDynamicHandleProvider;

    /**
     * 动画渲染surfaceView
     */
    private AnimSurfaceViewTouch animSurfaceView;
    /**
     * Filled by showSocketError when the error code is 406, and shown again in onActivityResult
     * when request 1001 comes back without success.
     */
    protected String             mNotBundlePhoneMessage;

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Completes a rotation started by adjustOrientation: the parked room type is applied only
        // once the new configuration has arrived, then reset so a later unrelated rotation does
        // not apply it again.
        if (pendingOrientation != -1) {
            applyRoomType(pendingOrientation);
            pendingOrientation = -1;
        }
        // Queued animations and the three gift containers were laid out for the old size, so every
        // configuration change clears the queue and resets each container that exists.
        cleanAnimationQueue();

        if (dynamicGiftHandle != null) {
            dynamicGiftHandle.resetLayout();
        }
        if (dynamicSpecialGiftHandle != null) {
            dynamicSpecialGiftHandle.resetLayout();
        }
        if (concurrentGiftHandle != null) {
            concurrentGiftHandle.resetLayout();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the three @Autowired provider fields through the generated syringe; this must
        // happen before initGiftDynamicHandles and the two fly-screen setups read them.
        V6Router.getInstance().inject(this);
        // On devices without video publishing a dialog is shown and setup stops here, so no
        // layout, observers, presenter or fragments are created; the dialog's positive button
        // finishes the activity.
        if (checkVideoPublishSupported()) {
            return;
        }
        mGetCallInit = true;
        rescanMusicFiles();
        setContentView(R.layout.phone_activity_live_room);
        //初始化view
        initView();
        //注册事件监听
        registerEventObservers();
        initDialogUtils();
        // 初始化layoutview
        initLayoutViews();
        // initData asks the presenter for room info straight away, so the presenter has to exist
        // first.
        initPresenter();
        initData();

        // initRoomState creates the publish fragment, applies room type 4 (which builds
        // fullScreenFragment), then the animation control; initSmallFlyScreen below needs the
        // animSurfaceView found there.
        initRoomState();
        // 初始化礼物容器
        initGiftDynamicHandles();
        // The big fly screen uses mFlyFrameLayout, which initLayoutViews looked up earlier.
        initBigFlyScreen();
        initSmallFlyScreen();
    }

    /**
     * 初始化大飞屏
     */
    @Override
    protected void initBigFlyScreen() {
        // When the router supplies no provider, the big fly screen is simply not set up.
        if (flyTextViewHandleProvider != null) {
            flyTextViewHandleProvider.createFlyTextViewHandle().setContentView(mFlyFrameLayout)
                    .setLifeCycleOwner(this).setViewModelStoreOnwner(this).commit();
        }
    }

    /**
     * 初始化小飞屏
     */
    private void initSmallFlyScreen() {
        if (smallFlyScreenHandleProvider != null) {
            // The small fly screen draws into the animation surface, so it can only be set up
            // after initAnimControl has assigned animSurfaceView.
            smallFlyScreenHandleProvider.createSmallFlyScreenHandle().setContentView(animSurfaceView, 0)
                    .setLifeCycleOwner(this).setViewModelStoreOnwner(this).commit();
        }
    }

    /**
     * 是否正在推流
     * @return true正在推流，false 没有推流
     */
    private boolean isPublishing() {
        // TRY_TO_PUBLISH and DISCONNET both count as not publishing, so the dress-up view stays
        // hidden while a switched stream is still starting.
        return currentPublishState == PublishState.NORMAL_PUBLISHING || currentPublishState == PublishState.CALL_PUBLISHING;
    }

    private void initData() {
        // Both the room id and the room uid come from the logged-in user, because this room is the
        // anchor's own.
        rid = UserInfoUtils.getLoginRid();
        ruid = UserInfoUtils.getLoginUID();
        String auth = UserInfoUtils.getLoginUID();
        String type = "common";
        String encpass = Provider.readEncpass();
        inroomPresenter.getNetRoomInfo(type, rid, encpass, auth, ruid);
        // This is only a first value: setWrapRoomInfo later overwrites mLiveType from the room
        // info's uoption.
        if (UserInfoUtils.getUserBean() != null) {
            mLiveType = UserInfoUtils.getUserBean().getLivetype();
        }
    }

    private void initView() {
        // The root view is looked up only if the base class has not already assigned it.
        if (activityRootView == null) {
            activityRootView = (RelativeLayout) findViewById(R.id.liveroom_activity_root_view);
        }
        mBlackScreenTv = (TextView) findViewById(R.id.tv_live_blace_screen);
        // The dress-up view wraps a ViewStub and starts hidden; showRoomDressUpViewByLocal shows
        // it only while publishing.
        mRoomDressUpView = new RoomDressUpView((ViewStub) findViewById(R.id.vs_room_dress_up_style));
        mRoomDressUpView.setVisibilityByLocal(View.GONE);
    }

    /**
     * 连麦断开，切回普通推流
     */
    private void switchToNormalPublish() {
        // The state change is moved onto the UI thread before any fragment is touched.
        // callConnectBean is cleared before checkPublishType runs, so the switch back to normal
        // carries no call data.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                pendingPublishState = PublishState.NORMAL_PUBLISHING;
                callConnectBean = null;
                checkPublishType();
                LogUtils.d(T, "socket下发信息---onDisconnectCall----" + publish);
            }
        });
    }

    /**
     * 刷新黑屏
     */
    private void refreshBlackScreenState() {
        // Runs after every currentPublishState change, because both the black-screen layout and
        // the dress-up visibility depend on that state.
        showBlackScreenMessage(mBlaceScreenMsg);
        showRoomDressUpViewByLocal();
    }

    private void registerEventObservers() {
        // BundleMobile 事件的注册
        bundleMobileObserver = new EventObserver() {
            @Override
            public void onEventChange(Object data, String action) {
                // Only a BundleMobileEvent with action bundle_cancel closes the room; the loading
                // dialog is dismissed over the bus before finishing.
                if (data instanceof BundleMobileEvent && action != null && action.equals("bundle_cancel")) {
                    // 关闭正在对话得dialog
                    V6RxBus.INSTANCE.postEvent(new LoadingDismissEvent());
                    // 关闭当前直播间
                    finish();
                }
            }
        };
        EventManager.getDefault().attach(bundleMobileObserver, BundleMobileEvent.class);

        // back与fore事件的注册
        appStateObserver = new EventObserver() {
            @Override
            public void onEventChange(Object data, String action) {
                // Foreground: music is rescanned, the chat socket reconnected and the stream
                // resumed. Background: the music scanner is released, the socket stopped and the
                // stream paused.
                if (data instanceof ToAppForegroundEvent) {
                    // 重新扫描本地音乐对象
                    rescanMusicFiles();
                    LogUtils.e("ScanMusicEngine", "从后台切换到前台");
                    processChatSocketReconnect();
                    publish.resumePublish();
                } else if (data instanceof ToAppBackgroundEvent) {
                    ScanMusicEngine.getInstances().onDestroy();
                    stopChatMsgSocket();
                    publish.pasuePublish();
                }
            }
        };
        // One observer is registered for both classes, so unregisterEventObservers detaches it
        // twice to mirror both registrations.
        EventManager.getDefault().attach(appStateObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().attach(appStateObserver, ToAppBackgroundEvent.class);
    }

    /**
     * 重新扫描本地音乐文件
     */
    private void rescanMusicFiles() {
        // The engine tag is reset to false before each scan; this runs in onCreate and on every
        // return to the foreground.
        ScanMusicEngine.getInstances().setTag(false);
        ScanMusicEngine.getInstances().scanningDir();
    }

    /**
     * View-taking handler that finishes directly, bypassing the full-screen fragment's back
     * handling in onBackPressed.
     */
    public void back(View view) {
        finish();
    }

    /**
     * 是否为同一房间
     */
    @Override
    public boolean isLoginUserInOwnRoom() {
        return 9 == getAuthKeyBean().getUtype();
    }

    /**
     * 切换横竖屏
     *
     * @param isPush 是否重新推流
     */
    public void changeOrientation(boolean isPush) {
        // Toggles the room type: if RoomTypeUitl reports portrait full screen it moves to 3,
        // otherwise to 4. adjustOrientation either applies the type now or parks it until the
        // rotation completes.
        adjustOrientation(RoomTypeUitl.isPortraitFullScreen() ? 3 : 4);
        // With isPush, the current publish fragment stops its stream and restarts it with the
        // title taken from the full-screen fragment's start view.
        if (isPush) {
            publish.stopPublishByServer();
            publish.startPublish(fullScreenFragment.getStartView().getmLiveTitle());
        }
    }

    public void checkPublishType() {
        // Room type 3 blocks every publish switch, as does an activity that is finishing.
        if (isFinishing() || mClientRoomType == 3) {
            return;
        }
        if (pendingPublishState.equals(currentPublishState)) {
            return;
        }
        // 不满足条件
        if (pendingPublishState.equals(PublishState.DISCONNET) || PublishState.TRY_TO_PUBLISH.equals(currentPublishState) || currentPublishState.equals(PublishState.DISCONNET)) {
            return;
        }

        if (mClientRoomType == 3) {
            return;
        }
        IPublish newPublish;
        BaseFragment newFrag;

        if (pendingPublishState.equals(PublishState.NORMAL_PUBLISHING)) {
            ToastUtils.showToast("正在切换为普通直播模式");
        } else {
            ToastUtils.showToast("正在切换为视频连麦模式");
        }
        // Any pending state other than CALL_PUBLISHING builds a plain PublishFragment; the call
        // fragment receives callConnectBean and the room_video_margin_top dimension as its top
        // offset.
        switch (pendingPublishState) {
            case CALL_PUBLISHING:
                CallPublishFragment callPublishFragment = CallPublishFragment.newInstance(callConnectBean, (int) getResources().getDimension((R.dimen.room_video_margin_top)));
                newPublish = callPublishFragment;
                newFrag = callPublishFragment;
                break;
            case NORMAL_PUBLISHING:
            default:
                PublishFragment publishFragment = new PublishFragment();
                newPublish = publishFragment;
                newFrag = publishFragment;
                break;
        }


        newPublish.setOnOnCameraCallBack(cameraListener);

        // The old stream is stopped through the old fragment before that fragment is replaced and
        // before publish is reassigned.
        publish.stopPublishByServer();
        //替换推流界面
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, at the cost of the change being lost if the state is restored.
        ft.replace(R.id.content_publish, newFrag);
        ft.commitAllowingStateLoss();


        // The outgoing fragment leaves the listener list before the broadcast, and the new one
        // joins only after it, so neither is notified of this change.
        mTypeChangeListeners.remove(publish);

        // 7 marks call publishing and 4 marks normal publishing; every remaining listener hears
        // the new value.
        if (pendingPublishState.equals(PublishState.CALL_PUBLISHING)) {
            mClientRoomType = 7;
        } else {
            mClientRoomType = 4;
        }

        for (OnRoomTypeChangeListener hook : mTypeChangeListeners) {
            hook.onRoomTypeChange(mClientRoomType);
        }
        ((List) mTypeChangeListeners).add(newPublish);

        // 推流流程
        publish = newPublish;
        fullScreenFragment.setPublish(publish);
        publish.startPublish(fullScreenFragment.getStartView().getmLiveTitle());
        // The state stays TRY_TO_PUBLISH until the full-screen fragment's publish listener reports
        // onPublishComplete or onCallComplete.
        currentPublishState = PublishState.TRY_TO_PUBLISH;

        // Call details go to the full-screen fragment only when switching to call publishing and
        // only if they are present.
        if (callConnectBean != null && pendingPublishState.equals(PublishState.CALL_PUBLISHING)) {
            fullScreenFragment.updateCallConnectInfo(callConnectBean);
        }
    }

    /**
     * 清空动画
     */
    public void cleanAnim() {
        // mAnimControl is created in initAnimControl, so a call made before that does nothing.
        if (mAnimControl != null) {
            mAnimControl.resetAnimFrame();
        }
    }

    @Override
    public void createSocket(WrapRoomInfo wrapRoomInfo) {
        // The chat socket is created only once; later room-info callbacks keep the existing
        // socket.
        if (mChatMsgSocket == null) {
            createChatMsgSocket(ruid);
        }
    }

    @Override
    public void error(final int type) {
        // Any error type shows its toast and closes the room.
        showErrorToast(type);
        finish();
    }

    @Override
    public String getRoomNameUid() {
        return null;
    }

    @Override
    public List<CallUserListBean> getCallUserListForAll() {
        // Null while no call is connected; callConnectBean is cleared by switchToNormalPublish and
        // when the live state reports 0.
        return (callConnectBean != null) ? callConnectBean.getUserlist() : null;
    }

    @Override
    public int getRoomType() {
        return mClientRoomType;
    }

    @Override
    public String getUid() {
        return ruid;
    }

    @Override
    public void handlerError(String type, String message) {
        showToast(message);
    }

    /**
     * 请求主播流程接口
     */
    private void requestAnchorFlow() {
        AnchorFlowPresenter anchorFlowPresenter = new AnchorFlowPresenter();
        anchorFlowPresenter.setViewable(new AnchorFlowPresenter.AnchorFlowViewable() {
            @Override
            public void showAlert(String code, String contents) {
                showSocketError(code, contents, LiveRoomActivity.this);
            }

            @Override
            public void showAlertDialog(AnchorFlowBean anchorInfo) {
                showLeftMessageDialog(anchorInfo.getUrl_msg(), anchorInfo.getUrl());
            }

            @Override
            public void showAnchorDialog(final AnchorFlowBean flowBean) {
                // No dialog is built once the activity is finishing.
                if (!isFinishing()) {
                    final AnchorDialog anchorDialog = new AnchorDialog(LiveRoomActivity.this, flowBean);
                    anchorDialog.setListener(new AnchorDialog.AnchorListener() {

                        @Override
                        public void toWebView() {
                            String url = flowBean.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                openEventUrl(url);
                            }
                            // Step 1 with a realname_state other than 3 also closes the room. The
                            // finish is delayed 500 ms so that it follows the URL being opened;
                            // any other combination only dismisses the dialog.
                            if (flowBean.getStep() == 1 && flowBean.getRealname_state() != 3) {
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 500);
                            }
                            anchorDialog.dismiss();
                        }

                        @Override
                        public void cancel() {
                            anchorDialog.dismiss();
                            // Cancelling with the same step and state pair finishes at once, with
                            // no delay.
                            if (flowBean.getStep() == 1 && flowBean.getRealname_state() != 3) {
                                finish();
                            }
                        }
                    });
                    anchorDialog.show();
                }
            }
        });
        // The presenter is local to this call; its results arrive only through the viewable set
        // above.
        anchorFlowPresenter.sendRequest();
    }

    private void initAnimControl() {
        animSurfaceView = (AnimSurfaceViewTouch) findViewById(R.id.anim_surface_view);
        // The IRoomParameter reads the height fields on each call, so updateAnimHeight only needs
        // resetRenderSpace afterwards and no new control is built.
        mAnimControl = new AnimViewControl(animSurfaceView,
                new GiftSceneFactory(),
                new IRoomParameter() {
                    @Override
                    public int getChatHeightP() {
                        return chatHeightP;
                    }

                    @Override
                    public int getChatHeightL() {
                        return chatHeightL;
                    }

                    @Override
                    public int getGiftBottomHeightP() {
                        return giftBottomHeightP;
                    }

                    @Override
                    public int getGiftBottomHeightL() {
                        return giftBottomHeightL;
                    }
                });
    }

    /**
     * 初始化弹窗
     */
    private void initDialogUtils() {
        mDialogUtils = new DialogUtils(this);
    }

    /**
     * 初始化layoutviews
     */
    private void initLayoutViews() {
        // mFlyFrameLayout is the container later handed to the big fly screen in initBigFlyScreen.
        mFlyFrameLayout = (FrameLayout) findViewById(R.id.fl_fly);
        mFlTrumpetLayout = (FrameLayout) findViewById(R.id.fl_trumpet);

        /**
         * 为礼物控件设置类型的监听器
         */
        giftLayout = (RelativeLayoutGift) findViewById(R.id.gift);
        // The gift layout reads the room type through this activity and also receives type changes
        // as a listener.
        giftLayout.setRoomTypeable(this);
        mTypeChangeListeners.add(giftLayout);

        multilayerLottieView = new MultilayerLottieView(getBaseContext(), (ViewStub) findViewById(R.id.vs_lottie_multilayer));
    }

    /**
     * 初始化动态创建的礼物view,
     * 包含普通礼物下落
     * 特殊礼物下落
     * 并发礼物
     * 已包含重复判断
     */
    private void initGiftDynamicHandles() {
        // The null check on dynamicGiftHandle guards all three handles, because they are always
        // created together. Each one is bound to this activity as lifecycle and view-model owner
        // and to its own root view.
        if (dynamicGiftHandle == null) {
            dynamicGiftHandle = this.giftDynamicHandleProvider
                    .createGiftDynamicHandle();
            dynamicGiftHandle
                    .setViewModelStoreOwner(this)
                    .setLifeCycleOwner(this)
                    .setRootDynamicView((RelativeLayout) findViewById(R.id.root_dynamic_view))
                    .commit();

            dynamicSpecialGiftHandle = this.giftDynamicHandleProvider
                    .createGiftDynamicSpecialHandle();
            dynamicSpecialGiftHandle
                    .setViewModelStoreOwner(this)
                    .setLifeCycleOwner(this)
                    .setRootDynamicView((RelativeLayout) findViewById(R.id.root_dynamic_special_view))
                    .commit();

            concurrentGiftHandle = this.giftDynamicHandleProvider
                    .createGiftConcurrentHandle();
            concurrentGiftHandle
                    .setViewModelStoreOwner(this)
                    .setLifeCycleOwner(this)
                    .setRootDynamicView((RelativeLayout) findViewById(R.id.root_concurrent_view))
                    .commit();
        }
    }

    /**
     * 初始化直播间内容区域的状态
     */
    private void initRoomState() {
        // ensurePublishFragment must run first, so that applyRoomType can give publish to the new
        // full-screen fragment.
        ensurePublishFragment();
        applyRoomType(4);
        initAnimControl();
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        inroomPresenter = new InroomPresenter();
        inroomPresenter.registerInroom(this);
        inroomPresenter.registerSocket(this);
    }

    /**
     * 不支持视频推流时弹窗提示
     *
     * @return true 不支持视频推流
     */
    private boolean checkVideoPublishSupported() {
        // Despite the method name, this returns true when StreamerConfiguration reports that video
        // publishing is not available, and that result makes onCreate stop.
        if (!StreamerConfiguration.isVideoPublish()) {
            DialogUtils utils = new DialogUtils(this);
            utils.createDiaglog("系统版本过低，暂不支持视频直播。", new DialogUtils.DialogListener() {
                @Override
                public void positive(int type) {
                    V6RxBus.INSTANCE.postEvent(new LoadingDismissEvent());
                    finish();
                }

                @Override
                public void negative(int type) {

                }
            }).show();
            return true;
        }
        return false;
    }

    /**
     * 确保推流界面存在
     *
     * @return 始终为true
     */
    private boolean ensurePublishFragment() {
        // The publish fragment is created here only once; later swaps go through checkPublishType
        // or revertToNormalPublishFragment.
        if (publish == null) {
            PublishFragment newFrag = new PublishFragment();
            newFrag.setOnOnCameraCallBack(cameraListener);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_publish, newFrag);
            ft.commitAllowingStateLoss();
            // Registered as a type listener, so it receives the room type 4 that initRoomState
            // applies right after.
            mTypeChangeListeners.add(newFrag);
            publish = newFrag;
            return true;
        }
        return true;
    }

    /**
     * 应用直播间类型
     *
     * @param type
     */
    private void applyRoomType(int type) {
        // Type 3 adds the full-screen window flag and 4 clears it; any other value, such as 7,
        // leaves the flag as it is.
        mClientRoomType = type;
        if (mClientRoomType == 3) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (mClientRoomType == 4) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        //应用全屏
        if (fullScreenFragment == null) {
            fullScreenFragment = LiveRoomOfFullScreenFragment.newInstance(rid, ruid, mClientRoomType);
            addChatMsgSocketListener(fullScreenFragment);
            fullScreenFragment.setUIStatusListener(new LiveRoomOfFullScreenFragment.UIStatusListener() {
                @Override
                public void updatePopStatus(boolean showing) {
                    // When a popup opens over the room, running gift combo animations are closed.
                    if (showing && giftLayout != null) {
                        giftLayout.closeAllAnimation();
                    }
                }
            });

            fullScreenFragment.setRoomBusiness(this);

            fullScreenFragment.setPublishListener(new LiveRoomOfFullScreenFragment.PublishStatusListener() {
                @Override
                public void onCallComplete() {
                    // Both completion callbacks record the new state on the UI thread and then
                    // rerun checkPublishType, so a switch that was waiting on TRY_TO_PUBLISH can
                    // go ahead.
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            currentPublishState = PublishState.CALL_PUBLISHING;
                            checkPublishType();
                            refreshBlackScreenState();
                        }
                    });
                }

                @Override
                public synchronized void onCallError(final int errorCode) {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            if (mChatMsgSocket != null) {
                                // Reports the call error code as a string over the chat socket;
                                // without a socket the report is dropped.
                                mChatMsgSocket.sendCallErrorMsg(errorCode + "", "");
                            }
                        }
                    });
                }

                @Override
                public void onCloseAllPublishClick(boolean transfer) {
                    //如果在推流停止之前询问是否转移，是否停止推流/连麦
                    if (publish instanceof PublishFragment) {
                        ((PublishFragment) publish).setTransfer(transfer);
                    }
                    // Close-all order matters: the fragment is reverted while currentPublishState
                    // is still CALL_PUBLISHING (revertToNormalPublishFragment checks it), and only
                    // then is the state set to DISCONNET.
                    publish.stopPublish();
                    cleanAnim();
                    revertToNormalPublishFragment();
                    currentPublishState = PublishState.DISCONNET;
                    refreshBlackScreenState();
                }

                @Override
                public synchronized void onPublishComplete() {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            currentPublishState = PublishState.NORMAL_PUBLISHING;
                            checkPublishType();
                            refreshBlackScreenState();
                        }
                    });

                }

                @Override
                public void onPublishStop() {
                    // Unlike close-all, no fragment is swapped here; only the state and the
                    // black-screen and dress-up views change.
                    currentPublishState = PublishState.DISCONNET;
                    refreshBlackScreenState();
                }
            });

            // Hands over the fragment created by ensurePublishFragment; checkPublishType and
            // revertToNormalPublishFragment replace it later.
            fullScreenFragment.setPublish(publish);
            showFullScreenFragment(fullScreenFragment);
        }
        fullScreenFragment.clearGiftList();
        // On the first call the full-screen fragment is not yet in the list, so it misses this
        // broadcast; the contains check then adds it exactly once for later changes.
        for (OnRoomTypeChangeListener hook : mTypeChangeListeners) {
            hook.onRoomTypeChange(mClientRoomType);
        }
        if (!mTypeChangeListeners.contains(fullScreenFragment)) {
            mTypeChangeListeners.add(fullScreenFragment);
        }
    }

    /**
     * 处理连麦过程
     *
     * @param connectBean
     */
    private void handleCallConnect(final CallConnnectBean connectBean) {
        // Stores the call data and the pending CALL_PUBLISHING state on the UI thread, then tries
        // the switch. If the stream is not ready yet, the pending state waits for the next
        // completion callback.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<CallConnnectBean>() {
            @Override
            public void doOnUIThread() {
                pendingPublishState = PublishState.CALL_PUBLISHING;
                callConnectBean = connectBean;
                checkPublishType();
            }
        });
    }

    /**
     * 调整横竖屏
     *
     * @param type
     */
    private void adjustOrientation(int type) {
        // Type 3 needs landscape and every other type needs portrait. If the screen already
        // matches, the type is applied at once; otherwise it is parked in pendingOrientation and
        // the rotation is requested. Example: on a portrait screen, type 3 parks 3 and requests
        // landscape, while type 4 is applied immediately.
        if (DisPlayUtil.isLandscape()) {
            if (type != 3) {
                pendingOrientation = type;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                applyRoomType(type);
            }
        } else {
            if (type == 3) {
                pendingOrientation = type;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                applyRoomType(type);
            }
        }
    }

    /**
     * 展示直播间全屏fragment
     *
     * @param fullScreenFragment
     */
    private void showFullScreenFragment(LiveRoomOfFullScreenFragment fullScreenFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment is added to content_layout only once; later calls just show it again.
        if (!fullScreenFragment.isAdded()) {
            ft.add(R.id.content_layout, fullScreenFragment);
        }
        ft.show(fullScreenFragment);
        ft.commitAllowingStateLoss();
    }

    private void showTipDialog(String contents) {
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils(this);
        }
        // The earlier tip dialog is passed to dismissDialog before the field is overwritten and
        // the old reference is lost.
        dismissDialog(confirmDialog);
        confirmDialog = mDialogUtils.createConfirmDialog(1002, getResources().getString(
                R.string.tip_show_tip_title), contents, null, getResources().getString(R.string.Ensure),
                new DialogUtils.DialogListener() {

                    @Override
                    public void positive(int dialogtype) {
                        dismissDialog(confirmDialog);
                    }

                    @Override
                    public void negative(int dialogtype) {
                    }
                });
        confirmDialog.show();
    }

    /**
     * 开启黑屏动画
     *
     * @param blackScreenMessage
     * @param endtm
     */
    private void startBlackScreen(String blackScreenMessage, String endtm) {
        // A non-numeric endtm drops the whole update, including the message, so no timer starts.
        if (CharacterUtils.isNumeric(endtm)) {
            mBlaceScreenMsg = blackScreenMessage;
            startBlackScreenTimer(Long.parseLong(endtm));
            showBlackScreenMessage(mBlaceScreenMsg);
        }
    }

    /**
     * 显示黑屏信息
     *
     * @param blackScreenMessage
     */
    private void showBlackScreenMessage(String blackScreenMessage) {
        // A remaining time of zero or less hides the view. Normal publishing covers the whole
        // area. Call publishing covers a full-width band, width*3/4 tall, below the video top
        // margin; for example, a width of 1080 gives an 810 px band. Any other state hides the
        // view.
        if (mBlaceScreenRemainTm <= 0) {
            mBlackScreenTv.setVisibility(View.GONE);
        } else if (currentPublishState.equals(PublishState.NORMAL_PUBLISHING)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBlackScreenTv.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.setMargins(0, 0, 0, 0);
            mBlackScreenTv.setText(blackScreenMessage);
            mBlackScreenTv.setVisibility(View.VISIBLE);
        } else if (currentPublishState.equals(PublishState.CALL_PUBLISHING)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBlackScreenTv.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DisPlayUtil.getWidth() * 3 / 4;
            params.setMargins(0, (int) getResources().getDimension((R.dimen.room_video_margin_top)), 0, 0);
            mBlackScreenTv.setText(blackScreenMessage);
            mBlackScreenTv.setVisibility(View.VISIBLE);
        } else {
            mBlackScreenTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setWrapRoomInfo(WrapRoomInfo info) {
        LogUtils.e("setWrapRoomInfo", info.getSwapConfig() + "dfadfafda  size===" + info.getSwapConfig().size());
        mWrapRoomInfo = info;
        mLiveType = mWrapRoomInfo.getRoominfoBean().getUoption().getLivetype();
        // Saves this room as the current room, built from the room info's id, rid and template
        // type.
        IntentUtils.saveCurrentRoom(
                IntentUtils.generateSimpleRoomBean(mWrapRoomInfo.getRoominfoBean().getId(),
                        mWrapRoomInfo.getRoominfoBean().getRid(), mWrapRoomInfo.getTplType()));
        setIds();
        requestAnchorFlow();
        // fullScreenFragment must already exist here; it is created by initRoomState during
        // onCreate.
        fullScreenFragment.fillData(mWrapRoomInfo);
        if (mWrapRoomInfo.getBlackScreenInfo() != null) {
            startBlackScreen(mWrapRoomInfo.getBlackScreenInfo().getMsg(), mWrapRoomInfo.getBlackScreenInfo().getEndtm());
        }
        getUserPermission();

        // A non-empty flvtitle in the live info triggers the prompt that offers to reconnect the
        // live room.
        if (!TextUtils.isEmpty(info.getLiveinfoBean().getFlvtitle())) {
            showAgainLiveDialog();
        }

        // The concurrent gift handle receives the room uid only once room info is known.
        if (concurrentGiftHandle != null) {
            concurrentGiftHandle.setRuid(getUid());
        }
    }

    @Override
    protected boolean isHideRunway() {
        return true;
    }

    /**
     * 弹出重新连接直播间 dialog，请求用户确认，取消或者重连
     */
    private void showAgainLiveDialog() {
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils(this);
        }
        // Positive finishes this room and starts a room activity for getUid(), the anchor's own
        // uid; negative does nothing further.
        mDialogUtils.createConfirmDialog(43,
                getResources().getString(R.string.tip_show_tip_title),
                getResources().getString(R.string.again_live_tip),
                getResources().getString(R.string.again_live_negative_tip),
                getResources().getString(R.string.again_live_positive_tip),
                new DialogUtils.DialogListener() {

                    @Override
                    public void positive(int dialogtype) {
                        finish();
                        IntentUtils.startRoomActivity(getUid());
                    }

                    @Override
                    public void negative(int dialogtype) {
                    }
                }).show();
    }

    @Override
    public void onDrawState(final int drawType) {
    }

    @Override
    protected void onActivityEvent(ActivityEvent event, String action) {
        super.onActivityEvent(event, action);
        // The confirm show and finish actions toggle confirmDialogShowing for the onPause check.
        // An activity_room event with no data closes this room.
        if ("activity_confirm_finish".equals(action)) {
            confirmDialogShowing = false;
        } else if ("activity_confirm_show".equals(action)) {
            confirmDialogShowing = true;
        } else if ("activity_room".equals(action)) {
            if (event.getData() == null) {
                finish();
                return;
            }
            if (event.getData() instanceof SimpleRoomBean) {
                SimpleRoomBean simpleRoomBean = (SimpleRoomBean) event.getData();
                // && binds tighter than ||, so the event is ignored when either the non-empty ruid
                // or the non-empty rid matches. For example, same uid but a different rid is still
                // ignored; any other room finishes this one and releases the presenter at once.
                if (!TextUtils.isEmpty(ruid) && ruid.equals(simpleRoomBean.getUid()) || !TextUtils.isEmpty(rid) &&
                                                                                        rid.equals(simpleRoomBean
                                                                                                .getRid())) {
                    return;
                } else {
                    finish();
                    releasePresenter();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request 10103 are rebroadcast to EventManager observers as a QQSharedEvent
        // under the QQShared action.
        if (requestCode == 10103) {
            QQSharedEvent qqSharedEvent = new QQSharedEvent();
            qqSharedEvent.setRequestCode(requestCode);
            qqSharedEvent.setResultCode(resultCode);
            qqSharedEvent.setData(data);
            EventManager.getDefault().nodifyObservers(qqSharedEvent, "QQShared");
        }

        LogUtils.d(T, "onActivityResult");
        // For request 1001, a missing result or issucceed false shows the not-bound-mobile dialog
        // again, with the message saved from error code 406.
        if (requestCode == 1001) {
            if (data == null || !data.getBooleanExtra("issucceed", false)) {
                HandleErrorUtils.showNotBoundMobileDialog(mNotBundlePhoneMessage, ruid, this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the full-screen fragment whenever it exists; the activity finishes directly
        // only without it.
        if (fullScreenFragment != null) {
            fullScreenFragment.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, not only back, sets the click-back statistic flag before dispatch.
        StatisticValue.getInstance().setIsClickBackByRoom(true);
        // The fragment sees the key first; only if it returns false does the default handling run.
        if ((fullScreenFragment == null) || !fullScreenFragment.onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The stored room id is cleared 100 ms after pausing unless a confirm dialog is marked as
        // showing. The write runs on a new thread, like the write in onResume.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (confirmDialogShowing) {
                    LogUtils.i("RoomActivity", "roomid未被清空");
                } else {
                    LogUtils.i("RoomActivity", "roomid被清空");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Provider.writeRoomId("");
                        }
                    }).start();
                }
            }
        }, 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e(T, "onResume");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Restores the current rid as the stored room id on a background thread, so a
                // resume after the onPause clear puts it back.
                Provider.writeRoomId(rid);
            }
        }).start();
        StatisticValue.getInstance().setIsShowLiveRoomPage(true);
        StatisticValue.getInstance().setCurrentPageOfLiveRoom();
        // Posts LoadingDismissEvent on the bus so any open loading dialog closes.
        V6RxBus.INSTANCE.postEvent(new LoadingDismissEvent());
    }

    @Override
    protected void onStart() {
        getWindow().setSoftInputMode(51);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all pending runnables, including delayed finishes and the onPause room-id check,
        // so none of them runs after destroy.
        handler.removeCallbacksAndMessages(null);
        unregisterEventObservers();
        releasePresenter();
        releaseUpgradeDialogManager();
        if (hideLoveView != null) {
            hideLoveView.onDestroy();
        }

        ScanMusicEngine.getInstances().onDestroy();
        StreamerCaretaker.getInstance().clearMemento();

        // Resets the is_mirror preference to true whenever the room closes.
        SharedPreferencesUtils.put(0, "is_mirror", true);

        StatisticValue.getInstance().setIsShowLiveRoomPage(false);
        StatisticValue.getInstance().resumeCurrentPage("room");
    }

    /**
     * INVISIBLE rather than GONE keeps the gift layout's space reserved in the parent layout.
     */
    public void showWraper(boolean show) {
        if (show) {
            giftLayout.setVisibility(View.VISIBLE);
        } else {
            giftLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissGuardPopWindow();
    }

    private void dismissGuardPopWindow() {
        // The popup is destroyed and the field nulled, so later stops do nothing.
        if (guardPopWindow != null && guardPopWindow.isShowing()) {
            guardPopWindow.onDestroy();
            guardPopWindow = null;
        }
    }

    private void releaseUpgradeDialogManager() {
        if (mUpgradeDialogManager != null) {
            mUpgradeDialogManager.release();
            mUpgradeDialogManager = null;
        }
    }

    /**
     * 解除注册
     */
    private void unregisterEventObservers() {
        EventManager.getDefault().detach(bundleMobileObserver, BundleMobileEvent.class);
        EventManager.getDefault().detach(appStateObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().detach(appStateObserver, ToAppBackgroundEvent.class);
    }

    private void releasePresenter() {
        // Can run twice, from a room-switch event and from onDestroy; nulling the field makes the
        // second call do nothing.
        if (inroomPresenter != null) {
            inroomPresenter.unregisterInroom(this);
            inroomPresenter.unregisterPlayer();
            inroomPresenter.unregisterSocket();
            inroomPresenter.onDestroy();
            inroomPresenter = null;
        }
    }

    /**
     * 展示错误弹窗
     *
     * @param code
     * @param contents
     */
    private void showSocketError(String code, String contents, Activity activity) {
        // For code 406 the contents are kept for onActivityResult to show again; every code is
        // then passed to HandleErrorUtils.
        if ("406".equals(code)) {
            mNotBundlePhoneMessage = contents;
        }
        HandleErrorUtils.handleErrorResult(code, contents, activity);
    }

    @Override
    protected void showHideLove(HiddenLoveBean bean) {
        // The hidden-love view is built from its ViewStub on first use and reused afterwards.
        if (hideLoveView == null) {
            hideLoveView = new HideLoveView((ViewStub) findViewById(R.id.vs_lottie_hide_love));
        }
        hideLoveView.setState(bean, true);
    }

    @Override
    protected void showRocket(RocketBean bean) {
        // Rockets are ignored while nothing is streaming. The view is created once, and it is
        // centred vertically with a 150 dp right margin only if the screen is landscape at that
        // first creation.
        if (currentPublishState != PublishState.DISCONNET) {
            if (rocketView == null) {
                ViewStub viewStubSrc = (ViewStub) findViewById(R.id.vs_lottie_rocket);
                if (DisPlayUtil.isLandscape()) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewStubSrc.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.setMargins(0, 0, DensityUtil.dip2px(150), 0);
                }
                rocketView = new RocketView(viewStubSrc, null);
            }
            rocketView.addRocket(bean);
        }
    }


    /**
     * 带链接的提示对话框
     *
     * @param url
     * @param msg
     */
    private void showLeftMessageDialog(final String msg, final String url) {
        mRoomDialogUtils.createLeftMessageWithTwoButtons(1000, getString(R.string.InfoAbout),
                msg, getString(R.string.shop_dialog_cancel), getString(R.string.shop_dialog_ok),
                new DialogUtils.DialogListener() {

                    @Override
                    public void positive(int dialogtype) {
                        // The URL opens only on positive, only for dialog type 1000 and only when
                        // it is non-empty.
                        if (dialogtype == 1000 && !TextUtils.isEmpty(url)) {
                            openEventUrl(url);
                        }
                    }

                    @Override
                    public void negative(int dialogtype) {
                    }

                }).show();
    }

    /**
     * 开启H5活动
     *
     * @param url
     */
    private void openEventUrl(String url) {
        IntentUtils.gotoEvent(this, url, "contract");
    }

    /**
     * 确认对话框
     *
     * @param msg
     * @param url
     */
    private void showConfirmDialogWithUrl(final String msg, final String url) {
        mDialogUtils.createConfirmDialogs(1001, getString(R.string.InfoAbout), msg,
                getString(R.string.shop_dialog_ok), new DialogUtils.DialogListener() {

                    @Override
                    public void positive(int dialogtype) {
                        // After opening the URL the room closes 500 ms later; an empty URL does
                        // nothing.
                        if (1001 == dialogtype && !TextUtils.isEmpty(url)) {
                            openEventUrl(url);
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        }
                    }

                    @Override
                    public void negative(int dialogtype) {
                    }
                }).show();
    }

    /**
     * 用户错误码提示转发
     *
     * @param code
     * @param body
     */
    public void showErrorResult(String code, String body) {
        if (isFinishing()) {
            return;
        }
        // JSON object bodies are parsed into ContentErrorBean. A JSON array body is reported with
        // empty contents, and any other body is passed on as the contents.
        if (JsonParseUtils.isJson(body)) {
            ContentErrorBean contentErrorBean = JsonParseUtils.json2Obj(body, ContentErrorBean.class);

            String url = contentErrorBean.getUrl();
            String msg = contentErrorBean.getContents();
            if (!TextUtils.isEmpty(url)) {
                // mDialogUtils is created if missing because showConfirmDialogWithUrl uses it
                // without a check.
                if (mDialogUtils == null) {
                    mDialogUtils = new DialogUtils(this);
                }
                // With a URL, code 410 gets the confirm dialog that also closes the room, while
                // 408, 409 and any other code get the two-button dialog; without a URL the
                // contents go to HandleErrorUtils.
                if ("408".equals(code) || "409".equals(code)) {
                    showLeftMessageDialog(msg, url);
                } else if ("410".equals(code)) {
                    showConfirmDialogWithUrl(msg, url);
                } else {
                    showLeftMessageDialog(msg, url);
                }
            } else {
                HandleErrorUtils.handleErrorResult(code, msg, this);
            }

        } else if (JsonParseUtils.isJsonArray(body)) {
            showSocketError(code, "", this);
        } else {
            showSocketError(code, body, this);
        }
    }

    @Override
    public void processliveState(LiveStateBean bean) {
        super.processliveState(bean);
        // Content 0 ends the live stream on the UI thread. When already disconnected, only the
        // pending state is reset.
        if ("0".equals(bean.getContent())) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<LiveStateBean>() {
                @Override
                public void doOnUIThread() {
                    if (currentPublishState.equals(PublishState.DISCONNET)) {
                        pendingPublishState = PublishState.DISCONNET;
                    } else {
                        LogUtils.d(T, "socket下发信息---changeToNormalPublish0000----" + publish);

                        // Otherwise animations are cleared and the server-side stop and fragment
                        // revert run while currentPublishState still holds the old value. Both
                        // states then become DISCONNET, so no queued switch fires later;
                        // callConnectBean is cleared either way.
                        cleanAnim();
                        publish.stopPublishByServer();
                        revertToNormalPublishFragment();

                        currentPublishState = PublishState.DISCONNET;
                        pendingPublishState = PublishState.DISCONNET;
                        fullScreenFragment.receiveCloseAllPublish();
                        LogUtils.d(T, "socket下发信息---changeToUnpublish----" + publish);

                        refreshBlackScreenState();
                    }
                    callConnectBean = null;
                }
            });
        }
    }

    @Override
    public void processSpeakStateChange(AuthKeyBean authKeyBean, boolean isForbidden) {

    }

    @Override
    public void processSocketListenerSet() {
        // Call events are wired only if the chat socket exists. A connect, or an init with state
        // 1, starts a switch to call publishing; a disconnect, or an init with any other state,
        // switches back to normal.
        if (mChatMsgSocket != null) {
            mChatMsgSocket.addCallListener(new CallSocketListener() {
                @Override
                public void connectCall(CallConnnectBean connnectBean) {
                    handleCallConnect(connnectBean);
                }

                @Override
                public void disconnectCall(String endId) {
                    switchToNormalPublish();
                }

                @Override
                public void receiveInvitation(CallInvitationBean bean) {

                }

                @Override
                public void sendCallInvitateSuccess(String rid) {

                }

                @Override
                public void receiveOldCallEnd() {

                }

                @Override
                public void receiveOldCalllist(List<CallUserListBean> userlist) {

                }

                @Override
                public void receiveCallRefuse(String rid) {

                }

                @Override
                public synchronized void onCallInit(CallInitBean bean) {
                    if ("1".equals(bean.getState())) {
                        handleCallConnect(bean.getData());
                    } else {
                        switchToNormalPublish();
                    }
                }
            });
        }
    }

    @Override
    public void showEnterRoomDialog(String rid, String ruid) {
        ToastUtils.showToast("当前不支持跳转房间");
    }

    @Override
    public void processAnchorPrompt(AnchorPrompt anchorPrompt) {
        if (anchorPrompt != null) {
            // The tip dialog is built inside a runnable posted to the main-thread handler.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    showTipDialog(anchorPrompt.getContent());
                }
            });
        }
    }

    @Override
    public void processBlackScreen(BlackScreenBean blackScreenBean) {
        super.processBlackScreen(blackScreenBean);
        if (blackScreenBean != null) {
            // Only a black-screen notice for the logged-in user starts the black screen here; the
            // base class still receives every notice first.
            if (blackScreenBean.getUid().equals(UserInfoUtils.getLoginUID())) {
                startBlackScreen(blackScreenBean.getMsg(), blackScreenBean.getEndtm());
            }
        }
    }

    @Override
    public void setPriv(String priv) {
        mWrapRoomInfo.setIsUserSafe(priv);
    }

    public void setGiftBottomHeight(int paramP, int paramL) {
        // Unlike updateAnimHeight, resetRenderSpace is not called, so the new values only take
        // effect when the parameter is next read.
        this.giftBottomHeightP = paramP;
        this.giftBottomHeightL = paramL;
    }


    public void showRoomDressUpViewByLocal() {
        if (mRoomDressUpView == null) {
            return;
        }
        if (isPublishing()) {
            mRoomDressUpView.setVisibilityByLocal(View.VISIBLE);
        } else {
            mRoomDressUpView.setVisibilityByLocal(View.GONE);
        }
    }

    @Override
    protected void addFragmentRunway(RunwayBean bean) {
        //不添加跑道
    }

    @Override
    public void showLottieMarry(Gift gift) {
        // Ignored when the base queue is null or animations are paused. Otherwise the gift is
        // added to the concurrent handle, and that handle's dynamic animations are then cleared.
        if (lottieAndSvgaQueeue == null || mPauseAnimation) {
            return;
        }
        if (concurrentGiftHandle != null) {
            concurrentGiftHandle.addOtherMsgGift(gift);
            concurrentGiftHandle.cleanAllDynamicAnim();
        }
    }

    @Override
    public void processSocketRed(RoommsgBean roommsg, boolean isSocketRedPacket) {

    }

    @Override
    public void processChatSocketReconnect() {
        super.processChatSocketReconnect();
    }

    @Override
    public void processSocketFlyText(FlyTextBean flyTextBean) {
        // Marks the fly text as coming from a live room before the base handling runs.
        flyTextBean.isLive = true;
        super.processSocketFlyText(flyTextBean);
    }

    /**
     * 推流状态
     */
    private enum PublishState {
        /**
         * DISCONNET until a stream starts, TRY_TO_PUBLISH while a swapped fragment is starting,
         * then NORMAL_PUBLISHING or CALL_PUBLISHING once its completion callback arrives.
         */
        DISCONNET,       // 断开连接
        CALL_PUBLISHING, // 连麦推流
        NORMAL_PUBLISHING, // 普通推流
        TRY_TO_PUBLISH // 尝试推流
    }

    /**
     * 测试特殊礼物通道
     *
     * @param giftId
     */
    public void testSpecialGift(String giftId) {
        // Builds a fixed gift with the given id, count 1 and gtype 7, and feeds it through the
        // same path as a socket prop gift.
        Gift gift = new Gift();
        gift.setId(giftId);
        gift.setNum(1);
        gift.setFrom("一二三四五六七八九十");
        gift.setTo("测试主播");
        gift.setFid(69677447);
        gift.setGtype("7");
        gift.setFrid(30105455);
        processSocketPropGift(gift);
    }

    public void updateAnimHeight(int chatHeightP, int chatHeightL, int giftBottomHeightP, int giftBottomHeightL) {
        this.chatHeightP = chatHeightP;
        this.chatHeightL = chatHeightL;
        this.giftBottomHeightP = giftBottomHeightP;
        this.giftBottomHeightL = giftBottomHeightL;
        // resetRenderSpace makes the animation control pick up the new heights.
        if (mAnimControl != null) {
            mAnimControl.resetRenderSpace();
        }
    }

    public void setGiftOffset(int offset) {
        if (mAnimControl != null) {
            // The offset is applied on the second axis only; the first is always 0.
            mAnimControl.setOffset(0, offset);
        }
    }

    /**
     * 连麦推流时切换回普通推流界面
     */
    private void revertToNormalPublishFragment() {
        // Does nothing unless the current state is CALL_PUBLISHING, so callers must run it before
        // changing currentPublishState. It neither starts a stream nor changes
        // currentPublishState. Room type 4 is broadcast to the remaining listeners before the new
        // fragment joins the list.
        if (currentPublishState.equals(PublishState.CALL_PUBLISHING)) {
            // 正在连麦
            PublishFragment newFrag = new PublishFragment();
            newFrag.setOnOnCameraCallBack(cameraListener);
            //替换推流界面
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_publish, newFrag);
            ft.commitAllowingStateLoss();
            mTypeChangeListeners.remove(publish);
            mClientRoomType = 4;
            for (OnRoomTypeChangeListener hook : mTypeChangeListeners) {
                hook.onRoomTypeChange(mClientRoomType);
            }
            mTypeChangeListeners.add(newFrag);
            publish = newFrag;
            fullScreenFragment.setPublish(publish);
        }
    }
}
