package cn.v6.multivideo.fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import cn.v6.chat.view.FastSpeakView;
import cn.v6.multivideo.bean.MultiOperatorBean;
import cn.v6.multivideo.manager.MultiBottomManager;
import cn.v6.multivideo.manager.MultiUserHeartManager;
import cn.v6.multivideo.manager.MultiWatcherDialogManger;
import cn.v6.multivideo.presenter.MultiCallPresenter;
import cn.v6.multivideo.view.MultiInfoWatchRoomView;
import cn.v6.multivideo.view.MultiPkGameProgress;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.manager.RoomBannerManager;
import cn.v6.garnetro.presenter.InroomPresenter;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.V6VideoView;
import cn.v6.garnetro.view.interfaces.MultiSendVolumeListener;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import cn.v6.garnetro.widgets.viewpager.V6RoomAdsBanner;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.v6.room.api.GiftLayerHandle;
import com.v6.room.util.RoomTypeUitl;

import java.lang.ref.WeakReference;
import java.util.List;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 3, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class MultiVideoFragment extends MultiBaseRoomFragment implements
        View.OnClickListener,
        UpdateSpectatorsNumable,
        MultiSendVolumeListener {
    private FrameLayout pkResultUser1Layout;
    private FrameLayout giftContainer;
    private FrameLayout contentFrame;
    private ImageView backImage,
            bottomImageView,
            leftImage,
            liveIcon,
            gameIconLeft,
            avatarImage3,
            coverImage,
            pkStartButton,
            closeImage,
            flowerImage,
            closeIconView;
    private V6ImageView fansCrownSmall4th,
            bottomImage,
            fansCrownSmall2nd,
            avatarImage2,
            headImage,
            countdownImage;
    private FastSpeakView fastSpeakView;
    private SVGAImageView svgaEffectView;
    private V6ImageView avatarImage;
    private TextView countText,
            elapsedTimeText,
            titleText,
            countdownText,
            countdownText2,
            bottomText,
            pkRightNumText,
            aliasTextView,
            roomIdText,
            aliasView,
            countdownView;
    private MultiVideoBottomView bottomView;
    private LinearLayout bottomButtonLayout, bottomLayout;
    private ConstraintLayout constraintLayout;
    private ConstraintLayout guardLayout;
    private TextView guardNumText;
    private RelativeLayout bottomPanelLayout;
    private RelativeLayout anchorLayout;
    private RelativeLayout gameContainer;
    private MultiPkGameProgress pkProgress;
    private FrameLayout bottomFrame;
    private TextView nameText;
    private V6ImageView giftImage;
    private V6ImageView heartImage;
    private V6ImageView levelImage;
    View contentView, contentView2;
    private RelativeLayout gameRelativeLayout;
    private InroomPresenter inroomPresenter;
    private V6VideoView videoView;
    private FrameLayout chatContainer;
    private MultiBottomManager bottomManager;
    private MultiCallPresenter callPresenter;
    private MultiWatcherDialogManger watcherDialogManager;
    private MultiUserHeartManager userHeartManager;
    private MultiOperatorBean operatorBean;
    private ProgressBar loadingProgress;
    private ImageView backgroundImage;
    public String mIsSecretType;
    private FragmentLayoutListener globalLayoutListener;
    private FrameLayout flyTextContainer;
    private List<FansBean> fansList;
    private int lastLayoutBottom;
    private GiftLayerHandle giftLayerHandle;

    private RoomBannerManager roomBannerManager;

    private boolean stateFlag;

    private List<FanslistBean.VideoLoveGiftRankBean> videoLoveRankList;

    private String cachedRoomKey;

    private MultiInfoWatchRoomView infoWatchRoomView;

    /* Records the measured width of the tips image once it has been laid out, then detaches itself. */
    static class FragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * The view tree keeps this listener alive, so it refers to the fragment weakly to avoid
         * keeping a destroyed fragment in memory.
         */
        private WeakReference<MultiBaseRoomFragment> fragmentRef;

        public FragmentLayoutListener(MultiVideoFragment radioRoomFragment) {
            if (null != radioRoomFragment) {
                fragmentRef = new WeakReference<>(radioRoomFragment);
            }
        }

        @Override
        public void onGlobalLayout() {
            // Does nothing once the fragment has been collected or its activity is finishing,
            // because the views may be torn down by then.
            if (fragmentRef != null
                    && fragmentRef.get() != null
                    && !fragmentRef.get().mBaseActivity.isFinishing()) {
                MultiVideoFragment fragment = (MultiVideoFragment) fragmentRef.get();

                // The weak reference is read again here and may have been cleared since the check
                // above, so the result is tested before use.
                if (fragment == null) {
                    return;
                }

                // A zero width means the image has not been measured yet, so the listener stays
                // registered and tries again on the next layout pass. It detaches only once a
                // positive width has been stored in bannerWidth.
                fragment.bannerWidth = fragment.backgroundImage.getMeasuredWidth();

                if (fragment.bannerWidth > 0) {
                    fragment.backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Clears the fragment's handle too, so the fragment no longer holds a listener
                    // that has already been removed from the tree.
                    fragment.globalLayoutListener = null;
                }
            }
        }
    }

    // With no chat container, only the public chat height dimension is used. Otherwise the result
    // is the container's measured height plus the bottom bar dimension, for example 300 px
    // measured plus a 50 px dimension gives 350.
    private int getBottomHeight() {
        return chatContainer == null ? DensityUtil.getResourcesDimension(R.dimen.radio_public_chat_height) : chatContainer.getMeasuredHeight() + DensityUtil.getResourcesDimension(R.dimen.radio_bottom_height);
    }

    private void initData() {
        // Presenters come first because callPresenter and inroomPresenter are used further down in
        // this method.
        initPresenters();
        // fansList must already exist. It is reset to exactly two empty entries, so each call
        // leaves the same two placeholders rather than adding more.
        fansList.clear();
        fansList.add(new FansBean());
        fansList.add(new FansBean());
        operatorBean = new MultiOperatorBean();
        userHeartManager = new MultiUserHeartManager(ruid);
        // Registered with the fragment lifecycle so the heart manager follows the fragment's start
        // and stop.
        getLifecycle().addObserver(userHeartManager);
        MultiVideoFragment.this.mClientRoomType = 8;
        // The "went up to mic today" flag is cleared once the stored day is no longer the current
        // one.
        if (!callPresenter.checkIsSameDay()) {
            callPresenter.setIsUpMicOnCurrentToday(false);
        }

        // The banner manager is built only once. Later calls keep the existing banners and their
        // event registration instead of registering twice.
        if (null == roomBannerManager) {
            V6RoomAdsBanner ads1 = contentView.findViewById(R.id.first_banner);
            V6RoomAdsBanner ads2 = contentView.findViewById(R.id.second_banner);
            ads1.setLifecycleOwner(this);
            ads2.setLifecycleOwner(this);

            roomBannerManager = new RoomBannerManager(ads1, ads2);
            roomBannerManager.setRoomBannerLocalVisibility(0);
            roomBannerManager.registerEvent(mBaseActivity, this);
            roomBannerManager.setRoomActivityBusiness(this);
        }
        // The room info request goes last, after presenters and banners exist, so its results have
        // somewhere to be delivered.
        inroomPresenter.getNetRoomInfo("common", rid, Provider.readEncpass(), UserInfoUtils.getLoginUID(), ruid);
    }

    // This reads the view fields set in initView, so it must run after initView or these calls
    // throw on null fields.
    private void initListener() {
        fansCrownSmall4th.setOnClickListener(this);
        bottomImage.setOnClickListener(this);
        fansCrownSmall2nd.setOnClickListener(this);
        titleText.setOnClickListener(this);
        anchorLayout.setOnClickListener(this);
        bottomPanelLayout.setOnClickListener(this);
        avatarImage2.setOnClickListener(this);
        backImage.setOnClickListener(this);
        contentView.findViewById(R.id.multi_rl_info_left).setOnClickListener(this);
        avatarImage3.setOnClickListener(this);
        contentView.findViewById(R.id.iv_word_guess_intro).setOnClickListener(this);
        contentView.findViewById(R.id.pk_iv_intro).setOnClickListener(this);
        contentView.findViewById(R.id.pk_iv_left_btn).setOnClickListener(this);
        contentView.findViewById(R.id.pk_iv_right_btn).setOnClickListener(this);
        pkStartButton.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        guardLayout.setOnClickListener(this);
        setTouchListener();
    }

    private void initView() {
        mRootView = contentView.findViewById(R.id.rl_root);
        contentView2 = contentView.findViewById(R.id.rl_top_view);
        mDrawerGuideArrowView = contentView.findViewById(R.id.iv_guide_arrow);
        mDrawerLayout = contentView.findViewById(R.id.drawer_layout);
        // A fully transparent scrim keeps the room content undimmed while the drawer is open.
        mDrawerLayout.setScrimColor(0x00000000);
        mEventListView = contentView.findViewById(R.id.rv_drawer_list);
        bottomView = contentView.findViewById(R.id.multi_bottom_view);
        bottomView.init(mBaseActivity);
        bottomLayout = contentView.findViewById(R.id.rl_radio_love_game);
        anchorLayout = contentView.findViewById(R.id.rl_love_game_light);
        flowerImage = contentView.findViewById(R.id.iv_love_game_heart);
        bottomImageView = contentView.findViewById(R.id.iv_love_game_light);
        titleText = contentView.findViewById(R.id.tv_love_game_next);
        countdownText = contentView.findViewById(R.id.tv_love_light_time);
        closeIconView = contentView.findViewById(R.id.iv_love_game_progress);
        bottomPanelLayout = contentView.findViewById(R.id.rl_love_rule);

        backgroundImage = contentView.findViewById(R.id.iv_love_game_friend_tips);
        svgaEffectView = contentView.findViewById(R.id.sv_radio_view);
        constraintLayout = contentView.findViewById(R.id.multi_rl_info_left);
        coverImage = contentView.findViewById(R.id.iv_room_recharge);
        guardLayout = contentView.findViewById(R.id.iv_guard_layout);
        guardNumText = contentView.findViewById(R.id.guard_num);
        gameRelativeLayout = contentView.findViewById(R.id.game_word_guess_container);
        bottomButtonLayout = contentView.findViewById(R.id.top_container);
        leftImage = contentView.findViewById(R.id.iv_top_left);
        liveIcon = contentView.findViewById(R.id.iv_top_right);
        countText = contentView.findViewById(R.id.tv_word);
        elapsedTimeText = contentView.findViewById(R.id.tv_time_count);
        avatarImage3 = contentView.findViewById(R.id.iv_word_guess_btn);
        gameContainer = contentView.findViewById(R.id.game_pk_container);
        countdownText2 = contentView.findViewById(R.id.pk_tv_time_count);
        pkProgress = contentView.findViewById(R.id.pk_view_progress);
        bottomText = contentView.findViewById(R.id.pk_tv_left_num);
        pkRightNumText = contentView.findViewById(R.id.pk_tv_right_num);
        pkStartButton = contentView.findViewById(R.id.pk_iv_start_btn);
        bottomFrame = contentView.findViewById(R.id.game_pk_result);
        nameText = contentView.findViewById(R.id.tv_pk_result_tips);
        pkResultUser1Layout = contentView.findViewById(R.id.pk_result_user1);
        giftImage = contentView.findViewById(R.id.iv_user_icon1);
        giftContainer = contentView.findViewById(R.id.pk_result_user2);
        heartImage = contentView.findViewById(R.id.iv_user_icon2);
        flyTextContainer = contentView.findViewById(R.id.pk_result_user3);
        levelImage = contentView.findViewById(R.id.iv_user_icon3);
        gameIconLeft = contentView.findViewById(R.id.iv_pk_result_left);
        closeImage = contentView.findViewById(R.id.iv_pk_result_right);

        bottomManager = new MultiBottomManager(mBaseActivity);
        // The bottom manager handles the bottom view's callbacks. It is also added as a lifecycle
        // observer below, after initViews.
        bottomView.setOnMultiBottomViewListener(bottomManager);
        watcherDialogManager = new MultiWatcherDialogManger(this, true);
        watcherDialogManager.setClickListener(new MultiWatcherDialogManger.ClickListener() {
            @Override
            public void onClickGetMic() {
                // Taking the mic through the watcher dialog ends secret mode, both in the stored
                // type and in the bottom view.
                mIsSecretType = "0";
                bottomView.onChangeSecret(false);
            }
        });
        fansCrownSmall4th = contentView.findViewById(R.id.fans_crown_small_4th);
        bottomImage = contentView.findViewById(R.id.fans_crown_small_3rd);
        fansCrownSmall2nd = contentView.findViewById(R.id.fans_crown_small_2nd);
        avatarImage2 = contentView.findViewById(R.id.fans_crown_small);
        backImage = contentView.findViewById(R.id.iv_close_room);
        chatContainer = contentView.findViewById(R.id.fl_public_chat_layout);
        aliasTextView = contentView.findViewById(R.id.tv_multi_alias);
        avatarImage = contentView.findViewById(R.id.iv_multi_video_bg);
        videoView = contentView.findViewById(R.id.iv_multi_video_dynamic_bg);
        aliasView = contentView.findViewById(R.id.tv_multi_video_dynamic_alias);
        countdownView = contentView.findViewById(R.id.tv_multi_video_dynamic_time);
        infoWatchRoomView = contentView.findViewById(R.id.multi_room_invite_view);
        roomIdText = contentView.findViewById(R.id.tv_room_id);
        loadingProgress = contentView.findViewById(R.id.progressbar);
        fastSpeakView = contentView.findViewById(R.id.fast_speak_view);
        contentView.findViewById(R.id.fast_speak_setting).setOnClickListener(this);
        initViews();
        getLifecycle().addObserver(bottomManager);
        getLifecycle().addObserver(watcherDialogManager);
        contentFrame = contentView.findViewById(R.id.fl_enter);
        headImage = contentView.findViewById(R.id.multi_iv_head);
        countdownImage = contentView.findViewById(R.id.multi_iv_head_border);
        // The tips image starts hidden. The layout listener added below still reports its measured
        // width once it is laid out with a positive size.
        setTipImageVisible(false);
        V6ImageLoader.getInstance().displayFromRes(avatarImage, R.drawable.multi_video_love_bg);
        // Kept in a field so the listener can clear this reference after it detaches itself.
        globalLayoutListener = new FragmentLayoutListener(MultiVideoFragment.this);
        backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        initLoveGame();

        // Any layout change of the chat area can move where gifts should stop, so the gift layer
        // is kept in step with it.
        chatContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (null != giftLayerHandle) {
                    // Only a change in the chat container's top edge triggers a reset.
                    // lastLayoutBottom holds the last top seen, so repeated layout passes at the
                    // same position do not reset the gift layer each time.
                    if (lastLayoutBottom != top) {
                        lastLayoutBottom = top;
                        // The gift layer's bottom offset follows the chat area, so it is
                        // recomputed from the new measured height.
                        giftLayerHandle.reset(getBottomHeight());
                    }
                }
            }
        });
        RoomTypeUitl.init(0);
        adjustChatLayoutMargin();
        initGameViews();
        initObservers();
        videoView.registerLifecycle(this);
        addNoInterceptView();
        initEventListAdapter();
    }
}
