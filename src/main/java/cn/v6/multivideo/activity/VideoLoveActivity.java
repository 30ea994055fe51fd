/*
 * Hosts a room screen that the user drags vertically to move between rooms. The slide layout
 * reports a finished drag, the slide manager fetches the neighbouring room's data and covers, and
 * setWrapRoomInfo applies the result. It updates rid and ruid, swaps the room fragment only when
 * the template type changes, then hands the data to that fragment. Launch extras and the guide
 * provider are injected by V6Router in onCreate. onDestroy undoes the global flags and
 * registrations set there.
 */
package cn.v6.multivideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.giftanim.utils.MultiGiftWhiteListManager;
import cn.v6.multivideo.bean.RoomIdBean;
import cn.v6.multivideo.fragment.MultiBaseRoomFragment;
import cn.v6.multivideo.fragment.MultiVideoFragment;
import cn.v6.multivideo.fragment.RadioFragment;
import cn.v6.multivideo.iprovider.RoomSlideLottieProvider;
import cn.v6.multivideo.manager.MultiRoomSlideManager;
import cn.v6.multivideo.utils.FloatRoomViewManager;
import cn.v6.multivideo.view.MultiRoomSlideLayout;
import cn.v6.multivideo.viewmodel.VideoLoveViewModel;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.event.ActivityEvent;
import cn.v6.garnetro.v6library.event.BaseRoomFinishEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.presenter.PropListPresenter;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.GlobleValue;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.selnoro.PhoneSmileyParser;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.v6.room.bean.RoomEventFloatBean;
import com.v6.room.bean.WrapRoomInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

@Route(path = "/garnetro/video_love_activity")
public class VideoLoveActivity extends BaseFragmentActivity {
    /**
     * Data of the room now shown. setWrapRoomInfo sets it and getUserPermission reads it.
     */
    private WrapRoomInfo roomInfo;
    private MultiRoomSlideLayout slideLayout;
    /**
     * Loads room data for the first room, for slides, refreshes and jumps, and answers through the
     * CallBack built in initSlideLayout.
     */
    private MultiRoomSlideManager slideManager;
    private FrameLayout fragmentContainer;
    /**
     * Blurred cover images set through updataCover. hidePosters hides them 200 ms after new room
     * data is applied.
     */
    private V6ImageView posterPrevious;
    private V6ImageView posterNext;
    private ViewStub guideStub;
    private String roomType; //当前房间的模板类型
    /**
     * Fragment for the current room type. It is replaced only when the type changes and otherwise
     * reused for the next room.
     */
    private MultiBaseRoomFragment currentFragment;
    private IterativeBoxBlurPostProcessor blurProcessor;
    private VideoLoveViewModel viewModel;

    @Autowired
    public RoomSlideLottieProvider slideGuideProvider;

    /**
     * Copied into MultiVideoFragment's arguments each time one is created in switchRoomType.
     */
    @Autowired(name = "isAutoMic")
    public boolean isAutoMic = false;
    @Autowired(name = "isRequestMic")
    public boolean isRequestMic = false;

    /**
     * Start as the launch extras, then are overwritten by setWrapRoomInfo for every new room. They
     * are also used to match activity_room events.
     */
    @Autowired(name = "key_rid")
    public String rid = "";
    @Autowired(name = "key_ruid")
    public String ruid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        setContentView(R.layout.activity_videolove);
        initView();
        initSlideLayout();
        observeViewModel();
        // Injection has to run before getFirstData and the guide check below, which read ruid and
        // slideGuideProvider.
        V6Router.getInstance().inject(this);
        FloatRoomViewManager.getInstance().closeFloatView(true);
        // Registered under this instance's hashCode; onDestroy removes the same key.
        GlobleValue.mClazzMap.put(hashCode(), BaseRoomActivity.class.getSimpleName());

        // 获取数据
        slideManager.getFirstData(ruid);
        MultiGiftWhiteListManager.getInstance().initMultiGiftData();
        // 引导
        if (((Boolean) SharedPreferencesUtils.get("key_is_first_in_room", true))
                && slideGuideProvider != null
                && guideStub.getParent() != null) {
            // The guide is shown once, because the preference flag is cleared below. The stub's
            // parent check avoids inflating a ViewStub twice, which throws.
            View guideView = guideStub.inflate();
            LottieAnimationView guideAnimation = guideView.findViewById(R.id.view_guide_slide);
            if (guideAnimation != null) {
                slideGuideProvider.playAnimation(guideAnimation);
            }
            // Tapping the guide only hides it; the view stays in the layout.
            guideView.setOnClickListener(v -> {
                guideView.setVisibility(View.GONE);
            });
            SharedPreferencesUtils.put("key_is_first_in_room", false);
        }
        // The keep-screen-on flag stays set until clearWakeLock in onDestroy.
        acquireWakeLock();
        StatisticValue.getInstance().setIsLiveRoom(true);
        PhoneSmileyParser.getInstance().init();
        StatiscProxy.setRoomFromPageModuleForVideo();
    }

    private void acquireWakeLock() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void clearWakeLock() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onActivityEvent(ActivityEvent event, String tag) {
        super.onActivityEvent(event, tag);
        // Null data on this tag always closes the room. With a SimpleRoomBean, the room stays open
        // only if the bean names the current room by uid or by rid. For example, ruid "100" and
        // bean uid "100" returns early, while a bean matching neither finishes. Other data types
        // are ignored.
        if ("activity_room".equals(tag)) {
            if (event.getData() == null) {
                finish();
                return;
            }
            if (event.getData() instanceof SimpleRoomBean) {
                SimpleRoomBean bean = (SimpleRoomBean) event.getData();
                if (!TextUtils.isEmpty(ruid) && ruid.equals(bean.getUid()) || !TextUtils.isEmpty(rid) && rid.equals(bean.getRid())) {
                    return;
                }
                finish();
            }
        }
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(VideoLoveViewModel.class);
        // A room id pushed by the view model jumps to that room, the same path resetData uses.
        viewModel.mRoomIdBean.observe(this, (Observer<RoomIdBean>) bean ->
                slideManager.jumpNewRoom(bean.getRuid()));

        // Sliding is off while the user holds the mic and turns back on when isGetMic becomes
        // false.
        viewModel.isGetMic.observe(this, (Observer<Boolean>) isGetMic ->
                slideLayout.setEnable(!isGetMic));
    }

    private void initView() {
        fragmentContainer = findViewById(R.id.fragment_container);
        posterPrevious = findViewById(R.id.iv_poster_previous);
        posterNext = findViewById(R.id.iv_poster_next);
        slideLayout = findViewById(R.id.swip_root);
        guideStub = findViewById(R.id.viewstub_room_slide);
    }

    private void initSlideLayout() {
        // A single blur processor is shared by every poster load.
        blurProcessor = new IterativeBoxBlurPostProcessor(2, 8);
        slideLayout.setEnableSlideBottom(true);
        slideLayout.create(fragmentContainer, posterPrevious, posterNext, new MultiRoomSlideLayout.RoomSlideCallback() {
            @Override
            public void edgeDragStart(MultiRoomSlideLayout.DragStatus dragStatus) {
            }

            @Override
            public void edgeDragEnd(MultiRoomSlideLayout.DragStatus dragStatus) {
                // Sliding is turned off as soon as a drag completes, and any open drawer in the
                // current fragment is closed before the next room loads.
                slideLayout.setEnable(false);
                if (currentFragment != null) {
                    currentFragment.closeDrawerLayout();
                }
                // A drag from the bottom loads the next room and a drag from the top the previous
                // one. Other statuses only disable sliding and close the drawer.
                if (dragStatus == MultiRoomSlideLayout.DragStatus.FROM_BOTTOM) {
                    slideManager.getNextData();
                } else if (dragStatus == MultiRoomSlideLayout.DragStatus.FROM_TOP) {
                    slideManager.getPreData();
                }
            }
        });
        slideManager = new MultiRoomSlideManager(this, new MultiRoomSlideManager.CallBack() {
            @Override
            public void finishActivity() {
                finish();
            }

            @Override
            public void onGetRoomData(WrapRoomInfo wrapRoomInfo) {
                // Every room result, first load or slide, is applied through setWrapRoomInfo.
                setWrapRoomInfo(wrapRoomInfo);
            }

            @Override
            public void updataCover(String nextCover, String lastCover) {
                loadPoster(posterPrevious, nextCover);
                loadPoster(posterNext, lastCover);
            }

            @Override
            public void setEnableSlideUp(boolean isEnable) {
                // The manager decides whether a drag from the top is allowed.
                slideLayout.setEnableSlideTop(isEnable);
            }
        });
    }

    private void loadPoster(V6ImageView imageView, String url) {
        // An empty URL leaves the poster's earlier image in place.
        if (TextUtils.isEmpty(url) || imageView == null)
            return;
        V6ImageLoader.getInstance().disPlayFromUrl(imageView, url, blurProcessor)
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new Consumer<V6ImageInfo>() {
                    @Override
                    public void accept(V6ImageInfo v6ImageInfo) throws Exception {
                    }
                });
    }

    private void hidePosters() {
        if (posterPrevious != null) {
            posterPrevious.setVisibility(View.GONE);
            posterNext.setVisibility(View.GONE);
        }
    }

    private void setWrapRoomInfo(WrapRoomInfo wrapRoomInfo) {
        // Results that arrive after finish are dropped, so no fragment is added to a closing
        // activity.
        if (isFinishing()) {
            return;
        }
        // If any event float has an H5 URL, all event floats are removed from this room's data,
        // not only that entry.
        if (wrapRoomInfo.getEventFloats() != null) {
            for (RoomEventFloatBean roomEventFloatBean : wrapRoomInfo.getEventFloats()) {
                if (!TextUtils.isEmpty(roomEventFloatBean.getH5url())) {
                    wrapRoomInfo.setEventFloats(null);
                }
            }
        }
        //每次保存当前房间
        IntentUtils.saveCurrentRoom(IntentUtils.generateSimpleRoomBean(
                wrapRoomInfo.getRoominfoBean().getId(),
                wrapRoomInfo.getRoominfoBean().getRid(),
                wrapRoomInfo.getTplType()
        ));

        // roomInfo has to be set before getUserPermission, which reads it. rid and ruid now follow
        // the new room, so refreshCurRoom and activity_room matching use it.
        this.roomInfo = wrapRoomInfo;
        rid = roomInfo.getRoominfoBean().getRid();
        ruid = roomInfo.getRoominfoBean().getId();
        getUserPermission();
        // The fragment is switched first, so the data and socket calls below reach the fragment
        // for the new type. When the type is the same, the existing fragment receives them.
        switchRoomType(wrapRoomInfo.getTplType());
        if (currentFragment != null) {
            currentFragment.onGetWrapRoomInfo(roomInfo);
            currentFragment.startCreateSocket(roomInfo);
        }
        slideLayout.postDelayed(this::hidePosters, 200);
    }

    /**
     * 切换房间，房间类型发生改变时，处理
     *
     * @param newRoomType 新的房间类型
     */
    private void switchRoomType(String newRoomType) {
        // A slide entry is recorded only when a previous room type exists, so the first load is
        // not counted. The module name comes from the previous type: previous "3" gives room_voice
        // and "5" gives room_dating. This runs even when the type stays the same.
        if (!TextUtils.isEmpty(roomType)) {
            String moduleName = isRadioRoomType(roomType) ? "room_voice" : "room_dating";
            StatisticValue.getInstance().setRoomFromPageModule(moduleName, "slide");
        }
        if (!TextUtils.isEmpty(roomType) && roomType.equals(newRoomType)) {
            // 房间类型没有改变，返回
            return;
        }
        roomType = newRoomType;
        // The old fragment is told the room changed before the transaction below replaces it.
        if (currentFragment != null) {
            currentFragment.onChangeRoom();
        }
        // Type "3" or "4" gives RadioFragment and "5" gives MultiVideoFragment. Any other value,
        // null included, shows a toast and finishes without replacing the fragment, even though
        // roomType has already been updated.
        if (isRadioRoomType(roomType)) {
            //电台
            currentFragment = new RadioFragment();
        } else if (isMultiVideoRoomType(roomType)) {
            //视频房
            currentFragment = new MultiVideoFragment();
            // Only the video fragment gets the launch mic flags as arguments.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAutoMic", isAutoMic);
            bundle.putBoolean("isRequestMic", isRequestMic);
            currentFragment.setArguments(bundle);
        } else if (isUnsupportedRoomType(newRoomType)) {
            ToastUtils.showToast("房间不存在~");
            finish();
            return;
        }
        if (null != currentFragment) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, currentFragment);
            // commitAllowingStateLoss lets the switch go through even after the activity's state
            // has been saved, at the cost that this change may be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private static boolean isUnsupportedRoomType(String roomType) {
        return !isRadioRoomType(roomType) && !isMultiVideoRoomType(roomType);
    }

    private static boolean isRadioRoomType(String roomType) {
        return "3".equals(roomType)
                || "4".equals(roomType);
    }

    private static boolean isMultiVideoRoomType(String roomType) {
        if (TextUtils.isEmpty(roomType))
            return false;
        return "5".equals(roomType);
    }

    @Override
    public void onBackPressed() {
        // Rapid repeat presses are ignored. Otherwise the fragment may consume the press before
        // the default back handling runs.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (currentFragment != null && currentFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment gets the result, not only currentFragment.
        List<Fragment> currentFragmentList = getSupportFragmentManager().getFragments();
        if (currentFragmentList.size() > 0) {
            for (Fragment fragment : currentFragmentList) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void refreshCurRoom() {
        // Uses ruid as last set by setWrapRoomInfo, so it reloads the room on screen.
        slideManager.getInroomData(ruid, true);
    }

    public void resetData(String url, String rid, SimpleRoomBean simpleRoomBean) {
        // Jumps through the slide manager using rid; the data comes back through onGetRoomData
        // like a slide.
        slideManager.jumpNewRoom(rid);
    }

    public ViewGroup getContentView() {
        // The window's content frame, whose children onDestroy removes.
        return findViewById(android.R.id.content);
    }

    protected void getUserPermission() {
        // 1)必须登录，未登录则不往下执行
        UserBean userBean = UserInfoUtils.getUserBean();
        // Room data is also required, so a call before the first setWrapRoomInfo does nothing.
        if (userBean == null || roomInfo == null
                || roomInfo.getRoominfoBean() == null) {
            return;
        }
        // The prop list is requested for this user in the room identified by the room info's id.
        PropListPresenter.getInstance().getNetData(userBean.getId(), Provider.readEncpass(), roomInfo.getRoominfoBean().getId());
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate. It releases the guide provider, drops the class map entry,
        // clears the live-room and keep-screen-on flags, then notifies observers that the room
        // finished.
        super.onDestroy();
        if (slideGuideProvider != null) {
            slideGuideProvider.onDestroy();
        }
        getContentView().removeAllViews();
        PropListPresenter.getInstance().onDestroy();
        StatiscProxy.clearEventTrackByRoomActivity();
        GlobleValue.mClazzMap.remove(hashCode());
        StatisticValue.getInstance().setIsLiveRoom(false);
        clearWakeLock();
        EventManager.getDefault().nodifyObservers(new BaseRoomFinishEvent(), "");
        PhoneApplication.isOpeningRoom = false;
        IntentUtils.clearRoom(this);
    }

    @Override
    public void finish() {
        // The fragment is told after super.finish, so it runs whether finish comes from back, an
        // event, an unsupported type or the slide manager.
        super.finish();
        if (currentFragment != null) {
            currentFragment.onActivityFinish();
        }
    }
}
