package cn.v6.multivideo.activity;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import androidx.lifecycle.Lifecycle;
import cn.v6.chat.view.FastSpeakView;
import cn.v6.giftbox.bean.RadioUser;
import cn.v6.multivideo.bean.MultiAuthVideoLoveWomenBean;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiOperatorBean;
import cn.v6.multivideo.bean.MultiPKGameIngBean;
import cn.v6.multivideo.bean.MultiPKGameStartBean;
import cn.v6.multivideo.bean.MultiPkGameOverBean;
import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandle;
import cn.v6.multivideo.dialog.MultiApplyEnterGroupDialog;
import cn.v6.multivideo.dialog.MultiPkPopupWindow;
import cn.v6.multivideo.event.MultiPkGameEvent;
import cn.v6.multivideo.event.MultiPkGameEventFlag;
import cn.v6.multivideo.fragment.BaseRoomPkFragment;
import cn.v6.multivideo.fragment.BaseVideoLoveFragment;
import cn.v6.multivideo.manager.MultiBottomManager;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.AnchorPrompt;
import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.manager.RoomBannerManager;
import cn.v6.garnetro.presenter.InroomPresenter;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import cn.v6.garnetro.widgets.MultiUserInfoDialogBridging;
import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.api.RoomActivityBusinessableHandle;
import com.v6.room.api.RoomChatHandleProvider;
import com.v6.room.bean.H5VisibileEvent;
import com.v6.room.bean.LoveRoomGroupBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.callback.PublicChatListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 3, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class MultiVideoActivity extends BaseRoomActivity implements InroomPresenter.Inroomable, InroomPresenter.Socketable, View.OnClickListener, UpdateSpectatorsNumable {


    private ImageView bgImage;
    private V6ImageView fansCrownSmall2ndIcon;
    private V6ImageView fansCrownSmall3rdIcon;
    private ImageView backImage;
    private V6ImageView coverImage;
    private FastSpeakView fastSpeakView;
    private ImageView bannerView;
    private ImageView headPicImage;
    private String lastRoomId;
    private boolean isRoomReady;
    private boolean isLoveRoomOpened;
    private boolean isPkTipShown = false;
    private boolean isGuideShown = false;
    private RoomBannerManager roomBannerManager;
    MultiRoomDataViewModel roomDataViewModel;
    private BaseVideoLoveFragment videoLoveFragment;
    private MultiBottomManager bottomManager;
    private MultiOperatorBean operatorBean;

    private MultiConsumeAnimHandle consumeAnimHandle;
    Dialog authDialog;
    protected RoomActivityBusinessableHandle mRoomActivityBusinessableHandle;

    private PopupWindow popupWindow;
    private List<FansBean> fansBeanList = new ArrayList<>(2);
    private MultiVideoBottomView bottomView;

    private MultiRoomType roomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE);
    private int[] locationOnScreen = new int[2];
    private boolean isCurrentMicOn = false;

    private void onPkGameOver(MultiPkGameOverBean bean) {
        // PK over: go back to the normal function while keeping the room category, so a blind-date
        // room stays blind-date and a make-friend room stays make-friend. This runs before the
        // seat refresh because roomType is passed into notifyMultiUserBean.
        if (roomType instanceof MultiRoomType.TypeBlindData) {
            switchRoomType(new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE));
        } else if (roomType instanceof MultiRoomType.TypeMakeFriend) {
            switchRoomType(new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeNormal.INSTANCE));
        }
        // Cleared when the round ends; onPkGameStart sets it from the start message.
        roundId = "";

        // getContent() is dereferenced without a check, so the message must carry content.
        List<MultiUserBean> videoList = bean.getContent().getVideoList();
        String nChannel = bean.getContent().getChannel();
        String defaultV = bean.getContent().getBitRate();
        // A null or empty video list leaves the seats as they were, but the mic-gated event and
        // the fans dialog below still run.
        if (videoList != null && videoList.size() > 0) {
            // The channel is sent once per message and copied onto every seat entry before the
            // seats are rebuilt.
            for (MultiUserBean item : videoList) {
                item.setChannel(nChannel);
            }
            operatorBean.notifyMultiUserBean(videoList, UserInfoUtils.getLoginUID(), ruid, getRoomTitle(), roomType, defaultV, "");
            // This must come before the check below, because it recomputes isCurrentMicOn from the
            // new seats. A user who just lost a seat gets no over event.
            updatePkState(operatorBean.getCallBeans());
            roomDataViewModel.getCallBeanList().setValue(addFansToCallBeans(operatorBean.getCallBeans()));
            if (consumeAnimHandle != null) {
                consumeAnimHandle.setIsMySelfMic(isLoginUserInCallList());
            }
        }
        if (isCurrentMicOn){
            V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_OVER));
        }
        delayShowFansDialog();
    }

    private void dispatchPkGameIng(MultiPKGameIngBean bean) {
        // PK progress is dropped when the current fragment is not a PK fragment.
        if (videoLoveFragment instanceof BaseRoomPkFragment) {
            BaseRoomPkFragment roomPkFragment = (BaseRoomPkFragment) videoLoveFragment;
            roomPkFragment.onPKGameIng(bean);
        }
    }

    // Mirror of onPkGameOver. It switches to the PK function of the same room category, and
    // roundId is set at once rather than after the delay.
    private void onPkGameStart(MultiPKGameStartBean bean) {
        if (roomType instanceof MultiRoomType.TypeBlindData) {
            switchRoomType(new MultiRoomType.TypeBlindData(MultiTypeFunction.TypePk.INSTANCE));
        } else if (roomType instanceof MultiRoomType.TypeMakeFriend) {
            switchRoomType(new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypePk.INSTANCE));
        }
        roundId = bean.getContent().getRoundId();
        // Fragment and seat updates wait 300 ms. The subscription is disposed at ON_DESTROY, so a
        // start message arriving just before teardown does nothing.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(item -> {
                    // videoLoveFragment is read when the timer fires, not when the message
                    // arrived. Any fragment swapped in meanwhile is the one notified.
                    if (videoLoveFragment instanceof BaseRoomPkFragment) {
                        BaseRoomPkFragment roomPkFragment = (BaseRoomPkFragment) videoLoveFragment;
                        roomPkFragment.onPKGameStart(bean);
                    }
                    List<MultiUserBean> videoList = bean.getContent().getVideoList();
                    String nChannel = bean.getContent().getChannel();
                    String defaultV = bean.getContent().getBitRate();
                    if (videoList != null && videoList.size() > 0) {
                        for (MultiUserBean videoUser : videoList) {
                            videoUser.setChannel(nChannel);
                        }
                        operatorBean.notifyMultiUserBean(videoList, UserInfoUtils.getLoginUID(), ruid, getRoomTitle(), roomType, defaultV, "");
                        updatePkState(operatorBean.getCallBeans());
                        roomDataViewModel.getCallBeanList().setValue(addFansToCallBeans(operatorBean.getCallBeans()));
                        if (consumeAnimHandle != null) {
                            consumeAnimHandle.setIsMySelfMic(isLoginUserInCallList());
                        }
                    }
                    // isCurrentMicOn here is the value updatePkState just computed from the PK
                    // seats.
                    if (isCurrentMicOn){
                        V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_AGREE));
                    }
                });
    }

    private void showAuthLoveWomenDialog(MultiAuthVideoLoveWomenBean bean) {
        // A null bean shows nothing. DialogUtils is created once and reused, and authDialog always
        // holds the most recently created dialog, which both buttons dismiss.
        if (bean != null) {
            if (mDialogUtils == null) {
                mDialogUtils = new DialogUtils(MultiVideoActivity.this);
            }
            authDialog = mDialogUtils.createConfirmDialog(1,
                    "恭喜您达到红娘认证标准",
                    "是否立即认证",
                    "暂时放弃",
                    "去认证",
                    new DialogUtils.DialogListener() {
                        @Override
                        public void positive(int which) {
                            IntentUtils.gotoEventWithTitle(MultiVideoActivity.this, UrlStrs.MULTI_AUTH_LOVE_WOMEN, getResources().getString(R.string.auth_love_women));
                            authDialog.dismiss();
                        }

                        @Override
                        public void negative(int which) {
                            authDialog.dismiss();
                        }
                    });
            authDialog.show();
        }
    }

    // Fade in over 400 ms, hold 3000 ms, then fade out over 400 ms. For example, the banner is
    // fully shown at 400 ms, starts fading at 3400 ms and is gone at 3800 ms. The false branch
    // schedules nothing further, so this does not loop.
    private void animateBanner(boolean show) {
        if (show) {
            if (null != bannerView) {
                bannerView.setVisibility(View.VISIBLE);
            }
            bannerView.animate().alpha(1).setDuration(400).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The hold is posted on mHandler and then hopped to the UI thread before the
                    // fade-out starts.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    animateBanner(false);
                                }
                            });
                        }
                    }, 3000);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
        } else {
            bannerView.animate().alpha(0).setDuration(400).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (null != bannerView) {
                        bannerView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
        }
    }

    private PublicChatHandle publicChatHandle;
    @Autowired
    protected RoomChatHandleProvider mRoomChatHandleProvider;
    private FrameLayout chatContainer;

    // Builds the chat at most once. Later calls do nothing while publicChatHandle is set, and
    // nothing happens until both the container and the room info exist.
    private void setupPublicChat(WrapRoomInfo roomInfo) {
        if (null == publicChatHandle
                && null != chatContainer
                && null != roomInfo) {
            createPublicChat(this, roomInfo.getPublicRoommsgBeans(), ruid, rid);
        }
    }

    private void createPublicChat(Activity activity, List<RoommsgBean> publicRoommsgBeans, String ruid, String rid) {
        // mRoomChatHandleProvider is filled by @Autowired injection and must be set before this
        // runs.
        publicChatHandle = mRoomChatHandleProvider.createPublicChatHandle();
        publicChatHandle.setLifeCycleOwner(this).setViewModelStoreOwner(this)
                .setActivity(activity)
                .setUid(ruid).setRid(rid)
                .setRoommsgBeanList(publicRoommsgBeans)
                .setRoomActivityBusinessableHandle(mRoomActivityBusinessableHandle)
                .setPublicChatListener(new PublicChatListener() {

                    @Override
                    public H5VisibileEvent getH5VisibileEvent() {
                        if (null != roomBannerManager) {
                            return roomBannerManager.getH5VisibilityEvent();
                        }
                        return null;
                    }

                    @Override
                    public boolean isKeyboardDisallow() {
                        return isKeyboardDisallowChatPageRefresh();
                    }

                    // These flags mark this host as a multi-video room, not a radio room.
                    @Override
                    public boolean isMultivideo() {
                        return true;
                    }

                    @Override
                    public boolean isRadio() {
                        return false;
                    }

                    @Override
                    public boolean isNewRadio() {
                        return false;
                    }

                    @Override
                    public void onSetClickableSpan(UserInfoBean userInfo, String type) {
                        // Rapid repeat taps are dropped so only one profile or share action opens.
                        if (FastDoubleClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        setChatClickable(userInfo);
                        StatiscProxy.setEventTrackOfFupRofileModule();
                    }

                    // This room does nothing for the enter-room and private-chat requests.
                    @Override
                    public void onShowEnterRoomDialog(String roomId, String uid) {
                    }

                    @Override
                    public void showPrivateDialog(UserInfoBean userInfo) {
                    }

                    @Override
                    public void onClickableShareItem() {
                        if (FastDoubleClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        showShareDialog();
                    }
                })
                .create(chatContainer);
    }

    private MultiUserInfoDialogBridging userInfoDialogBridging;
    // An empty uid shows nothing. The bridging dialog is created once and reused across clicks.
    private void showUserInfoDialog2(String clickUid, boolean isOtherRoom) {
        if (TextUtils.isEmpty(clickUid)) {
            return;
        }
        if (userInfoDialogBridging == null) {
            userInfoDialogBridging = new MultiUserInfoDialogBridging(getSupportFragmentManager());
        }
        userInfoDialogBridging.setRoomActivityBusinessable(this);

        if (operatorBean != null && operatorBean.getOnLineList() != null) {
            List<RadioUser> radioUserList = new ArrayList<>();
            for (MultiUserBean item : operatorBean.getOnLineList()) {
                radioUserList.add(toRadioUser(item));
            }
            // The online list is only replaced when non-empty, so a reused bridging keeps the list
            // from an earlier call.
            if (radioUserList.size() > 0) {
                userInfoDialogBridging.setOnlineMIClist(radioUserList);
            }
        }

        userInfoDialogBridging.setIsOtherRoom(isOtherRoom);
        userInfoDialogBridging.show(clickUid);
    }

    // Returns null for a null item or an empty uid, and the caller adds that result as is. Seat 0
    // is labelled as host; any other seat gets the seat text plus the suffix, for example seat "3"
    // gives "3麦".
    private RadioUser toRadioUser(MultiUserBean item) {
        if (item != null && !TextUtils.isEmpty(item.getUid())) {
            RadioUser radioUser = new RadioUser();
            radioUser.setUname(item.getAlias());
            radioUser.setUid(item.getUid());
            radioUser.setUserpic(item.getPicuser());
            LogUtils.e("TAGTAG", item.getAlias() + " seat: " + item.getSeat());
            if (CharacterUtils.convertToInt(item.getSeat()) == 0) {
                radioUser.setMicSeat("主持");
            } else {
                radioUser.setMicSeat(item.getSeat() + "麦");
            }
            return radioUser;
        }
        return null;
    }

    // When the guard passes, fansBeanList always ends with exactly two entries. Index 0 is the top
    // regular fan or an empty placeholder, and index 1 is the top red fan or a placeholder. A null
    // bean, or one with both lists null, leaves the list untouched.
    private void updateFansList(FanslistBean bean) {
        if (null != bean && (null != bean.getFansList() || null != bean.getRedFansList())) {
            List realFansBeanList = bean.getFansList();
            fansBeanList.clear();
            if (realFansBeanList != null && realFansBeanList.size() > 0) {
                // The background follows only the regular fans list.
                bgImage.setVisibility(View.VISIBLE);
                ((List) fansBeanList).add(realFansBeanList.get(0));
            } else {
                bgImage.setVisibility(View.GONE);
                fansBeanList.add(new FansBean());
            }
            if (null != bean.getRedFansList() && bean.getRedFansList().size() > 0) {

                fansBeanList.add(bean.getRedFansList().get(0));
            } else {

                fansBeanList.add(new FansBean());
            }
        }
    }

    // bean and getPicArr() must be non-null. At most three icons are shown, and extra pictures are
    // ignored. backImage is only hidden when there are no pictures at all.
    private void updateLovePics(LoveRoomGroupBean bean) {
        if (bean.getPicArr().size() > 0) {//设置恋爱团icon
            coverImage.setImageURI(bean.getPicArr().get(0));
            backImage.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);

            if (bean.getPicArr().size() > 1) {//设置恋爱团第二个icon
                fansCrownSmall2ndIcon.setImageURI(bean.getPicArr().get(1));
                fansCrownSmall2ndIcon.setVisibility(View.VISIBLE);
                if (bean.getPicArr().size() > 2) {//设置恋爱团第三个icon
                    fansCrownSmall3rdIcon.setImageURI(bean.getPicArr().get(2));
                    fansCrownSmall3rdIcon.setVisibility(View.VISIBLE);
                } else {
                    fansCrownSmall3rdIcon.setVisibility(View.GONE);
                }
            } else {
                fansCrownSmall2ndIcon.setVisibility(View.GONE);
                fansCrownSmall3rdIcon.setVisibility(View.GONE);
            }
        } else {
            fansCrownSmall2ndIcon.setVisibility(View.GONE);
            fansCrownSmall3rdIcon.setVisibility(View.GONE);
            backImage.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
        }
    }


    // A new dialog is created for every call.
    private void showApplyEnterGroupDialog(String title, String inviteString, int groupId) {
        MultiApplyEnterGroupDialog dialog = new MultiApplyEnterGroupDialog(mActivity);
        dialog.showDialog(title, inviteString, groupId);
    }

    private void setPkIconResource(int drawableRes) {
        headPicImage.setImageResource(drawableRes);
    }

    private String roundId;
    private MultiPkPopupWindow pkPopupWindow;

    // Works out whether the logged-in user holds a PK seat. That is index 0 always, plus index 1
    // in a 6-seat layout or index 2 in an 8-seat layout; other sizes check index 0 only. The
    // update is skipped for TypeMakeFriend7 and for null or empty lists. If index 0 has no user,
    // the result is false.
    private void updatePkState(List<MultiCallBean> callBeans) {
        if (callBeans != null && callBeans.size() > 0 && !(roomType instanceof MultiRoomType.TypeMakeFriend7)) {
            boolean nowIsMicOn = false;
            if (callBeans.get(0).getMultiUserBean() != null) {
                // isLogin() is checked first, so getLoginUID() is only compared while logged in.
                nowIsMicOn = UserInfoUtils.isLogin() == true && UserInfoUtils.getLoginUID().equals(callBeans.get(0).getMultiUserBean().getUid());
                if (!nowIsMicOn) {
                    MultiUserBean needBean = null;
                    if (callBeans.size() == 6) {
                        needBean = callBeans.get(1).getMultiUserBean();
                    } else if (callBeans.size() == 8) {
                        needBean = callBeans.get(2).getMultiUserBean();
                    }
                    if (needBean != null) {
                        // 判断是否在上麦人列表中
                        nowIsMicOn = UserInfoUtils.isLogin() == true && UserInfoUtils.getLoginUID().equals(needBean.getUid());
                    }

                }
            }

            // Acts only on a change. Leaving a seat clears the stored invite flag and refreshes
            // the bottom PK tip, and bottomView must be set by then.
            if (this.isCurrentMicOn != nowIsMicOn) {
                this.isCurrentMicOn = nowIsMicOn;
                if (null != bottomManager) {
                    bottomManager.setIsNeedShowPK(this.isCurrentMicOn);
                }
                if (!this.isCurrentMicOn){
                    SharedPreferencesUtils.put("multi_pk_game_invite",false);
                    bottomView.checkPKTipStatu();
                }

            }
        }

    }

    private void releaseResources() {

    }

    @Override
    public String getRoomNameUid() {
        return null;
    }

    @Override
    public void processAnchorPrompt(AnchorPrompt anchorPrompt) {

    }

    @Override
    public void setPriv(String priv) {

    }

    /**
     * 权限通过后申请上麦，付费上麦时先弹出消费确认框
     */
    static class LoveStartPermissionListener implements PermissionManager.PermissionListener {
        private final boolean isStartLove;
        private final boolean isVideoLove;
        private final boolean isPaidMode;
        private final boolean isPrepaid;
        private final WrapRoomInfo roomInfo;
        private final MultiVideoSocket socket;

        private final WeakReference<Activity> activityRef;

        public LoveStartPermissionListener(Activity context, boolean isStartLove, boolean isVideoLove, boolean isPaidMode, boolean isPrepaid, WrapRoomInfo roomInfo, final MultiVideoSocket socket) {
            this.isStartLove = isStartLove;
            this.isVideoLove = isVideoLove;
            this.isPaidMode = isPaidMode;
            this.isPrepaid = isPrepaid;
            this.roomInfo = roomInfo;
            this.socket = socket;
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void onGranted() {
            // Without a socket or room info, a granted permission sends nothing.
            if (null == this.socket || null == this.roomInfo) {
                return;
            }
            if (this.isStartLove) {
                if (isPaidMode) {
                    // An isAbout of "1" counts as prepaid only when starting love; the video-love
                    // branch checks isPrepaid alone.
                    if (isPrepaid || "1".equals(roomInfo.getIsAbout())) { // 前置付费
                        this.socket.requestMultiLoveStart();
                    } else { // 后置付费

                        // A post-paid request asks for confirmation only when a price is set and
                        // not "0". For example, "0" or an empty price requests directly, while
                        // "10" shows the dialog.
                        if (!TextUtils.isEmpty(roomInfo.getLianMaiPric()) && !"0".equals(roomInfo.getLianMaiPric())) {
                            showExpenseDialog(true);
                        } else {
                            this.socket.requestMultiLoveStart();
                        }
                    }
                } else {
                    this.socket.requestMultiLoveStart();
                }
            } else {
                // If it is neither start-love nor video-love, nothing is requested.
                if (isVideoLove) {
                    if (isPaidMode) {
                        if (isPrepaid) { // 前置付费
                            this.socket.requestMultiVideoLove("");
                        } else {   // 后置付费
                            if (!TextUtils.isEmpty(roomInfo.getLianMaiPric()) && !"0".equals(roomInfo.getLianMaiPric())) {
                                showExpenseDialog(false);
                            } else {
                                this.socket.requestMultiVideoLove("");
                            }
                        }
                    } else {
                        this.socket.requestMultiVideoLove("");
                    }
                }
            }
        }

        private void showExpenseDialog(boolean isStartLive) {
            // The dialog is skipped once the activity is collected or finishing.
            if (null == activityRef.get() || activityRef.get().isFinishing() || null == this.socket) {
                return;
            }
            DialogUtils dialogUtils = new DialogUtils(activityRef.get());
            dialogUtils.createConfirmDialog(0, "提示",
                    ContextHolder.getContext().getResources().getString(R.string.multi_expense_call_tips),
                    "取消", "参与", new DialogUtils.DialogListener() {
                        @Override
                        public void positive(int which) {
                            // A balance of at least 200 is required to send the request; 199 or
                            // less opens the recharge dialog instead.
                            if (UserInfoUtils.getLoginUserZuan6() >= 200) {
                                // 上麦
                                if (isStartLive) {
                                    LoveStartPermissionListener.this.socket.requestMultiLoveStart();
                                } else {
                                    LoveStartPermissionListener.this.socket.requestMultiVideoLove("");
                                }
                            } else {
                                //钻石不足200,提示充值
                                HandleErrorUtils.show6ZuanNotEnoughDialog(ContextHolder.getContext().getResources().getString(R.string.multi_love_to_recharge_tips), activityRef.get());
                            }
                        }

                        @Override
                        public void negative(int which) {

                        }
                    }).show();
        }

        /**
         * A denial sends nothing and shows nothing.
         */
        @Override
        public void onDenied() {

        }
    }


    @Override
    public void updataSpectatorSize(String audienceNum) {

    }
}
