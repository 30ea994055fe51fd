package cn.v6.multivideo.fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import cn.v6.chat.bean.FastSpeakConf;
import cn.v6.chat.fragment.FastSpeakSettingFragment;
import cn.v6.giftanim.view.GiftStaticView;
import cn.v6.im6moudle.bean.QuitPrivateRoomBean;
import cn.v6.im6moudle.event.GroupInfoEvent;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiOperatorBean;
import cn.v6.multivideo.bean.SweepUserScoreBean;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandle;
import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandleProvider;
import cn.v6.multivideo.dialog.MultiAdoreRankDialog;
import cn.v6.multivideo.event.InviteWatchEvent;
import cn.v6.multivideo.event.UserInfoEvent;
import cn.v6.multivideo.manager.MultiBottomManager;
import cn.v6.multivideo.manager.MultiWatcherDialogManger;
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
import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.event.FanslistEvent;
import cn.v6.garnetro.manager.FansDialogManager;
import cn.v6.garnetro.presenter.FansPresenter;
import cn.v6.garnetro.presenter.InroomPresenter;
import cn.v6.garnetro.presenter.SpectatorsPresenter;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceViewTouch;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.event.EnterEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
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
import cn.v6.garnetro.view.interfaces.MultiSendVolumeListener;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import cn.v6.garnetro.widgets.MultiUserInfoDialogBridging;
import cn.v6.garnetro.widgets.phone.SpectatorsDialog;
import com.common.base.image.V6ImageView;
import com.v6.room.api.GiftDynamicHandle;
import com.v6.room.api.GiftDynamicHandleProvider;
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
import com.v6.room.callback.OnKeyBoardLister;
import com.v6.room.callback.PrivateChatrable;
import com.v6.room.callback.RoomInputDialogListener;
import com.v6.room.callback.RoomInputListener;
import java.util.ArrayList;
import java.util.List;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 3, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class MultiVideoFragment extends MultiBaseRoomFragment implements
        View.OnClickListener, UpdateSpectatorsNumable,
        MultiSendVolumeListener {
    public static final String TAG = MultiVideoFragment.class.getSimpleName();
    private long lastUpdateTime;
    private MultiOperatorBean operatorBean;
    private MultiVideoBottomView bottomView;

    private SpectatorsDialog spectatorsDialog;
    MultiRoomDataViewModel roomDataViewModel;
    private TextView guardNumText;
    private List<FanslistBean.VideoLoveGiftRankBean> videoLoveRankList;
    private String cachedString;
    private RelativeLayout anchorLayout;
    private LinearLayout bottomLayout;
    private MultiRoomType roomType;
    @Autowired
    protected MultiConsumeAnimHandleProvider consumeAnimHandleProvider;
    private MultiConsumeAnimHandle consumeAnimHandle;
    @Autowired
    protected GiftDynamicHandleProvider giftDynamicHandleProvider;
    //大礼物动画
    private GiftDynamicHandle giftDynamicHandle;
    //额外的大礼物特效
    private GiftDynamicHandle extraGiftDynamicHandle;
    @Autowired
    protected GiftLayerHandleProvider giftLayerHandleProvider;
    private GiftLayerHandle giftLayerHandle;//礼物浮窗
    @Autowired
    protected RoomChatHandleProvider mRoomChatHandleProvider;
    private PublicChatHandle publicChatHandle;
    private PublicChatDialogHandle publicChatDialogHandle;
    private PrivateChatDialogHandle privateChatDialogHandle;
    private FansDialogManager fansDialogManager;
    private OnKeyBoardLister keyBoardListener;//软键盘监听器
    private BaseVideoLoveFragment loveFragment;
    protected RoomActivityBusinessableHandle mRoomActivityBusinessableHandle;
    private boolean isFullScreen;

    private MultiCallPresenter callPresenter;
    private InroomPresenter inroomPresenter;

    private MultiUserInfoDialogBridging userInfoDialog;

    private MultiWatcherDialogManger watcherDialogManager;
    private MultiBottomManager bottomManager;

    boolean isPrivateRoom;
    private TextView countdownView;
    private final List<SweepUserScoreBean> sweepScoreList = new ArrayList<>();//扫荡玩法情况下实时显示的分数

    View contentView;
    View contentView2;

    private FrameLayout contentFrame;
    private ImageView leftImage;
    private MultiInfoWatchRoomView infoWatchRoomView;
    private TextView aliasView;
    private V6VideoView videoView;
    private V6ImageView bottomImage;
    private V6ImageView avatarImage2;
    private ConstraintLayout constraintLayout;
    private V6ImageView avatarImage;
    private ImageView backImage;
    private V6ImageView fansCrownSmall4th;
    private V6ImageView fansCrownSmall2nd;
    private AnimSurfaceViewTouch animSurfaceView;
    @Autowired
    protected SmallFlyScreenHandleProvider smallFlyScreenHandleProvider;
    private HotTaskFinishProvider hotTaskFinishHandle;

    /*==================================事件观察者======================================*/
    private EventObserver enterObserver;
    private EventObserver followEventObserver;
    private EventObserver thirdObserver;
    private EventObserver appForegroundObserver;

    /**
     * 刷新守护人数
     *
     * @param guardNumSize 守护人数
     */
    @Override
    public void updataGuardSize(String guardNumSize) {
        if (guardNumText != null) {
            guardNumText.setText(guardNumSize);
        }
    }

    @Override
    public void updateError(int errorCode) {
        ToastUtils.showToast(HandleErrorUtils.getErrorMsg(errorCode));
    }

    public void updateInputDialogSpeakState() {
        if (publicChatDialogHandle != null) {
            publicChatDialogHandle.updateState();
        }
    }

    private void initConsumeAnimHandle() {
        // The animation manager is built only when the provider was injected and a room uid is
        // known, because the uid is passed into it.
        if (consumeAnimHandleProvider != null && !TextUtils.isEmpty(ruid)) {
            consumeAnimHandle = consumeAnimHandleProvider.createConsumeAnimManager()
                    //送礼消息容器
                    .setContentView((RelativeLayout) mRootView, R.id.multi_video_container)
                    //上下文
                    .setFragment(this)
                    //房间id
                    .setRoomUid(ruid)
                    .commit();
        }
    }

    /*------------------------------------初始化礼物动画控制器------------------------------------*/
    private void initGiftDynamicHandles() {
        // Runs only once. It also waits until bottomView exists, and it needs contentView to hold
        // both dynamic roots: one for regular large-gift animations and one for the extra special
        // effects.
        if (giftDynamicHandle == null && bottomView != null) {
            giftDynamicHandle = giftDynamicHandleProvider.createGiftDynamicHandle();
            giftDynamicHandle.setViewModelStoreOwner(this)
                    .setLifeCycleOwner(this)
                    //礼物动画根容器
                    .setRootDynamicView((RelativeLayout) contentView.findViewById(R.id.root_dynamic_view))
                    .commit();
            extraGiftDynamicHandle = giftDynamicHandleProvider.createGiftDynamicSpecialHandle();
            extraGiftDynamicHandle.setViewModelStoreOwner(this)
                    .setLifeCycleOwner(this)
                    .setRootDynamicView((RelativeLayout) contentView.findViewById(R.id.root_dynamic_special_view))
                    .commit();
        }
    }

    /*------------------------------------初始化观众列表弹窗------------------------------------*/
    private void initSpectatorsDialog() {
        // The dialog and its presenter registration are created only once. The online mic list
        // below is refreshed on every call, so later calls pick up the current operator data.
        if (null == spectatorsDialog) {
            spectatorsDialog = new SpectatorsDialog(mBaseActivity, this);
            spectatorsDialog.setOnItemClickListener(new SpectatorsDialog.OnItemClickListener() {
                @Override
                public void onItemClick(String uid) {
                    showUserInfoDialog4(uid, false);
                }
            });
            SpectatorsPresenter.getInstance().register(this);
        }
        if (operatorBean != null) {
            spectatorsDialog.setMultiOnlineMicList(operatorBean.getOnLineList());
        }
    }

    private void initHotTaskFinish() {
        // Created only once. The fly screen is placed in its own frame inside contentView, so
        // contentView must be inflated first.
        if (hotTaskFinishHandle == null) {
            hotTaskFinishHandle = V6Router.getInstance().navigation(HotTaskFinishProvider.class);
            hotTaskFinishHandle.commit((FrameLayout) contentView.findViewById(R.id.fl_hot_task_finish_fly_screen), this, this);
        }
    }


    private void initCallPresenter() {
        inroomPresenter = new InroomPresenter();
        callPresenter = new MultiCallPresenter();
        callPresenter.loadMultiUserLoveInfo(new MultiCallPresenter.MultiUserInfoCallback() {
            @Override
            public void onLoadMultiUserInfoSuccess(MultiUserBean multiUserBean) {
                // On success the call marks full-screen mode and keeps the returned sex string in
                // cachedString.
                isFullScreen = true;
                cachedString = multiUserBean.getSex();
            }
        });
    }

    private void initPrivateChatDialog() {
        // No dialog is built for a missing or finishing activity, because creating it needs a live
        // activity.
        if (mBaseActivity == null || mBaseActivity.isFinishing()) {
            return;
        }
        // Any earlier private chat handle is destroyed before a new one is built. This keeps only
        // one live handle, bound to the current ruid.
        if (privateChatDialogHandle != null) {
            //关闭私聊接口
            privateChatDialogHandle.onDestroy();
            privateChatDialogHandle = null;
        }
        if (privateChatDialogHandle == null) {
            privateChatDialogHandle = mRoomChatHandleProvider.createPrivateChatDialogHandle();
            privateChatDialogHandle.setLifeCycleOwner(this).setPrivateChatrable(new PrivateChatrable() {
                        @Override
                        public RoomActivityBusinessableHandle getRoomActivityBusinessableHandle() {
                            return mRoomActivityBusinessableHandle;
                        }

                        @Override
                        public int getRootViewHeight() {
                            return mRootView.getHeight();
                        }

                        @Override
                        public void onNewMsgReceived() {
                            if (bottomView != null && privateChatDialogHandle != null) {
                                // The badge shows the sum of the room's private chat unread count
                                // and the global IM unread total. Both this callback and the
                                // dismiss listener must use the same sum, or the badge jumps
                                // between values.
                                bottomView.updatePrivateMsgUnreadCount(privateChatDialogHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
                            }
                        }

                        @Override
                        public void showUserInfoDialog(String uid) {
                            showUserInfoDialog4(uid, false);
                        }
                    })
                    .setOnDismissListener(dialog -> {
                        if (bottomView != null && privateChatDialogHandle != null) {

                            bottomView.updatePrivateMsgUnreadCount(privateChatDialogHandle.getAllUnreadCount() + UnreadCountManager.getInstance().getTotalUnReadCount());
                        }
                    })
                    .create(mBaseActivity, ruid);
            privateChatDialogHandle.createDefaultConversation();
        }
    }

    private void initPublicChatDialog() {
        // The old public chat dialog is destroyed before it is replaced, so repeated init calls do
        // not leave older dialogs alive.
        if (publicChatDialogHandle != null) {
            publicChatDialogHandle.onDestroy();
        }
        publicChatDialogHandle = mRoomChatHandleProvider.createPublicChatDialogHandle();
        publicChatDialogHandle.setRoomActivityBusinessableHandle(mRoomActivityBusinessableHandle)
                .setRoomInputDialogListener(new RoomInputDialogListener() {
                    @Override
                    public void refreshChat() {
                        if (publicChatHandle != null) {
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
                    public void dismiss() {
                        if (publicChatHandle != null) {
                            publicChatHandle.setSelection();
                        }
                    }

                    @Override
                    public void show() {
                        if (publicChatHandle != null) {
                            publicChatHandle.setSelection();
                        }
                        // Opening the public input closes the private chat dialog, so the two
                        // never overlap.
                        if (privateChatDialogHandle != null) {
                            privateChatDialogHandle.dismiss();
                        }
                    }

                    @Override
                    public void changeState(KeyboardState keyboardState) {
                    }
                }).create(mBaseActivity);
        // The keyboard listener is created only once and attached to each new public chat dialog.
        if (keyBoardListener == null) {
            keyBoardListener = (onScreen, distanceFromBottom) -> {
                // The dialog's layout callback can fire after the fragment is detached. Resizing
                // the video container then would touch views that are gone.
                if (!isAdded()) {
                    return;
                }

                updateVideoContainerLayout(onScreen, distanceFromBottom);
            };
        }
        publicChatDialogHandle.addOnGlobalLayoutListener(keyBoardListener);
    }

    private void initSmallFlyScreen() {
        if (smallFlyScreenHandleProvider != null) {
            // The fly-screen area is limited by the bottom bar height, so the bottom view must be
            // measured before this runs.
            smallFlyScreenHandleProvider.createSmallFlyScreenHandle()
                    .setContentView(animSurfaceView, getBottomHeight())
                    .setLifeCycleOwner(this)
                    .setViewModelStoreOnwner(this)
                    .commit();
        }
    }

    /*-------------------------------初始化房间通用数据接口-----------------------------------*/
    private void initRoomDataObservers() {
        // 初始化ViewModel
        roomDataViewModel = new ViewModelProvider(requireActivity()).get(MultiRoomDataViewModel.class);
        // The ViewModel is scoped to the activity, so other fragments of the room share it. The
        // observers are tied to this fragment's view lifecycle, so they stop when the view is
        // destroyed.
        roomDataViewModel.getClickAdoreRankUid().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String data) {
                if (!TextUtils.isEmpty(data)) {
                    new MultiAdoreRankDialog(mBaseActivity, data, ruid).show();
                }
            }
        });

        roomDataViewModel.getToastResult().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    ToastUtils.showToast(s);
                }
            }
        });

        roomDataViewModel.getThrowableResult().observe(getViewLifecycleOwner(), new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable throwable) {
                if (throwable != null) {
                    HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable);
                }
            }
        });

        roomDataViewModel.getErrorResult().observe(getViewLifecycleOwner(), new Observer<WrapErrorBean>() {
            @Override
            public void onChanged(WrapErrorBean wrapErrorBean) {
                if (wrapErrorBean != null) {
                    HandleErrorUtils.handleErrorResult(wrapErrorBean.getFlag(), wrapErrorBean.getMsg(), mBaseActivity);
                }
            }
        });
        // True only when a user is logged in as the room's own uid. An empty ruid always gives
        // false.
        roomDataViewModel.getIsRoomMangerOrOwner().setValue(!TextUtils.isEmpty(ruid) && ruid.equals(UserInfoUtils.getLoginUID()));

        roomDataViewModel.getLeaveRoomData().observe(getViewLifecycleOwner(), new Observer<QuitPrivateRoomBean>() {
            @Override
            public void onChanged(QuitPrivateRoomBean quitPrivateRoomBean) {
                // A null bean, an empty duration or a duration of "0" closes the activity at once.
                // Any other duration asks the user first through the quit dialog.
                if (quitPrivateRoomBean == null || TextUtils.isEmpty(quitPrivateRoomBean.getDuration()) || "0".equals(quitPrivateRoomBean.getDuration())) {

                    mBaseActivity.finish();
                } else {
                    showQuitPrivateRoomDialog(quitPrivateRoomBean);
                }
            }
        });
    }

    /**
     * 初始化礼物浮窗控制器
     */
    private void initGiftLayer() {
        if (giftLayerHandle == null && bottomView != null) {
            LogUtils.e(TAG, "intGiftLayerVIew 初始化礼物浮层");
            giftLayerHandle = giftLayerHandleProvider.createGiftLayerHandle();
            final GiftStaticView siv = (GiftStaticView) contentView.findViewById(R.id.gift_static_view);
            // Posting to the view delays setup until the view has been through the UI queue. At
            // that point bottomView's gift box and the bottom height can be read for the animation
            // start point and draw area.
            siv.post(new Runnable() {

                @Override
                public void run() {
                    giftLayerHandle.setContentView(siv)
                            .setLifeCycleOwner(MultiVideoFragment.this)
                            .setViewModelStoreOwner(mBaseActivity)
                            .setRuid("")
                            //礼物动画起始点  礼物盒子
                            .setGiftBoxView(bottomView.getIvGift())
                            //礼物浮层层数
                            .setLayerCount(2)
                            .setDrawHeight(getBottomHeight())
                            .commit();
                }
            });
        }
    }

    private boolean isClickTooFast() {
        // Rejects a tap that comes less than 800 ms after the last accepted one. The timestamp
        // moves only on accepted taps, so rejected taps never extend the window. For example, with
        // a tap accepted at 0 ms, a tap at 500 ms is rejected and a tap at 900 ms is accepted.
        boolean isTooFast = System.currentTimeMillis() - lastUpdateTime < 800L;
        if (!isTooFast) {
            lastUpdateTime = System.currentTimeMillis();
        }
        return isTooFast;
    }

    private boolean isVideoLoveSexFemale() {
        return 2 == UserInfoUtils.getUserBean().getVideoLoveSex();
    }

    private boolean isBlindDataNormalType() {
        return roomType != null && roomType instanceof MultiRoomType.TypeBlindData
                && roomType.getF() instanceof MultiTypeFunction.TypeNormal;
    }

    private boolean hasSelfInCallList() {
        // False when the call list is missing, empty or not yet set, or when no user is logged in.
        // An entry counts as the current user when it is flagged as the user's own secret entry or
        // its uid matches the login uid.
        if (roomDataViewModel == null || roomDataViewModel.getCallBeanList() == null
                || roomDataViewModel.getCallBeanList().getValue() == null) {
            return false;
        }

        List<MultiCallBean> list = roomDataViewModel.getCallBeanList().getValue();
        String loginUID = UserInfoUtils.getLoginUID();
        if (TextUtils.isEmpty(loginUID)) {
            return false;
        }
        if (list != null && list.size() > 0) {
            for (MultiCallBean multiCallBean : list) {
                if (multiCallBean != null && multiCallBean.getMultiUserBean() != null &&
                        (multiCallBean.isMyselfSecret() || loginUID.equals(multiCallBean.getMultiUserBean().getUid()))) {
                    return true;
                }
            }
        }

        return false;
    }

    private void refreshFansData() {
        if (mWrapRoomInfo != null) {
            // The refresh time is sent in whole seconds. For example, 5,432 ms becomes "5".
            FansPresenter.getInstance().updateNowFans(mWrapRoomInfo.getRoominfoBean().getId(),
                    String.valueOf(System.currentTimeMillis() / 1000L));
            FansPresenter.getInstance().getVideoLoveWeekList(ruid);
        }
    }

    private void bindSendVolumeListener() {
        // Only the make-friend-7 fragment reports send volume back to this fragment. Other love
        // fragments get no listener.
        if (loveFragment instanceof MultiMakeFriend7Fragment) {
            ((MultiMakeFriend7Fragment) loveFragment)
                    .setSendVolumeListener(MultiVideoFragment.this);
        }
    }

    private void showFastSpeakSettings() {
        // Showing a dialog fragment on a finishing activity would fail, so the call returns early.
        if (mBaseActivity.isFinishing()) {
            return;
        }

        FastSpeakSettingFragment speakSettingFragment = new FastSpeakSettingFragment();
        speakSettingFragment.show(mBaseActivity.getSupportFragmentManager(), "speak_setting");
        // The observer is tied to the activity, not to the dialog. Each call adds another
        // observer. An empty or null result leaves the current quick-speak list unchanged. A
        // non-empty one replaces both the stored list and the shown one.
        speakSettingFragment.getSavedCustomFastSpeak().observe(mBaseActivity, new Observer<List<FastSpeakConf>>() {
            @Override
            public void onChanged(List<FastSpeakConf> fastSpeakConfs) {
                if (fastSpeakConfs != null && fastSpeakConfs.size() != 0) {
                    List<QuickSpeakBean> temp = new ArrayList<>();
                    for (FastSpeakConf fastSpeakConf : fastSpeakConfs) {
                        temp.add(new QuickSpeakBean(fastSpeakConf.getWords(), fastSpeakConf.getSwords()));
                    }
                    mWrapRoomInfo.setQuickSpeakBeans(temp);
                    setupQuickSpeak(temp);
                }
            }
        });
    }

    /**
     * 扫荡玩法进行中时结束游戏，并切回同类房间的普通模式
     */
    private void endSweepIfNeeded() {
        // roomType must be non-null here. Ending a sweep game switches a blind-data, make-friend
        // or make-friend-7 room to the same kind with the normal function. Any other room kind
        // keeps its type. Live scores are cleared either way.
        if (roomType.getF() instanceof MultiTypeFunction.TypeSweep) {
            SweepManager.Companion.getInstance().overSweepGame();
            if (roomType instanceof MultiRoomType.TypeBlindData) {
                switchRoomType(new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE));
            } else if (roomType instanceof MultiRoomType.TypeMakeFriend) {
                switchRoomType(new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeNormal.INSTANCE));
            } else if (roomType instanceof MultiRoomType.TypeMakeFriend7) {
                switchRoomType(new MultiRoomType.TypeMakeFriend7(MultiTypeFunction.TypeNormal.INSTANCE));
            }
            if (sweepScoreList != null) {
                sweepScoreList.clear();
            }
        }
    }

    private void handleLoveButtonClick() {
        // Only a blind-data room in normal mode can ask for a paid confirmation. A female user in
        // that room requests directly. Other users are asked to confirm when the link price is set
        // and not "0". When room info is not loaded, the click does nothing.
        if (isBlindDataNormalType()) {
            if (isVideoLoveSexFemale()) {
                requestMultiVideoLove2();
            } else {
                if (mWrapRoomInfo != null) {
                    if (!TextUtils.isEmpty(mWrapRoomInfo.getLianMaiPric())
                            && !"0".equals(mWrapRoomInfo.getLianMaiPric())) {
                        showCallConfirmDialog(false);
                    } else {//免费
                        requestMultiVideoLove2();
                    }
                }
            }
        } else {
            requestMultiVideoLove2();
        }
    }

    private void adjustTopMarginForStatusBar() {
        if (StatusUtils.isStatusBarEnabled()) {
            if (contentView2 != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView2.getLayoutParams();
                // This edits the existing layout params in place and adds to the current margin.
                // Every call adds the status bar height again, so this must run only once per
                // view.
                layoutParams.topMargin += DensityUtil.getStatusBarHeight();

            }
        }
    }

    private void registerEvents() {
        // One observer handles all seven room events. Each observer must be created before this
        // call, and the same observer instances have to be detached later.
        EventManager.getDefault().attach(enterObserver, EnterEvent.class);
        EventManager.getDefault().attach(enterObserver, LoginEvent.class);
        EventManager.getDefault().attach(enterObserver, UserInfoEvent.class);
        EventManager.getDefault().attach(enterObserver, FanslistEvent.class);
        EventManager.getDefault().attach(enterObserver, UnReadCountEvent.class);
        EventManager.getDefault().attach(enterObserver, InviteWatchEvent.class);
        EventManager.getDefault().attach(enterObserver, GroupInfoEvent.class);

        EventManager.getDefault().attach(appForegroundObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().attach(appForegroundObserver, ToAppBackgroundEvent.class);

        EventManager.getDefault().attach(followEventObserver, FollowEvent.class);
        EventManager.getDefault().attach(thirdObserver, UnFollowEvent.class);

        registerRxBus();
    }
}
