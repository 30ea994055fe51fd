package cn.v6.multivideo.activity;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import cn.v6.multivideo.dialog.popwindow.MultiEnterGroupPopupWindow;
import cn.v6.multivideo.fragment.BaseVideoLoveFragment;
import cn.v6.multivideo.manager.MultiBottomManager;
import cn.v6.multivideo.manager.MultiUserHeartManager;
import cn.v6.multivideo.manager.MultiWatcherDialogManger;
import cn.v6.multivideo.presenter.MultiCallPresenter;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.view.MultLoveGameLightTipsPopupWindow;
import cn.v6.multivideo.view.MultiInfoWatchRoomView;
import cn.v6.multivideo.view.MultiPkGameProgress;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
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
import cn.v6.garnetro.socket.chat.RoomRemoteCommanderCallback;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceViewTouch;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.statistic.RxDurationStatistic;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.widget.V6VideoView;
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
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频直播间
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 3, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class MultiVideoActivity extends BaseRoomActivity implements InroomPresenter.Inroomable, InroomPresenter.Socketable, View.OnClickListener, UpdateSpectatorsNumable {

    public static final String RID = "rid";
    public static final String RUID = "ruid";
    public static final String TAG = MultiVideoActivity.class.getSimpleName();

    // Message codes handled by the same handler as the 101–103 timer messages. They must stay
    // distinct from 101, 102 and 103, because the dismiss branch is only reached after those
    // checks fail.
    private static final int MESSAGE_DISMISS_LIGHT_TIPS = 104;
    private static final int MESSAGE_DISMISS_POPUP = 105;

    private MultiWatcherDialogManger watcherDialogManager;
    private TextView guardNumText;
    private ImageView bgImageView;
    private ImageView bannerView;
    private GiftDynamicHandle giftDynamicHandle;
    private V6ImageView avatarImage;
    private FrameLayout giftContainer;
    private GiftDynamicHandle giftDynamicSpecialHandle;
    private V6VideoView mVideoView;
    private TextView micCountText;
    private HotTaskFinishProvider hotTaskFinishProvider;
    private TextView aliasTextView;
    private FrameLayout bottomContainer;
    private MultiConsumeAnimHandle consumeAnimHandle;
    private TextView idTextView;
    private V6ImageView coverImage;
    private PublicChatHandle mPublicChatHandle;
    private MultiInfoWatchRoomView infoWatchRoomView;
    private FrameLayout giftLayerContainer;
    private FrameLayout chatContainer;
    private V6ImageView headBorderImage;
    private V6ImageView pkImage;
    private PublicChatDialogHandle publicChatDialogHandle;
    private V6ImageView giftImage;
    private FrameLayout flyTextContainer;
    private PrivateChatDialogHandle privateChatDialogHandle;
    private V6ImageView fansCrownSmall2ndIcon;
    private V6ImageView bgImage2;
    private V6ImageView fansCrownSmall3rdIcon;
    private ImageView headPicImage;
    private RxDurationStatistic durationStatistic;
    private ImageView closeRoomIcon;
    private ImageView backImage;
    private RoomRemoteCommanderCallback remoteCommanderCallback;
    private ConstraintLayout constraintContainer;
    private ProgressBar loadingProgress;
    View anchorView;
    private ImageView iconView;
    private SpectatorsDialog spectatorsDialog;
    private int friendTipsWidth;
    private FansDialogManager fansDialogManager;
    private int lastOfflineCount;
    private PrivateRoomDialogFragment privateRoomDialog;
    private MultiCallPresenter callPresenter;
    private MultiUserHeartManager userHeartManager;
    private MultiUserInfoDialogBridging userInfoDialogBridging;
    private SpecialEnterManager specialEnterManager;
    Disposable countdownDisposable;
    private MultiShareDialog shareDialog;
    MultiCompleteUserInfoDialog completeUserInfoDialog;
    private FrameLayout videoContainer;
    private Dialog authDialog;
    private LinearLayout linearContainer;
    private RelativeLayout contentLayout;
    private Dialog confirmDialog;
    private ImageView pkLeftNumImage;
    private TextView pkResultTipsText;
    Dialog exitDialog;
    private ImageView pkRightNumImage;
    private V6ImageView avatarView;
    private ImageView followImage;
    private V6ImageView heartImage;
    private TextView pkLeftNumText;
    private TextView countDownTextView;
    private boolean isCurrentMicOn;
    private TextView countdownText;
    private ImageView arrowImage;
    private boolean isAnchorMicOn;
    private RelativeLayout gameRelativeLayout;
    private FastSpeakView fastSpeakView;
    private ImageView arcadeImage;
    private SVGAImageView svgaImageView;
    private String roundId;
    @Autowired
    protected MultiConsumeAnimHandleProvider consumeAnimHandleProvider;
    private ConstraintLayout constraintLayout;
    private boolean customFastSpeakSupported;
    private TextView pkRightNumText;
    private boolean isPrivateRoom;
    private int gameTotal;
    @Autowired
    protected FlyTextViewHandleProvider flyTextViewHandleProvider;
    @Autowired
    protected GiftDynamicHandleProvider giftDynamicHandleProvider;
    @Autowired
    protected GiftLayerHandleProvider giftLayerHandleProvider;
    private List<MultiCallBean> callBeans;
    private FanslistBean fansListBean;
    private long lastClickTime;
    private AnimSurfaceViewTouch animSurfaceView;
    private RoomBannerManager roomBannerManager;
    private MultLoveGameLightTipsPopupWindow lightTipsPopup;
    MultiRoomDataViewModel roomDataViewModel;
    protected RoomActivityBusinessableHandle mRoomActivityBusinessableHandle;
    @Autowired
    protected RoomActivityBusinessableHandleProvider mRoomActivityBusinessableHandleProvider;
    @Autowired
    protected RoomChatHandleProvider mRoomChatHandleProvider;
    private PopupWindow popupWindow;
    private HoldHandAnimHelp holdHandAnimHelp;
    private BaseVideoLoveFragment videoLoveFragment;
    private RelativeLayout infoLayout;
    private LinearLayout bottomPanel;
    private MultiEnterGroupPopupWindow enterGroupPopupWindow;
    private ImageView avatarImage2;
    boolean isAnchor;
    private ImageView giftIcon;
    private boolean isVideoPaused;
    @Autowired
    protected SmallFlyScreenHandleProvider smallFlyScreenHandleProvider;
    private TextView pkResultUser1Text;
    private TextView elapsedTimeText;
    private String rid;
    private ImageView closeImage;
    private String lastRoomId;
    private InroomPresenter inroomPresenter;
    private RelativeLayout pkResultLayout;
    private MultiVideoBottomView bottomView;
    private TextView pkCountdownText;
    private GiftLayerHandle giftLayerHandle;
    private MultiBottomManager bottomManager;
    private MultiPkGameProgress pkGameProgress;
    private MultiPkPopupWindow pkPopupWindow;
    private MultiOperatorBean operatorBean;
    private TextView countdownText2;
    // Seconds left on the 102 countdown. At 0, a 102 message does nothing and no further tick is
    // scheduled.
    private long countDownSeconds = 0L;
    //判断游戏状态
    private String gameProgress = "0";
    private boolean isCoupleTimerStopped = false;
    private boolean isCoupleSelectionDone = false;
    private boolean hasInvitedOwnRoom = false;
    private boolean hasAvatarSet = false;
    @Autowired(name = "isAutoMic")
    public boolean isAutoMic = false;
    @Autowired(name = "isRequestMic")
    public boolean isRequestMic = false;
    private boolean isTimerPaused = false;
    private boolean isHeartShowing = false;
    // Initial capacity of 2. The list grows if more entries are added.
    private List<FansBean> fansBeanList = new ArrayList<>(2);
    private List<FanslistBean.VideoLoveGiftRankBean> videoLoveRankList = new ArrayList<>();
    private MultiRoomType roomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE);
    private int inGroupState = 0;
    private boolean isReleased = false;
    private boolean exitConfirmed = false;
    private final List<SweepUserScoreBean> sweepScoreList = new ArrayList<>();
    // Two slots, holding the x and y coordinates that a view's on-screen position is written into.
    private int[] locationOnScreen = new int[2];
    private boolean isStartLove = false;

    // 101: 递增计时, 102: 倒计时, 103: PK 倒计时, 104/105: 关闭提示弹窗
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Every timer here re-posts itself once a second. The next message is only sent from
        // inside its own branch, so a tick that does not match its branch stops that timer for
        // good.
        @Override
        public void handleMessage(Message msg) {
            // The elapsed count travels in msg.obj rather than in a field, and the sender must put
            // a Long there. A missing or non-Long value fails on the cast or the unboxing. For
            // example, obj = 59 shows 59 seconds and then posts 60.
            if (msg.what == 101 && "1".equals(gameProgress)) {
                long elapsedSeconds = (Long) msg.obj;
                elapsedTimeText.setText(TimeUtils.getHmsBySecond(elapsedSeconds));
                // Message.obtain() takes a message from the shared pool, so a fresh message is
                // built for each tick instead of re-sending msg.
                Message message2 = Message.obtain();
                message2.what = 101;
                message2.obj = elapsedSeconds + 1L;
                handler.sendMessageDelayed(message2, 1000L);
            } else if (msg.what == 102 && "3".equals(gameProgress)) {
                // This counts down from the countDownSeconds field, decrementing before it
                // displays. Starting from 3, the screen shows 2, 1 and 0, and then the chain
                // stops. The starting value itself is never shown by this branch.
                if (countDownSeconds > 0L) {
                    countDownSeconds--;
                    countdownText.setText(TimeUtils.getHmsBySecond(countDownSeconds));
                    handler.sendEmptyMessageDelayed(102, 1000L);
                }
            } else if (msg.what == 103 && "1".equals(gameProgress)) {
                // The remaining time also comes from msg.obj and must be a Long. Unlike 102, the
                // value is shown before the check, so 0 is still displayed. Starting from 2, the
                // screen shows 2, 1 and 0, and nothing is posted after 0.
                long remainingSeconds = (Long) msg.obj;
                pkCountdownText.setText(TimeUtils.getHmsBySecond(remainingSeconds));
                // Stopping at 0 keeps the countdown from going negative.
                if (remainingSeconds > 0L) {
                    Message message2 = Message.obtain();
                    message2.what = 103;
                    message2.obj = remainingSeconds - 1L;
                    handler.sendMessageDelayed(message2, 1000L);
                }
            } else {
                // This branch is also reached by 101 and 103 messages when gameProgress no longer
                // matches. Those messages are dropped here, which is what ends their timers.
                int what = msg.what;
                if (what == MESSAGE_DISMISS_LIGHT_TIPS) {
                    dismissLightTips();
                } else if (what == MESSAGE_DISMISS_POPUP) {
                    dismissMessagePopup();
                }
            }
        }
    };
}
