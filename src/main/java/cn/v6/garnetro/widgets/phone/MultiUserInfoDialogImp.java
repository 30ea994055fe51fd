/*
 * Renders a user profile sheet for a multi-video room and turns taps on it into moderation
 * commands, bus events and navigation. The constructor builds the two presenters. The host then
 * sets the profile uid and the room business object and calls show(). The first show() looks up
 * the views, wires the click listener, reads the room id and rid, and asks multiPresenter for the
 * profile. The loaded MultiUserBean reaches updateUserInfoView, which fills in the header and
 * picks which moderation buttons the viewer's role may see. Clicks, the kick-duration popup and
 * the request* overrides then act through userInfoPresenter, the room's chat socket (always scoped
 * to roomRid), V6RxBus or EventManager, and most of them end by asking the host to close via
 * FinishWrapFragment.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.api.recharge.RechargeService;
import cn.v6.giftanim.giftutils.NumUtils;
import cn.v6.giftbox.bean.RadioUser;
import cn.v6.im6moudle.dialog.IM6SendGiftAddFriendDialog;
import cn.v6.multivideo.adapter.MultiUserInfoDialogPropAdapter;
import cn.v6.multivideo.dialog.MultiCertificateLoversDialog;
import cn.v6.multivideo.event.ClickInviteMicChatEvent;
import cn.v6.multivideo.event.ClickLoverEvent;
import cn.v6.multivideo.event.ClickPrivateChatEvent;
import cn.v6.multivideo.event.ClickPublickChatEvent;
import cn.v6.multivideo.event.ClickWeekRankEvent;
import cn.v6.multivideo.interfaces.UserInfoViewable;
import cn.v6.multivideo.presenter.MultiUserInfoPresenter;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.utils.MultiUserPicUtils;
import cn.v6.multivideo.view.UserInfoControlPop;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.OpenGuardBean;
import cn.v6.garnetro.event.GiftBoxEvent;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.popupwindow.UserInfoOperatePopupWindow;
import cn.v6.garnetro.presenter.UserInfoPresenter;
import cn.v6.garnetro.presenter.runnable.UserInfoDsplayable;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.NetIcon;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IdPropertyUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.PropParseUtil;
import cn.v6.garnetro.v6library.utils.RoomTypeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.garnetro.viewmodel.UserInfoViewModel;

import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.v6.room.util.RoomTypeUitl;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for both presenters. The UserInfoBean-typed show* overrides at the end have
 * empty bodies, so the MultiUserBean overloads and updateUserInfoView do all the rendering.
 */
public class MultiUserInfoDialogImp extends AutoDismissDialog implements View.OnClickListener, ChooseKickOutDurationPopupWindow.OnKickOutListener, UserInfoDsplayable, UserInfoDialog, UserInfoViewable {
    /**
     * Becomes true only at the end of a complete first show(), and dismiss() sets it back to
     * false. Because of that, each reopen after a dismiss looks up the views again and requests
     * the profile again.
     */
    private boolean isInitialized;
    private TextView tvFriend;  //加好友
    private TextView tvUpgradeManager;  //升总管
    private View divUpgradeManager; //升总管底下的分割线
    private TextView tvUpgradeAdmin;    //升管理
    private View divUpgradeAdmin;   //升管理底下的分割线
    private TextView tvPrivateChat; //私信
    private TextView tvPublicChat;  //公屏
    private ImageView ivAttention;  //关注
    private TextView tvMute;    //禁言
    private View divMute;   //禁言下的分割线
    private TextView tvPopup;   //踢人
    private View progressBar;   //加载指示器
    private V6ImageView ivHeader;  //用户头像
    private V6ImageView ivMyIcon;
    private V6ImageView ivKnightIcon;   //骑士头像
    private TextView tvKnight;  //骑士（文案）
    private ImageView ivSex;    //性别
    private TextView tvAge; //年龄
    private TextView tvCity;    //城市
    private TextView tvUserName; //用户名称
    private V6ImageView ivLover;   //情侣头像
    private ImageView ivLoverBadge; //情侣的徽章
    private TextView tvHumor;   //用户心情
    private TextView tvControl; //控管
    private ImageView ivWealthLevel;    //财富等级图标
    private ImageView ivAnchorLevel;    //主播等级图标
    private TextView tvUserRid; //用户房间号
    private RelativeLayout openGuardLayout;    //开通守护layout
    private TextView tvGuardNum;    //守护数量
    private LinearLayout guardContainer;    //守护container
    /**
     * Created lazily by showOpenGuard and reused after that. changeByRoomType and onDestroy set it
     * to null, so the next showOpenGuard constructs a new one.
     */
    private FullScreenOpenGuardDialog openGuardDialog;  //守护弹窗

    /**
     * Created on first use in showKickOutPopup. Its OnKickOutListener is this dialog, so a chosen
     * duration comes back to onKickOutOneMonth or onKickOutTwoHours.
     */
    private ChooseKickOutDurationPopupWindow kickOutPopup;
    /**
     * Taken from the activity's ViewModelProvider, so it lives with the activity rather than this
     * dialog. onDestroy releases its LiveData and drops the reference.
     */
    private UserInfoViewModel viewModel;
    private V6ImageView guardCrown2nd;
    private V6ImageView guardCrown3rd;
    private V6ImageView guardCrown4th;
    private RoomActivityBusinessable roomBusiness;  //房间活动类业务
    private LinearLayout permissionLayout;
    private LinearLayout bottomContainer;
    private V6ImageView userinfoTopBg;
    private V6ImageView ivHeaderBorder;
    private MultiUserInfoPresenter multiPresenter;
    /**
     * Room id from the room info. It is handed to the presenters and the guard dialog, and
     * showBottomView compares it with the viewed uid.
     */
    private String roomId;
    /**
     * Room rid passed to every chat-socket command sent from this dialog, so the socket can only
     * be used after show() has read it.
     */
    private String roomRid;
    /**
     * Current follow state of the viewed user. It is passed to requestFollow so the presenter
     * knows which way to toggle.
     */
    private boolean isFollowed;
    private FrameLayout sendGiftView;
    /**
     * Stays null until updateUserInfoView accepts a profile. onClick ignores every tap while it is
     * null, so no branch runs before the profile has loaded.
     */
    private MultiUserBean userBean;
    private boolean isAnchorUser = false;
    /**
     * closeFragment only forwards to this listener, so without one every "close" in onClick leaves
     * the dialog open.
     */
    private FinishWrapFragment finishListener;
    private ViewGroup rootView;
    private TextView reportTv;  //举报
    private UserInfoOperatePopupWindow.OnClickOperateListener operateListener;
    private UserInfoPresenter userInfoPresenter;
    private View rlContent;
    private TextView tvInviteBtn;    //邀麦
    private ImageView ivChargeProxy;    //代充值
    private boolean isUseSixZuan = false;
    /**
     * Private copy refilled by setOnlineMIClist and handed to the open-guard dialog. Holding a
     * copy means later changes to the caller's list do not reach the dialog.
     */
    private List<RadioUser> onlineMicList = new ArrayList<>();
    private boolean isBottomShown;  //底部按钮是否显示
    private RecyclerView badgeRecyclerView; //徽章列表
    private MultiUserInfoDialogPropAdapter propAdapter; //徽章列表adapter
    /**
     * Uid of the profile shown here, set by setUid or either show(String...) overload before
     * show(). It is checked against the login uid to hide self-only controls, and IdPropertyUtil
     * checks it before anything is displayed.
     */
    private String userUid;
    private final Activity activity;
    /**
     * When true, updateBottomLayout hides the whole bottom button container.
     */
    private boolean isOtherRoom;

    /**
     * Only the presenters are built here. Views are found by initView, which runs inside show(),
     * so view fields stay null until the first show().
     */
    public MultiUserInfoDialogImp(FragmentActivity activity) {
        super(activity, R.style.userinfo_dialog_style);
        this.activity = activity;
        setCanceledOnTouchOutside(true);
        initPresenters();
    }

    /**
     * setAdminViewsByRole shows the buttons only for 1 or 2, so passing 3 hides them.
     */
    private void hideAdminViews() {
        setAdminViewsByRole(3);
    }

    private void hideManagerViews() {
        divUpgradeManager.setVisibility(View.GONE);
        tvUpgradeManager.setVisibility(View.GONE);
    }

    /**
     * userInfoPresenter reports back through this as UserInfoDsplayable, and multiPresenter takes
     * this as its UserInfoViewable view.
     */
    private void initPresenters() {
        userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.setUserInfoDsplayable(this);
        multiPresenter = new MultiUserInfoPresenter(this);
    }

    /**
     * The cast requires the activity to be a BaseFragmentActivity. The constructor only takes a
     * FragmentActivity, so any other subclass throws ClassCastException on first show().
     */
    private void initViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider((BaseFragmentActivity) activity).get(UserInfoViewModel.class);
        }
    }

    /**
     * Shared guard for every socket command. When it returns true, the command is dropped without
     * any message.
     */
    private boolean isSocketUnavailable() {
        return roomBusiness == null || roomBusiness.getChatSocket() == null;
    }

    /**
     * Love-room control menu. Mute and unmute go straight to the socket with userUid rather than
     * through userInfoPresenter, and kick opens the duration popup.
     */
    private void showControlPopup() {
        if (userBean == null) {
            return;
        }
        // Uses the same "0" check that elsewhere switches the mute label to 解除禁言.
        boolean mIsOpen = "0".equals(userBean.getMsgflag());
        UserInfoControlPop userInfoControlPop = new UserInfoControlPop(activity, mIsOpen
                , new UserInfoControlPop.PopCliclListener() {
            @Override
            public void onClickPopup() {
                showKickOutPopup();
            }

            @Override
            public void onClickMute(boolean isMute) {
                if (isMute) {
                    muteUser();

                } else {
                    unmuteUser();
                }
                // Runs after either mute choice. dismiss() also hides the permission layout and
                // clears isInitialized.
                dismiss();


            }
        });
        // Anchored to rootView, which initView sets. The popup can therefore only appear after
        // show() has built the views.
        userInfoControlPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Every clickable view routes to onClick, which dispatches on the view id. This runs on every
     * rebuild, and each call replaces the listener set before.
     */
    private void initListener() {
        tvPublicChat.setOnClickListener(this);
        tvMute.setOnClickListener(this);
        tvPopup.setOnClickListener(this);
        rootView.setOnClickListener(this);
        tvFriend.setOnClickListener(this);
        tvUpgradeManager.setOnClickListener(this);
        tvUpgradeAdmin.setOnClickListener(this);
        tvPrivateChat.setOnClickListener(this);
        openGuardLayout.setOnClickListener(this);
        sendGiftView.setOnClickListener(this);
        permissionLayout.setOnClickListener(this);
        // The cancel button, header and week-rank container are looked up by id here, not kept in
        // fields.
        findViewById(R.id.tv_userinfo_cancel).setOnClickListener(this);
        findViewById(R.id.iv_header).setOnClickListener(this);
        tvControl.setOnClickListener(this);
        ivLover.setOnClickListener(this);
        ivAttention.setOnClickListener(this);
        tvInviteBtn.setOnClickListener(this);
        findViewById(R.id.week_rank_container).setOnClickListener(this);
        ivChargeProxy.setOnClickListener(this);
    }

    /**
     * Looks up every view on each rebuild and creates a new prop adapter each time. The badge list
     * and some drawables come from the cn.v6 library resources rather than this module's R.
     */
    private void initView() {
        rootView = (ViewGroup) findViewById(R.id.rl_root);
        LogUtils.d("UserInfoDialog", "mRootView=" + rootView);
        rlContent = findViewById(R.id.rl_content);
        progressBar = findViewById(R.id.progressBar);

        ivHeader = findViewById(R.id.iv_header);
        ivMyIcon = findViewById(R.id.iv_my_icon);
        ivKnightIcon = findViewById(R.id.iv_knight_icon);
        tvKnight = findViewById(R.id.tv_knight);

        ivSex = findViewById(R.id.iv_sex);
        tvAge = findViewById(R.id.tv_age);
        tvInviteBtn = findViewById(R.id.tv_invite_btn);

        tvUserRid = findViewById(R.id.tv_user_rid);

        tvCity = findViewById(R.id.tv_city);

        tvPublicChat = findViewById(R.id.tv_public_chat);
        tvFriend = findViewById(R.id.tv_friend);
        tvPrivateChat = findViewById(R.id.tv_private_chat);

        permissionLayout = findViewById(R.id.permission_layout);
        sendGiftView = findViewById(R.id.send_gift);
        openGuardLayout = findViewById(R.id.open_guard);
        tvGuardNum = findViewById(R.id.tv_guard_num);
        tvUpgradeManager = findViewById(R.id.tv_upgrade_manager);
        divUpgradeManager = findViewById(R.id.div_upgrade_manager);
        tvUpgradeAdmin = findViewById(R.id.tv_upgrade_admin);
        divUpgradeAdmin = findViewById(R.id.div_upgrade_admin);
        tvMute = findViewById(R.id.tv_mute);
        divMute = findViewById(R.id.div_mute);
        tvPopup = findViewById(R.id.tv_popup);

        guardContainer = findViewById(R.id.guard_container);
        guardCrown2nd = findViewById(R.id.guard_crown_2nd);
        guardCrown3rd = findViewById(R.id.guard_crown_3rd);
        guardCrown4th = findViewById(R.id.guard_crown_4th);
        userinfoTopBg = findViewById(R.id.userinfo_top_bg);
        userinfoTopBg.setImageURI(UrlUtils.getStaticDrawablePath("icon_multi_user_info_bg.png"));
        tvControl = findViewById(R.id.tv_control);
        ivAttention = findViewById(R.id.iv_attention);
        tvUserName = findViewById(R.id.tv_user_name);
        ivLover = findViewById(R.id.iv_lover);
        ivLoverBadge = findViewById(R.id.iv_lover_badge);
        bottomContainer = findViewById(R.id.bottom_container);
        ivWealthLevel = findViewById(R.id.iv_wealth_level);
        ivAnchorLevel = findViewById(R.id.iv_anchor_level);
        ivHeaderBorder = findViewById(R.id.iv_header_border);
        tvHumor = findViewById(R.id.tv_humor);
        badgeRecyclerView = findViewById(cn.v6.R.id.badge_recyclerview);
        ivChargeProxy = findViewById(R.id.iv_charge_proxy);
        propAdapter = new MultiUserInfoDialogPropAdapter(activity);
        // Horizontal list. With setHasFixedSize the RecyclerView does not re-measure itself when
        // the adapter contents change.
        badgeRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        badgeRecyclerView.setHasFixedSize(true);
        badgeRecyclerView.setAdapter(propAdapter);

        reportTv = findViewById(R.id.reportTv);
        // The report entry is hidden when viewing one's own profile. This depends on userUid being
        // set before show().
        reportTv.setVisibility(UserInfoUtils.getLoginUID().equals(userUid) ? View.GONE : View.VISIBLE);
        reportTv.setOnClickListener(this);
    }

    /**
     * Converts the loaded profile into the UserInfoBean that the gift box, guard, chat and invite
     * paths expect. userBean must not be null. Integer.parseInt throws NumberFormatException when
     * msgflag is null or not numeric.
     */
    private UserInfoBean buildUserInfoBean() {
        UserInfoBean userinfoBean = new UserInfoBean();
        userinfoBean.setUname(userBean.getAlias());
        userinfoBean.setUid(userBean.getUid());
        userinfoBean.setSpeakState(Integer.parseInt(userBean.getMsgflag()));
        // Any isFriend value other than "0", including null, counts as a friend.
        userinfoBean.setFriend("0".equals(userBean.getIsFriend()) ? false : true);
        userinfoBean.setUserpic(userBean.getPicuser());
        userinfoBean.setSex(userBean.getSex());
        userinfoBean.setUrid(userBean.getRid());
        return userinfoBean;
    }

    /**
     * Sends unmute over the chat socket for the viewed user in this room. It bypasses
     * userInfoPresenter and is used only by the love-room control popup.
     */
    private void unmuteUser() {
        if (isSocketUnavailable()) {
            return;
        }
        roomBusiness.getChatSocket().recoverMessage(userUid, roomRid);
    }

    /**
     * The role layout methods call this last, so a viewer looking at their own profile ends with
     * the control button hidden after the role branch has run. The null check covers calls made
     * before initView.
     */
    private void hideControlIfSelf() {
        if (UserInfoUtils.getLoginUID().equals(userUid) && tvControl != null) {
            tvControl.setVisibility(View.GONE);
        }
    }

    /**
     * Sets defaults before the profile arrives. It resets the three labels to their grant wording,
     * lets showBottomView run, then hides tvControl and the follow icon again. updateUserInfoView
     * sets the final state later.
     */
    private void updateBottomLayout() {
        setMuteText(false);
        setAdminText(false);
        setManagerText(false);
        showBottomView();
        tvControl.setVisibility(View.GONE);
        ivAttention.setVisibility(View.GONE);
        //根据主播或他人判断下面按钮显示状态
        if (isOtherRoom || UserInfoUtils.getLoginUID().equals(userUid)) {
            // Covers both viewing another room and viewing one's own profile.
            bottomContainer.setVisibility(View.GONE);
        } else {
            bottomContainer.setVisibility(View.VISIBLE);
        }
        // The charge-proxy icon appears only when the login user's own MultiUserBean has
        // anchorType "1" and the profile belongs to someone else.
        if (!UserInfoUtils.getLoginUID().equals(userUid)
                && UserInfoUtils.getMultiUserBean() != null
                && "1".equals(UserInfoUtils.getMultiUserBean().getAnchorType())
        ) {
            //自己是主播，看其他用户会出现代充
            ivChargeProxy.setVisibility(View.VISIBLE);
        } else {
            ivChargeProxy.setVisibility(View.GONE);
        }
    }

    /**
     * The isShowing check stops a second tap from stacking the same popup at the bottom again.
     */
    private void showKickOutPopup() {
        if (kickOutPopup == null) {
            kickOutPopup = new ChooseKickOutDurationPopupWindow(getContext(), this);
        }
        if (kickOutPopup.isShowing()) {
            return;
        }
        kickOutPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A tap on the layout itself, a back press or dismiss() hides it again.
     */
    private void showPermissionLayout() {
        permissionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sends mute over the chat socket for userUid. It is used only by the love-room control popup.
     */
    private void muteUser() {
        if (isSocketUnavailable()) {
            return;
        }
        roomBusiness.getChatSocket().stopMessage(userUid, roomRid);
    }

    /**
     * Returns early when the views are not built yet. Landscape full screen uses a fixed width
     * from dimens, sets the height to the screen width and centres the content. Otherwise the
     * content spans the width at a height of 440dp.
     */
    private void setLayout() {
        if (rlContent == null) {
            return;
        }
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlContent.getLayoutParams();
        if (RoomTypeUitl.isLandScapeFullScreen()) {
            layoutParams.width = DensityUtil.getResourcesDimension(R.dimen.user_info_dialog_horizontal_screen_width);
            layoutParams.height = DensityUtil.getScreenWidth();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            layoutParams.height = DensityUtil.dip2px(440);
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        rlContent.setLayoutParams(layoutParams);
    }

    /**
     * Drops the guard dialog so the next showOpenGuard builds a fresh one, and re-applies the size
     * rules here and in the kick popup.
     */
    @Override
    public void changeByRoomType() {
        if (openGuardDialog != null) {
            openGuardDialog = null;
        }
        setLayout();
        if (kickOutPopup != null) {
            kickOutPopup.setLayout();
        }
    }

    /**
     * Clearing isInitialized here makes the next show() rebuild the views and fetch the profile
     * again.
     */
    @Override
    public void dismiss() {
        hidePermissionLayout();
        isInitialized = false;
        super.dismiss();
    }


    @Override
    public String getUid() {
        return userUid;
    }

    @Override
    public void hideAddFriendBtn() {
        tvFriend.setVisibility(View.GONE);
    }

    /**
     * Affects only tvControl and the flag. The bottom container keeps its visibility.
     */
    @Override
    public void hideBottomView() {
        isBottomShown = false;
        if (null != tvControl) {
            tvControl.setVisibility(View.GONE);
        }

    }

    /**
     * INVISIBLE keeps the content's space in the layout, unlike GONE.
     */
    @Override
    public void hideContentView() {
        rlContent.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideFansAndGuardLayout() {
        guardContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideLoadingView() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * showMutePopupView shows the views only for 1, so 3 hides mute, kick and their divider.
     */
    public void hideMutePopupView() {
        showMutePopupView(3);
    }

    /**
     * The guard at the top means no branch runs while the activity is finishing or the profile is
     * not loaded. Most branches end with closeFragment, but follow, control, report, kick and the
     * permission-layout taps leave the dialog open.
     */
    @Override
    public void onClick(View v) {
        if (null == activity || activity.isFinishing() || userBean == null) {
            return;
        }
        int i = v.getId();
        if (i == R.id.tv_userinfo_cancel) {
            hidePermissionLayout();

        } else if (i == R.id.open_guard) {
            // A login is needed to open the guard dialog, but the statistic and the close request
            // below run either way.
            if (UserInfoUtils.isLoginWithTips()) {
                if (userBean != null) {
                    showOpenGuard(buildUserInfoBean());
                }
            }
            StatiscProxy.setEventTrackOfFupFvangleModule();
            closeFragment();

        } else if (i == R.id.send_gift) {
            // 关闭用户信息Dialog后，弹出送礼框
            if (userBean != null) {
                GiftBoxEvent giftBoxEvent = new GiftBoxEvent();
                giftBoxEvent.setUserInfoBean(buildUserInfoBean());
                // Sends the gift box event with the target user. The dialog then closes so the
                // gift box can take over.
                EventManager.getDefault().nodifyObservers(giftBoxEvent,
                        "0");
            }
            StatiscProxy.setEventTrackOfFupSendgiftModule();
            closeFragment();

        } else if (i == R.id.tv_private_chat) {
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            V6RxBus.INSTANCE.postEvent(new ClickPrivateChatEvent(buildUserInfoBean()));
            StatiscProxy.setEventTrackOfFupChatModule();
            closeFragment();

        } else if (i == R.id.rl_root) {
            // The first tap on the background hides the permission layout, and a second tap closes
            // the dialog.
            if (permissionLayout.isShown()) {
                hidePermissionLayout();

            } else {
                closeFragment();
            }

        } else if (i == R.id.tv_public_chat) {
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            V6RxBus.INSTANCE.postEvent(new ClickPublickChatEvent(buildUserInfoBean()));
            closeFragment();
            StatiscProxy.setEventTrackOfFupPchatModule();

        } else if (i == R.id.tv_mute) {
            // Mirrors the label. msgflag "0" shows 解除禁言 and asks to unmute; anything else asks to
            // mute.
            if (userBean == null || "0".equals(userBean.getMsgflag())) {
                userInfoPresenter.requestUnMute();
            } else {
                userInfoPresenter.requestMute();
            }

            closeFragment();

        } else if (i == R.id.tv_popup) {
            showKickOutPopup();
            hidePermissionLayout();

        } else if (i == R.id.tv_friend) {
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            // Only a non-friend ("0") opens the add-friend dialog. For someone already a friend
            // the tap returns without closing or counting.
            if (null == userBean || "0".equals(userBean.getIsFriend())) {
                if (null != userBean) {
                    IM6SendGiftAddFriendDialog addFriendDialog = new IM6SendGiftAddFriendDialog(this.activity, userUid,
                            userBean.getAlias(), true);
                    addFriendDialog.show();
                }
            } else {
                return;
            }
            closeFragment();
            StatiscProxy.setEventTrackOfAddfriendModule(isAnchorUser);

        } else if (i == R.id.tv_upgrade_manager) {
            // userType "10" is the value that makes setManagerText show 撤总管, so the same value
            // here chooses revoke over add.
            if (userBean != null && !"10".equals(userBean.getUserType())) {
                userInfoPresenter.reqeuestAddManager();

            } else {
                userInfoPresenter.reqeuestRevokeManager();

            }
            closeFragment();

        } else if (i == R.id.tv_upgrade_admin) {
            // Same pattern for the admin button. "7" shows 撤管理 and chooses revoke.
            if (userBean != null && !"7".equals(userBean.getUserType())) {
                userInfoPresenter.reqeuestAddAdmin();

            } else {
                userInfoPresenter.reqeuestRevokeAdmin();

            }
            closeFragment();

        } else if (i == R.id.iv_header) {
            // The double-click guard runs before the login check, so fast repeat taps do not open
            // the user centre twice.
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            IntentUtils.gotoUserCenterActivity(activity, userBean.getUid(), 21);
            StatiscProxy.setEventTrackOfProfileModule(isAnchorUser);
            closeFragment();

        } else if (i == R.id.tv_control) {
            // Love-room types get the control popup menu. Other rooms show the permission layout
            // with the role buttons.
            if (roomBusiness == null || roomBusiness.getWrapRoomInfo() == null) {
                return;
            }
            if (RoomTypeUtils.isLoveRoomType(roomBusiness.getWrapRoomInfo().getTplType())) {
                showControlPopup();
            } else {
                showPermissionLayout();
            }


        } else if (i == R.id.permission_layout) {
            hidePermissionLayout();

        } else if (i == R.id.reportTv) {
            if (UserInfoUtils.isLoginWithTips()) {
                // Opens the report screen by router path, passing the viewed uid. The dialog stays
                // open.
                V6Router.getInstance().build("/garnetro/report_activity")
                        .withString("uid", userUid)
                        .navigation(getContext());
            }

        } else if (i == R.id.iv_attention) {
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            if (multiPresenter == null) {
                return;
            }
            // Passes the current state so the presenter can toggle it. The dialog stays open so
            // the follow icon can update.
            multiPresenter.requestFollow(isFollowed);

        } else if (i == R.id.week_rank_container) {
            V6RxBus.INSTANCE.postEvent(new ClickWeekRankEvent(userBean.getUid()));
            closeFragment();

        } else if (i == R.id.iv_lover) {
            // The certificate dialog sends later gift taps through LoverSendGiftListener. The
            // close below runs even when the login check fails.
            if (UserInfoUtils.isLoginWithTips(this.activity)) {
                //情侣证书弹窗，点击送礼时发出送礼事件
                MultiCertificateLoversDialog multiCertificateLoversDialog = new MultiCertificateLoversDialog(activity, userUid);
                LoverSendGiftListener loverSendGiftListener = new LoverSendGiftListener();
                multiCertificateLoversDialog.setClickListener(loverSendGiftListener);
                multiCertificateLoversDialog.show();
            }
            closeFragment();

        } else if (i == R.id.tv_invite_btn) {
            // 邀麦
            V6RxBus.INSTANCE.postEvent(new ClickInviteMicChatEvent(buildUserInfoBean()));
            closeFragment();
        } else if (i == R.id.iv_charge_proxy) {
            // 代充钻石
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            if (UserInfoUtils.isLoginWithTips()) {
                StatisticValue.getInstance().setDatamini_extras("");
                RechargeService rechargeService = V6Router.getInstance().navigation(RechargeService.class);
                if (activity != null && !activity.isFinishing() && activity instanceof FragmentActivity) {
                    rechargeService.openRecharge((FragmentActivity) activity, 0, null, "1", userBean.getRid());
                }
            }
            closeFragment();
        }
    }

    /**
     * true shows 撤总管 (revoke), false shows 升总管 (grant).
     */
    private void setManagerText(boolean ismanager) {
        if (ismanager) {
            tvUpgradeManager.setText("撤总管");
        } else {
            tvUpgradeManager.setText("升总管");
        }
    }

    /**
     * true shows 撤管理, false shows 升管理.
     */
    private void setAdminText(boolean isAdmin) {
        if (isAdmin) {
            tvUpgradeAdmin.setText("撤管理");
        } else {
            tvUpgradeAdmin.setText("升管理");
        }
    }

    /**
     * true shows 解除禁言, false shows 禁言.
     */
    private void setMuteText(boolean isGag) {
        if (isGag) {
            tvMute.setText("解除禁言");
        } else {
            tvMute.setText("禁言");
        }
    }

    private void hidePermissionLayout() {
        if (permissionLayout != null) {
            permissionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Closing is left to the host through FinishWrapFragment. Nothing is dismissed here.
     */
    private void closeFragment() {
        if (finishListener != null) {
            finishListener.finishFragment();
        }
    }

    /**
     * Releases the shared view model's LiveData and drops the references before the base class
     * finishes.
     */
    @Override
    public void onDestroy() {
        if (openGuardDialog != null) {
            openGuardDialog = null;
        }
        if (viewModel != null) {
            viewModel.releaseLiveData();
            viewModel = null;
        }
        if (userInfoPresenter != null) {
            userInfoPresenter = null;
        }
        if (operateListener != null) {
            operateListener = null;
        }
        super.onDestroy();
    }

    /**
     * Back first closes an open permission layout and consumes the key. Otherwise it falls through
     * to the base handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && permissionLayout != null
                && permissionLayout.isShown()) {
            hidePermissionLayout();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onKickOutOneMonth() {
        // 30 × 24 × 60 × 60 = 2,592,000 seconds. The final L factor makes the last multiplication
        // long.
        long duration = 30 * 24 * 60 * 60L;
        userInfoPresenter.requestPopup(duration);

        closeFragment();
    }

    @Override
    public void onKickOutTwoHours() {
        // 2 × 60 × 60 = 7,200 seconds, the unit requestKickRoom documents.
        long duration = 2 * 60 * 60L;
        userInfoPresenter.requestPopup(duration);

        closeFragment();
    }

    /**
     * Re-applies the layout for the new room type, then closes the dialog if it is still showing
     * in a live activity.
     */
    @Override
    protected void onRoomTypeChange() {
        super.onRoomTypeChange();
        changeByRoomType();
        if (getOwnerActivity() != null && !getOwnerActivity().isFinishing() && isShowing()) {
            closeFragment();
        }
    }

    /**
     * Re-sizes the content on every start. It sets the window's fullscreen flags to match the
     * current orientation before the base onStart runs.
     */
    @Override
    public void onStart() {
        setLayout();
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        super.onStart();
    }

    /**
     * The request* overrides all send a chat-socket command for the given uid in roomRid, and do
     * nothing when the socket is unavailable.
     */
    @Override
    public void requestAddAdmin(String uid) {
        if (isSocketUnavailable()) {
            return;
        }
        roomBusiness.getChatSocket().addAdmin(uid, roomRid);
    }

    @Override
    public void requestAddManager(String uid) {
        if (isSocketUnavailable()) {
            return;
        }
        roomBusiness.getChatSocket().addManager(uid, roomRid);
    }

    /**
     * 踢出房间
     * uid - UID
     * duration - 踢出时长，单位：秒
     */
    @Override
    public void requestKickRoom(String uid, long duration) {
        if (isSocketUnavailable()) {
            return;
        }
        roomBusiness.getChatSocket().kickRoom(uid, roomRid, duration);
        // After the kick, a multi-video socket also cancels the same uid's love-user state.
        if (roomBusiness.getChatSocket() instanceof MultiVideoSocket) {
            ((MultiVideoSocket) roomBusiness.getChatSocket()).cancelMultiVideoLoveUser(uid);
        }
    }

    @Override
    public void requestRecoverMsg(String uid) {
        if (isSocketUnavailable()) {
            return;
        }
        roomBusiness.getChatSocket().recoverMessage(uid, roomRid);
    }

    @Override
    public void requestRevokeAdmin(String uid) {
        if (isSocketUnavailable()) {
            return;
        }
        roomBusiness.getChatSocket().revokeAdmin(uid, roomRid);
    }

    @Override
    public void requestRevokeManager(String uid) {
        if (isSocketUnavailable()) {
            return;
        }
        roomBusiness.getChatSocket().revokeManager(uid, roomRid);
    }

    @Override
    public void requestStopMsg(String uid) {
        if (isSocketUnavailable()) {
            return;
        }
        roomBusiness.getChatSocket().stopMessage(uid, roomRid);
    }

    public void setIsOtherRoom(boolean isOtherRoom) {
        this.isOtherRoom = isOtherRoom;
    }

    public void setIsUseSixZuan(boolean useSixZuan) {
        isUseSixZuan = useSixZuan;
    }

    @Override
    public void setLoadingViewVisibility(boolean isShow) {
        progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setOnFinishListener(FinishWrapFragment listener) {
        this.finishListener = listener;
    }

    /**
     * Clears first, so a null or empty argument leaves the copy empty rather than stale.
     */
    @Override
    public void setOnlineMIClist(@NonNull List<RadioUser> onlineMiclist) {
        onlineMicList.clear();
        if (onlineMiclist != null && onlineMiclist.size() > 0) {
            onlineMicList.addAll(onlineMiclist);
        }
    }

    /**
     * 设置业务
     */
    @Override
    public void setRoomActivityBusinessable(RoomActivityBusinessable roomActivityBusinessable) {
        roomBusiness = roomActivityBusinessable;
    }

    /**
     * Must be called before show(), because the first show() checks and requests this uid.
     */
    public void setUid(String uid) {
        this.userUid = uid;
    }


    /**
     * Stores the argument as the profile uid. Nothing is displayed here.
     */
    @Override
    public void show(String roomid) {
        this.userUid = roomid;
    }


    /**
     * The drawable and selected state follow isFriend. The button is made visible in both cases.
     */
    @Override
    public void showAddFriendBtn(boolean isFriend) {
        tvFriend.setVisibility(View.VISIBLE);

        Drawable drawableAdd =
                getContext().getResources().getDrawable(R.drawable.dialog_user_friend_add);
        Drawable drawableAdded =
                getContext().getResources().getDrawable(R.drawable.dialog_user_friend_added);
        tvFriend.setCompoundDrawablesWithIntrinsicBounds(isFriend ? drawableAdded : drawableAdd
                , null, null, null);
        tvFriend.setSelected(isFriend);
    }


    /**
     * Hides every moderation control for an anchor target, but still sets the follow, friend and
     * label states from the bean.
     */
    public void showAnchor(MultiUserBean mUserBean) {
        hideBottomView();
        hideManagerViews();
        hideMutePopupView();
        hideAdminViews();
        // isFav "1" means followed, and showFollowState hides the follow icon then.
        showFollowState("1".equals(mUserBean.getIsFav()));
        showAddFriendBtn(!"0".equals(mUserBean.getIsFriend()));
        setManagerText("10".equals(mUserBean.getUserType()));
        setAdminText("7".equals(mUserBean.getUserType()));
        setMuteText("0".equals(mUserBean.getMsgflag()));
        hideControlIfSelf();
    }


    @Override
    public void showAnchorYourself(UserInfoBean userInfo) {
        hideBottomView();
        hideLoadingView();
        showContentView();
        hideControlIfSelf();
    }

    /**
     * tvControl stays visible unless a profile is loaded and its uid equals roomId. For example,
     * roomId "100" with a profile uid "100" hides it. Before the profile loads it stays visible.
     */
    @Override
    public void showBottomView() {
        boolean isMySelf = true;
        if (userBean != null && roomId.equals(userBean.getUid())) {
            isMySelf = false;
        }
        isBottomShown = isMySelf;
        if (null != tvControl) {
            if (isBottomShown) {
                tvControl.setVisibility(View.VISIBLE);
            } else {
                tvControl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showContentView() {
        rlContent.setVisibility(View.VISIBLE);
    }

    /**
     * Hands the error to HandleErrorUtils with the owner activity.
     */
    @Override
    public void showErrorDialog(String rid, String message) {
        HandleErrorUtils.handleErrorResult(rid, message, getOwnerActivity());
    }

    @Override
    public void showErrorToast(int code) {
        ToastUtils.showToast(HandleErrorUtils.getErrorMsg(code));
    }

    /**
     * Admin viewer gets friend, mute and kick, but neither promotion button.
     */
    public void showEveryoneByAdmin(MultiUserBean mUserBean) {
        showAddFriendBtn(!"0".equals(mUserBean.getIsFriend()));
        showBottomView();
        showMutePopupView(1);
        hideManagerViews();
        hideAdminViews();
        setMuteText("0".equals(mUserBean.getMsgflag()));
        hideControlIfSelf();
    }

    /**
     * Both branches show the manager, admin, mute and kick controls. Only the non-anchor branch
     * updates the friend button.
     */
    public void showEveryoneByAnchor(MultiUserBean mUserBean) {
        if ("1".equals(mUserBean.getIsAnchor())) {

            showMutePopupView(1);
            showManagerView();
            setAdminViewsByRole(1);
            showBottomView();
        } else {
            showAddFriendBtn(!"0".equals(mUserBean.getIsFriend()));
            showManagerView();
            setAdminViewsByRole(1);
            showMutePopupView(1);
            showBottomView();
        }
        setManagerText("10".equals(mUserBean.getUserType()));
        setAdminText("7".equals(mUserBean.getUserType()));
        setMuteText("0".equals(mUserBean.getMsgflag()));
        hideControlIfSelf();
    }

    /**
     * An anchorType "1" target gets the anchor layout. Anyone else gets only the friend button,
     * with every moderation control hidden.
     */
    public void showEveryoneByGeneral(MultiUserBean mUserBean) {
        if ("1".equals(mUserBean.getAnchorType())) {
            showAnchor(mUserBean);

        } else {
            hideBottomView();
            showAddFriendBtn(!"0".equals(mUserBean.getIsFriend()));
            hideAdminViews();
            hideMutePopupView();
            hideManagerViews();
        }
        hideControlIfSelf();
    }

    /**
     * For an anchor target, showAnchor first hides everything, then mute and the admin button are
     * shown again. Role value 2 counts as visible in setAdminViewsByRole.
     */
    public void showEveryoneByManager(MultiUserBean mUserBean) {
        if ("1".equals(mUserBean.getIsAnchor())) {
            showAnchor(mUserBean);
            showMutePopupView(1);
            setAdminViewsByRole(2);
        } else {
            showAddFriendBtn(!"0".equals(mUserBean.getIsFriend()));
            setAdminViewsByRole(2);
            showMutePopupView(1);
            hideManagerViews();
        }
        showBottomView();
        setAdminText("7".equals(mUserBean.getUserType()));
        setMuteText("0".equals(mUserBean.getMsgflag()));
        hideControlIfSelf();
    }

    /**
     * Fills up to three guard avatars from the first three safeArr entries and ignores the rest.
     * The count text "N人" is written only when safeNum is non-empty.
     */
    @Override
    public void showFansAndGuardLayout() {
        if (userBean == null) {
            return;
        }
        guardContainer.setVisibility(View.VISIBLE);
        MultiUserBean.Safe guard = userBean.getSafe();
        if (guard != null) {
            if (!TextUtils.isEmpty(guard.getSafeNum())) {
                tvGuardNum.setText(String.format("%s人", guard.getSafeNum()));
            }
            List<MultiUserBean.SafePersonInfo> safeArr = guard.getSafeArr();
            if (safeArr != null && safeArr.size() > 0) {
                if (safeArr.get(0) != null) {
                    MultiUserPicUtils.setImageUrlWithDefault(guardCrown2nd, safeArr.get(0).getPicuser());
                }
                if (safeArr.size() > 1 && safeArr.get(1) != null) {
                    MultiUserPicUtils.setImageUrlWithDefault(guardCrown3rd, safeArr.get(1).getPicuser());
                }
                if (safeArr.size() > 2 && safeArr.get(2) != null) {
                    MultiUserPicUtils.setImageUrlWithDefault(guardCrown4th, safeArr.get(2).getPicuser());
                }
            }
        }
    }

    /**
     * Own profile always hides the icon. Otherwise it is hidden once followed.
     */
    @Override
    public void showFollowState(boolean isFollowed) {
        this.isFollowed = isFollowed;
        if ((ivAttention != null)) {
            if (UserInfoUtils.getLoginUID().equals(userUid)) {
                ivAttention.setVisibility(View.GONE);
            } else {
                ivAttention.setVisibility(this.isFollowed ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void showLoadingView() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoginDialog() {
        HandleErrorUtils.showLoginDialog();
    }

    /**
     * Same layout as the MultiUserBean overload below, read from UserInfoBean's boolean getters.
     */
    @Override
    public void showManagerByAnchor(UserInfoBean userInfoBean) {
        if ("1".equals(userInfoBean.getIsAnchor())) {

            showBottomView();
            showMutePopupView(1);
            showManagerView();
        } else {
            showAddFriendBtn(userInfoBean.isFriend());
            showManagerView();
            hideAdminViews();
            showMutePopupView(1);
        }
        setManagerText(userInfoBean.isManager());
        setAdminText(userInfoBean.isAdmin());
        setMuteText(userInfoBean.isGag());
        hideControlIfSelf();
    }

    /**
     * An anchor target gets control, mute and manager buttons. Others get friend, mute and
     * manager, with admin hidden.
     */
    public void showManagerByAnchor(MultiUserBean mUserBean) {
        if ("1".equals(mUserBean.getIsAnchor())) {
            showBottomView();
            showMutePopupView(1);
            showManagerView();
        } else {
            showAddFriendBtn(!"0".equals(mUserBean.getIsFriend()));
            showManagerView();
            hideAdminViews();
            showMutePopupView(1);
        }
        setManagerText("10".equals(mUserBean.getUserType()));
        setAdminText("7".equals(mUserBean.getUserType()));
        setMuteText("0".equals(mUserBean.getMsgflag()));
        hideControlIfSelf();
    }

    /**
     * For an anchor target, showAnchor runs first and its hides are then partly undone by the
     * calls below.
     */
    public void showManagerByManager(MultiUserBean mUserBean) {
        if ("1".equals(mUserBean.getIsAnchor())) {
            showAnchor(mUserBean);
        }
        showBottomView();
        showAddFriendBtn(!"0".equals(mUserBean.getIsFriend()));
        showMutePopupView(1);
        hideManagerViews();
        hideAdminViews();
        setMuteText("0".equals(mUserBean.getMsgflag()));
        hideControlIfSelf();
    }

    public void showManagerView() {
        divUpgradeManager.setVisibility(View.VISIBLE);
        tvUpgradeManager.setVisibility(View.VISIBLE);
    }

    /**
     * Only 1 shows mute, kick and their divider. Any other value hides all three.
     */
    public void showMutePopupView(int identity) {
        if (identity == 1) {
            tvMute.setVisibility(View.VISIBLE);
            tvPopup.setVisibility(View.VISIBLE);
            divMute.setVisibility(View.VISIBLE);
        } else {
            tvMute.setVisibility(View.GONE);
            tvPopup.setVisibility(View.GONE);
            divMute.setVisibility(View.GONE);
        }
    }

    /**
     * Viewing oneself hides control and manager entries once the content is visible.
     */
    @Override
    public void showMyself(UserInfoBean userInfo) {
        hideBottomView();
        hideLoadingView();
        showContentView();
        hideManagerViews();
        // 对自己弹框的时候要隐藏控管按钮
        hideControlIfSelf();
    }

    /**
     * Rebuilds the room bean on each call and pushes it into the reused dialog with
     * updateRoomInfoBean. The online mic list and the receiver are set before show().
     */
    public void showOpenGuard(UserInfoBean bean) {
        if (bean == null) {
            return;
        }
        OpenGuardBean roomInfoBean = new OpenGuardBean(roomId, bean.getUname(),bean.getUrid(),bean.getUid());
        if (openGuardDialog == null) {
            openGuardDialog = new FullScreenOpenGuardDialog(getOwnerActivity(), roomInfoBean, null, isUseSixZuan);
        }
        if (onlineMicList != null) {
            openGuardDialog.updateOnlineAnchor(onlineMicList);
            openGuardDialog.setMicReceiver(bean);
        }
        openGuardDialog.updateRoomInfoBean(roomInfoBean);
        openGuardDialog.show();
    }


    /**
     * Same as show(String). The second flag is not read.
     */
    @Override
    public void show(String roomid, boolean isHtml) {
        this.userUid = roomid;
    }

    /**
     * Returns without showing for the ids that IdPropertyUtil flags as mystery users or legion
     * rooms. The first call builds the views, wires the listeners, reads the room ids and starts
     * the profile request. Later calls only show the window, until dismiss() clears isInitialized
     * and the next call rebuilds everything. If the room business, its room info or the presenter
     * is missing on the first call, the method returns before super.show() and isInitialized
     * stays false, so the next call builds everything again.
     */
    @Override
    public void show() {
        if (IdPropertyUtil.isMysteryMan(userUid)) {
            return;
        }
        //是否为公会房间
        if (IdPropertyUtil.isLegionRoomType(userUid)) {
            return;
        }

        if (isInitialized) {
            super.show();
        } else {
            initView();
            initListener();
            initViewModel();

            // initView and initListener have already run when this returns early. With
            // isInitialized still false, they run again on the next call.
            if (roomBusiness == null || roomBusiness.getWrapRoomInfo() == null || multiPresenter == null) {
                return;
            }
            boolean isRoomManager = roomBusiness.getWrapRoomInfo().isRoomManager();
            roomId = roomBusiness.getWrapRoomInfo().getRoominfoBean().getId();
            roomRid = roomBusiness.getWrapRoomInfo().getRoominfoBean().getRid();
            multiPresenter.setRuid(roomId);
            //网络请求个人资料
            multiPresenter.getMutilInfo(userUid);
            // The viewer's utype from the auth key goes to the presenter along with the room and
            // the manager flag.
            userInfoPresenter.updateBean(userUid, roomId, isRoomManager, roomBusiness.getAuthKeyBean().getUtype());
            // Applies defaults now, so the sheet has a consistent look before the profile reply
            // arrives.
            updateBottomLayout();
            isInitialized = true;
            super.show();
        }
    }

    /**
     * Main render of a loaded profile. Missing presenter, bean or room info returns early and
     * keeps the previous state. Storing userBean here is what enables onClick.
     */
    @Override
    public void updateUserInfoView(MultiUserBean mUserBean) {
        if (userInfoPresenter == null || mUserBean == null || roomBusiness == null || roomBusiness.getWrapRoomInfo() == null) {
            return;
        }
        this.userBean = mUserBean;
        isFollowed = "1".equals(userBean.getIsFav());
        isAnchorUser = "1".equals(userBean.getAnchorType());
        MultiUserPicUtils.setImageUrlWithDefault(ivHeader, userBean.getPicuser());
        //设置房间号
        SpannableString spannableString =
                new SpannableString(String.format("房间号: %s", userBean.getRid()));
        // "房间号: " is five characters, so the span from index 5 colours only the rid. For rid "123"
        // the text is 8 long and the span covers 5 to 8.
        spannableString.setSpan(
                new ForegroundColorSpan(
                        ContextCompat.getColor(ContextHolder.getContext(), R.color.white)),
                5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvUserRid.setText(spannableString);

        showFansAndGuardLayout();
        if (!TextUtils.isEmpty(userBean.getHeadPicUrl())) {
            ivHeaderBorder.setImageURI(userBean.getHeadPicUrl());
            ivHeaderBorder.setVisibility(View.VISIBLE);
        } else {
            ivHeaderBorder.setVisibility(View.GONE);
        }

        // The follow icon is hidden when logged out, on one's own profile, or when already
        // followed.
        if (!UserInfoUtils.isLogin() || UserInfoUtils.getLoginUID().equals(userUid) || isFollowed) {
            ivAttention.setVisibility(View.GONE);
        } else {
            ivAttention.setVisibility(View.VISIBLE);
        }

        // No lover, or a lover uid that is empty or "0", shows the default image without a badge.
        if (mUserBean.getLover() == null || TextUtils.isEmpty(mUserBean.getLover().getUid()) || "0".equals(mUserBean.getLover().getUid())) {
            ivLover.setImageResource(cn.v6.R.drawable.icon_multi_dialog_lover_default);
            ivLoverBadge.setVisibility(View.GONE);
        } else {
            MultiUserPicUtils.setImageUrlWithDefault(ivLover, mUserBean.getLover().getPicuser());
            ivLoverBadge.setVisibility(View.VISIBLE);
        }
        // 设置情侣徽章
        if (mUserBean.getLevel_info() != null) {
            Drawable loversBadge = null;
            String level = mUserBean.getLevel_info().getLevel();
            if ("3".equals(level)) { //黄金证书
                loversBadge = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_gold_love_women_badge);
            } else if ("2".equals(level)) { //白银证书
                loversBadge = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_silver_love_women_badge);
            } else if ("1".equals(level)) { //普通证书
                if ("1".equals(mUserBean.getSex())) {
                    loversBadge = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_normal_love_man_badge);
                } else {
                    loversBadge = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_normal_love_women_badge);

                }
            }
            if (loversBadge != null) {
                // setCompoundDrawables uses the drawable's bounds, so they are set to 18dp square
                // first.
                loversBadge.setBounds(0, 0, DensityUtil.dip2px(18), DensityUtil.dip2px(18));
                tvUserName.setCompoundDrawablePadding(DensityUtil.dip2px(4));
                tvUserName.setCompoundDrawables(null, null, loversBadge, null);
            }
        } else {
            tvUserName.setCompoundDrawables(null, null, null, null);
        }
        tvUserName.setText(userBean.getAlias());

        ivWealthLevel.setImageResource(WealthRankImageUtils.getLocationWealthRankImg(userUid, userBean.getCoin6rank()));
        ivAnchorLevel.setVisibility(View.GONE);
        MultiUserPicUtils.setImageUrlWithDefault(ivMyIcon, userBean.getPicuser());

        // A missing or "0" knight uid shows the placeholder. A knight value other than "1" or "2"
        // leaves the earlier text.
        if (mUserBean.getKnight() == null || TextUtils.isEmpty(mUserBean.getKnight().getUid())
                || "0".equals(mUserBean.getKnight().getUid())) {
            ivKnightIcon.setImageResource(cn.v6.R.drawable.rooms_third_common_head_portrait);
            tvKnight.setText("等待骑士");
        } else {
            MultiUserPicUtils.setImageUrlWithDefault(ivKnightIcon, mUserBean.getKnight().getPicuser());
            if ("1".equals(mUserBean.getKnight().getKnight())) {
                tvKnight.setText("圣骑士");
            } else if ("2".equals(mUserBean.getKnight().getKnight())) {
                tvKnight.setText("骑士");
            }
        }

        // "1" and "2" choose the boy and girl icons. Any other value hides the sex icon.
        if ("1".equals(mUserBean.getSex())) {
            ivSex.setImageResource(cn.v6.R.drawable.multi_love_boy);
            ivSex.setVisibility(View.VISIBLE);
        } else if ("2".equals(mUserBean.getSex())) {
            ivSex.setImageResource(cn.v6.R.drawable.multi_love_girl);
            ivSex.setVisibility(View.VISIBLE);
        } else {
            ivSex.setVisibility(View.GONE);
        }
        tvAge.setText(mUserBean.getAge());
        tvCity.setText(TextUtils.isEmpty(mUserBean.getCityName()) ? "未知" : mUserBean.getCityName());

        // The open-guard entry is shown only for anchor targets.
        setOpenGuardVisible(isAnchorUser);
        hideControlIfSelf();
        showAddFriendBtn(!"0".equals(userBean.getIsFriend()));
        // 显示用户心情
        if (!TextUtils.isEmpty(userBean.getUserMood())) {
            tvHumor.setText(userBean.getUserMood());
            tvHumor.setVisibility(View.VISIBLE);
        } else {
            tvHumor.setVisibility(View.GONE);
        }
        // 根据道具个数，显示道具栏
        if (propAdapter != null && mUserBean.getProp() != null && mUserBean.getProp().length > 0) {
            propAdapter.setData(getPropIcons(mUserBean.getProp()));
            badgeRecyclerView.setVisibility(View.VISIBLE);
        } else {
            badgeRecyclerView.setVisibility(View.GONE);
        }
        // Love rooms compare the viewer utype as text. A utype 5 viewer loses control on targets
        // of type 5 or 9, and a utype 9 viewer sees it on anyone but themselves. Only these two
        // can invite.
        final int utype = roomBusiness.getAuthKeyBean().getUtype();
        if (RoomTypeUtils.isLoveRoomType(roomBusiness.getWrapRoomInfo().getTplType())) {
            String userType = userBean.getUserType();
            if ("5".equals(String.valueOf(utype))) {
                if ("5".equals(userType) || "9".equals(userType)) {
                    tvControl.setVisibility(View.GONE);
                } else {
                    tvControl.setVisibility(View.VISIBLE);
                }
            } else if ("9".equals(String.valueOf(utype))) {
                if (UserInfoUtils.getLoginUID().equals(userUid)) {
                    tvControl.setVisibility(View.GONE);
                } else {
                    tvControl.setVisibility(View.VISIBLE);
                }
            } else {
                tvControl.setVisibility(View.GONE);
            }
            // 邀麦
            if (!UserInfoUtils.getLoginUID().equals(userUid) && ("5".equals(String.valueOf(utype)) || "9".equals(String.valueOf(utype)))) {
                tvInviteBtn.setVisibility(View.VISIBLE);
            } else {
                tvInviteBtn.setVisibility(View.GONE);
            }
        } else {
            // Other rooms pick the layout by viewer utype 7, 9, 10 or default. A target userType
            // of 10 selects the manager variants. The invite button is hidden in this branch.
            int userType = NumUtils.parseInt(userBean.getUserType());
            switch (utype) {
                case 7:
                    showEveryoneByAdmin(userBean);
                    break;
                case 9:
                    if (userType == 10) {
                        showManagerByAnchor(userBean);
                    } else {
                        showEveryoneByAnchor(userBean);
                    }
                    break;
                case 10:
                    if (userType == 10) {
                        showManagerByManager(userBean);
                    } else {
                        showEveryoneByManager(userBean);
                    }
                    break;
                default:
                    showEveryoneByGeneral(userBean);
                    break;
            }
            tvInviteBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Empty. Rendering goes through updateUserInfoView instead.
     */
    @Override
    public void updateView(UserInfoBean userInfoBean) {

    }

    private void setOpenGuardVisible(boolean isVisible) {
        openGuardLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 1 or 2 shows the admin button and its divider. Any other value hides both.
     */
    private void setAdminViewsByRole(int type) {
        if (type == 1 || type == 2) {
            tvUpgradeAdmin.setVisibility(View.VISIBLE);
            divUpgradeAdmin.setVisibility(View.VISIBLE);
        } else {
            tvUpgradeAdmin.setVisibility(View.GONE);
            divUpgradeAdmin.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host, which is what actually closes the dialog when closeFragment runs.
     */
    public interface FinishWrapFragment {
        void finishFragment();
    }

    /**
     * Static, so it holds no reference to the dialog. It forwards the four gift arguments
     * unchanged as a ClickLoverEvent.
     */
    static class LoverSendGiftListener implements MultiCertificateLoversDialog.ClickListener {
        @Override
        public void onClickSendGift(String ruid, String rid, int current, String giftType) {
            V6RxBus.INSTANCE.postEvent(new ClickLoverEvent(ruid, rid, current, giftType));
        }
    }

    /**
     * Looks up each numeric prop by its decimal string and keeps only entries with a non-empty
     * image URL. For example, with props {3, 7} where the lookup for 7 returns null, the list
     * holds one icon.
     */
    private List<NetIcon> getPropIcons(int[] props) {
        List<NetIcon> icons = new ArrayList<>();
        for (int prop : props) {
            NetIcon netIcon = PropParseUtil.getPropImgUrl(String.valueOf(prop));
            if (netIcon != null && !TextUtils.isEmpty(netIcon.getImageUrl())) {
                icons.add(netIcon);
            }
        }
        return icons;
    }

    /**
     * This and the following UserInfoBean overrides have empty bodies. The MultiUserBean overloads
     * above do the rendering.
     */
    @Override
    public void setUserinfo(UserInfoBean userinfo) {

    }

    @Override
    public void showAnchor(UserInfoBean userInfoBean) {

    }

    @Override
    public void showByIsAnchor(boolean isAnchor) {

    }

    @Override
    public void showEveryoneByAdmin(UserInfoBean bean) {

    }

    @Override
    public void showEveryoneByAnchor(UserInfoBean bean) {

    }

    @Override
    public void showEveryoneByGeneral(UserInfoBean bean) {

    }

    @Override
    public void showEveryoneByManager(UserInfoBean bean) {

    }

    @Override
    public void showManagerByManager(UserInfoBean bean) {

    }

    @Override
    public void showMyself() {

    }

    @Override
    public void setContentViewVisibility(boolean isShow) {

    }
}
