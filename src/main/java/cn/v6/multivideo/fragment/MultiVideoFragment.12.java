package cn.v6.multivideo.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import cn.v6.giftbox.bean.RadioUser;
import cn.v6.multivideo.bean.MultiAuthVideoLoveWomenBean;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiOperatorBean;
import cn.v6.multivideo.bean.MultiPKGameIngBean;
import cn.v6.multivideo.bean.MultiPKGameMicListBean;
import cn.v6.multivideo.bean.MultiPKGameResultBean;
import cn.v6.multivideo.bean.MultiPKGameStartBean;
import cn.v6.multivideo.bean.MultiPkGameOverBean;
import cn.v6.multivideo.bean.SweepUserScoreBean;
import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandle;
import cn.v6.multivideo.dialog.MultiApplyEnterGroupDialog;
import cn.v6.multivideo.event.MultiPkGameEvent;
import cn.v6.multivideo.event.MultiPkGameEventFlag;
import cn.v6.multivideo.manager.MultiBottomManager;
import cn.v6.multivideo.utils.MultiDataUtils;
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
import cn.v6.garnetro.socket.chat.RoomRemoteCommanderCallback;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.RemoteCommanderBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.MultiSendVolumeListener;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import cn.v6.garnetro.widgets.MultiUserInfoDialogBridging;
import com.common.bus.V6RxBus;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.api.RoomActivityBusinessableHandle;
import com.v6.room.api.RoomChatHandleProvider;
import com.v6.room.bean.H5VisibileEvent;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.callback.PublicChatListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Multi-video room fragment. The annotation subscribes this page to popup and chartlet activity
 * elements for the room page type.
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 3,
        subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class MultiVideoFragment extends MultiBaseRoomFragment implements View.OnClickListener, UpdateSpectatorsNumable,
        MultiSendVolumeListener {
    private MultiVideoBottomView bottomView;
    private List<MultiCallBean> callBeanList;

    private MultiConsumeAnimHandle consumeAnimHandle;

    private long lastUpdateTime;
    private MultiBottomManager bottomManager;
    private MultiOperatorBean operatorBean;
    private FragmentLayoutListener globalLayoutListener;
    private MultiUserInfoDialogBridging userInfoDialog;
    private RoomBannerManager roomBannerManager;
    private BaseVideoLoveFragment loveFragment;
    private RelativeLayout roomInfoLayout;

    private ImageView backgroundImage;

    @SuppressLint("HandlerLeak")
    private Handler uiHandler;
    private ImageView backImage;
    private TextView countText;
    private ImageView avatarImage;
    private TextView roomNameText;
    private TextView roomIdText;
    private ImageView closeIconView;
    private String anonymUid;
    private String pkRoundId;
    private MultiRoomType roomType;
    public String mIsSecretType;
    private boolean isOnMic;
    private final List<SweepUserScoreBean> sweepUserScoreList;
    private boolean isPkGameInvited;
    private RoomRemoteCommanderCallback remoteCommanderCallback;
    private FrameLayout chatContainer;
    private int bannerWidth;
    Dialog confirmDialog;
    private List<FansBean> fansList;

    // Handles a PK-game mic list push. Work is delayed 400 ms and done on the main thread, and it
    // is dropped once the fragment reaches ON_DESTROY, so no view is touched after teardown.
    private void onPkGameMicList(MultiPKGameMicListBean micListBean) {
        Observable.timer(400L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (loveFragment instanceof BaseRoomPkFragment) {
                    ((BaseRoomPkFragment) loveFragment).onReceivePKGameProgressBean(micListBean);
                }
                List<MultiUserBean> videoList = micListBean.getContent().getVideoList();
                String channel = micListBean.getContent().getChannel();
                String bitRate = micListBean.getContent().getBitRate();
                // Seats are only rebuilt when the push carries at least one user; an empty or null
                // list leaves the current seats as they are.
                if (videoList != null && videoList.size() > 0) {
                    // Every user gets the push-level channel before the seats are rebuilt from
                    // them.
                    for (MultiUserBean multiUserBean : videoList) {
                        multiUserBean.setChannel(channel);
                    }
                    operatorBean.notifyMultiUserBean(videoList, UserInfoUtils.getLoginUID(), ruid, getOwnerUid(),
                            roomType, bitRate, anonymUid);
                    // The call list is read back from operatorBean after notifying it, so the PK
                    // state, views and LiveData below all see the same seats.
                    callBeanList = operatorBean.getCallBeans();
                    updatePkState(callBeanList);
                    updateMicViews();
                    refreshCallViews();
                    bottomView.setCallStatus(MultiDataUtils.getCallStatus(videoList,
                            UserInfoUtils.getLoginUID(), anonymUid));
                    MutableLiveData callBeans = roomDataViewModel.getCallBeanList();
                    callBeans.setValue(addFansPlaceholders(callBeanList));
                    boolean onMic = checkMyselfOnMic();
                    // Dropping off the mic since the last push resets mIsSecretType to "0".
                    // Staying off or staying on leaves it unchanged.
                    if (isOnMic && !onMic) {
                        mIsSecretType = "0";
                    }
                    isOnMic = onMic;
                    mActivityViewModel.isGetMic.setValue(onMic);
                    if (consumeAnimHandle != null) {
                        consumeAnimHandle.setIsMySelfMic(onMic);
                    }
                }
                // The round id is taken even when the video list was empty.
                if (micListBean.getContent() != null) {
                    pkRoundId = micListBean.getContent().getRoundId();
                }
            }
        });
    }

    private void onPkGameResult(MultiPKGameResultBean bean) {
        BaseVideoLoveFragment fragment = this.loveFragment;
        if (fragment instanceof BaseRoomPkFragment) {
            ((BaseRoomPkFragment) fragment).onPKGameResult(bean);
        }
    }

    // Ends a PK game. Blind-date and make-friend rooms keep their outer type and go back to the
    // normal function. Any other room type is not switched.
    private void onPkGameOver(MultiPkGameOverBean bean) {
        MultiRoomType type = this.roomType;
        if (type instanceof MultiRoomType.TypeBlindData) {
            switchRoomType(new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE));
        } else if (type instanceof MultiRoomType.TypeMakeFriend) {
            switchRoomType(new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeNormal.INSTANCE));
        }
        // The round id is cleared before the seats are rebuilt, so nothing later in this pass sees
        // the finished round.
        pkRoundId = "";
        List<MultiUserBean> videoList = bean.getContent().getVideoList();
        String channel = bean.getContent().getChannel();
        String bitRate = bean.getContent().getBitRate();
        if (videoList != null && videoList.size() > 0) {
            for (MultiUserBean multiUserBean : videoList) {
                multiUserBean.setChannel(channel);
            }
            operatorBean.notifyMultiUserBean(videoList, UserInfoUtils.getLoginUID(), ruid, getOwnerUid(), this.roomType,
                    bitRate, anonymUid);
            updatePkState(callBeanList = operatorBean.getCallBeans());
            updateMicViews();
            refreshCallViews();
            roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
            boolean onMic = isOnMic = checkMyselfOnMic();
            mActivityViewModel.isGetMic.setValue(onMic);
            MultiConsumeAnimHandle handle = consumeAnimHandle;
            if (handle != null) {
                handle.setIsMySelfMic(isOnMic);
            }
        }
        // The over event is only posted when this user was counted as a PK participant in the last
        // seat update.
        if (isPkGameInvited) {
            V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_OVER));
        }
        // Runs after the type switch and the seat rebuild, so the views reflect both.
        refreshRoomTypeViews();
    }

    private void onPkGameIng(MultiPKGameIngBean bean) {
        BaseVideoLoveFragment fragment = this.loveFragment;
        if (fragment instanceof BaseRoomPkFragment) {
            ((BaseRoomPkFragment) fragment).onPKGameIng(bean);
        }
    }

    // Starts a PK game. The room type and round id change at once, but the seat rebuild runs 300
    // ms later on the main thread.
    private void onPkGameStart(MultiPKGameStartBean bean) {
        MultiRoomType type = this.roomType;
        if (type instanceof MultiRoomType.TypeBlindData) {
            switchRoomType(new MultiRoomType.TypeBlindData(MultiTypeFunction.TypePk.INSTANCE));
        } else if (type instanceof MultiRoomType.TypeMakeFriend) {
            switchRoomType(new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypePk.INSTANCE));
        }
        pkRoundId = bean.getContent().getRoundId();
        Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe(aLong -> {
            BaseVideoLoveFragment fragment = this.loveFragment;
            if (fragment instanceof BaseRoomPkFragment) {
                ((BaseRoomPkFragment) fragment).onPKGameStart(bean);
            }
            // This block runs after the refreshRoomTypeViews call below, because that call is not
            // delayed.
            List<MultiUserBean> videoList = bean.getContent().getVideoList();
            String channel = bean.getContent().getChannel();
            String bitRate = bean.getContent().getBitRate();
            if (videoList != null && videoList.size() > 0) {
                for (MultiUserBean multiUserBean : videoList) {
                    multiUserBean.setChannel(channel);
                }
                operatorBean.notifyMultiUserBean(videoList, UserInfoUtils.getLoginUID(), ruid, getOwnerUid(),
                        this.roomType, bitRate, anonymUid);
                updatePkState(callBeanList = operatorBean.getCallBeans());
                updateMicViews();
                refreshCallViews();
                roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
                boolean onMic = isOnMic = checkMyselfOnMic();
                mActivityViewModel.isGetMic.setValue(onMic);
                MultiConsumeAnimHandle handle = consumeAnimHandle;
                if (handle != null) {
                    handle.setIsMySelfMic(isOnMic);
                }
            }
            // Agree is posted from inside the delayed block, after updatePkState has had a chance
            // to set isPkGameInvited from the new seats.
            if (isPkGameInvited) {
                V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_AGREE));
            }
        });
        refreshRoomTypeViews();
    }

    // A null bean shows nothing. DialogUtils is created on first use and then reused.
    private void showAuthLoveWomenDialog(MultiAuthVideoLoveWomenBean bean) {
        if (bean != null) {
            if (mDialogUtils == null) {
                mDialogUtils = new DialogUtils(mBaseActivity);
            }
            (confirmDialog = mDialogUtils.createConfirmDialog(1,
                    "\u606d\u559c\u60a8\u8fbe\u5230\u7ea2\u5a18\u8ba4\u8bc1\u6807\u51c6",
                    "\u662f\u5426\u7acb\u5373\u8ba4\u8bc1", "\u6682\u65f6\u653e\u5f03", "\u53bb\u8ba4\u8bc1",
                    new DialogUtils.DialogListener() {
                        @Override
                        public void negative(int id) {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void positive(int id) {
                            IntentUtils.gotoEventWithTitle(mBaseActivity, UrlStrs.MULTI_AUTH_LOVE_WOMEN,
                                    getResources().getString(R.string.auth_love_women));
                            confirmDialog.dismiss();
                        }
                    })).show();
        }
    }

    // Records the background image width once layout has measured it. The fragment is held weakly
    // so a pending layout pass does not keep it alive.
    private static class FragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private WeakReference<MultiBaseRoomFragment> fragmentRef;

        public FragmentLayoutListener(MultiVideoFragment fragment) {
            if (null != fragment) {
                fragmentRef = new WeakReference<>(fragment);
            }
        }

        @Override
        public void onGlobalLayout() {
            if (null != fragmentRef && null != fragmentRef.get() &&
                    !fragmentRef.get().mBaseActivity.isFinishing()) {
                MultiVideoFragment fragment = (MultiVideoFragment) fragmentRef.get();
                if (null == fragment) {
                    return;
                }
                fragment.bannerWidth = fragment.backgroundImage.getMeasuredWidth();
                // A width of zero means the view is not measured yet. The listener stays
                // registered until a positive width arrives, then removes itself and clears the
                // fragment's field.
                if (fragment.bannerWidth > 0) {
                    fragment.backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    fragment.globalLayoutListener = null;
                }
            }
        }
    }

    private void setIconImageResource(int id){
        closeIconView.setImageResource(id);
    }

    // The callback is built once and reused on later calls. It is registered only when a chat
    // socket exists, so calling this before the socket is ready registers nothing.
    void addRemoteCommanderCallback() {
        if (remoteCommanderCallback == null) {
            remoteCommanderCallback = new RoomRemoteCommanderCallback() {

                @Override
                public void onReceiveRemoteCommanderData(final RemoteCommanderBean remoteCommanderBean) {
                    // Remote commands may arrive off the UI thread, so handling is posted to it.
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RemoteCommanderBean>() {
                        @Override
                        public void doOnUIThread() {
                            if (remoteCommanderBean != null && remoteCommanderBean.getRemoteFunction() != null) {
                                //界面遥控器
                                handleRemoteCommand(remoteCommanderBean.getRemoteFunction().getAND());
                            }
                        }
                    });
                }
            };
        }
        if (getChatSocket() != null) {
            getChatSocket().addRoomRemoteCommanderCallbacks(remoteCommanderCallback);
        }
    }

    // Decides whether the logged-in user is a PK participant. Make-friend-7 rooms and empty lists
    // are skipped, and the previous state stays.
    private void updatePkState(final List<MultiCallBean> callBeanList) {
        if (callBeanList != null && callBeanList.size() > 0 && !(roomType instanceof MultiRoomType.TypeMakeFriend7)) {
            boolean isInvited;
            // Slot 0 counts first. If it holds another user, the second candidate is slot 1 in a
            // 6-seat list or slot 2 in an 8-seat list. Other sizes only check slot 0.
            if (callBeanList.get(0).getMultiUserBean() == null) {
                isInvited = false;
            } else {
                isInvited = UserInfoUtils.isLogin() && UserInfoUtils.getLoginUID().equals(callBeanList.get(0).getMultiUserBean().getUid());
                if (!isInvited) {
                    MultiUserBean multiUserBean = null;
                    if (callBeanList.size() == 6) {
                        multiUserBean = callBeanList.get(1).getMultiUserBean();
                    } else if (callBeanList.size() == 8) {
                        multiUserBean = callBeanList.get(2).getMultiUserBean();
                    }
                    if (multiUserBean != null) {
                        isInvited = UserInfoUtils.isLogin() && UserInfoUtils.getLoginUID().equals(multiUserBean.getUid());
                    }
                }
            }
            // Side effects only run on a change. Losing participant status resets the stored
            // invite flag to false and re-checks the bottom PK tip.
            if (isPkGameInvited != isInvited) {
                isPkGameInvited = isInvited;
                if (bottomManager != null) {
                    bottomManager.setIsNeedShowPK(isInvited);
                }
                if (!isPkGameInvited) {
                    SharedPreferencesUtils.put("multi_pk_game_invite", false);
                    bottomView.checkPKTipStatu();
                }
            }
        }
    }

    @Override
    public String getRoomNameUid() {
        return null;
    }

    @Override
    public void processAnchorPrompt(AnchorPrompt anchorPrompt) {

    }

    @Override
    public void updataSpectatorSize(String size) {

    }


    // In milliseconds. This is how long the tip image stays shown between fade-in and fade-out.
    private static final long PK_SHOW_TIME = 3000;

    // Fades the tip image over 400 ms. After a fade-in ends, a fade-out is scheduled PK_SHOW_TIME
    // later through uiHandler and then runOnUiThread.
    private void setTipImageVisible(boolean isVisible) {
        if (isVisible) {
            if (backgroundImage != null) {
                backgroundImage.setVisibility(View.VISIBLE);
            }
            backgroundImage.animate().alpha(1.0f).setDuration(400).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mBaseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setTipImageVisible(false);
                                }
                            });
                        }
                    }, PK_SHOW_TIME);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        } else {
            backgroundImage.animate().alpha(0.0f).setDuration(400).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (backgroundImage != null) {
                        backgroundImage.setVisibility(View.VISIBLE);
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
    MultiRoomDataViewModel roomDataViewModel;

    // The old chat handle is always destroyed first, so two handles never share the container. A
    // new one is only created when the container and room info exist.
    private void refreshPublicChat(WrapRoomInfo wrapRoomInfo) {
        if (publicChatHandle != null) {
            publicChatHandle.onDestroy();
            publicChatHandle = null;
        }
        if (publicChatHandle == null && null != chatContainer && wrapRoomInfo != null){
            createPublicChat(mBaseActivity,wrapRoomInfo.getPublicRoommsgBeans(), ruid,rid);
        }
    }
    private PublicChatHandle publicChatHandle;
    // Builds the public chat into chatContainer and reports this room as multi-video, not radio.
    private void createPublicChat(Activity activity, List<RoommsgBean> roommsgBeans, String ruid, String rid) {
        publicChatHandle = mRoomChatHandleProvider.createPublicChatHandle();
        publicChatHandle.setLifeCycleOwner(this)
                .setViewModelStoreOwner(this)
                .setActivity(activity)
                .setUid(ruid)
                .setRid(rid)
                .setRoommsgBeanList(roommsgBeans)
                .setRoomActivityBusinessableHandle(mRoomActivityBusinessableHandle)
                .setPublicChatListener(new PublicChatListener() {
                    @Override
                    public boolean isRadio() {
                        return false;
                    }

                    @Override
                    public boolean isNewRadio() {
                        return false;
                    }

                    @Override
                    public boolean isMultivideo() {
                        return true;
                    }

                    @Override
                    public void onClickableShareItem() {
                        // Share and nickname taps are debounced so a double tap opens only one
                        // dialog.
                        if (FastDoubleClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        showShareDialog();
                    }

                    @Override
                    public void showPrivateDialog(UserInfoBean userInfoBean) {}

                    @Override
                    public void onSetClickableSpan(UserInfoBean userInfoBean, String alias) {
                        if (FastDoubleClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        setChatClickable(userInfoBean);
                        StatiscProxy.setEventTrackOfFupRofileModule();
                    }

                    @Override
                    public void onShowEnterRoomDialog(String tag, String group) {

                    }

                    @Override
                    public boolean isKeyboardDisallow() {
                        return isKeyboardDisallowChatPageRefresh();
                    }

                    @Override
                    public H5VisibileEvent getH5VisibileEvent() {
                        return roomBannerManager != null ? roomBannerManager.getH5VisibilityEvent() : null;
                    }
                })
                .create(chatContainer);
    }

    // An empty uid shows nothing. The dialog is created once and reused, and its settings are
    // reapplied on every call.
    private void showUserInfoDialog(String uid, boolean isOtherRoom) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (userInfoDialog == null) {
            userInfoDialog = new MultiUserInfoDialogBridging(getChildFragmentManager());
        }
        userInfoDialog.setRoomActivityBusinessable(this);
        if (null != operatorBean && operatorBean.getOnLineList() != null) {
            List<RadioUser> radioUsers = new ArrayList<>();
            for (MultiUserBean multiUserBean:operatorBean.getOnLineList()){
                radioUsers.add(toRadioUser(multiUserBean));
            }
            // When operatorBean has no online list, or the list is empty, setOnlineMIClist is not
            // called.
            if (radioUsers.size() > 0) {
                userInfoDialog.setOnlineMIClist(radioUsers);
            }
        }
        userInfoDialog.setIsOtherRoom(isOtherRoom);
        userInfoDialog.show(uid);
    }
    /**
     * MultiUserBean转RadioUser
     * @param multiUserBeans MultiUserBean
     * @return RadioUser
     */
    private RadioUser toRadioUser(MultiUserBean multiUserBeans) {
        if (multiUserBeans == null|| TextUtils.isEmpty(multiUserBeans.getUid())) return null;
        RadioUser radioUser = new RadioUser();
        radioUser.setUname(multiUserBeans.getAlias());
        radioUser.setUid(multiUserBeans.getUid());
        radioUser.setUserpic(multiUserBeans.getPicuser());
        LogUtils.e("TAGTAG",(multiUserBeans.getAlias())+" seat: " + multiUserBeans.getSeat());
        // Seat 0 is labelled as host. Any other seat gets its number plus the mic suffix, so seat
        // "3" becomes "3麦".
        if (0 == CharacterUtils.convertToInt(multiUserBeans.getSeat())) {
            radioUser.setMicSeat("主持");
        } else {
            radioUser.setMicSeat(multiUserBeans.getSeat() + "麦");
        }
        return radioUser;
    }

    // Rebuilds fansList only when at least one of the two lists is non-null. Otherwise the
    // previous entries stay.
    private void updateFansList(FanslistBean fanslistBean) {
        if (fanslistBean != null && (fanslistBean.getFansList() != null || fanslistBean.getRedFansList() != null)) {
            List fansBeanList = fanslistBean.getFansList();
            // After a rebuild fansList always holds exactly two entries. The first is the top fan
            // or an empty FansBean, and the second is the top red fan or an empty FansBean. Any
            // further entries in either list are ignored.
            fansList.clear();
            if (null != fansBeanList && fansBeanList.size() > 0) {
                ((List) fansList).add(fansBeanList.get(0));
            } else {
                fansList.add(new FansBean());
            }
            if (null != fanslistBean.getRedFansList() && fanslistBean.getRedFansList().size() > 0) {
                fansList.add(fanslistBean.getRedFansList().get(0));
            } else {
                fansList.add(new FansBean());
            }
        }
    }

    // A new dialog is created on every call and nothing is kept.
    private void showEnterGroupDialog(String roomId, String groupId, int cmd) {
        new MultiApplyEnterGroupDialog(mBaseActivity).showDialog(roomId, groupId, cmd);
    }

    @Autowired
    protected RoomChatHandleProvider mRoomChatHandleProvider;
    protected RoomActivityBusinessableHandle mRoomActivityBusinessableHandle;
}
