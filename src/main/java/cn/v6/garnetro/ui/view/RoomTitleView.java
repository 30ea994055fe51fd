/*
 * Builds and drives the top title bar of a room screen: the host avatar, name and audience count,
 * the follow button, the fans-group widget, and either a fan-ranking/guard strip or two icon
 * buttons for show and family rooms. init inflates the layout only while infoLeftLayout is null.
 * It then wires click and touch-intercept listeners, attaches an EventObserver for follow,
 * unfollow and fans-list events, and pulls room info from the activity business to request follow
 * status and fan data. Chat socket callbacks hop to the UI thread to update the audience count,
 * gift list, ranking permission and a timed recommendation image. onDestroyView and
 * onDetachedFromWindow tear down presenters, dialogs, timers and observers, and resetData clears
 * the children so the next init inflates again.
 */
package cn.v6.garnetro.ui.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.bean.GiftListItemBean;
import cn.v6.garnetro.bean.PermissionBean;
import cn.v6.garnetro.dialog.fans.BaseFansDialog;
import cn.v6.garnetro.event.FanslistEvent;
import cn.v6.garnetro.interfaces.PlayRoomActivityBusiness;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.listener.IndexrectopListener;
import cn.v6.garnetro.manager.FansDialogManager;
import cn.v6.garnetro.popupwindow.LivePromptPopup;
import cn.v6.garnetro.presenter.FansPresenter;
import cn.v6.garnetro.presenter.LaunchNotificationPresenter;
import cn.v6.garnetro.presenter.SpectatorsPresenter;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.GiftListFormatUtils;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.ui.phone.LiveRoomActivity;
import cn.v6.garnetro.utils.RoomVisibilityUtil;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.FollowEvent;
import cn.v6.garnetro.v6library.event.UnFollowEvent;
import cn.v6.garnetro.v6library.interfaces.CommonFollowViewable;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.presenter.CommonFollowPresenter;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IdPropertyUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.RoomTypeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import cn.v6.garnetro.widgets.phone.SpectatorsDialog;
import cn.v6.garnetro.widgets.phone.fanscard.FansGroupInfoView;
import cn.v6.garnetro.widgets.radioroom.RadioRoomTitleView;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.v6.room.bean.IndexrectopInitBean;
import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.bean.WrapUserInfo;
import com.v6.room.util.RoomTypeUitl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.NumberFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Extends InterceptRelativeLayout so the decision to intercept touches can be handed to
 * clickListener, and implements the follow-view and spectator-number callbacks that
 * CommonFollowPresenter and SpectatorsPresenter call back into.
 */
public class RoomTitleView extends InterceptRelativeLayout implements View.OnClickListener, CommonFollowViewable, UpdateSpectatorsNumable {

    private static final String TAG = RoomTitleView.class.getSimpleName();

    /**
     * 头像
     */
    private V6ImageView hostImage;
    /**
     * Its max ems is narrowed by setFollowStatus when the fans-group widget takes room on a
     * low-density screen.
     */
    private TextView hostName;
    private TextView spectatorNum;
    private V6ImageView recommendImage;
    /**
     * Follow button; shown only while not following and never in a family room; protected so
     * subclasses can reach it.
     */
    protected ImageView v_attention;
    /**
     * Its visibility is set through RoomVisibilityUtil: the server channel from setFollowStatus
     * and the local channel from setFansGroupInfoViewVisibility.
     */
    private FansGroupInfoView fansGroupInfoView;
    private View infoLeftLayout;

    /**
     * 财富榜和观众列表
     */
    private ConstraintLayout guardLayout;
    /**
     * fansCrown1 to fansCrown4 hold the avatars of the first four fan-ranking entries and exist
     * only in the non-special layout; they stay null in show and family rooms.
     */
    private V6ImageView fansCrown1;
    private V6ImageView fansCrown2;
    private V6ImageView fansCrown3;
    private V6ImageView fansCrown4;
    /**
     * Background and label for the first fan's contribution; hidden for an empty ranking or when
     * the ranking-permission message value is not 1.
     */
    private ImageView fans1stBg;
    private TextView fans1stNum;
    /**
     * Holds the safe-list size from updateGuardNum, or the string pushed by updataGuardSize.
     */
    private TextView guardNum;

    /**
     * 家族房心动榜和观众列表
     */
    private ImageView topRankIcon;
    /**
     * Exists only in the special (show or family room) layout, together with topRankIcon.
     */
    private ImageView topSpectatorIcon;
    /**
     * Cast from the constructor context, so the view must be created with an Activity; nulled in
     * onDestroyView.
     */
    private Activity activity;
    /**
     * 观众列表dialog
     */
    private SpectatorsDialog spectatorsDialog;
    /**
     * 财富榜dialog;
     */
    private FansDialogManager fansDialogManager;
    private OnClickTitleViewListener clickListener;
    private RoomFragmentBusinessable fragmentBusiness;
    private RoomActivityBusinessable activityBusiness;
    /**
     * Non-null means the observer is attached; registerEvents and unregisterEvents use this as
     * their guard.
     */
    private EventObserver eventObserver;
    /**
     * Last follow state applied; gates the follow button click and filters incoming
     * FollowEvent/UnFollowEvent.
     */
    private boolean isFollowing = false;
    private CommonFollowPresenter followPresenter;
    /**
     * Set by refreshRoomInfo from the activity business; click and socket handlers return early
     * while it is null.
     */
    private WrapRoomInfo roomInfo;
    /**
     * True while the recommendation image timer runs; further recommendation messages are ignored
     * until it fires.
     */
    private boolean isShowingTopPic = false;
    private boolean isLiveRoom;// 是否为直播间
    private int roomType;//房间类型
    /**
     * Recommendation image timer; also disposed in onDestroyView in case the lifecycle binding has
     * not ended it yet.
     */
    private Disposable timerDisposable;
    private LivePromptPopup livePromptPopup;

    /**
     * Created once by initNumberFormat.
     */
    private NumberFormat numberFormat;
    /**
     * Binds the recommendation timer subscription to this view's lifecycle.
     */
    private AutoDisposeViewProvider autoDisposeProvider;


    public RoomTitleView(@NonNull Context context) {
        super(context);
        // The same Activity cast is repeated in each constructor.
        activity = (Activity) context;
        autoDisposeProvider = new AutoDisposeViewProvider(this);
    }

    public RoomTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        autoDisposeProvider = new AutoDisposeViewProvider(this);
    }

    public RoomTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        autoDisposeProvider = new AutoDisposeViewProvider(this);
    }

    /**
     * Picks one of four FansPresenter requests: in live state the "now fans" variants, otherwise
     * the super-sort lists, each with a radio variant when the voice template is "10", "11" or
     * "12". Show and family rooms request nothing. For a radio template in live state, the seconds
     * argument is the current time in milliseconds divided by 1000, so 123456 ms becomes "123".
     */
    private void getFansData() {
        if (!isSpecialRoom()) {
            boolean isUpdateaRadioNowFans = false;
            if (roomInfo != null && roomInfo.getRoomParamInfoBean() != null) {
                // Only decides the radio branch; the calls below still assume getRoominfoBean() is
                // non-null.
                isUpdateaRadioNowFans = "10".equals(roomInfo.getRoomParamInfoBean().getVoiceTemplate())
                    || "11".equals(roomInfo.getRoomParamInfoBean().getVoiceTemplate())
                    || "12".equals(roomInfo.getRoomParamInfoBean().getVoiceTemplate());
            }
            if (isLiveState()) {
                if (isUpdateaRadioNowFans) {
                    FansPresenter.getInstance().updateRadioNowFans(roomInfo.getRoominfoBean().getId(), String.valueOf(System.currentTimeMillis() / 1000), true);
                } else {
                    FansPresenter.getInstance().updateNowFans(roomInfo.getRoominfoBean().getId(), "0");
                }
            } else {
                if (isUpdateaRadioNowFans) {
                    FansPresenter.getInstance().getRadioSupperSortFansList(roomInfo.getRoominfoBean().getId(), false, true);
                } else {
                    FansPresenter.getInstance().getSupperSortFansList(roomInfo.getRoominfoBean().getId());
                }
            }
        }
    }

    /**
     * Returns null when room info or its bean is missing, so callers test the result with
     * TextUtils.isEmpty before use.
     */
    private String getRuid() {
        return roomInfo != null && roomInfo.getRoominfoBean() != null ? roomInfo.getRoominfoBean().getId() : null;
    }

    /**
     * No-op when nothing is attached. The FanslistEvent detach mirrors the isSpecialRoom condition
     * in registerEvents, and clearing the field lets registerEvents attach again later.
     */
    private void unregisterEvents() {
        if (eventObserver == null) {
            return;
        }
        EventManager.getDefault().detach(eventObserver, FollowEvent.class);
        EventManager.getDefault().detach(eventObserver, UnFollowEvent.class);
        if (!isSpecialRoom()) {
            EventManager.getDefault().detach(eventObserver, FanslistEvent.class);
        }
        eventObserver = null;
    }

    /**
     * In family rooms it hides the button and returns before recording isFollow, so isFollowing
     * keeps its old value there. When not following, the add button shows and the fans-group
     * widget hides. When following, the button hides and the widget shows only in a normal room
     * whose param bean has a non-empty Fb.
     */
    private void setFollowStatus(boolean isFollow) {
        // 如果是家族房
        if (RoomTypeUitl.isFamilyRoom()) {
            v_attention.setVisibility(GONE);
            return;
        }

        isFollowing = isFollow;
        //未关注时显示关注按钮
        if (!isFollow) {
            v_attention.setVisibility(VISIBLE);
            v_attention.setBackgroundResource(R.drawable.bt_attention_add_room_v6_selector);
            RoomVisibilityUtil.setServerVisibility(fansGroupInfoView, GONE);
        } else {
            v_attention.setVisibility(View.GONE);
            // Nested ternary: special room gives GONE; missing room info, missing param bean or
            // empty Fb gives GONE; anything else gives VISIBLE.
            RoomVisibilityUtil.setServerVisibility(fansGroupInfoView, isSpecialRoom() ? View.GONE : roomInfo == null || null == roomInfo.getRoomParamInfoBean() || TextUtils.isEmpty(roomInfo.getRoomParamInfoBean().getFb()) ? View.GONE : View.VISIBLE);
        }
        // isShown also needs every ancestor to be visible, so a hidden title bar falls back to 6
        // ems. For example, a 480 dpi screen with the widget on screen gets 5 ems and a 560 dpi
        // screen gets 6.
        if (DensityUtil.getScreenDensityDpi() <= 480.0F && fansGroupInfoView.isShown()) {
            hostName.setMaxEms(5);
        } else {
            hostName.setMaxEms(6);
        }
    }


    /**
     * Radio room template types use the radio audience string; all others use the normal one. The
     * count is comma-formatted before it is substituted into the string.
     */
    private void setSpectatorNum(String num) {
        int textRes = R.string.audience_count;
        if (roomInfo != null && RoomTypeUtils.isRadioRoomType(roomInfo.getTplType())) {
            textRes = R.string.radio_audience_count;
        }
        spectatorNum.setText(String.format(ContextHolder.getContext().getString(textRes), CharacterUtils.formatStringWithComma(num)));
    }

    /**
     * 切换房间类型
     *
     * @param roomType
     */
    public void changeRoomType(int roomType) {
        // Called from init on every call. It lets an existing ranking dialog pick up the new type
        // and resets the top-right icon margins; roomType itself is only stored.
        this.roomType = roomType;
        if (fansDialogManager != null) {
            fansDialogManager.setRoomType();
        }
        updateTopRightMargin();
    }

    /**
     * Skipped for family rooms, logged-out users and an empty room uid. The presenter reports back
     * through the CommonFollowViewable callbacks below, which route to applyFollowStatus.
     */
    public void getFollowStatus() {
        if (!RoomTypeUitl.isFamilyRoom() && UserInfoUtils.isLogin()) {
            String loginId = UserInfoUtils.getUserBean().getId();
            if (!TextUtils.isEmpty(getRuid())) {
                followPresenter.getFollowStatus(getRuid(), loginId);
            }
        }
    }

    /**
     * Empty hook for subclasses. initViews calls it after the common views are found and before
     * the room-type-specific views are looked up.
     */
    protected void configureViewStatus(
        RoomFragmentBusinessable rfb, RoomActivityBusinessable rab,
        ImageView anchorView) {

    }

    /**
     * Distance from guardLayout's left edge on screen to the larger screen dimension, so the value
     * is measured against the landscape width. For example, with 1080x2340 and the guard at x=900
     * it returns 2340-900=1440. Special rooms have no guardLayout and get the 160dp fallback.
     */
    public int getGuardViewLeft() {

        if (guardLayout == null) {
            return DensityUtil.dip2px(160);
        } else {
            int[] location = new int[2];
            guardLayout.getLocationOnScreen(location);
            return Math.max(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()) - location[0];
        }
    }

    /**
     * Must run before the socket and click paths, because they read activityBusiness and roomInfo
     * set here. rab must be non-null, since refreshRoomInfo dereferences it. Views, presenter,
     * events and intercept listener are set up only while the view is not inflated, but room type
     * and room info are refreshed on every call.
     */
    public void init(int roomType, @Nullable ImageView anchorView,
        RoomFragmentBusinessable rfb, RoomActivityBusinessable rab) {

        // isLiveRoom later keeps fans-group data from being requested in the live-room activity.
        isLiveRoom = rab instanceof LiveRoomActivity;

        this.roomType = roomType;
        fragmentBusiness = rfb;
        activityBusiness = rab;

        // The old dialog was built with the previous activity business, so it is destroyed and
        // recreated lazily against the new one.
        if (spectatorsDialog != null) {
            spectatorsDialog.onDestory();
            spectatorsDialog = null;
        }

        if (!isViewInitialized()) {
            initViews(anchorView);
            initSpectatorsDialog();
            initNumberFormat();
            followPresenter = new CommonFollowPresenter(this);

            registerEvents();

            setupInterceptListener();

            if (!isSpecialRoom()) {
                // registerEvents also registers this view with SpectatorsPresenter for non-special
                // rooms.
                SpectatorsPresenter.getInstance().register(this);
            }
        }

        changeRoomType(roomType);
        refreshRoomInfo();
    }

    @Override
    public void initFollow(String ruid, boolean isFollow) {
        applyFollowStatus(ruid, isFollow);
    }

    @Override
    public void onClick(View view) {
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (roomInfo == null) {
            return;
        }
        int i = view.getId();
        if (i == R.id.rl_info_left) {
            if (YoungerModeHelp.getInstance().isOpenWithTip(activity)) {
                return;
            }

            //判断是否是家族房
            if (RoomTypeUitl.isFamilyRoom()) {
                return;
            }

            // Only the uid is filled; showUserInfoDialog needs nothing else.
            UserInfoBean userInfoBean = new UserInfoBean();
            userInfoBean.setUid(getRuid());

            showUserInfoDialog(userInfoBean);
            StatiscProxy.setEventTrackOfFprofileModule();
        } else if (i == R.id.fans_crown_small || i == R.id.fans_crown_small_2nd || i == R.id.fans_crown_small_3rd || i == R.id.fans_crown_small_4th || i == R.id.iv_top_rank) {
            showFansDialog();
        } else if (i == R.id.iv_top_spectator || i == R.id.iv_guard_layout) {
            showGuardDialog();
        }
    }

    /**
     * Full teardown: presenters, dialogs, timer and popup first, then observers and references,
     * and finally removal from the parent. Removing an attached view triggers
     * onDetachedFromWindow, which runs unregisterEvents again (now a no-op) and resetData.
     */
    public void onDestroyView() {
        if (followPresenter != null) {
            followPresenter.onDestroy();
            followPresenter = null;
        }

        SpectatorsPresenter.getInstance().unregister(this);
        // These presenters are shared singletons, so onDestroy here acts on the instance every
        // other user of getInstance sees.
        SpectatorsPresenter.getInstance().onDestroy();
        FansPresenter.getInstance().onDestroy();
        if (spectatorsDialog != null) {
            if (spectatorsDialog.isShowing()) {
                spectatorsDialog.dismiss();
            }
            spectatorsDialog.onDestory();
            spectatorsDialog = null;
        }

        if (fansDialogManager != null) {
            // Dismissing is skipped while the activity is finishing; the manager reference is
            // dropped either way.
            if (!activity.isFinishing()) {
                fansDialogManager.dismissFansDialog();
            }
        }
        fansDialogManager = null;

        if (timerDisposable != null) {
            if (!timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            timerDisposable = null;
        }

        if (livePromptPopup != null) {
            livePromptPopup.onDestroy();
            livePromptPopup = null;
        }

        //反注册
        unregisterEvents();

        clickListener = null;
        fragmentBusiness = null;
        activityBusiness = null;

        // Comes after every teardown step above that reads activity, including the isFinishing
        // check.
        activity = null;

        ViewGroup viewGroup = ((ViewGroup) this.getParent());
        if (viewGroup != null)
            viewGroup.removeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterEvents();
        resetData();
    }

    /**
     * removeAllViews plus clearing infoLeftLayout makes isViewInitialized false, which is what
     * lets the next init inflate and register again.
     */
    public void resetData() {
        if (fansDialogManager != null) {
            fansDialogManager.onDestroy();
            fansDialogManager = null;
        }
        if (spectatorsDialog != null) {
            spectatorsDialog.onDestory();
            spectatorsDialog = null;
        }
        SpectatorsPresenter.getInstance().onDestroy();
        FansPresenter.getInstance().onDestroy();

        removeAllViews();

        infoLeftLayout = null;
    }

    /**
     * Uses RoomVisibilityUtil's local channel, separate from the server channel that
     * setFollowStatus drives.
     */
    public void setFansGroupInfoViewVisibility(int visibility) {

        RoomVisibilityUtil.setLocalVisibility(fansGroupInfoView, visibility);
    }

    /**
     * Shows the recommendation picture for Tm seconds. For example, Tm "30" with a non-empty Tpic
     * shows the image, and after 30 s hides it and clears isShowingTopPic. A type of "50" then
     * also marks the bean hidden and posts it on V6RxBus. A Tm of zero or less, a null Tm or a
     * null bean is ignored.
     */
    protected void setIndexrectopListener(ChatMsgSocket socket) {
        socket.setIndexrectopListener(new IndexrectopListener() {
            @Override
            public void onIndexrectop(final IndexrectopInitBean indexrectopInitBean) {
                // Socket callbacks are moved to the UI thread before any view is touched.
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<IndexrectopInitBean>() {
                    @Override
                    public void doOnUIThread() {
                        // While one picture is on screen, new messages are dropped so the running
                        // timer is not replaced.
                        if (isShowingTopPic) {
                            return;
                        }

                        if (indexrectopInitBean == null) {
                            return;
                        }

                        if (indexrectopInitBean.getTm() == null) {
                            return;
                        }

                        int cmSecond = Integer.parseInt(indexrectopInitBean.getTm());
                        if (cmSecond <= 0) {
                            return;
                        }
                        if (!TextUtils.isEmpty(indexrectopInitBean.getTpic())) {
                            recommendImage.setVisibility(VISIBLE);
                            recommendImage.setImageURI(indexrectopInitBean.getTpic());
                            isShowingTopPic = true;
                            // The subscription is bound to autoDisposeProvider and also kept in
                            // timerDisposable, so either the lifecycle or onDestroyView can cancel
                            // it.
                            timerDisposable = Observable.timer(cmSecond, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .as(RxLifecycleUtilsKt.bindLifecycle(autoDisposeProvider))
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) {
                                            recommendImage.setVisibility(GONE);
                                            isShowingTopPic = false;
                                            if ("50".equals(indexrectopInitBean.getType())) {
                                                indexrectopInitBean.setHide(true);

                                                V6RxBus.INSTANCE.postEvent(indexrectopInitBean);
                                            }
                                        }
                                    });
                        } else {
                            // An empty Tpic hides any current picture and clears the flag without
                            // starting a timer.
                            isShowingTopPic = false;
                            recommendImage.setVisibility(GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Re-applies the current follow state so fans-group visibility and the host name width are
     * recalculated.
     */
    public void setJoinFansGroup() {
        setFollowStatus(isFollowing);
    }

    /**
     * 设置TitleView的事件拦截监听
     *
     * @param l
     */
    public void setOnClickTitleViewListener(OnClickTitleViewListener l) {
        // The listener decides touch interception and receives fans-group clicks; onClose is not
        // called anywhere in this class.
        this.clickListener = l;
    }

    /**
     * Needs init to have set activityBusiness; it returns quietly otherwise. It registers the
     * audience, chat list, gift and ranking-permission callbacks plus the recommendation listener
     * on the room's chat socket.
     */
    public void setSocketListener() {
        if (activityBusiness == null) {
            return;
        }
        ChatMsgSocket socket = activityBusiness.getChatSocket();
        if (socket != null) {
            socket.addChatMsgSocketCallBack(new ChatSocketCallBackImpl() {

                @Override
                public void onReceiveAllChatList(final WrapUserInfo wrapUserInfo) {

                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            updateSpectatorInfo(wrapUserInfo);
                        }
                    });
                }

                @Override
                public void onReceiveChatList(final String content) {
                    // The list time is handed to the dialog immediately, before the UI-thread hop
                    // below.
                    if (spectatorsDialog != null) {
                        spectatorsDialog.setListTime(content);
                    }

                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            if (roomInfo == null) {
                                return;
                            }
                            // 如果没有判断过用户是否在房间内，则从聊天内容中获取一次，作为判断用户是否在房间内的依据
                            if (!SpectatorsPresenter.getInstance().getAllRoomList() && roomInfo != null &&
                                    roomInfo.getRoominfoBean() != null) {
                                SpectatorsPresenter.getInstance().getWrapUserInfo(roomInfo.getRoominfoBean().getId(), content, false);
                            }
                        }
                    });

                }

                @Override
                public void onReceiveGift(final Gift gift) {
                    // Gifts are merged into the ranking dialog's list only if that dialog has been
                    // created.
                    addGiftToList(gift);
                }

                @Override
                public void onReceiveRankingPermission(final PermissionBean permissionBean) {
                    if (roomInfo == null) {
                        return;
                    }
                    if (roomInfo.getRoomParamInfoBean() == null) {
                        return;
                    }
                    // The value is written into the room params first, so later reads of the
                    // setting see the new value. Only the value 1 shows the first-fan label and
                    // background.
                    roomInfo.getRoomParamInfoBean().setSetranking(permissionBean.getValue());
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            if (fansDialogManager != null) {
                                fansDialogManager.setRankingShow(permissionBean.getValue());
                            }

                            // These views exist only in the normal layout, so special rooms skip
                            // the label update.
                            if (fans1stNum != null && fans1stBg != null) {
                                fans1stNum.setVisibility(1 == permissionBean.getValue() ? VISIBLE : GONE);
                                fans1stBg.setVisibility(1 == permissionBean.getValue() ? VISIBLE : GONE);
                            }
                        }
                    });
                }
            });
            setIndexrectopListener(socket);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Younger-mode variant: registers only the audience and chat list callbacks, with no gift,
     * ranking-permission or recommendation handling.
     */
    public void setYoungerModeSocketListener() {
        if (activityBusiness == null) {
            return;
        }
        ChatMsgSocket socket = activityBusiness.getChatSocket();
        if (socket != null) {
            socket.addChatMsgSocketCallBack(new ChatSocketCallBackImpl() {

                @Override
                public void onReceiveAllChatList(final WrapUserInfo wrapUserInfo) {

                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            updateSpectatorInfo(wrapUserInfo);
                        }
                    });
                }

                @Override
                public void onReceiveChatList(final String content) {

                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            if (roomInfo == null) {
                                return;
                            }
                            // 如果没有判断过用户是否在房间内，则从聊天内容中获取一次，作为判断用户是否在房间内的依据
                            if (!SpectatorsPresenter.getInstance().getAllRoomList() && roomInfo != null &&
                                    roomInfo.getRoominfoBean() != null) {
                                SpectatorsPresenter.getInstance().getWrapUserInfo(roomInfo.getRoominfoBean().getId(), content, false);
                            }
                        }
                    });
                }

            });
        }
    }

    /**
     * Creates the dialog if needed, and refreshes the radio MIC list for RadioRoomTitleView,
     * before showing it.
     */
    public void showGuardDialog() {
        initSpectatorsDialog();
        spectatorsDialog.show();
        StatiscProxy.setEventTrackOfFvangleModule();
    }

    /**
     * Mystery uids get no card. The card opens only when the room uid is non-empty, although it
     * shows the bean's own uid, and the statistic flag is set whenever the user-info dialog
     * exists.
     */
    public void showUserInfoDialog(UserInfoBean userInfoBean) {
        // 如果是神秘人
        if (IdPropertyUtil.isMysteryMan(userInfoBean.getUid())) {
            return;
        }

        if (fragmentBusiness != null && fragmentBusiness.getUserInfoDialog() != null) {
            if (!TextUtils.isEmpty(getRuid())) {
                fragmentBusiness.getUserInfoDialog().show(userInfoBean.getUid(), false);
            }

            StatisticValue.getInstance().setIsRoomClickInfo(true);
        }
    }

    @Override
    public void updataGuardSize(String size) {
        // SpectatorsPresenter callback; guardNum exists only in the normal layout.
        guardNum.setText(size);
    }

    @Override
    public void updataSpectatorSize(String num) {
        setSpectatorNum(num);
    }

    @Override
    public void updateError(int errorCode) {
        ToastUtils.showToast(HandleErrorUtils.getErrorMsg(errorCode));
    }

    @Override
    public void updateFollow(String ruid, boolean isFollow) {
        applyFollowStatus(ruid, isFollow);
        showLivePrompt(ruid);
    }

    @Override
    public void updateFollowServerError(String event, String code, String errorMsg) {
        // Error paths hand server codes and throwables to HandleErrorUtils with the activity.
        HandleErrorUtils.handleErrorResult(code, errorMsg, activity);
    }

    @Override
    public void updateFollowSystemError(String event, Throwable e) {
        HandleErrorUtils.showSystemErrorByRetrofit(e, activity);
    }

    /**
     * view初始化
     *
     * @param anchorView
     */
    private void initViews(ImageView anchorView) {
        // Special rooms inflate the layout with the rank and spectator icons; all others inflate
        // the one with the crowns, guard count and first-fan label. The fields below are looked up
        // per layout.
        if (isSpecialRoom()) {
            LayoutInflater.from(activity).inflate(R.layout.room_include_special_top_host, this, true);
        } else {
            LayoutInflater.from(activity).inflate(R.layout.room_include_top_host, this, true);
        }

        infoLeftLayout = findViewById(R.id.rl_info_left);
        hostImage = findViewById(R.id.iv_host);
        hostName = findViewById(R.id.tv_host_name);
        spectatorNum = findViewById(R.id.tv_spectator_num);
        recommendImage = findViewById(R.id.iv_host_recommend);
        v_attention = findViewById(R.id.title_attention);

        fansGroupInfoView = findViewById(R.id.view_fans_group_info);
        // Hidden locally until follow status and fans-group data decide otherwise.
        RoomVisibilityUtil.setLocalVisibility(fansGroupInfoView, GONE);

        configureViewStatus(fragmentBusiness, activityBusiness, anchorView);

        //判断房间的类型
        if (isSpecialRoom()) {

            topRankIcon = findViewById(R.id.iv_top_rank);
            topRankIcon.setOnClickListener(this);
            topSpectatorIcon = findViewById(R.id.iv_top_spectator);
            topSpectatorIcon.setOnClickListener(this);
            //秀场的参数需要改变
            if (RoomTypeUitl.isShowRoom()) {
                topSpectatorIcon.setImageResource(R.drawable.icon_spectator_white);
                topRankIcon.setImageResource(R.drawable.icon_gift_list_white);
            } else if (RoomTypeUitl.isFamilyRoom()) {
                v_attention.setVisibility(GONE);
                topSpectatorIcon.setImageResource(R.drawable.family_spectator);
                topRankIcon.setImageResource(R.drawable.icon_rank);
            }
        } else {
            fans1stBg = findViewById(R.id.fans_1st_bg);
            fansCrown1 = findViewById(R.id.fans_crown_small);
            fansCrown2 = findViewById(R.id.fans_crown_small_2nd);
            fansCrown3 = findViewById(R.id.fans_crown_small_3rd);
            fansCrown4 = findViewById(R.id.fans_crown_small_4th);
            guardLayout = findViewById(R.id.iv_guard_layout);
            guardNum = findViewById(R.id.guard_num);
            fans1stNum = findViewById(R.id.fans_1st_num);

            //非秀场的点击事件
            fansCrown1.setOnClickListener(this);
            // Only the crowns and the guard layout get this listener here; the top rank and
            // spectator icons were wired in the special branch.
            guardLayout.setOnClickListener(this);
            fansCrown4.setOnClickListener(this);
            fansCrown3.setOnClickListener(this);
            fansCrown2.setOnClickListener(this);
        }

        infoLeftLayout.setOnClickListener(this);

        // Acts only while not following, so this button never unfollows.
        v_attention.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFollowing) {
                    onFollowClick();
                }
            }
        });

        hideViewsForYoungerMode();


        // Initial state before follow status arrives: hidden for logged-in users and family rooms,
        // shown to guests. setFollowStatus later shows it if the user is not following.
        v_attention.setVisibility(UserInfoUtils.isLogin() || RoomTypeUitl.isFamilyRoom() ? GONE : VISIBLE);
        fansGroupInfoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClickFansGroup();
                }
            }
        });
    }

    /**
     * Also re-run after every FanslistEvent, because updateFansRank turns the first-fan views back
     * on.
     */
    private void hideViewsForYoungerMode() {
        if (!YoungerModeHelp.getInstance().isOpen()) {

            return;
        }

        if (isSpecialRoom()) {
            topRankIcon.setVisibility(GONE);
            topSpectatorIcon.setVisibility(GONE);
        } else {
            guardLayout.setVisibility(GONE);
            fans1stBg.setVisibility(GONE);
            fansCrown1.setVisibility(GONE);
            fansCrown2.setVisibility(GONE);
            fansCrown3.setVisibility(GONE);
            fansCrown4.setVisibility(GONE);
            fans1stNum.setVisibility(GONE);
        }

        recommendImage.setVisibility(GONE);
    }

    /**
     * Allows up to 64 integer digits and no forced fraction digits; created only once.
     */
    private void initNumberFormat() {
        if (numberFormat == null) {
            numberFormat = NumberFormat.getInstance();
            numberFormat.setMinimumFractionDigits(0);
            numberFormat.setMaximumIntegerDigits(64);
        }
    }

    /**
     * 初始化观众列表
     */
    private void initSpectatorsDialog() {
        // Built lazily against the current activity and activity business; an item tap opens that
        // user's card.
        if (spectatorsDialog == null) {
            spectatorsDialog = new SpectatorsDialog(activity, activityBusiness);
            spectatorsDialog.setOnItemClickListener(new SpectatorsDialog.OnItemClickListener() {

                @Override
                public void onItemClick(String uid) {
                    if (fragmentBusiness != null && fragmentBusiness.getUserInfoDialog() != null) {
                        fragmentBusiness.getUserInfoDialog().show(uid);
                    }
                }
            });
        }
        // The radio subclass pushes its current online MIC list on every call, not only at
        // creation.
        if (this instanceof RadioRoomTitleView) {
            if (((RadioRoomTitleView) this).getOnlineMIClist() != null) {
                spectatorsDialog.setRadioOnlineMIClist(((RadioRoomTitleView) this).getOnlineMIClist());
            }
        }
    }

    /**
     * With no listener set, touches are never intercepted; otherwise the listener's return value
     * decides.
     */
    private void setupInterceptListener() {
        setOnInterceptTouchListener(new InterceptRelativeLayout.OnInterceptTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                if (clickListener == null) {
                    return false;
                }
                return clickListener.onTopLayoutInterceptTouchEvent(ev);
            }
        });
    }

    /**
     * 是否是直播界面
     */
    private boolean isLiveState() {
        // Anything that is not a PlayRoomActivityBusiness counts as live; a
        // PlayRoomActivityBusiness counts as live unless its player state is 1.
        return !(activityBusiness instanceof PlayRoomActivityBusiness) || 1 != ((PlayRoomActivityBusiness) activityBusiness).getCurPlayerState();
    }

    // 秀场或家族房
    private boolean isSpecialRoom() {
        // Read fresh on each call, so it decides layout, event registration, fans requests and
        // margins from the global room type at that moment.
        return RoomTypeUitl.isShowRoom() || RoomTypeUitl.isFamilyRoom();
    }

    private boolean isViewInitialized() {
        // resetData clears this field, which makes init inflate again.
        return infoLeftLayout != null;// 不为空则已经没被反注册，直接跳过
    }

    /**
     * The event's eventType carries the room uid; follow and unfollow are applied only when it
     * matches getRuid and the state actually changes.
     */
    private void registerEvents() {
        if (eventObserver != null) {// 未被反注册，直接跳过
            return;
        }
        eventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object event, String eventType) {
                if (event instanceof FanslistEvent) {
                    LogUtils.e("FanslistEvent", "RoomTitle");
                    updateFansRank(((FanslistEvent) event).getFanslistBean());
                    hideViewsForYoungerMode();
                } else if (event instanceof FollowEvent) {
                    if (isFollowing == false) {//只有当前未被关注时执行
                        if (eventType.equals(getRuid())) {//只有当前房间执行
                            // A follow made elsewhere for this room also offers the live prompt.
                            applyFollowStatus(eventType, true);
                            showLivePrompt(eventType);
                        }
                    }
                } else if (event instanceof UnFollowEvent) {
                    if (isFollowing == true) {//只有当前被关注时才执行
                        if (eventType.equals(getRuid())) {//只有当前房间才执行
                            applyFollowStatus(eventType, false);
                        }
                    }
                }
            }
        };
        EventManager.getDefault().attach(eventObserver, FollowEvent.class);
        EventManager.getDefault().attach(eventObserver, UnFollowEvent.class);
        // Fans-list events matter only where crowns exist, which is why the detach in
        // unregisterEvents uses the same condition.
        if (!isSpecialRoom()) {
            EventManager.getDefault().attach(eventObserver, FanslistEvent.class);
            SpectatorsPresenter.getInstance().register(this);
        }
    }

    /**
     * Assumes the room info bean, its uoption and the wrapped user info are all present.
     */
    private void bindRoomInfo() {
        RoominfoBean roominfoBean = roomInfo.getRoominfoBean();
        String picuser = roominfoBean.getUoption().getPicuser();
        hostImage.setImageURI(Uri.parse(picuser));

        String alias = roominfoBean.getAlias();
        hostName.setText(alias);

        setSpectatorNum(roomInfo.getWrapUserInfo().getNum());

    }

    /**
     * Order: bind header, guard count, notification status, fan data, follow status, then
     * fans-group data, each of which needs roomInfo set first.
     */
    private void refreshRoomInfo() {
        if (activityBusiness.getWrapRoomInfo() == null) {
            return;
        }
        roomInfo = activityBusiness.getWrapRoomInfo();
        if (roomInfo == null) {
            return;
        }

        bindRoomInfo();

        updateGuardNum();

        if (!TextUtils.isEmpty(getRuid())) {
            LaunchNotificationPresenter.getInstance().getNotificationStatus(getRuid());
        }
        getFansData();
        getFollowStatus();
        // Fans-group data is not fetched in the live-room activity.
        if (fansGroupInfoView != null && isLiveRoom == false) {// 直播间不显示
            fansGroupInfoView.getFansGroupInfoData(getRuid());
        }
    }

    /**
     * Shows the safe-list size, such as "3" for three entries, or "0" when the list is null;
     * skipped in special rooms.
     */
    private void updateGuardNum() {
        if (isSpecialRoom()) {
            return;
        }
        if (guardNum == null) {
            return;
        }
        List safeList = roomInfo.getWrapUserInfo().getSafeList();
        if (safeList != null)
            guardNum.setText(String.valueOf(safeList.size()));
        else
            guardNum.setText("0");
    }

    /**
     * Gives the rank icon equal left and right margins; only the layout params object is edited
     * here, with no relayout requested.
     */
    private void updateTopRightMargin() {
        if (isSpecialRoom()) {
            if (topRankIcon != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topRankIcon.getLayoutParams();
                lp.leftMargin = DensityUtil.getResourcesDimension(R.dimen.room_top_right_button_interval);
                lp.rightMargin = DensityUtil.getResourcesDimension(R.dimen.room_top_right_button_interval);
            }
        }
    }

    /**
     * The manager is created lazily and reused. Item taps only set the statistic flag. Family
     * rooms do not request the gift-list socket data, but the dialog still opens.
     */
    private void showFansDialog() {
        if (fansDialogManager == null) {
            fansDialogManager = new FansDialogManager();
            fansDialogManager.createDialog(activity, activityBusiness, fragmentBusiness);
            fansDialogManager.setOnItemClickListener(new BaseFansDialog.OnItemClickListener() {

                @Override
                public void onItemClick(String uid) {
                    StatisticValue.getInstance().setIsRoomClickInfo(true);
                }
            });
        }
        // 对于家族房间不显示礼物列表
        if (!RoomTypeUitl.isFamilyRoom()) {
            FansPresenter.getInstance().sendGiftListSocket();
        }
        fansDialogManager.showFansDialog();
        StatiscProxy.setEventTrackOfFrankModule();
    }

    /**
     * Live state reads fansList and replay reads sevenSortList. The first entry drives the label
     * and background, and each crown fills only if the list is long enough. With two entries,
     * crowns 1 and 2 update and crowns 3 and 4 keep their old images.
     */
    private void updateFansRank(FanslistBean fanslistBean) {
        LogUtils.d(TAG, "showFansRank---" + isSpecialRoom());
        if (!isSpecialRoom()) {
            if (isLiveState()) { // 如果是直播界面
                if (fanslistBean == null || fanslistBean.getFansList() == null) {
                    return;
                }
                if (fanslistBean.getFansList().size() > 0) {
                    fans1stNum.setText(formatContribution(fanslistBean.getFansList().get(0)));
                    fansCrown1.setImageURI(fanslistBean.getFansList().get(0).getPicuser());
                    fans1stNum.setVisibility(VISIBLE);
                    fans1stBg.setVisibility(VISIBLE);

                    if (fanslistBean.getFansList().size() > 1) {
                        fansCrown2.setImageURI(fanslistBean.getFansList().get(1).getPicuser());

                        if (fanslistBean.getFansList().size() > 2) {
                            fansCrown3.setImageURI(fanslistBean.getFansList().get(2).getPicuser());

                            if (fanslistBean.getFansList().size() > 3) {
                                fansCrown4.setImageURI(fanslistBean.getFansList().get(3).getPicuser());
                            }
                        }
                    }
                } else {
                    fans1stNum.setVisibility(GONE);
                    fans1stBg.setVisibility(GONE);
                }

            } else { // 回放界面
                if (fanslistBean == null || fanslistBean.getSevenSortList() == null) {
                    return;
                }
                if (fanslistBean.getSevenSortList().size() > 0) {
                    fans1stNum.setText(formatContribution(fanslistBean.getSevenSortList().get(0)));
                    fansCrown1.setImageURI(fanslistBean.getSevenSortList().get(0).getPicuser());
                    fans1stNum.setVisibility(VISIBLE);
                    fans1stBg.setVisibility(VISIBLE);

                    if (fanslistBean.getSevenSortList().size() > 1) {
                        fansCrown2.setImageURI(fanslistBean.getSevenSortList().get(1).getPicuser());
                        if (fanslistBean.getSevenSortList().size() > 2) {
                            fansCrown3.setImageURI(fanslistBean.getSevenSortList().get(2).getPicuser());
                            if (fanslistBean.getSevenSortList().size() > 3) {
                                fansCrown4.setImageURI(fanslistBean.getSevenSortList().get(3).getPicuser());
                            }
                        }
                    }
                } else {
                    fans1stNum.setVisibility(GONE);
                    fans1stBg.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Falls back to money when the contribution is empty. Numeric values of 10000 or more are
     * divided by 10000 with integer division and suffixed with 万, so "123456" becomes "12万", while
     * "9999" is only comma-formatted. Non-numeric values and any exception give "0".
     */
    private String formatContribution(FansBean bean) {
        try {
            String contribution = bean.getContribution();
            if (TextUtils.isEmpty(contribution)) {
                contribution = bean.getMoney();
            }
            if (CharacterUtils.isNumeric(contribution)) {
                long contributionNumber = Long.parseLong(contribution);
                if (contributionNumber >= 10000) {
                    return CharacterUtils.formatStringWithComma("" + contributionNumber / 10000) + "万";
                } else {
                    return CharacterUtils.formatStringWithComma(contribution);
                }
            } else {
                return "0";
            }
        } catch (Exception e) {
            System.out.print("");
        }
        return "0";
    }

    /**
     * isFollowing is false here because the click handler checks it, so this always requests a
     * follow. Nothing is sent when isLoginWithTips is false or the room uid is empty.
     */
    private void onFollowClick() {
        StatiscProxy.setEventTrackOfFrfollowModule(isFollowing, "frfollow");

        if (UserInfoUtils.isLoginWithTips() && !TextUtils.isEmpty(getRuid())) {
            followPresenter.followOrCancel(getRuid(), UserInfoUtils.getUserBean().getId(), Provider.readEncpass(), isFollowing, null);
        }
    }

    /**
     * Runs only once the spectator dialog exists, which init ensures; the count and the presenter
     * are updated together.
     */
    private void updateSpectatorInfo(WrapUserInfo wrapUserInfo) {
        if (spectatorsDialog != null) {
            setSpectatorNum(wrapUserInfo.getNum());

            SpectatorsPresenter.getInstance().updateSpectator(wrapUserInfo);
        }
    }

    /**
     * Prepends the newest gift to the presenter's list in place and trims it to 50: adding a 51st
     * entry removes the last one. Nothing happens without a ranking dialog, a loaded list, or a
     * parsable gift.
     */
    private void addGiftToList(final Gift gift) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                if (fansDialogManager != null) {
                    if (FansPresenter.getInstance().getGiftsBeans() == null) {
                        return;
                    }
                    // 格式化礼物信息,创建GiftsBean
                    GiftListItemBean giftBean = GiftListFormatUtils.formatGiftList(gift);
                    if (giftBean == null) {
                        return;
                    }
                    List<GiftListItemBean> giftsBeans = FansPresenter.getInstance().getGiftsBeans();
                    giftsBeans.add(0, giftBean);
                    if (giftsBeans.size() > 50) {
                        giftsBeans.remove(giftsBeans.size() - 1);
                    }
                    fansDialogManager.notifyGiftDataSetChanged(giftsBeans);
                }
            }
        });
    }

    /**
     * 关注/取消关注回调
     *
     * @param ruid
     * @param isFollow
     */
    private void applyFollowStatus(String ruid, boolean isFollow) {
        // Empty uids and uids of other rooms are ignored, so shared follow results never change
        // this header.
        if (TextUtils.isEmpty(ruid)) {
            return;
        }
        if (!TextUtils.isEmpty(getRuid()) && getRuid().equals(ruid)) {
            setFollowStatus(isFollow);
        }
    }

    /**
     * Skipped in younger mode, for other rooms, and when the room is already subscribed. The popup
     * is created once and reused.
     */
    private void showLivePrompt(String ruid) {
        if (YoungerModeHelp.getInstance().isOpen()) {
            return;
        }

        if (TextUtils.isEmpty(ruid) || !ruid.equals(getRuid())) {
            return;
        }

        if (LaunchNotificationPresenter.getInstance().currentIsSubscription()) {
            return;
        }

        if (livePromptPopup == null) {
            livePromptPopup = new LivePromptPopup(activity, this);
        }
        livePromptPopup.show(getRuid(), false, this);
    }

    /**
     * Implemented by the host screen: it decides whether the title bar steals touches and handles
     * fans-group taps.
     */
    public interface OnClickTitleViewListener {
        void onClose();

        /**
         * 返回值表示的是是否拦截touch事件
         *
         * @param ev
         * @return
         */
        boolean onTopLayoutInterceptTouchEvent(MotionEvent ev);

        /**
         * 点击了粉丝团
         */
        void onClickFansGroup();
    }
}
