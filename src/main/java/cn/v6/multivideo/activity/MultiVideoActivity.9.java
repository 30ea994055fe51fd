package cn.v6.multivideo.activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.lifecycle.Lifecycle;
import cn.v6.chat.adapter.QuickSpeakAdapter;
import cn.v6.chat.converter.SendPublicChatConverter;
import cn.v6.chat.view.FastSpeakView;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiOperatorBean;
import cn.v6.multivideo.bean.MultiStickGiftMessageBean;
import cn.v6.multivideo.bean.SweepUserScoreBean;
import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandle;
import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandleProvider;
import cn.v6.multivideo.dialog.MultiPkPopupWindow;
import cn.v6.multivideo.fragment.BaseVideoLoveFragment;
import cn.v6.multivideo.manager.MultiBottomManager;
import cn.v6.multivideo.presenter.MultiCallPresenter;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.util.MultiTemplateFactory;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.animation.entrance.SpecialEnterManager;
import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.bean.QueryParamBean;
import cn.v6.garnetro.manager.RoomBannerManager;
import cn.v6.garnetro.presenter.InroomPresenter;
import cn.v6.garnetro.remotecommander.RemoteCommanderParser;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.statistic.RxDurationStatistic;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import com.common.base.image.V6ImageView;
import com.v6.room.api.GiftDynamicHandle;
import com.v6.room.api.GiftDynamicHandleProvider;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.api.RoomActivityBusinessableHandle;
import com.v6.room.api.RoomActivityBusinessableHandleProvider;
import com.v6.room.bean.QuickSpeakBean;
import com.v6.room.bean.UpdateGiftNumBean;

import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 3, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class MultiVideoActivity extends BaseRoomActivity implements InroomPresenter.Inroomable, InroomPresenter.Socketable, View.OnClickListener, UpdateSpectatorsNumable {

    public static final String TAG = MultiVideoActivity.class.getSimpleName();

    private GiftDynamicHandle giftDynamicHandle;//礼物动态处理
    private GiftDynamicHandle giftDynamicSpecialHandle;//礼物动态处理

    private MultiConsumeAnimHandle consumeAnimHandle;

    private PublicChatDialogHandle publicChatDialogHandle;

    private V6ImageView fansCrownSmall3rdIcon;

    private V6ImageView bgImage2;

    private RxDurationStatistic durationStatistic;

    private MultiCallPresenter callPresenter;

    private SpecialEnterManager specialEnterManager;

    private FrameLayout bottomContainer;

    private RelativeLayout contentLayout;

    private ImageView avatarImage2;

    private TextView countDownTextView;

    private boolean customFastSpeakSupported;

    private boolean isVideoPaused;
    private FastSpeakView fastSpeakView;

    @Autowired
    protected MultiConsumeAnimHandleProvider consumeAnimHandleProvider;
    @Autowired
    protected GiftDynamicHandleProvider giftDynamicHandleProvider;

    private List<MultiCallBean> callBeans;

    private FanslistBean fansListBean;

    private String gameProgress = "0";

    private RoomBannerManager roomBannerManager;

    MultiRoomDataViewModel roomDataViewModel;
    protected RoomActivityBusinessableHandle mRoomActivityBusinessableHandle;
    @Autowired
    protected RoomActivityBusinessableHandleProvider mRoomActivityBusinessableHandleProvider;

    private BaseVideoLoveFragment videoLoveFragment;


    boolean isPrivateRoom;

    private String roundId;

    private MultiVideoBottomView bottomView;

    private MultiBottomManager bottomManager;

    private MultiPkPopupWindow pkPopupWindow;
    private MultiOperatorBean operatorBean;

    //上麦后是否已经显示过爱心灯提示
    private boolean isCoupleSelectionDone = false;

    private boolean hasInvitedOwnRoom = false;

    @Autowired(name = "isAutoMic")
    public boolean isAutoMic = false;//是否自动上麦
    @Autowired(name = "isRequestMic")
    public boolean isRequestMic = false;//是否请求上麦

    private boolean exitConfirmed = false;
    //粉丝榜的
    private List<FanslistBean.VideoLoveGiftRankBean> videoLoveRankList = new ArrayList<>();
    /**
     * 房间类型
     */
    private MultiRoomType roomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE);
    private boolean isHeartShowing = false;
    private final List<SweepUserScoreBean> sweepScoreList = new ArrayList<>();

    private Dialog exitDialog;

    private void initRoomActivityBusinessable() {
        mRoomActivityBusinessableHandle = mRoomActivityBusinessableHandleProvider.createRoomActivityBusinessableHandle();
        mRoomActivityBusinessableHandle.initBusinessable(this);
    }

    private void initConsumeAnimHandle() {
        // When the provider was not injected, consumeAnimHandle stays null.
        if (consumeAnimHandleProvider != null) {
            consumeAnimHandle = consumeAnimHandleProvider.createConsumeAnimManager()
                    .setContentView((RelativeLayout) activityRootView, R.id.multi_video_container)
                    .setRoomUid(ruid)
                    .commit();
        }
    }

    private void initGiftDynamicHandles() {
        // Both handles are created together, once. The normal and special handles attach to
        // separate root views.
        if (giftDynamicHandle == null) {
            giftDynamicHandle = giftDynamicHandleProvider.createGiftDynamicHandle();
            giftDynamicHandle.setViewModelStoreOwner(this)
                    .setLifeCycleOwner(this)
                    .setRootDynamicView((RelativeLayout) findViewById(R.id.root_dynamic_view))
                    .commit();

            giftDynamicSpecialHandle = giftDynamicHandleProvider.createGiftDynamicSpecialHandle();
            giftDynamicSpecialHandle.setViewModelStoreOwner(this)
                    .setLifeCycleOwner(this)
                    .setRootDynamicView((RelativeLayout) findViewById(R.id.root_dynamic_special_view))
                    .commit();
        }
    }

    @Override
    public MultiVideoSocket getChatSocket() {
        // Assumes the room's chat socket is a MultiVideoSocket, otherwise this cast throws.
        return (MultiVideoSocket) mChatMsgSocket;
    }

    /**
     * 把扫雷积分同步到麦上用户
     */
    private void updateCallBeanScores() {
        if (callBeans != null && callBeans.size() > 0) {
            if (sweepScoreList != null && sweepScoreList.size() > 0) {
                // For each on-mic user, the first score with a matching uid is applied. Users with
                // no uid keep their integral.
                for (MultiCallBean bean : callBeans) {
                    for (SweepUserScoreBean scoreBean : sweepScoreList) {
                        if (bean.getMultiUserBean() != null && !TextUtils.isEmpty(bean.getMultiUserBean().getUid())
                                && bean.getMultiUserBean().getUid().equals(scoreBean.getUid())) {
                            bean.getMultiUserBean().setIntegral(scoreBean.getIntegral());
                            break;
                        }
                    }
                }
            }
        }
    }

    private void setCallBeans(List<MultiCallBean> callBeans) {
        if (callBeans != null && callBeans.size() > 0) {
            for (MultiCallBean bean : callBeans) {
                // The rank is cleared first so a user who has dropped off videoLoveRankList does
                // not keep a stale rank. Only users with a non-empty picuser get a new one. If
                // several entries share the same tid, the last one wins because the loop never
                // breaks.
                bean.setVideoLoveRankBean(null);
                if (bean.getMultiUserBean() != null && !TextUtils.isEmpty(bean.getMultiUserBean().getPicuser())) {
                    if (videoLoveRankList != null && videoLoveRankList.size() > 0) {
                        for (FanslistBean.VideoLoveGiftRankBean rankbean : videoLoveRankList) {
                            if (rankbean != null) {
                                String picuser = rankbean.getPicuser();
                                String tid = rankbean.getTid();
                                String uid = rankbean.getUid();
                                String rid = rankbean.getRid();
                                if (bean.getMultiUserBean().getUid().equals(tid)) {
                                    MultiCallBean.VideoLoveRankBean videoLoveRankBean = new MultiCallBean.VideoLoveRankBean();
                                    videoLoveRankBean.setRid(rid);
                                    videoLoveRankBean.setUid(uid);
                                    videoLoveRankBean.setTid(tid);
                                    videoLoveRankBean.setPicuser(picuser);
                                    bean.setVideoLoveRankBean(videoLoveRankBean);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The list is stored even when it is null or empty.
        this.callBeans = callBeans;
    }

    private boolean isLoginUserInCall() {
        // Reset on every call. The field keeps the result of the last check as a side effect.
        hasInvitedOwnRoom = false;
        if (operatorBean != null) {
            // The user counts as present if their uid is in either the online or the offline list.
            // With no operatorBean the result is false.
            List<MultiUserBean> onMicList = operatorBean.getOnLineList();
            if (onMicList != null && onMicList.size() > 0) {
                for (MultiUserBean bean : onMicList) {
                    if (bean != null && UserInfoUtils.getLoginUID().equals(bean.getUid())) {
                        hasInvitedOwnRoom = true;
                    }
                }
            }
            List<MultiUserBean> offMicList = operatorBean.getOfflineList();
            if (offMicList != null && offMicList.size() > 0) {
                for (MultiUserBean bean : offMicList) {
                    if (bean != null && UserInfoUtils.getLoginUID().equals(bean.getUid())) {
                        hasInvitedOwnRoom = true;
                    }
                }
            }
        }
        return hasInvitedOwnRoom;
    }


    private void startDurationTimer(String tag) {
        // An empty tag does nothing. The statistic is created lazily once and reused for later
        // tags.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (durationStatistic == null) {
            durationStatistic = new RxDurationStatistic(this, StatisticValue.getInstance().getCurrentPage(), "live", "1");
        }
        durationStatistic.startTimer(tag, StatisticValue.getInstance().getFromPageId(), StatisticValue.getInstance().getRoomFromPageModule());
    }

    private void destroyDurationTimer() {
        if (durationStatistic != null) {
            // This is safe to call before any timer was started.
            durationStatistic.destrotyTimer();
        }
    }


    private void showDialog2(final String url) {
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils(this);
        }
        Dialog dialog = mDialogUtils.createDiaglog(url);
        dialog.show();
    }

    private void showAlertDialog2(final String message) {
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils(this);
        }

        Dialog dialog = mDialogUtils.createDiaglog(message);
        dialog.show();
    }

    /**
     * 邀请上麦时选择免费或付费上麦
     */
    private void showInviteUpMicDialog(String uid) {
        if (mRoomDialogUtils == null) {
            mRoomDialogUtils = new DialogUtils(this);
        }
        mRoomDialogUtils.createConfirmDialog(0, "\u63d0\u793a",
                ContextHolder.getContext().getResources().getString(R.string.multi_invite_upmic_expense_tips),
                "\u514d\u8d39\u4e0a\u9ea6", "\u4ed8\u8d39\u4e0a\u9ea6", new DialogUtils.DialogListener() {
                    @Override
                    public void negative(int position) {
                        // The negative button sends invite type "1" and the positive button sends
                        // "2", which selects the free or paid mic described above. Nothing is sent
                        // if there is no socket yet.
                        if (getChatSocket() != null) {
                            getChatSocket().requestMultiLoveInvite(uid, "1");
                        }
                    }

                    @Override
                    public void positive(int position) {
                        if (getChatSocket() != null) {
                            getChatSocket().requestMultiLoveInvite(uid, "2");
                        }
                    }
                }).show();
    }

    // 把0~1的透明度转成两位十六进制
    private static String toHexAlpha(String ratio) {
        // Expects a ratio from 0 to 1 and scales it to 0..255 before hex formatting. For example,
        // "0.5" gives 127.5, truncated to 127, which is "7f". "0.02" gives 5, which is "5" and is
        // padded to "05".
        ratio = Integer.toHexString((int) (SafeNumberSwitchUtils.switchFloatValue(ratio) * 0xFF));
        if (TextUtils.isEmpty(ratio)) {
            ratio = "00";
        } else if (ratio.length() == 1) {
            ratio = "0" + ratio;
        }
        return ratio;
    }


    private void scheduleSpeakEnable() {
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        // Users whose coin6all is 10 or more may speak after 1500 ms; everyone else waits 6000 ms.
        long delay = Long.parseLong(UserInfoUtils.getUserBean().getCoin6all()) >= 10 ? 1500 : 6000;

        // The timer is bound to ON_DESTROY, so setCanSpeak never runs after the activity is
        // destroyed.
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(along -> {
                    if (publicChatDialogHandle != null) {
                        publicChatDialogHandle.setCanSpeak(true);
                    }
                });
    }

    private void setQuickSpeakData(List<QuickSpeakBean> list) {
        if (list != null && list.size() > 0) {
            // A non-empty preset list disables custom fast speak and marks isVideoPaused. A null
            // or empty list re-enables custom speak. Visibility is refreshed in both cases.
            customFastSpeakSupported = false;
            isVideoPaused = true;
            fastSpeakView.setData(list, true, new QuickSpeakAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(QuickSpeakBean bean) {
                    // Each tap sends the item text as a public chat message to room ruid. The send
                    // is cancelled on ON_DESTROY.
                    TcpPipeBus.getInstance().sendTcpCmd(new SendPublicChatConverter(bean.getM(), ruid))
                            .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                            .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                            .subscribe(response -> LogUtils.d(TAG, "response" + response));
                }
            });
            setSupportCustomFastSpeak(false);
        } else {
            customFastSpeakSupported = true;
            isVideoPaused = false;
        }
        setQuickSpeakVisiblity();
    }


    /**
     * 房间文字
     */
    private void setTipText(String tipText) {
        if (countDownTextView != null) {
            countDownTextView.setText(tipText);
        }
    }


    /**
     * 更新用户送礼榜、房间送礼榜 第一名
     */
    private void updateFansList2(FanslistBean fansListBean) {

        // Only lists tagged 1 are handled, and only when the fragment shows the king.
        if (fansListBean == null || fansListBean.getTag() != 1) {
            return;
        }
        if (MultiTemplateFactory.isShowKing(videoLoveFragment)) {

            this.fansListBean = fansListBean;
            //用户送礼榜最高值
            if (fansListBean != null && fansListBean.getRedFansList() != null && fansListBean.getRedFansList().size() > 0) {
                // The first entry of each list is the top user. An empty list sets "" so the
                // previous top user is cleared.
                videoLoveFragment.setFirstReceiveGiftUid(((FansBean) fansListBean.getRedFansList().get(0)).getUid());
            } else {
                videoLoveFragment.setFirstReceiveGiftUid("");
            }
            //房间送礼榜最高值
            if (fansListBean != null && fansListBean.getFansList() != null && fansListBean.getFansList().size() > 0) {
                videoLoveFragment.setFirstFansUid(((FansBean) fansListBean.getFansList().get(0)).getUid());
            } else {
                videoLoveFragment.setFirstFansUid("");
            }
            LogUtils.i("FansListTag", "更新送礼第一名和收礼第一名榜单");
            videoLoveFragment.notifyChanged();
        }
    }

    private void parseRemoteCommand(String command) {
        RemoteCommanderParser remoteCommanderParser = new RemoteCommanderParser(new RemoteCommanderParser.OpenRoomRouterCallback() {
            @Override
            public void openRoomRouter(String uri, List<QueryParamBean> queryParamBeanList) {
                String pid = null;
                for (QueryParamBean queryParamBean : queryParamBeanList) {
                    // A pid that is empty or "0" means no position. If pid appears more than once,
                    // the last valid value is used.
                    if (TextUtils.equals("pid", queryParamBean.getQueryKey())) {
                        if (!TextUtils.isEmpty(queryParamBean.getParamValue()) && !TextUtils.equals("0", queryParamBean.getParamValue())) {
                            pid = queryParamBean.getParamValue();
                        }
                    }
                }
                // Only "/garnetro/fgift" is acted on, and any other uri is ignored. The gift box
                // is shown before setGiftPostion is called.
                switch (uri) {
                    case "/garnetro/fgift":
                        if (bottomManager != null) {
                            bottomManager.showGiftBox(null);
                            bottomManager.setGiftPostion(pid);
                        }
                        break;
                }
            }
        });
        if (!TextUtils.isEmpty(command)) {

            remoteCommanderParser.parserRemoteCommander(command);
        }
    }

    private void showExitDialog2(final String tips) {
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils(this);
        }
        exitDialog = mDialogUtils.createConfirmDialog(1300, tips, new DialogUtils.DialogListener() {
            @Override
            public void positive(int position) {
                // The steps run in this order: mark the exit, close the dialog, then (owner only)
                // go off the call and close any team PK round. Only after that does the user
                // leave.
                exitConfirmed = true;
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
                if (isLoginUserInOwnRoom()) {
                    if (callPresenter != null) {
                        if (roomType instanceof MultiRoomType.TypeBlindData) {
                            LogUtils.e(TAG, "showExitDialog()----offlineMultiCall()--- ");
                            callPresenter.offlineMultiCall();
                        }
                    }
                }
                // 退出活动组队pk
                if (isLoginUserInOwnRoom() && roomType instanceof MultiRoomType.TypeBlindData && roomType.getF() instanceof MultiTypeFunction.TypePk) {
                    // Closing the PK round needs the roundId. Without one, this step is skipped.
                    if (getChatSocket() != null && !TextUtils.isEmpty(roundId)) {
                        getChatSocket().closeMultiTeamPk(roundId);
                    }
                }
                // A non-owner in a private room leaves through the view model, which receives
                // isHeartShowing. Every other case finishes the activity directly.
                if (isPrivateRoom && !isLoginUserInOwnRoom() && roomDataViewModel != null) {
                    roomDataViewModel.onUserLeaveRoom(ruid, isHeartShowing);
                } else {
                    finish();
                }
            }

            @Override
            public void negative(int position) {

            }
        });
        exitDialog.show();
    }

    private void showSpecialEnter(WelcomeBean welcomeBean) {
        // Runs on the UI thread and is skipped once the activity is finishing. The manager is
        // created lazily on the bottom container.
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
            if (!isFinishing() && bottomContainer != null) {
                if (specialEnterManager == null) {
                    specialEnterManager = new SpecialEnterManager(bottomContainer);
                }
                specialEnterManager.showAnimation(welcomeBean);
            }
        });
    }

    final void requestCameraPermission() {
        // The listener receives the current auto-mic and request-mic flags, room type and socket
        // at the time of the call.
        PermissionManager.checkCameraAndRecordPermission(this, new LoveStartPermissionListener(this, isAutoMic, isRequestMic, isBlindDataNormal(), isLoveSexFemale(), mWrapRoomInfo, getChatSocket()));
    }

    private void gotoContract(final String url) {
        IntentUtils.gotoEvent(this, url, "contract");
    }


    private void updateSelectLoveLight(String uid) {
        if (operatorBean != null) {
            List<MultiCallBean> callBeans = operatorBean.getCallBeans();
            if (callBeans != null && callBeans.size() > 0) {
                //更新实体
                for (MultiCallBean bean : callBeans) {
                    // An empty uid turns the light off for every user. Otherwise only the matching
                    // user is switched on and the rest keep their state.
                    if (TextUtils.isEmpty(uid)) {
                        bean.getMultiUserBean().setSelectLoveLight(false);
                    } else if (uid.equals(bean.getMultiUserBean().getUid())) {
                        bean.getMultiUserBean().setSelectLoveLight(true);
                    }
                }
                // Re-posting the same list notifies observers of the in-place changes.
                roomDataViewModel.getCallBeanList().setValue(callBeans);
            }
        }
    }

    private void updateOnMicLayout(boolean isOnMic) {
        if (isOnMic) {
            List<MultiUserBean> onLineList = operatorBean.getOnLineList();
            if (onLineList != null) {
                for (MultiUserBean bean : onLineList) {
                    // Only a non-owner who appears in the online list gets the layout. The love
                    // light tips are shown once per activity, because isCoupleSelectionDone is
                    // never reset here.
                    if (!isLoginUserInOwnRoom() && UserInfoUtils.getLoginUID().equals(bean.getUid())) {
                        contentLayout.setVisibility(View.VISIBLE);
                        if (!isCoupleSelectionDone) {
                            showLoveLightTips();
                        }
                        //已经显示过上麦tips就置为true，不需要再提示了
                        isCoupleSelectionDone = true;
                    }
                }
            }

        } else {
            contentLayout.setVisibility(View.GONE);
            dismissLightTips();
        }
    }

    /**
     * 更新爱心灯
     *
     * @param flag
     */
    private void updateLoveGameLight(boolean flag) {
        // When flag is true the light shows the "down" icon, and when it is false the "up" icon.
        if (flag) {
            avatarImage2.setImageResource(R.drawable.icon_love_game_light_down);
        } else {
            avatarImage2.setImageResource(R.drawable.icon_love_game_light_up);
        }
    }

    private void handleStickGiftMessage(MultiStickGiftMessageBean bean) {
        //1.更新实体 2.更新uid 回调上麦数据
        updateStickExtension(bean);
        roomDataViewModel.getCallBeanList().setValue(addFansToCallBeans(callBeans));

    }

    private void updateGiftStock(final UpdateGiftNumBean updateGiftNumBean) {
        // 在UI线程中回调
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
            // The null check runs inside the UI callback, so a null bean only schedules an empty
            // task.
            if (updateGiftNumBean == null) {
                return;
            }
            if (bottomManager != null) {
                bottomManager.updateStock(updateGiftNumBean);
            }
        });
    }

    private void updateStickExtension(MultiStickGiftMessageBean bean) {
        // The update applies to the first call bean whose uid matches, and then the loop stops. If
        // the user has no extension yet, one is created.
        if (callBeans == null || bean == null || bean.getContent() == null || TextUtils.isEmpty(bean.getContent().getUid())) {
            return;
        }
        for (MultiCallBean callBean : callBeans) {
            if (callBean != null) {
                if (bean.getContent().getUid().equals(callBean.getMultiUserBean().getUid())) {
                    if (callBean.getMultiUserBean().getExtension() != null) {
                        //Extension 内部不为空
                        if (TextUtils.isEmpty(callBean.getMultiUserBean().getExtension().getStick())) {
                            callBean.getMultiUserBean().getExtension().setStick(bean.getContent().getStick());
                        } else {
                            //内部有值
                            if (TextUtils.isEmpty(bean.getContent().getStick())) {
                                callBean.getMultiUserBean().getExtension().setStick("");
                            } else {
                                callBean.getMultiUserBean().getExtension().setStick(bean.getContent().getStick());
                            }
                        }
                    } else {
                        MultiUserBean.ExtensionBean extensionBean = new MultiUserBean.ExtensionBean();
                        extensionBean.setStick(bean.getContent().getStick());
                        callBean.getMultiUserBean().setExtension(extensionBean);
                    }
                    break;
                }
            }
        }
    }

    private void updateOwnRoomTipVisibility(boolean isShow) {
        if (countDownTextView != null) {
            // The tip is visible only to the room owner, and only when it is asked to show.
            if (isShow) {
                if (isLoginUserInOwnRoom()) {
                    countDownTextView.setVisibility(View.VISIBLE);
                } else {
                    countDownTextView.setVisibility(View.GONE);
                }
            } else {
                countDownTextView.setVisibility(View.GONE);
            }
        }
    }

}
