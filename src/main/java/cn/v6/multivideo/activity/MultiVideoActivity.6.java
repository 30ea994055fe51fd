package cn.v6.multivideo.activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import cn.v6.chat.bean.FastSpeakConf;
import cn.v6.chat.fragment.FastSpeakSettingFragment;
import cn.v6.giftanim.view.GiftStaticView;
import cn.v6.im6moudle.bean.QuitPrivateRoomBean;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.SweepUserScoreBean;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.dialog.MultiAdoreRankDialog;
import cn.v6.multivideo.event.InviteWatchEvent;
import cn.v6.multivideo.event.UserInfoEvent;
import cn.v6.multivideo.presenter.MultiCallPresenter;
import cn.v6.multivideo.sweep.SweepManager;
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
import cn.v6.garnetro.event.FanslistEvent;
import cn.v6.garnetro.manager.FansDialogManager;
import cn.v6.garnetro.presenter.FansPresenter;
import cn.v6.garnetro.presenter.InroomPresenter;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceViewTouch;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.event.EnterEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.FollowEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.event.UnFollowEvent;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.V6VideoView;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import cn.v6.garnetro.widgets.MultiUserInfoDialogBridging;
import com.common.base.image.V6ImageView;
import com.v6.room.api.GiftLayerHandle;
import com.v6.room.api.GiftLayerHandleProvider;
import com.v6.room.api.HotTaskFinishProvider;
import com.v6.room.api.PrivateChatDialogHandle;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.api.RoomActivityBusinessableHandle;
import com.v6.room.api.RoomChatHandleProvider;
import com.v6.room.api.SmallFlyScreenHandleProvider;
import com.v6.room.bean.QuickSpeakBean;
import com.v6.room.callback.KeyboardState;
import com.v6.room.callback.PrivateChatrable;
import com.v6.room.callback.RoomInputDialogListener;
import com.v6.room.callback.RoomInputListener;
import java.util.ArrayList;
import java.util.List;

/**
 * 多人视频房间
 */

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 3, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class MultiVideoActivity extends BaseRoomActivity implements InroomPresenter.Inroomable, InroomPresenter.Socketable, View.OnClickListener, UpdateSpectatorsNumable {

    public final static String TAG = MultiVideoActivity.class.getSimpleName();

    // 房间主界面
    private FrameLayout bottomContainer;
    private V6VideoView videoView;
    private ImageView ivVisibilityToggle;
    private ImageView closeRoomIcon;
    private MultiInfoWatchRoomView infoWatchRoomView;
    private AnimSurfaceViewTouch animSurfaceView;

    private ImageView backImage;
    private ImageView iconView;
    private TextView dynamicAliasText;
    private TextView countdownText;
    private V6ImageView avatarImage;
    private V6ImageView bgImage2;
    private V6ImageView fansCrownSmall2ndIcon;
    private V6ImageView fansCrownSmall3rdIcon;

    private MultiVideoBottomView bottomView;
    private V6ImageView coverImage;
    private ConstraintLayout constraintLayout;
    private ImageView bgImage;

    View anchorView;

    private String lastRoomId;

    private FansDialogManager fansDialogManager;

    private PublicChatDialogHandle publicChatDialogHandle;

    private GiftLayerHandle giftLayerHandle;

    private PrivateChatDialogHandle privateChatDialogHandle;

    private MultiCallPresenter callPresenter;

    // Rooms start as a normal blind-date room until switchRoomType changes this.
    private MultiRoomType roomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE);

    private boolean boolState;

    // 房间数据缓存
    MultiRoomDataViewModel roomDataViewModel;

    private InroomPresenter inroomPresenter;
    private MultiUserInfoDialogBridging userInfoDialogBridging;
    private PublicChatHandle publicChatHandle; //  聊天列表

    // Starts at 0, so the first click is never treated as fast.
    private long lastClickTime;

    private boolean isAnchorMicOn;
    @Autowired
    protected GiftLayerHandleProvider giftLayerHandleProvider;

    protected RoomActivityBusinessableHandle mRoomActivityBusinessableHandle;

    private boolean hasReceivedCallData;

    private HotTaskFinishProvider hotTaskFinishProvider;

    @Autowired
    protected RoomChatHandleProvider mRoomChatHandleProvider;

    //争霸赛
    private final List<SweepUserScoreBean> sweepScoreList = new ArrayList<>();

    @Autowired
    protected SmallFlyScreenHandleProvider smallFlyScreenHandleProvider;

    private void initHotTaskFinish() {
        // Looked up and committed only once. Later calls do nothing.
        if (hotTaskFinishProvider == null) {
            hotTaskFinishProvider = V6Router.getInstance().navigation(HotTaskFinishProvider.class);
            FrameLayout frameLayout = findViewById(R.id.fl_hot_task_finish_fly_screen);
            hotTaskFinishProvider.commit(frameLayout, this, this);
        }
    }

    private void initPresenters() {
        // The same presenter receives both the in-room and the socket callbacks.
        inroomPresenter = new InroomPresenter();
        inroomPresenter.registerInroom(this);
        inroomPresenter.registerSocket(this);
        callPresenter = new MultiCallPresenter();
        // 请求多人用户信息
        callPresenter.loadMultiUserLoveInfo(new MultiCallPresenter.MultiUserInfoCallback() {
            @Override
            public void onLoadMultiUserInfoSuccess(MultiUserBean multiUserBean) {
                // Only success is handled. On failure, isAnchorMicOn and lastRoomId keep their
                // previous values.
                isAnchorMicOn = true;
                lastRoomId = multiUserBean.getSex();
            }
        });
    }

    private void initPrivateChatDialog() {
        // The dialog is not created once the activity is gone or finishing.
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }
        // Created only once. The ruid at the time of the first call is bound into the dialog.
        if (null == privateChatDialogHandle) {
            privateChatDialogHandle = mRoomChatHandleProvider.createPrivateChatDialogHandle();
            privateChatDialogHandle.setLifeCycleOwner(this)
                    .setPrivateChatrable(new PrivateChatrable() {
                        @Override
                        public RoomActivityBusinessableHandle getRoomActivityBusinessableHandle() {
                            return mRoomActivityBusinessableHandle;
                        }

                        @Override
                        public int getRootViewHeight() {
                            return activityRootView.getHeight();
                        }

                        @Override
                        public void onNewMsgReceived() {
                            if (null != bottomView && null != privateChatDialogHandle) {
                                // The badge shows the sum of the dialog's own unread count and the
                                // global IM unread count. It is recomputed both on new messages
                                // and on dismiss.
                                bottomView.updatePrivateMsgUnreadCount(privateChatDialogHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
                            }
                        }

                        @Override
                        public void showUserInfoDialog(String uid) {
                            MultiVideoActivity.this.openUserInfoDialog(uid, false);
                        }
                    })
                    .setOnDismissListener(dialog -> {
                        if (null != bottomView && null != privateChatDialogHandle) {
                            bottomView.updatePrivateMsgUnreadCount(privateChatDialogHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
                        }
                    })
                    .create(this, ruid);
        }


    }

    private void initPublicChatDialog() {
        // Created once and reused for the life of the activity.
        if (null == publicChatDialogHandle) {
            publicChatDialogHandle = mRoomChatHandleProvider.createPublicChatDialogHandle();
            publicChatDialogHandle
                    .setRoomActivityBusinessableHandle(mRoomActivityBusinessableHandle)
                    .setRoomInputDialogListener(new RoomInputDialogListener() {
                        @Override
                        public void refreshChat() {
                            if (null != publicChatHandle) {
                                publicChatHandle.setSelection();
                            }
                        }

                        @Override
                        public boolean isMultiVideo() {
                            return true;
                        }
                    })
                    .setInputListener(new RoomInputListener() {
                        @Override
                        public void show() {
                            // Opening the public input closes the private chat dialog, so the two
                            // are never shown together.
                            if (null != publicChatHandle) {
                                publicChatHandle.setSelection();
                            }

                            if (null != privateChatDialogHandle) {
                                privateChatDialogHandle.dismiss();
                            }
                        }

                        @Override
                        public void dismiss() {
                            if (null != publicChatHandle) {
                                publicChatHandle.setSelection();
                            }
                        }

                        @Override
                        public void changeState(KeyboardState state) {
                        }
                    })
                    .create(mActivity);
        }
    }


    //初始化飞屏
    private void initSmallFlyScreen() {
        // The fly screen is skipped entirely when no provider was injected.
        if (smallFlyScreenHandleProvider != null) {
            smallFlyScreenHandleProvider.createSmallFlyScreenHandle()
                    .setContentView(animSurfaceView, getBottomHeight())
                    .setLifeCycleOwner(this)
                    .setViewModelStoreOnwner(this)
                    .commit();
        }
    }

    /**
     * 初始化房间数据ViewModel并注册观察
     */
    private void initViewModel() {
        roomDataViewModel = new ViewModelProvider(this).get(MultiRoomDataViewModel.class);

        /* 查看排行榜 */
        roomDataViewModel.getClickAdoreRankUid().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String uid) {
                // Empty uids are ignored, so only a non-empty value opens the rank dialog.
                if (!TextUtils.isEmpty(uid)) {
                    MultiAdoreRankDialog dialog = new MultiAdoreRankDialog(MultiVideoActivity.this, uid, ruid);
                    dialog.show();
                }
            }
        });

        /* Toast 提示 */
        roomDataViewModel.getToastResult().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(msg);
                }
            }
        });

        /* 网络异常/错误 */
        roomDataViewModel.getThrowableResult().observe(this, new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable e) {
                // Null values are ignored.
                if (e != null) {
                    HandleErrorUtils.getSystemErrorMsgByRetrofit(e);
                }
            }
        });

        /* 通用的ErrorFlag */
        roomDataViewModel.getErrorResult().observe(this, new Observer<WrapErrorBean>() {
            @Override
            public void onChanged(WrapErrorBean wrapErrorBean) {
                // Null values are ignored.
                if (wrapErrorBean != null) {
                    HandleErrorUtils.handleErrorResult(wrapErrorBean.getFlag(), wrapErrorBean.getMsg(), MultiVideoActivity.this);
                }
            }
        });

        // 当前登录用户是否是房主
        roomDataViewModel.getIsRoomMangerOrOwner().setValue(!TextUtils.isEmpty(ruid) && ruid.equals(UserInfoUtils.getLoginUID()));

        roomDataViewModel.getLeaveRoomData().observe(this, new Observer<QuitPrivateRoomBean>() {
            @Override
            public void onChanged(QuitPrivateRoomBean quitPrivateRoomBean) {
                // A null result, an empty duration or a duration of "0" closes the room at once.
                // Any other duration shows the private-room dialog first.
                if (quitPrivateRoomBean == null || TextUtils.isEmpty(quitPrivateRoomBean.getDuration()) || "0".equals(quitPrivateRoomBean.getDuration())) {
                    finish();
                } else {
                    showPrivateRoomDialog(quitPrivateRoomBean);
                }
            }
        });

    }


    private void initGiftLayer() {
        if (giftLayerHandle == null) {
            LogUtils.e(TAG, "intGiftLayerVIew \u521d\u59cb\u5316\u793c\u7269\u6d6e\u5c42");
            giftLayerHandle = giftLayerHandleProvider.createGiftLayerHandle();
            GiftStaticView giftStaticView = findViewById(R.id.gift_static_view);
            // Configuration is deferred with post() so that the layout pass sizing the views runs
            // before getBottomHeight() and bottomView.getIvGift() are read. giftLayerHandle is
            // assigned before posting, so a second call can't create another handle while the
            // first runnable is pending.
            giftStaticView.post(new Runnable() {
                @Override
                public void run() {
                    giftLayerHandle.setContentView(giftStaticView)
                            .setLifeCycleOwner(MultiVideoActivity.this)
                            .setViewModelStoreOwner(MultiVideoActivity.this)
                            .setRuid("")
                            .setGiftBoxView(bottomView.getIvGift())
                            .setLayerCount(2)
                            .setDrawHeight(getBottomHeight())
                            .commit();
                }
            });
        }
    }

    /**
     * 800毫秒内的重复点击视为快速点击
     */
    private boolean isFastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // A click is "fast" when it comes less than 800 ms after the last accepted click. Rejected
        // clicks don't move lastClickTime, so a burst is measured from its first accepted tap. For
        // example, with an accept at 1000 ms, taps at 1500 and 1799 are rejected and a tap at 1800
        // is accepted, because 800 is not less than 800.
        boolean isFastClick = (currentTimeMillis - lastClickTime) < 800;
        if (!isFastClick) {
            lastClickTime = System.currentTimeMillis();
        }
        return isFastClick;
    }

    private boolean isLoveSexFemale() {
        // True only when getVideoLoveSex() returns exactly 2. Every other value takes the
        // non-female branch in checkLianMaiAndEnter.
        return 2 == UserInfoUtils.getUserBean().getVideoLoveSex();
    }

    private boolean isBlindDataNormal() {
        // Both the room type and its function must match. A blind-date room running a sweep game
        // returns false.
        return null != roomType && roomType instanceof MultiRoomType.TypeBlindData && roomType.getF() instanceof MultiTypeFunction.TypeNormal;
    }

    /**
     * 判断当前用户是否在邀请的列表中
     */
    private boolean isLoginUserInCallList() {
        // Returns false when the list is missing or empty, or when no one is logged in. Null
        // entries and entries without a user bean are skipped. A match is by uid only.
        if (null != roomDataViewModel && null != roomDataViewModel.getCallBeanList()
                && null != roomDataViewModel.getCallBeanList().getValue()) {
            List<MultiCallBean> callBeans = roomDataViewModel.getCallBeanList().getValue();
            String myUid = UserInfoUtils.getLoginUID();
            if (TextUtils.isEmpty(myUid)) {
                return false;
            }
            if (null != callBeans && callBeans.size() > 0) {
                for (MultiCallBean multiCallBean : callBeans) {
                    if (null != multiCallBean && null != multiCallBean.getMultiUserBean() && myUid.equals(multiCallBean.getMultiUserBean().getUid())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 更新粉丝榜
     */
    private void updateFansInfo() {
        if (null != mWrapRoomInfo) {
            // 请求粉丝榜
            FansPresenter.getInstance().updateNowFans(mWrapRoomInfo.getRoominfoBean().getId(), String.valueOf(System.currentTimeMillis() / 1000));
            // 请求周星榜
            FansPresenter.getInstance().getVideoLoveWeekList(ruid);
        }
    }

    private void showFastSpeakSetting() {

        if (isFinishing()) {
            return;
        }
        FastSpeakSettingFragment fastSpeakSettingFragment = new FastSpeakSettingFragment();
        fastSpeakSettingFragment.show(mActivity.getSupportFragmentManager(), "speak_setting");
        // Each call creates a new fragment and a new observer, bound to the activity's lifecycle.
        fastSpeakSettingFragment.getSavedCustomFastSpeak().observe(mActivity, savedFastSpeakBean -> {
            // A null or empty result leaves the quick-speak list unchanged. Entries keep their
            // saved order. The room info is updated before the UI, so both hold the same list.
            if (savedFastSpeakBean == null || savedFastSpeakBean.size() == 0) {
                return;
            }
            List<QuickSpeakBean> quickSpeakBeans = new ArrayList<>();
            for (FastSpeakConf conf : savedFastSpeakBean) {
                QuickSpeakBean bean = new QuickSpeakBean(conf.getWords(), conf.getSwords());
                quickSpeakBeans.add(bean);
            }
            mWrapRoomInfo.setQuickSpeakBeans(quickSpeakBeans);
            setQuickSpeakData(quickSpeakBeans);
        });
    }

    /**
     * 争霸赛结束房间数据初始化
     */
    private void endSweepGame() {
        // Only a sweep-game room is affected. The outer room type is kept and only its function is
        // reset to normal. A room type outside these three keeps its sweep function. Order: end
        // the game, switch the type, drop the old scores, then show the fans dialog.
        if (this.roomType.getF() instanceof MultiTypeFunction.TypeSweep) {
            SweepManager.Companion.getInstance().overSweepGame();

            if (this.roomType instanceof MultiRoomType.TypeBlindData) {
                switchRoomType(new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE));
            } else if (roomType instanceof MultiRoomType.TypeMakeFriend) {
                switchRoomType(new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeNormal.INSTANCE));
            } else if (roomType instanceof MultiRoomType.TypeMakeFriend7) {
                switchRoomType(new MultiRoomType.TypeMakeFriend7(MultiTypeFunction.TypeNormal.INSTANCE));
            }

            if (null != sweepScoreList) {
                sweepScoreList.clear();
            }
            delayShowFansDialog();
        }
    }

    private void checkLianMaiAndEnter() {
        // Any room other than a normal blind-date room always requests directly. In a normal
        // blind-date room, the female path requests directly. The other path requests directly
        // when the mic-link price is empty or "0" and shows the invite dialog otherwise. It does
        // nothing at all when mWrapRoomInfo is null.
        if (isBlindDataNormal()) {
            if (isLoveSexFemale()) {
                //如果是女方，直接请求约爱
                requestLoveUser();
            } else {
                //如果是男方，
                if (mWrapRoomInfo != null) {
                    if (TextUtils.isEmpty(mWrapRoomInfo.getLianMaiPric())
                            || "0".equals(mWrapRoomInfo.getLianMaiPric())) {
                        //没有连麦价格，直接请求约爱
                        requestLoveUser();
                    } else {
                        //有连麦价格，弹出约爱弹窗
                        showLoveInviteDialog(false);
                    }

                }

            }
        } else {
            requestLoveUser();
        }
    }

    /**
     * 沉浸式状态栏下增加顶部间距
     */
    private void adjustTopMarginForStatusBar() {
        if (StatusUtils.isStatusBarEnabled() && anchorView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) anchorView.getLayoutParams();
            // Adds the status bar height on top of the current margin. Each call adds it again, so
            // this must run only once per view.
            layoutParams.topMargin += DensityUtil.getStatusBarHeight();
        }
    }

    /**
     * 注册EventObserver
     */
    private void registerEventObservers() {
        // The room observer handles six event types and the app state observer handles both
        // foreground and background. Room-specific events are registered last.
        EventManager.getDefault().attach(roomEventObserver, EnterEvent.class);
        EventManager.getDefault().attach(roomEventObserver, LoginEvent.class);
        EventManager.getDefault().attach(roomEventObserver, UserInfoEvent.class);
        EventManager.getDefault().attach(roomEventObserver, FanslistEvent.class);
        EventManager.getDefault().attach(roomEventObserver, UnReadCountEvent.class);
        EventManager.getDefault().attach(roomEventObserver, InviteWatchEvent.class);

        EventManager.getDefault().attach(appStateObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().attach(appStateObserver, ToAppBackgroundEvent.class);
        EventManager.getDefault().attach(followEventObserver, FollowEvent.class);
        EventManager.getDefault().attach(unFollowObserver, UnFollowEvent.class);

        registerRoomEvents();
    }


}
