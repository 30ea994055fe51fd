package cn.v6.multivideo.fragment;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import cn.v6.chat.view.FastSpeakView;
import cn.v6.im6moudle.dialog.PrivateRoomDialogFragment;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiOperatorBean;
import cn.v6.multivideo.bean.SweepUserScoreBean;
import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandle;
import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandleProvider;
import cn.v6.multivideo.dialog.MultiCompleteUserInfoDialog;
import cn.v6.multivideo.dialog.MultiPkPopupWindow;
import cn.v6.multivideo.dialog.popwindow.MultiSecretPopWindow;
import cn.v6.multivideo.manager.MultiBottomManager;
import cn.v6.multivideo.manager.MultiUserHeartManager;
import cn.v6.multivideo.manager.MultiWatcherDialogManger;
import cn.v6.multivideo.presenter.MultiCallPresenter;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.view.MultLoveGameLightTipsPopupWindow;
import cn.v6.multivideo.view.MultiInfoWatchRoomView;
import cn.v6.multivideo.view.MultiPkGameProgress;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.multivideo.view.RecyclerOnScrollListener;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.multivideo.viewmodel.MultiVideoListViewModel;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.animation.entrance.SpecialEnterManager;
import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.gift.HoldHandAnimHelp;
import cn.v6.garnetro.manager.FansDialogManager;
import cn.v6.garnetro.manager.RoomBannerManager;
import cn.v6.garnetro.presenter.InroomPresenter;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.RoomRemoteCommanderCallback;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceViewTouch;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.statistic.RxDurationStatistic;
import cn.v6.garnetro.v6library.widget.V6VideoView;
import cn.v6.garnetro.view.interfaces.MultiSendVolumeListener;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import cn.v6.garnetro.widgets.MultiShareDialog;
import cn.v6.garnetro.widgets.MultiUserInfoDialogBridging;
import cn.v6.garnetro.widgets.phone.SpectatorsDialog;
import com.common.base.image.V6ImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.v6.room.api.FlyTextViewHandleProvider;
import com.v6.room.api.GiftDynamicHandle;
import com.v6.room.api.GiftDynamicHandleProvider;
import com.v6.room.api.GiftLayerHandle;
import com.v6.room.api.GiftLayerHandleProvider;
import com.v6.room.api.HotTaskFinishProvider;
import com.v6.room.api.PrivateChatDialogHandle;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.api.RoomActivityBusinessableHandle;
import com.v6.room.api.RoomActivityBusinessableHandleProvider;
import com.v6.room.api.RoomChatHandleProvider;
import com.v6.room.api.SmallFlyScreenHandleProvider;
import com.v6.room.callback.OnKeyBoardLister;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Marks this fragment as a room page for activity elements and subscribes it to popup and chartlet
 * elements.
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 3, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class MultiVideoFragment extends MultiBaseRoomFragment implements View.OnClickListener, UpdateSpectatorsNumable,
        MultiSendVolumeListener {

    public static final String TAG = MultiVideoFragment.class.getSimpleName();
    private MultiBottomManager bottomManager;
    private TextView countdownText;
    private GiftLayerHandle giftLayerHandle;
    private MultiOperatorBean operatorBean;
    private ImageView pkStartButton;
    private MultiPkPopupWindow pkPopupWindow;
    private MultiWatcherDialogManger watcherDialogManager;
    private FrameLayout contentFrame;
    private V6ImageView anchorAvatarImage;
    private TextView guardNumText;
    private V6VideoView videoView;
    private FrameLayout chatContainer;
    private TextView anchorNameText;
    private V6ImageView giftImage;
    private GiftDynamicHandle giftDynamicHandle;
    private TextView roomIdText;
    private FrameLayout giftContainer;
    private GiftDynamicHandle extraGiftDynamicHandle;
    private MultiInfoWatchRoomView infoWatchRoomView;
    private V6ImageView guardAvatarImage;
    private HotTaskFinishProvider hotTaskFinishProvider;
    private V6ImageView seatAvatarImage;
    private FrameLayout flyTextContainer;
    private MultiConsumeAnimHandle consumeAnimHandle;
    private V6ImageView headFrameImage;
    private V6ImageView pkWinnerAvatarImage;
    private PublicChatHandle publicChatHandle;
    private V6ImageView pkLoserAvatarImage;
    private ImageView gameIconLeft;
    private FrameLayout pkResultUserLayout;
    private V6ImageView backgroundAvatarImage;
    private ImageView gameIconRight;
    private PublicChatDialogHandle publicChatDialogHandle;
    private ConstraintLayout rootLayout;
    private ProgressBar progressBar;
    private PrivateChatDialogHandle privateChatDialogHandle;
    private ImageView flowerImage;
    private SpectatorsDialog spectatorsDialog;
    // Non-null only while the background image's width is still awaited; the listener clears it
    // when it unregisters itself.
    private FragmentLayoutListener globalLayoutListener;
    private FansDialogManager fansDialogManager;
    private int onlineCount;
    private OnKeyBoardLister keyBoardListener;
    private MultiCallPresenter callPresenter;
    private InroomPresenter inroomPresenter;
    private String selectedGiftUid;
    private MultiUserInfoDialogBridging userInfoDialog;
    private MultiUserHeartManager userHeartManager;
    private boolean isPrivateRoom;
    private MultiShareDialog shareDialog;
    private SpecialEnterManager specialEnterManager;
    private String micStatus;
    private FrameLayout bottomFrame;
    MultiCompleteUserInfoDialog completeUserInfoDialog;
    private LinearLayout topInfoLayout;
    private Dialog tipDialog;
    private RxDurationStatistic durationStatistic;
    private RelativeLayout anchorLayout;
    private MultiSecretPopWindow secretPopWindow;
    private RoomRemoteCommanderCallback remoteCommanderCallback;
    private ImageView closeImage;
    private ImageView shareImage;
    private Dialog confirmDialog;
    View overlayView;
    private ImageView moreImage;
    private TextView aliasText;
    private int keyboardHeight;
    private TextView titleText;
    private V6ImageView secretAvatarImage;
    private PrivateRoomDialogFragment privateRoomDialogFragment;
    private TextView onlineCountText;
    private V6ImageView secretFrameImage;
    private RelativeLayout gameContainer;
    private TextView secretTipText;
    Disposable countdownDisposable;
    private ImageView backgroundImage;
    private ImageView backImage;
    private SVGAImageView svgaEffectView;
    private FastSpeakView fastSpeakView;
    @Autowired
    protected MultiConsumeAnimHandleProvider consumeAnimHandleProvider;
    private ConstraintLayout guardLayout;
    private TextView pkRightNumText;
    private String pkStatus;
    // Width of the background image in pixels, written by FragmentLayoutListener; it stays 0 until
    // that image reports a positive measured width.
    private int bannerWidth;
    private boolean isAudioOnly;
    Dialog exitDialog;
    @Autowired
    protected FlyTextViewHandleProvider flyTextViewHandleProvider;
    private boolean isLoaded;
    @Autowired
    protected GiftDynamicHandleProvider giftDynamicHandleProvider;
    @Autowired
    protected GiftLayerHandleProvider giftLayerHandleProvider;
    private boolean isRegistered;
    private List<MultiCallBean> callBeanList;
    private boolean isLeaveSilently;
    private FanslistBean fanslistBean;
    private RecyclerOnScrollListener recyclerOnScrollListener;
    private long lastClickTime;
    private MultiVideoListViewModel listViewModel;
    private MultLoveGameLightTipsPopupWindow lightTipsPopup;
    private AnimSurfaceViewTouch animSurfaceView;
    protected RoomActivityBusinessableHandle mRoomActivityBusinessableHandle;
    @Autowired
    protected RoomActivityBusinessableHandleProvider mRoomActivityBusinessableHandleProvider;
    @Autowired
    protected RoomChatHandleProvider mRoomChatHandleProvider;
    private PopupWindow popupWindow;
    private RoomBannerManager roomBannerManager;
    private View emptyView;
    private HoldHandAnimHelp holdHandAnimHelper;
    MultiRoomDataViewModel roomDataViewModel;
    private RelativeLayout bottomButtonLayout;
    private LinearLayout pkInfoLayout;
    private BaseVideoLoveFragment loveFragment;
    private ImageView leftImage;
    private ImageView rightImage;
    boolean isChecked;
    @Autowired
    protected SmallFlyScreenHandleProvider smallFlyScreenHandleProvider;
    private TextView bottomText;
    private boolean isCountingDown;
    private TextView loveTipText;
    private ImageView pkResultImage;
    private RelativeLayout gameRelativeLayout;
    private TextView pkLeftNumText;
    private String secretRoomId;
    private String roomUid;
    private MultiPkGameProgress pkProgress;
    private MultiVideoBottomView bottomView;
    private TextView countText;
    private long countDownSeconds = 0L;
    private String currentCount = "0";
    private boolean coupleGameSettled = false;
    private boolean coupleGameAnnounced = false;
    private boolean coupleGameReady = false;
    private boolean isPkGameInvited = false;
    public boolean isAutoMic = false;
    public boolean isRequestMic = false;
    private boolean customFastSpeakDisabled = false;
    private boolean isPkShowing = false;
    private List<FansBean> fansList;
    private List<FanslistBean.VideoLoveGiftRankBean> videoLoveRankList;
    private MultiRoomType roomType;
    private int callPolicyValue;
    private boolean isFirstLoad;
    private boolean isMicOpened;
    private boolean isCameraOpened;
    public String mIsSecretType;
    private boolean isSweepStarted;
    // Final, so the list reference is fixed once the fragment is constructed; only its contents
    // can change.
    private final List<SweepUserScoreBean> sweepScoreList;
    private int[] coordinates;
    private boolean isFullScreen;
    private boolean isKeyboardShowing;
    // Silences the lint warning that a Handler can keep the fragment reachable after it should be
    // gone.
    @SuppressLint("HandlerLeak")
    private Handler uiHandler;
    View contentView;
    private ChatSocketCallBackImpl chatSocketCallBack;
    private EventObserver enterObserver;
    private EventObserver followEventObserver;
    private EventObserver thirdObserver;
    private EventObserver appForegroundObserver;
    private List<MultiUserBean> multiUserList;
    private MultiBottomManager.OnBottomClickListener bottomClickListener;
    private int initState;


    /**
     * Reads the measured width of the background image once layout is done, then unregisters itself.
     */
    static class FragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Held weakly so that the view tree, which keeps the registered listener, does not keep
         * the fragment alive. It stays null when the constructor gets a null fragment, and then
         * every layout callback does nothing.
         */
        private WeakReference<MultiBaseRoomFragment> fragmentRef;

        /**
         * Takes the concrete subclass, so whatever the reference holds can always be cast back to
         * MultiVideoFragment in onGlobalLayout.
         */
        public FragmentLayoutListener(MultiVideoFragment fragment) {
            if (fragment != null) {
                fragmentRef = new WeakReference<>(fragment);
            }
        }

        @Override
        public void onGlobalLayout() {
            // Skips the pass when no fragment was given, the fragment has been collected, or its
            // activity is finishing. The listener is then still registered and runs this check
            // again on the next layout.
            if (fragmentRef != null && fragmentRef.get() != null && !fragmentRef.get().mBaseActivity.isFinishing()) {
                // The reference is read again here and may have been cleared since the check
                // above, which is why the result is tested for null below.
                MultiVideoFragment fragment = (MultiVideoFragment) fragmentRef.get();
                if (fragment == null) {
                    return;
                }
                // The measured width is 0 until the image has been through a measure pass, so 0
                // can be stored here several times before a real width arrives.
                fragment.bannerWidth = fragment.backgroundImage.getMeasuredWidth();
                // Unregister only after a positive width, because while the width is still 0 the
                // listener has to keep firing on later layout passes. For example, a first pass
                // measuring 0 leaves bannerWidth at 0 and the listener attached; a later pass
                // measuring 1080 stores 1080 and detaches it.
                if (fragment.bannerWidth > 0) {
                    fragment.backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Dropping the fragment's own reference marks the measurement as done and
                    // leaves nothing in the fragment pointing at this listener.
                    fragment.globalLayoutListener = null;
                }
            }
        }
    }
}
