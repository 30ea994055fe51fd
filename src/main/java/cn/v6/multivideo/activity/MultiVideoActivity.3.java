package cn.v6.multivideo.activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import cn.v6.chat.view.FastSpeakView;
import cn.v6.giftanim.utils.MultiGiftWhiteListManager;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiOperatorBean;
import cn.v6.multivideo.fragment.BaseVideoLoveFragment;
import cn.v6.multivideo.manager.MultiBottomManager;
import cn.v6.multivideo.manager.MultiUserHeartManager;
import cn.v6.multivideo.manager.MultiWatcherDialogManger;
import cn.v6.multivideo.presenter.MultiCallPresenter;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.view.MultiInfoWatchRoomView;
import cn.v6.multivideo.view.MultiPkGameProgress;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.manager.RoomBannerManager;
import cn.v6.garnetro.presenter.InroomPresenter;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.event.UnFollowEvent;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.V6VideoView;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import cn.v6.garnetro.widgets.MultiUserInfoDialogBridging;
import cn.v6.garnetro.widgets.viewpager.V6RoomAdsBanner;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.common.base.ui.BaseDialogBindingFragment;
import com.opensource.svgaplayer.SVGAImageView;
import com.v6.room.api.GiftLayerHandle;
import com.v6.room.api.PrivateChatDialogHandle;
import java.util.ArrayList;
import java.util.List;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM,roomType = 3,subscribeType = {ActivitiesElementType.POPUP,ActivitiesElementType.CHARTLET})
public class MultiVideoActivity extends BaseRoomActivity implements InroomPresenter.Inroomable, InroomPresenter.Socketable, View.OnClickListener, UpdateSpectatorsNumable {
    public static final String TAG = MultiVideoActivity.class.getSimpleName();
    private InroomPresenter inroomPresenter;

    private ImageView bgImage;
    private V6ImageView bgImage2;
    private V6ImageView fansCrownSmall3rdIcon;
    private V6ImageView fansCrownSmall2ndIcon;
    private V6ImageView coverImage;
    private ImageView backImage;
    private ImageView closeRoomIcon;
    private ConstraintLayout constraintLayout;
    private TextView aliasTextView;
    private V6ImageView avatarImage;
    private V6VideoView videoView;
    private TextView dynamicAliasText;
    private TextView countdownText;
    private MultiInfoWatchRoomView infoWatchRoomView;
    private MultiVideoBottomView bottomView;
    private FrameLayout chatContainer;
    private PopupWindow popupWindow;
    private LinearLayout linearContainer;
    private RelativeLayout contentLayout;
    private ImageView giftIcon;
    private ImageView avatarImage2;
    private TextView countDownTextView;
    private TextView countdownText2;
    private ImageView headPicImage;
    private ImageView bannerView;
    private RelativeLayout bottomContainer2;
    private SVGAImageView svgaImageView;
    private ConstraintLayout constraintContainer;
    private ImageView arrowImage;
    private TextView guardNumText;
    private RelativeLayout contentLayout2;
    private LinearLayout bottomPanel;
    private ImageView iconView;
    private ImageView imageViewS;
    private TextView micCountText;
    private TextView elapsedTimeText;
    private ImageView bgImageView;
    private RelativeLayout gameRelativeLayout;
    private TextView pkCountdownText;
    private MultiPkGameProgress pkGameProgress;
    private TextView pkLeftNumText;
    private TextView pkRightNumText;
    private ImageView closeImage;
    private FrameLayout giftContainer;
    private TextView pkResultTipsText;
    private FrameLayout pkResultUser1Layout;
    private V6ImageView heartImage;
    private FrameLayout flyTextContainer;
    private V6ImageView giftImage;
    private FrameLayout giftLayerContainer;
    private V6ImageView pkImage;
    private ImageView pkResultLeftIcon;
    private ImageView followImage;
    private TextView idTextView;
    private FrameLayout enterContainer;
    private V6ImageView multiHeadImage;
    private V6ImageView multiHeadBorderImage;
    private MultiWatcherDialogManger watcherDialogManager;
    // Capacity 2 matches the two placeholders added in initData.
    private List<FansBean> fansBeanList = new ArrayList<>(2);

    private GiftLayerHandle giftLayerHandle;
    // Holds the last seen top coordinate of the chat container, used to skip gift-layer resets
    // when it has not moved.
    private int lastLayoutBottomEdge;
    private MultiOperatorBean operatorBean;
    private MultiUserHeartManager userHeartManager;
    private MultiUserInfoDialogBridging userInfoDialogBridging;
    private FastSpeakView fastSpeakView;

    private ProgressBar loadingProgress;
    private FanslistBean fansListBean;
    private int friendTipsWidth;
    private BaseVideoLoveFragment videoLoveFragment;

    private RoomBannerManager roomBannerManager;

    MultiRoomDataViewModel roomDataViewModel;

    // Defaults to the blind-date normal type until room data says otherwise; the unfollow handling
    // depends on this type.
    private MultiRoomType roomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE);

    private MultiBottomManager bottomManager;

    private boolean boolState;

    private MultiCallPresenter callPresenter;

    private PrivateChatDialogHandle privateChatDialogHandle;

    // Starts empty rather than null.
    private List<MultiUserBean> multiUserList = new ArrayList<>();

    private EventObserver unFollowObserver = new EventObserver() {
        @Override
        public void onEventChange(Object arg, String extra) {
            // Reacts only in a blind-date room running the normal function, and only when the
            // event carries a non-empty uid in extra. Other room types and empty uids leave the
            // call list untouched.
            if (arg instanceof UnFollowEvent
                    && roomType!=null
                    && roomType instanceof MultiRoomType.TypeBlindData
                    && roomType.getF() instanceof MultiTypeFunction.TypeNormal
                    && !TextUtils.isEmpty(extra)
                    && roomDataViewModel!=null) {
                // getValue() can be null before anything has been posted, and the list can be
                // empty; both cases are skipped.
                List<MultiCallBean> tempList=roomDataViewModel.getCallBeanList().getValue();
                if(tempList!=null && tempList.size()>0){
                    // Only the first call entry is matched against the unfollowed uid; later
                    // entries are never updated here.
                    MultiCallBean attentionBean=tempList.get(0);
                    if(attentionBean!=null && extra.equals(attentionBean.getUid())){
                        attentionBean.getMultiUserBean().setIsFav("0");
                        // The bean was changed in place, so the same list is set again to make
                        // LiveData notify its observers. Without this, the follow state shown for
                        // the first caller would not refresh.
                        roomDataViewModel.getCallBeanList().setValue(tempList);
                    }
                }
            }
        }
    };

    // A user who is not logged in gets the login tip, and the "pchat" module is recorded for
    // registration tracking. A null infoBean opens the general private chat; a non-null one opens
    // that user's conversation with the input box.
    private void showPrivateChatLayout(@Nullable UserInfoBean infoBean) {
        if (!UserInfoUtils.isLoginWithTips(this)) {
            StatiscProxy.setEventTrackOfRegisterCurrentModule("pchat");
            return;
        }
        // The handle is created in initPrivateChatDialog; until then this is a no-op.
        if (null == privateChatDialogHandle) return;
        if (null == infoBean) {
            privateChatDialogHandle.show();
        } else {
            privateChatDialogHandle.showConversationAndInputDialog(infoBean);
        }
    }

    // Ties the chat socket to app visibility. Going to the background closes it, and returning to
    // the foreground rebuilds it from mWrapRoomInfo.
    private EventObserver appStateObserver=new EventObserver() {
        @Override
        public void onEventChange(Object object, String extra) {
            if(object instanceof ToAppForegroundEvent){
                LogUtils.e(TAG,"切换到前台");
                createSocket(mWrapRoomInfo);
            }else if(object instanceof ToAppBackgroundEvent){
                LogUtils.e(TAG,"切换到后台");
                stopChatSocket();
            }
        }
    };

    // Routes bottom bar actions to dialogs on this activity; the view-model and bottom view calls
    // are skipped while those objects are null.
    private MultiBottomManager.OnBottomClickListener bottomClickListener = new MultiBottomManager.OnBottomClickListener() {
        @Override
        public void onCallQueenDialogDismiss() {
            if (bottomView != null) {
                bottomView.checkPKTipStatu();
            }
        }

        @Override
        public void onClickAgreeAppointment(String appointment) {
            if (roomDataViewModel != null) {
                roomDataViewModel.onClickAgreeAppointment(appointment);
            }
        }

        @Override
        public void onClickMore() {
            showBottomMoreDialog();
        }

        @Override
        public void onClickPrivateChat() {
            showPrivateChatLayout(null);
        }

        @Override
        public void onClickPublicChat() {
            showPublicInputDialog(null);
        }

        @Override
        public void onClickRequestCall() {
            requestCall();
        }

        @Override
        public void onClickShare() {
            showShareDialog();
        }

        @Override
        public void showVideoLoveToChargeDialog() {
            HandleErrorUtils.show6ZuanNotEnoughDialog(ContextHolder.getContext().getResources()
                    .getString(R.string.multi_love_to_recharge_tips), MultiVideoActivity.this);
        }

        // The secret flag is ignored in this room.
        @Override
        public void onClickSecret(boolean secret) {}
    };

    // The router result is cast straight to DialogFragment. Arguments are filled only for a
    // BaseDialogBindingFragment; otherwise an empty bundle is attached. If the fragment is already
    // added, this call dismisses it instead of showing it.
    private void showImUserInfoDialog(String uid) {
        DialogFragment userinfo_dialog_fragment = (DialogFragment) V6Router.getInstance()
                .build("/garnetro/im6_userinfo_dialog_fragment").navigation();
        Bundle bundle = new Bundle();
        if (userinfo_dialog_fragment instanceof BaseDialogBindingFragment) {
            bundle.putString("uid", uid);
            bundle.putBoolean("isGroup", false);
            bundle.putString("groupType", "");
            bundle.putString("gid", "");
        }
        userinfo_dialog_fragment.setArguments(bundle);
        if (userinfo_dialog_fragment.isAdded()) {
            userinfo_dialog_fragment.dismiss();
        } else {
            userinfo_dialog_fragment.show(getSupportFragmentManager(), "");
        }
    }

    // initPresenters must run first, because the room info request at the end uses
    // inroomPresenter.
    private void initData() {
        initPresenters();
        // Exactly two empty placeholders are kept, matching the list's initial capacity of 2.
        // Clearing first stops repeat calls from growing the list.
        fansBeanList.clear();
        fansBeanList.add(new FansBean());
        fansBeanList.add(new FansBean());
        operatorBean=new MultiOperatorBean();
        // Registered as a lifecycle observer so it follows this activity's lifecycle events.
        userHeartManager=new MultiUserHeartManager(ruid);
        getLifecycle().addObserver(userHeartManager);
        mClientRoomType = 8;

        // 同步多人白名单
        MultiGiftWhiteListManager.getInstance().initMultiGiftData();
        // The banner manager is built only once, so repeat calls do not register its events twice.
        if (null == roomBannerManager) {
            V6RoomAdsBanner firstBanner = findViewById(R.id.first_banner);
            V6RoomAdsBanner secondBanner = findViewById(R.id.second_banner);
            firstBanner.setLifecycleOwner(this);
            secondBanner.setLifecycleOwner(this);
            roomBannerManager = new RoomBannerManager(firstBanner, secondBanner);
            roomBannerManager.setRoomBannerLocalVisibility(View.VISIBLE);
            roomBannerManager.registerEvent(this, this);
            roomBannerManager.setRoomActivityBusiness(this);
        }
        // The network room info request is issued last, after the banners and managers it may
        // update are ready.
        inroomPresenter.getNetRoomInfo("common", rid, Provider.readEncpass(), UserInfoUtils.getLoginUID(), ruid);
    }

    // Every field used here is assigned in initView, so this must run after initView or it throws
    // a NullPointerException.
    private void initListener() {
        bgImage.setOnClickListener(this);
        bgImage2.setOnClickListener(this);
        fansCrownSmall3rdIcon.setOnClickListener(this);
        fansCrownSmall2ndIcon.setOnClickListener(this);
        countDownTextView.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        bottomContainer2.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        closeRoomIcon.setOnClickListener(this);
        findViewById(R.id.multi_rl_info_left).setOnClickListener(this);
        bgImageView.setOnClickListener(this);
        findViewById(R.id.iv_word_guess_intro).setOnClickListener(this);
        findViewById(R.id.pk_iv_intro).setOnClickListener(this);
        findViewById(R.id.pk_iv_left_btn).setOnClickListener(this);
        findViewById(R.id.pk_iv_right_btn).setOnClickListener(this);
        closeImage.setOnClickListener(this);
        arrowImage.setOnClickListener(this);
        constraintContainer.setOnClickListener(this);
    }

    View anchorView;
    // bottomManager is created before it is passed to the bottom view and added as a lifecycle
    // observer. Reordering those lines would pass null.
    private void initView() {
        activityRootView = (ViewGroup) findViewById(R.id.rl_root);
        anchorView = findViewById(R.id.rl_top_view);
        bottomView = findViewById(R.id.multi_bottom_view);
        // Initialised before any listener is attached to the bottom view.
        bottomView.init(this);
        linearContainer = findViewById(R.id.rl_radio_love_game);
        contentLayout = findViewById(R.id.rl_love_game_light);
        giftIcon = findViewById(R.id.iv_love_game_heart);
        avatarImage2 = findViewById(R.id.iv_love_game_light);
        countDownTextView = findViewById(R.id.tv_love_game_next);
        countdownText2 = findViewById(R.id.tv_love_light_time);
        headPicImage=findViewById(R.id.iv_love_game_progress);
        bottomContainer2 = findViewById(R.id.rl_love_rule);
        bannerView = findViewById(R.id.iv_love_game_friend_tips);
        svgaImageView = findViewById(R.id.sv_radio_view);
        constraintLayout = findViewById(R.id.multi_rl_info_left);
        arrowImage = findViewById(R.id.iv_room_recharge);
        constraintContainer = findViewById(R.id.iv_guard_layout);
        guardNumText = findViewById(R.id.guard_num);

        contentLayout2 = findViewById(R.id.game_word_guess_container);
        bottomPanel= findViewById(R.id.top_container);
        iconView= findViewById(R.id.iv_top_left);
        imageViewS= findViewById(R.id.iv_top_right);
        micCountText= findViewById(R.id.tv_word);
        elapsedTimeText = findViewById(R.id.tv_time_count);
        bgImageView = findViewById(R.id.iv_word_guess_btn);

        gameRelativeLayout= findViewById(R.id.game_pk_container);
        pkCountdownText= findViewById(R.id.pk_tv_time_count);
        pkGameProgress=findViewById(R.id.pk_view_progress);
        pkLeftNumText= findViewById(R.id.pk_tv_left_num);
        pkRightNumText= findViewById(R.id.pk_tv_right_num);
        closeImage= findViewById(R.id.pk_iv_start_btn);
        giftContainer= findViewById(R.id.game_pk_result);
        pkResultTipsText= findViewById(R.id.tv_pk_result_tips);
        pkResultUser1Layout= findViewById(R.id.pk_result_user1);
        heartImage= findViewById(R.id.iv_user_icon1);
        flyTextContainer= findViewById(R.id.pk_result_user2);
        giftImage= findViewById(R.id.iv_user_icon2);
        giftLayerContainer= findViewById(R.id.pk_result_user3);
        pkImage= findViewById(R.id.iv_user_icon3);
        pkResultLeftIcon= findViewById(R.id.iv_pk_result_left);
        followImage= findViewById(R.id.iv_pk_result_right);

        bottomManager=new MultiBottomManager(this);
        bgImage= findViewById(R.id.iv_host_recommend);
        bottomView.setOnMultiBottomViewListener(bottomManager);
        watcherDialogManager=new MultiWatcherDialogManger(this,true);
        bgImage2= findViewById(R.id.fans_crown_small_4th);
        fansCrownSmall3rdIcon= findViewById(R.id.fans_crown_small_3rd);
        fansCrownSmall2ndIcon= findViewById(R.id.fans_crown_small_2nd);
        coverImage= findViewById(R.id.fans_crown_small);
        backImage= findViewById(R.id.fans_1st_bg);
        closeRoomIcon= findViewById(R.id.iv_close_room);
        chatContainer= findViewById(R.id.fl_public_chat_layout);
        aliasTextView= findViewById(R.id.tv_multi_alias);
        avatarImage= findViewById(R.id.iv_multi_video_bg);
        videoView= findViewById(R.id.iv_multi_video_dynamic_bg);
        dynamicAliasText=findViewById(R.id.tv_multi_video_dynamic_alias);
        countdownText=findViewById(R.id.tv_multi_video_dynamic_time);
        infoWatchRoomView = findViewById(R.id.multi_room_invite_view);
        idTextView = findViewById(R.id.tv_room_id);
        loadingProgress = findViewById(R.id.progressbar);
        fastSpeakView = findViewById(R.id.fast_speak_view);
        findViewById(R.id.fast_speak_setting).setOnClickListener(this);
        initViews();

        getLifecycle().addObserver(bottomManager);
        getLifecycle().addObserver(watcherDialogManager);
        initPrivateChatDialog();

        enterContainer = findViewById(R.id.fl_enter);
        multiHeadImage = findViewById(R.id.multi_iv_head);
        multiHeadBorderImage = findViewById(R.id.multi_iv_head_border);
        // The banner starts in its non-animated state.
        animateBanner(false);
        V6ImageLoader.getInstance().displayFromRes(avatarImage, R.drawable.multi_video_love_bg);


        // The measured width stays 0 until the view has been laid out. The listener is removed
        // only after a positive width is read, so it keeps firing until then.
        bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                friendTipsWidth = bannerView.getMeasuredWidth();
                if (friendTipsWidth > 0) {
                    bannerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        adjustTopMarginForStatusBar();
        //判断底部增加监听
        chatContainer.addOnLayoutChangeListener((v, left, top, right, bottom,
                                                 oldLeft, oldTop, oldRight, oldBottom) -> {
            // The handle may still be null on the first layout pass, because this listener is
            // added before initGiftLayer runs. The reset happens only when the top edge has moved,
            // so unchanged relayouts do not reset the gift layer again.
            if (null != giftLayerHandle && lastLayoutBottomEdge != top) {
                lastLayoutBottomEdge = top;
                giftLayerHandle.reset(getBottomHeight());
            }
        });
        initGiftLayer();
        initHotTaskFinish();
        videoView.registerLifecycle(this);
    }



    // Before the chat container exists, only the chat height dimension is returned. Once it
    // exists, its measured height plus the bottom bar dimension is used. That measured height is 0
    // until the first layout.
    private int getBottomHeight() {
        return chatContainer == null ? DensityUtil.getResourcesDimension(R.dimen.radio_public_chat_height) : chatContainer.getMeasuredHeight() + DensityUtil.getResourcesDimension(R.dimen.radio_bottom_height);
    }
}
