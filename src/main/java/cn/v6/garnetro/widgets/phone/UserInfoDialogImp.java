/*
 * Shows one user's profile card inside a live room and offers actions on that user that depend on
 * the viewer's and the target's roles. The constructor only creates the presenter; show() binds
 * views, listeners and the view model, then reads the room id, rid and manager flag and passes
 * them with the target uid to UserInfoPresenter, which holds this dialog as its display. The showX
 * role methods and updateView, reached through UserInfoDsplayable, toggle buttons and render
 * level, badges, banners and animations. onClick sends taps to the presenter, chat socket,
 * listeners or sub-dialogs. The target uid and room business must be set before show().
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.giftbox.bean.RadioUser;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.OpenGuardBean;
import cn.v6.garnetro.bean.UserInfoOperateBean;
import cn.v6.garnetro.dialog.ThroughDialog;
import cn.v6.garnetro.event.GiftBoxEvent;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.manager.UserInfoPrivilegeManager;
import cn.v6.garnetro.popupwindow.LivePromptPopup;
import cn.v6.garnetro.popupwindow.UserInfoOperatePopupWindow;
import cn.v6.garnetro.presenter.LaunchNotificationPresenter;
import cn.v6.garnetro.presenter.UserInfoPresenter;
import cn.v6.garnetro.presenter.runnable.UserInfoDsplayable;
import cn.v6.garnetro.utils.RtypeUtils;
import cn.v6.garnetro.utils.SuperRich;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.FansCardThreeBean;
import cn.v6.garnetro.v6library.bean.NetIcon;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.bean.WeidghtBean1;
import cn.v6.garnetro.v6library.bean.WidgetBean2;
import cn.v6.garnetro.v6library.constants.H5Url;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.EditDialog;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IdPropertyUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.PropParseUtil;
import cn.v6.garnetro.v6library.utils.RoomTypeUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.garnetro.viewmodel.UserInfoViewModel;
import cn.v6.garnetro.widgets.UserBannerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.facebook.drawee.drawable.ScalingUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;
import com.v6.room.util.RoomTypeUitl;
import com.garlavo.LottieUtlis;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as its own click handler, as the kick-out duration callback and as the display for
 * UserInfoPresenter. View fields stay null until show() runs initView, so any view-touching method
 * called earlier dereferences null.
 */
public class UserInfoDialogImp extends AutoDismissDialog implements View.OnClickListener, ChooseKickOutDurationPopupWindow.OnKickOutListener, UserInfoDsplayable,UserInfoDialog {
	/**
	 * Used as the owner for the activity-scoped view model and the remark observer, as the context
	 * for reports and privileges, and as the parent for the guard dialog; those casts require a
	 * BaseFragmentActivity.
	 */
	private final Activity activity;
	private ViewGroup rootLayout;
	private View contentLayout;
	private V6ImageView headerImage;
	private V6ImageView headerBorderImage;
	private TextView userNameText;
	private TextView ridText;

	private RelativeLayout openGuardLayout;
	private LinearLayout centerLayout;
	/**
	 * Null until the first collapse of the center row, when its original layout height is saved so
	 * a later render can restore it.
	 */
	private Integer centerLayoutHeight;
	private TextView familyText;
	private V6ImageView familyImage;


	private FrameLayout sendGiftLayout;

	private ImageView bigStarImage;
	private TextView levelDescText;

	private TextView privateChatText;

	
	private TextView upgradeManagerText;
	
	private View upgradeManagerDivider;
	
	private TextView upgradeAdminText;
	
	private View upgradeAdminDivider;
	
	private TextView muteText;
	
	private View muteDivider;
	
	private TextView popupText;


	private RelativeLayout fansCardLayout;
	private TextView noFansCardText;

	private LinearLayout fansGuardLayout;
	private V6ImageView guardCrown2Image, guardCrown3Image,
			guardCrown4Image;
	private V6ImageView fansCrown2Image, fansCrown3Image, fansCrown4Image;
	

	private V6ImageView topBgImage;
	private UserBannerLayout weekStarBanner;

	private RecyclerView widgetRecyclerView;

	private UserInfoPresenter userInfoPresenter;
	private UserInfoBean userInfo;
	private V6ImageView svipImage;
	
	private LinearLayout signatureContentLayout;
	private V6ImageView signatureLeftImage;
	private V6ImageView signatureRightImage;
	private V6ImageView signatureMiddleImage;

	private ViewStub superRichStub;
	private LinearLayout permissionLayout;
	
	private View loadingView;
	private RoomActivityBusinessable roomBusiness;
	private ChooseKickOutDurationPopupWindow kickOutPopup;
	private OnclickFansCardListener fansCardListener;
	private DialogUtils dialogUtils;
	private FullScreenOpenGuardDialog fullScreenGuardDialog;
	/**
	 * Set once show() has bound views and read room info; dismiss() clears it, so the next show()
	 * binds views again and reloads the room ids.
	 */
	private boolean isInitialized;
	private OnClickUserInfoListener clickListener;
	private FinishWrapFragment finishListener;

	private UserInfoPrivilegeManager privilegeManager;

	/**
	 * Uid of the user on the card; compared with roomId to tell whether the target is the room
	 * owner and sent with every chat socket command.
	 */
	private String targetUid;

	/**
	 * The first three flags together decide whether the more button is shown and what the operate
	 * popup offers; isAnchor is true when the target's isAnchor value is "1".
	 */
	private boolean isBottomViewShown, isAnchor, isEditable, isRoomRankHigh;
	private TranslateAnimation slideAnimation;
	/**
	 * Both are read from the room info in show(); roomId is compared with uids, and roomRid is
	 * passed to every chat socket command.
	 */
	private String roomId;
	private String roomRid;
	/**
	 * Rebuilt on each updateView from the logged-in user's rank and props; null until then, so
	 * super-rich checks read false before the first render.
	 */
	private SuperRich superRich;
	private UserInfoViewModel userInfoViewModel;

	private TextView levelTypeText;

	private LottieAnimationView levelLottieView;
	/**
	 * Keeps the last URL picked in updateShineAndDazzleEffects; an id with no case there leaves
	 * the earlier value in place.
	 */
	private String lottieUrl;
	private V6ImageView levelImage;
	private SVGAImageView starSvgView;
	private V6ImageView translateImage;
	/**
	 * 0 means no shine-star prop; otherwise 1 to 8, set before updateWidgetList in updateView so
	 * the badge gif there matches the current level.
	 */
	private int shineStarLevel = 0;


	private TextView remindText;
    private TextView followText;
    private TextView addFriendText;
    private TextView publicChatText;
    private TextView remarkNameText;

    private LivePromptPopup livePromptPopup;
    private TextView fansGroupCountText;
    private FrameLayout fansGroupLayout;

    private TextView signatureText;
	/**
	 * Chooses currency words in the level text ("票"/"豆" for anchors, "钻"/"币" for others) and is
	 * passed to the guard dialog.
	 */
	private boolean useSixZuan = false;
	/**
	 * Never reassigned, only cleared and refilled, so showOpenGuard always has a non-null list to
	 * pass on.
	 */
	private List<RadioUser> onlineMicList = new ArrayList<>();
	private TextView cityText;
	private TextView fansNumText;
	private TextView fansNameText;
	private TextView guardNumText;
	private TextView reportText;
	private ImageView userTypeImage;
	private ImageView vipBadgeImage;
	private UserInfoOperatePopupWindow.OnClickOperateListener operateListener;
	private ImageView moreImage;
	private EditDialog remarkEditDialog;

	/**
	 * Holds the text from the last OK in the remark editor; the observer writes it into userInfo
	 * and the label only when the server reports success.
	 */
	private String inputRemark;
	/**
	 * Created on first remark edit and registered once; onDestroy removes it from the view model's
	 * live data.
	 */
	private Observer<UserInfoViewModel.ModifyRemarkResultBean> modifyRemarkObserver;



	/**
	 * Closes when tapped outside; only the presenter is set up here, and all views wait for
	 * show().
	 */
	public UserInfoDialogImp(FragmentActivity activity) {
		super(activity, R.style.userinfo_dialog_style);
		this.activity = activity;
		setCanceledOnTouchOutside(true);

		initPresenter();
	}

	/**
	 * Must run after initView because it dereferences the bound fields; every tap ends up in
	 * onClick.
	 */
	private void initListener() {
		upgradeAdminText.setOnClickListener(this);
		followText.setOnClickListener(this);
		muteText.setOnClickListener(this);
		popupText.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
		addFriendText.setOnClickListener(this);
		upgradeManagerText.setOnClickListener(this);
		privateChatText.setOnClickListener(this);
		remindText.setOnClickListener(this);
		publicChatText.setOnClickListener(this);
        openGuardLayout.setOnClickListener(this);
        sendGiftLayout.setOnClickListener(this);

        permissionLayout.setOnClickListener(this);
        fansCardLayout.setOnClickListener(this);
        remarkNameText.setOnClickListener(this);

        findViewById(R.id.tv_userinfo_cancel).setOnClickListener(this);
        findViewById(R.id.iv_header).setOnClickListener(this);
		moreImage.setOnClickListener(this);
	}

	/**
	 * Runs on every show() after a dismiss, rebinding all fields to the dialog's content.
	 */
	private void initView() {
		rootLayout = (ViewGroup) findViewById(R.id.rl_root);
		contentLayout = findViewById(R.id.rl_content);
		loadingView = findViewById(R.id.progressBar);

		headerImage = (V6ImageView) findViewById(R.id.iv_header);
		headerBorderImage = (V6ImageView) findViewById(R.id.iv_header_border);
		userTypeImage = (ImageView) findViewById(R.id.iv_type);
		familyText = (TextView) findViewById(R.id.tv_family);
		familyImage = (V6ImageView) findViewById(R.id.iv_family);
        vipBadgeImage = (ImageView) findViewById(R.id.tv_badge);

		userNameText = (TextView) findViewById(R.id.tv_user_name);
		userNameText.getPaint().setFakeBoldText(true);//设置字体加粗
		ridText = (TextView) findViewById(R.id.tv_user_rid);
        cityText = (TextView) findViewById(R.id.tv_city);


        publicChatText = (TextView) findViewById(R.id.tv_public_chat);//公聊
        addFriendText = (TextView) findViewById(R.id.tv_friend);
        privateChatText = (TextView) findViewById(R.id.tv_private_chat);
        remindText = (TextView) findViewById(R.id.tv_remind);
        permissionLayout = (LinearLayout) findViewById(R.id.permission_layout);
        followText = (TextView) findViewById(R.id.tv_follow);

        sendGiftLayout = (FrameLayout) findViewById(R.id.send_gift);
        openGuardLayout = (RelativeLayout) findViewById(R.id.open_guard);

        guardNumText = (TextView) findViewById(R.id.tv_guard_num);

		fansNameText = (TextView) findViewById(R.id.tv_fans_name);
        fansNumText = (TextView) findViewById(R.id.tv_fans_num);

        bigStarImage = (ImageView) findViewById(R.id.iv_big_star);
        levelDescText = (TextView) findViewById(R.id.tv_level_desc);

		upgradeManagerText = (TextView) findViewById(R.id.tv_upgrade_manager);
		upgradeManagerDivider = findViewById(R.id.div_upgrade_manager);
		upgradeAdminText = (TextView) findViewById(R.id.tv_upgrade_admin);
		upgradeAdminDivider = findViewById(R.id.div_upgrade_admin);
		muteText = (TextView) findViewById(R.id.tv_mute);
		muteDivider = findViewById(R.id.div_mute);
		popupText = (TextView) findViewById(R.id.tv_popup);

		signatureText = (TextView) findViewById(R.id.tv_signature);
		signatureContentLayout = (LinearLayout) findViewById(R.id.ll_signature_content);
		signatureLeftImage = (V6ImageView) findViewById(R.id.iv_signature_left);
		signatureRightImage = (V6ImageView) findViewById(R.id.iv_signature_right);
		signatureMiddleImage = (V6ImageView) findViewById(R.id.iv_signature_middle);

		fansCardLayout = (RelativeLayout) findViewById(R.id.tv_fb);
		noFansCardText = (TextView) findViewById(R.id.tv_no_fans_card);

		fansGuardLayout = (LinearLayout) findViewById(R.id.ll_fans_guard);
		guardCrown2Image = (V6ImageView) findViewById(R.id.guard_crown_2nd);
		guardCrown3Image = (V6ImageView) findViewById(R.id.guard_crown_3rd);
		guardCrown4Image = (V6ImageView) findViewById(R.id.guard_crown_4th);

		fansCrown2Image = (V6ImageView) findViewById(R.id.fans_crown_2th);
		fansCrown3Image = (V6ImageView) findViewById(R.id.fans_crown_3th);
		fansCrown4Image = (V6ImageView) findViewById(R.id.fans_crown_4th);

		topBgImage = (V6ImageView) findViewById(R.id.userinfo_top_bg);
		weekStarBanner = (UserBannerLayout) findViewById(R.id.banner_week_star);
		widgetRecyclerView = (RecyclerView) findViewById(R.id.rv_widget);
		svipImage = (V6ImageView) findViewById(R.id.iv_svip);
		remarkNameText = findViewById(R.id.tv_remark_name);
		translateImage = (V6ImageView) findViewById(R.id.latview_translate);
		starSvgView = (SVGAImageView) findViewById(R.id.latview_star_svg);
		levelImage = (V6ImageView) findViewById(R.id.iv_level);
		levelLottieView = (LottieAnimationView) findViewById(R.id.iv_level_lot);
		levelLottieView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		moreImage = (ImageView) findViewById(R.id.moreIv);
		levelTypeText = (TextView) findViewById(R.id.tv_level_type);
		superRichStub = (ViewStub) findViewById(R.id.viewStub);

        centerLayout = (LinearLayout) findViewById(R.id.centerLl);
        fansGroupLayout = (FrameLayout) findViewById(R.id.groupFl);
        fansGroupCountText = (TextView) findViewById(R.id.fansGroupCountTv);
		reportText = (TextView) findViewById(R.id.reportTv);
		// Depends on targetUid, so the uid must be set before show(); the report action is hidden
		// when the card shows the logged-in user.
		reportText.setVisibility(UserInfoUtils.getLoginUID().equals(targetUid)?View.GONE:View.VISIBLE);
		reportText.setOnClickListener(this);

	}

	/**
	 * The view model comes from the activity's provider, so every dialog in that activity shares
	 * one instance; it is also recreated before a remark save because onDestroy nulls it.
	 */
	private void initViewModel() {
		if (userInfoViewModel == null) {
			userInfoViewModel = new ViewModelProvider((BaseFragmentActivity) activity).get(UserInfoViewModel.class);
		}
	}

	/**
	 * Drops the cached guard dialog so the next showOpenGuard builds one for the new room type,
	 * then resizes the content and the kick-out popup.
	 */
	@Override
	public void changeByRoomType() {
		if (fullScreenGuardDialog != null) {
			fullScreenGuardDialog = null;
		}
		setLayout();
		if (kickOutPopup != null) {
			kickOutPopup.setLayout();
		}
	}

	/**
	 * Hides the permission panel and clears isInitialized before the base dismiss, so reopening
	 * rebinds the card from scratch.
	 */
	@Override
	public void dismiss() {
		showIfActivityRunning();
		isInitialized = false;
		super.dismiss();
	}

	@Override
	public String getUid() {
		return targetUid;
	}

	@Override
	public void hideAddFriendBtn(){
		addFriendText.setVisibility(View.GONE);
	}

	/**
	 * Changes only the flag, which updateMoreButtonVisibility and the operate popup read; no view
	 * is hidden here.
	 */
	@Override
	public void hideBottomView() {
		isBottomViewShown = false;
	}

	@Override
	public void hideContentView() {
		contentLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void hideFansAndGuardLayout() {
		fansGuardLayout.setVisibility(View.GONE);
	}

	@Override
	public void hideLoadingView() {
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * showMutePopupView hides for any value other than 1.
	 */
	public void hideMutePopupView(){
		showMutePopupView(3);
	}



	/**
	 * Every request* method checks this first, so a command is dropped without notice when there
	 * is no room business or chat socket.
	 */
	private boolean isChatSocketUnavailable() {
		return roomBusiness == null || roomBusiness.getChatSocket() == null;
	}

	/**
	 * Dispatches by view id; most branches end with notifyFinishFragment so the host wrapper can
	 * close, while a few only change local UI.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.tv_userinfo_cancel) {
            showIfActivityRunning();

		} else if (viewId == R.id.open_guard) {
			// The guard dialog opens only for a logged-in viewer and a loaded user, but the
			// tracking event and finish fire either way.
			if (UserInfoUtils.isLoginWithTips()) {
				if (userInfo != null) {
					showOpenGuard(userInfo);
				}
			}
			StatiscProxy.setEventTrackOfFupFvangleModule();
			notifyFinishFragment();
		} else if (viewId == R.id.send_gift) {
			// Hands the target user to the gift box through an event under key "0"; nothing opens
			// here when userInfo is null, yet tracking and finish still run.
			if(userInfo!=null){
				GiftBoxEvent giftBoxEvent = new GiftBoxEvent();
				giftBoxEvent.setUserInfoBean(userInfo);
				EventManager.getDefault().nodifyObservers(giftBoxEvent, "0");
			}

            StatiscProxy.setEventTrackOfFupSendgiftModule();
            notifyFinishFragment();
		} else if (viewId == R.id.tv_private_chat) {
			// Needs login (with a prompt) and a chat listener; without either, nothing is tracked
			// and the wrapper is not finished.
			if (!UserInfoUtils.isLoginWithTips()) {
				return;
			}
			if (isChatListenerMissing()) {
				return;
			}
			clickListener.onClickPrivateChatView(userInfo);
			StatiscProxy.setEventTrackOfFupChatModule();
			notifyFinishFragment();
		} else if (viewId == R.id.rl_root) {
			// A tap on the background while the permission panel shows only closes the panel and
			// leaves the wrapper open.
			if (permissionLayout.isShown()) {
				showIfActivityRunning();
				return;
			}
			notifyFinishFragment();
		} else if (viewId == R.id.tv_follow) {

            // A null userInfo counts as not followed, so the tap goes straight to
            // requestFollow(false); the followed case asks first and sends requestFollow(true)
            // from the confirm.
            boolean isFollow = userInfo != null && "1".equals(userInfo.getIsfollow());

            if (isFollow) {
				showUnfollowConfirm();
			} else {
				userInfoPresenter.requestFollow(false);
			}

			notifyFinishFragment();
			StatiscProxy.setEventTrackOfFollowModule(isAnchor,isFollow);
		}  else if (viewId == R.id.tv_public_chat) {
			if (!UserInfoUtils.isLoginWithTips()) {
				return;
			}
			if (isChatListenerMissing()) {
				return;
			}
			clickListener.onClickPublicChatView(userInfo);


			notifyFinishFragment();
            StatiscProxy.setEventTrackOfFupPchatModule();
        } else if (viewId == R.id.tv_mute) {
			// A null userInfo falls to the unmute branch, as do the manager and admin toggles
			// below.
			if (userInfo != null && !userInfo.isGag()) {
				userInfoPresenter.requestMute();
			} else {
				userInfoPresenter.requestUnMute();   //解除禁言
			}
			notifyFinishFragment();
		} else if (viewId == R.id.tv_popup) {
			// Only opens the duration chooser and hides the permission panel; the kick itself is
			// sent from onKickOutOneMonth or onKickOutTwoHours.
			showKickOutPopup();
			showIfActivityRunning();

		} else if (viewId == R.id.tv_friend) {
			// Already being friends makes the tap a no-op, with no tracking and no finish.
			if (userInfo != null && userInfo.isFriend()) {
				return;
			}
			userInfoPresenter.requestAddFriend(getOwnerActivity());
			notifyFinishFragment();
			StatiscProxy.setEventTrackOfAddfriendModule(isAnchor);
		} else if (viewId == R.id.tv_upgrade_manager) {
			if (userInfo != null && !userInfo.isManager()) {
				userInfoPresenter.reqeuestAddManager();
			} else {
				userInfoPresenter.reqeuestRevokeManager();
			}
			notifyFinishFragment();
		} else if (viewId == R.id.tv_upgrade_admin) {
			if (userInfo != null && !userInfo.isAdmin()) {
				userInfoPresenter.reqeuestAddAdmin();
			} else {
				userInfoPresenter.reqeuestRevokeAdmin();
			}
			notifyFinishFragment();
		} else if (viewId == R.id.tv_remind) {
			// Unlike chat, a logged-out tap returns with no prompt; the popup is created once,
			// anchored to the root, and shown with the current subscription state.
			if (!UserInfoUtils.isLogin()) {
				return;
			}
            boolean subscription = LaunchNotificationPresenter.getInstance().currentIsSubscription();
            if (livePromptPopup == null) {
                livePromptPopup = new LivePromptPopup(getOwnerActivity(), rootLayout);
            }
            if (getOwnerActivity() != null) {
                livePromptPopup.show(roomId, subscription, getOwnerActivity().getCurrentFocus());
            }

			notifyFinishFragment();
            StatiscProxy.setEventTrackOfLiveNoticeModule();

		} else if (viewId == R.id.iv_header) {
			// Double taps are dropped so the profile page opens once.
			if(FastDoubleClickUtil.isFastDoubleClick()) {
				return;
			}
			gotoPersonalPage(targetUid);
			StatiscProxy.setEventTrackOfProfileModule(isAnchor);

		} else if (viewId == R.id.tv_fb) {
			if (fansCardListener != null) {
				fansCardListener.onClickFansCard();
			}
			notifyFinishFragment();

		} else if (viewId == R.id.moreIv) {
			// The listener is built once and reused; empty or unknown actions are ignored, "MANGE"
			// shows the permission panel, "PRETEND" opens the dress-up page with request code
			// 1002, "PRIVILEGE" shows the privilege popup.
			if (operateListener == null) {
				operateListener = (UserInfoOperateBean operate) -> {
					if (TextUtils.isEmpty(operate.action)) {
						return;
					}
					switch (operate.action) {
						case "MANGE":
							showPermissionLayout();
							break;
						case "PRETEND":
							String url = H5UrlUtil.generateH5Url(H5Url.H5_USER_INFO_PRETEND);
							IntentUtils.gotoEventWithTitle(getOwnerActivity(), url, "个性装扮", 1002);
							notifyFinishFragment();
							break;
						case "PRIVILEGE":
							showPrivilegePopup();
							break;
					}
				};
			}
			// The popup is built on each tap, so it gets the current bottom-view, editable and
			// rank flags.
			UserInfoOperatePopupWindow operatePopup = new UserInfoOperatePopupWindow(getContext(), isBottomViewShown, isEditable, isRoomRankHigh,false,operateListener);
			// Shifted 22dp left and 18dp up from the more icon.
			operatePopup.showAsDropDown(moreImage, -DensityUtil.dip2px(22), -DensityUtil.dip2px(18));

		}else if (viewId == R.id.permission_layout) {
			// A tap on the panel itself closes it.
			showIfActivityRunning();

		} else if (viewId == R.id.tv_remark_name) {
			showRemarkEditDialog();   //编辑备注名
		} else if (viewId == R.id.reportTv) {
			IntentUtils.openReportActivity(activity,targetUid);
		}
	}

	/**
	 * Logged-out users get the login dialog; otherwise the result observer and edit dialog are
	 * created once, OK saves the input and asks the view model to store it, and the observer
	 * updates the card.
	 */
	private void showRemarkEditDialog() {
		if (!UserInfoUtils.isLogin()) {
			showLoginDialog();
			return;
		}
		// Observing with the activity as owner keeps the observer across dismiss and show; the
		// null check stops it being added twice.
		if (modifyRemarkObserver == null) {
			modifyRemarkObserver = new Observer<UserInfoViewModel.ModifyRemarkResultBean>() {
				@Override
				public void onChanged(UserInfoViewModel.ModifyRemarkResultBean bean) {
					if (bean != null) {

						int viewStatus=bean.viewStatus;
						// Status 0 is ignored; any other status shows the message, but only the
						// view model's normal status writes the new remark.
						if (viewStatus == 0){
							return;
						} else {
							String message=bean.message;
							ToastUtils.showToast(message);
							if (viewStatus == userInfoViewModel.getVIEW_STATUS_NOMAL()) {
								userInfo.setRemark(inputRemark);
								SpannableString spannableString = new SpannableString(String.format("备注名: %s", inputRemark ));
								// Start 5 skips "备注名: " (three characters, colon, space), so only
								// the remark itself turns white; for "备注名: Tom" that is characters
								// 5 to 7.
								spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ContextHolder.getContext(), R.color.white)), 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								remarkNameText.setText(spannableString);
							}
						}
					}
				}
			};
			userInfoViewModel.getMutableLiveData().observe((BaseFragmentActivity) activity, modifyRemarkObserver);
		}
		// Cancel just closes; OK reads the input before closing so inputRemark holds what the user
		// typed.
		if (remarkEditDialog == null) {
			remarkEditDialog = DialogUtils.createEditDialog(getContext(), new EditDialog.Callback() {
				@Override
				public void cancel() {
					remarkEditDialog.dismiss();
				}

				@Override
				public void ok() {
					inputRemark = remarkEditDialog.getInputText();
					initViewModel();
					userInfoViewModel.modifyRmark(targetUid, inputRemark);
					remarkEditDialog.dismiss();
				}
			});
		}
		// The text and title are set after show(), prefilled with the current remark; this
		// requires userInfo to be loaded.
		remarkEditDialog.show();
		remarkEditDialog.setText(userInfo.getRemark());
		remarkEditDialog.setTitle("请输入备注名");
	}


	private boolean isChatListenerMissing() {
		return clickListener == null;
	}

	/**
	 * Stops animations, removes the remark observer and nulls the listeners, view model and
	 * presenter; initViewModel can rebuild the view model later, but nothing here creates a new
	 * presenter.
	 */
	@Override
	public void onDestroy() {
		stopAnimations();
		if (fullScreenGuardDialog != null) {
			fullScreenGuardDialog = null;
		}
		fansCardListener = null;
		clickListener = null;
		if (userInfoViewModel != null) {
			userInfoViewModel.getMutableLiveData().removeObserver(modifyRemarkObserver);
			userInfoViewModel.releaseLiveData();
			userInfoViewModel = null;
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
	 * Back first closes an open permission panel and consumes the key; otherwise the dialog's
	 * normal back handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && permissionLayout != null && permissionLayout.isShown()) {
			showIfActivityRunning();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The two choices differ only in the value passed to requestPopup, 2592000 here and 7200
	 * below.
	 */
	@Override
	public void onKickOutOneMonth() {
		// 踢出一个月
		userInfoPresenter.requestPopup(2592000);
		notifyFinishFragment();

	}

	@Override
	public void onKickOutTwoHours() {
		// 踢出两小时
		userInfoPresenter.requestPopup(7200);
		notifyFinishFragment();
	}

	/**
	 * After relayout the wrapper is finished only if the card is showing and its activity is still
	 * alive.
	 */
	@Override
	protected void onRoomTypeChange() {
		super.onRoomTypeChange();
		changeByRoomType();
		if(getOwnerActivity()!=null&&!getOwnerActivity().isFinishing()&&isShowing()){
			notifyFinishFragment();
		}
	}

	/**
	 * Content size is set before the base start; landscape makes the window fullscreen and
	 * portrait forces it non-fullscreen, clearing the opposite flag each time.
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
	 * Each request* method sends one chat socket command for the given uid in roomRid and does
	 * nothing when the socket is missing.
	 */
	@Override
	public void requestAddAdmin(String uid) {
		if (isChatSocketUnavailable()) {
			return;
		}
		roomBusiness.getChatSocket().addAdmin(uid, roomRid);
	}

	@Override
	public void requestAddManager(String uid) {
		if (isChatSocketUnavailable()) {
			return;
		}
		roomBusiness.getChatSocket().addManager(uid, roomRid);
	}

	@Override
	public void requestKickRoom(String uid, long time) {
		if (isChatSocketUnavailable()) {
			return;
		}
		roomBusiness.getChatSocket().kickRoom(uid, roomRid, time);

	}
	@Override
	public void requestRecoverMsg(String uid) {
		if (isChatSocketUnavailable()) {
			return;
		}
		roomBusiness.getChatSocket().recoverMessage(uid, roomRid);
	}

	@Override
	public void requestRevokeAdmin(String uid) {
		if (isChatSocketUnavailable()) {
			return;
		}
		roomBusiness.getChatSocket().revokeAdmin(uid, roomRid);
	}

	@Override
	public void requestRevokeManager(String uid) {
		if (isChatSocketUnavailable()) {
			return;
		}
		roomBusiness.getChatSocket().revokeManager(uid, roomRid);
	}

	@Override
	public void requestStopMsg(String uid) {
		if (isChatSocketUnavailable()) {
			return;
		}
		roomBusiness.getChatSocket().stopMessage(uid, roomRid);
	}

	public void setIsUseSixZuan(boolean useSixZuan) {
		this.useSixZuan = useSixZuan;
	}

	public void setOnClickUserInfoListener(OnClickUserInfoListener listener) {
		clickListener = listener;
	}

	public void setOnFinishListener(FinishWrapFragment finishListener) {
		this.finishListener = finishListener;
	}

	public void setOnclickFansCardListener(OnclickFansCardListener fansCardListener) {
		this.fansCardListener = fansCardListener;
	}

	/**
	 * Copies into the owned list; a null or empty argument leaves it empty.
	 */
	@Override
	public void setOnlineMIClist(@NonNull List<RadioUser> onlineMicList) {
		this.onlineMicList.clear();
		if (onlineMicList != null&&onlineMicList.size()>0) {
			this.onlineMicList.addAll(onlineMicList);
		}
	}



	@Override
	public void setRoomActivityBusinessable(RoomActivityBusinessable roomBusiness) {
		this.roomBusiness = roomBusiness;
	}

	public void setUid(String uid) {
		targetUid = uid;
	}

	@Override
	public void setUserinfo(UserInfoBean userinfoBean) {
		userInfo = userinfoBean;
	}

	@Override
	public void show(String uid) {
		targetUid = uid;
	}

	/**
	 * Always shows the button; the icon and selected state switch between the added and add forms
	 * by friend status.
	 */
	@Override
	public void showAddFriendBtn(boolean isAddfriend){
		addFriendText.setVisibility(View.VISIBLE);
		Resources resources = getContext().getResources();
		Drawable drawable_add = resources.getDrawable(R.drawable.dialog_user_friend_add);
		Drawable drawable_added = resources.getDrawable(R.drawable.dialog_user_friend_added);
		addFriendText.setCompoundDrawablesWithIntrinsicBounds(isAddfriend?drawable_added:drawable_add, null, null, null);
		addFriendText.setSelected(isAddfriend);
	}

	/**
	 * Layout for viewing an anchor: manager, admin and mute/kick actions are hidden, but their
	 * texts are still set so they read correctly if another role method shows them.
	 */
	@Override
	public void showAnchor(UserInfoBean userInfoBean) {
		userInfo = userInfoBean;
		updateVipBadge(userInfoBean);
		hideBottomView();
		hideManagerViews();
		hideMutePopupView();
		hideAdminView();
		boolean isfollow = "1".equals(userInfoBean.getIsfollow());
		showFollowState(isfollow);
		showAddFriendBtn(userInfoBean.isFriend());

		setManagerButtonText(userInfoBean.isManager());
		setAdminButtonText(userInfoBean.isAdmin());
		setMuteButtonText(userInfoBean.isGag());
		updateMoreButtonVisibility();

	}

	/**
	 * Same steps as showMyself except that the manager buttons are left as they are.
	 */
	@Override
	public void showAnchorYourself(UserInfoBean userinfoBean) {
		userInfo = userinfoBean;
		hideBottomView();
		hideLoadingView();
		showContentView();
		updateVipBadge(userinfoBean);
		hideRemarkName();
		updateEditPermission();
		updateMoreButtonVisibility();
	}

	/**
	 * True when no user is loaded yet, otherwise only when the target is not the room owner
	 * (roomId differs from the uid); roomId must already be read in show().
	 */
	@Override
	public void showBottomView() {
		isBottomViewShown = userInfo == null ? true : !roomId.equals(userInfo.getUid());
	}

	@Override
	public void showContentView() {
		contentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void showErrorDialog(String code, String errorMsg) {
		HandleErrorUtils.handleErrorResult(code, errorMsg, getOwnerActivity());
	}

	@Override
	public void showErrorToast(int reCode) {
		String errorMsg = HandleErrorUtils.getErrorMsg(reCode);
		ToastUtils.showToast(errorMsg);
	}

	/**
	 * Admin viewing anyone: mute/kick and friend are shown, follow/remind and both promote actions
	 * are hidden.
	 */
	@Override
	public void showEveryoneByAdmin(UserInfoBean userInfoBean) {
		userInfo = userInfoBean;
		updateVipBadge(userInfoBean);
		showAddFriendBtn(userInfoBean.isFriend());
		showBottomView();
		showMutePopupView(1);
		hideFollowAndRemind();
		hideManagerViews();
		hideAdminView();
		setMuteButtonText(userInfoBean.isGag());
		updateMoreButtonVisibility();
	}

	/**
	 * Both branches show manager, admin and mute/kick; only a non-anchor target also gets the
	 * friend button and hidden follow/remind.
	 */
	@Override
	public void showEveryoneByAnchor(UserInfoBean userInfoBean) {
		userInfo = userInfoBean;
		updateVipBadge(userInfoBean);
		if ("1".equals(userInfoBean.getIsAnchor())) {
			// 主播给所有人
			showMutePopupView(1);
			showManagerView();
			setUpgradeAdminVisible(1);
			showBottomView();
		} else {
			// 主播给普通人
			showAddFriendBtn(userInfoBean.isFriend());
			showManagerView();
			setUpgradeAdminVisible(1);
			showMutePopupView(1);
			hideFollowAndRemind();
			showBottomView();
		}
		setManagerButtonText(userInfoBean.isManager());
		setAdminButtonText(userInfoBean.isAdmin());
		setMuteButtonText(userInfoBean.isGag());
		updateMoreButtonVisibility();
	}

	/**
	 * An anchor target reuses showAnchor; afterwards the bottom flag follows super-rich
	 * permission, which is false until updateView has built superRich.
	 */
	@Override
	public void showEveryoneByGeneral(UserInfoBean userinfoBean) {
		userInfo = userinfoBean;
		if ("1".equals(userinfoBean.getIsAnchor())) {
			// by anchor
			showAnchor(userinfoBean);
		} else {
			// by general
			updateVipBadge(userinfoBean);
			showAddFriendBtn(userinfoBean.isFriend());
			hideFollowAndRemind();
			hideAdminView();
			hideMutePopupView();
			hideManagerViews();
		}
		if(hasSuperRichPermission()){
			showBottomView();
		}else {
			hideBottomView();
		}
		updateMoreButtonVisibility();
	}

	/**
	 * Both branches show the admin button through setUpgradeAdminVisible(2) and the mute/kick row;
	 * the manager button stays hidden in the non-anchor branch only.
	 */
	@Override
	public void showEveryoneByManager(UserInfoBean userInfoBean) {
		userInfo = userInfoBean;
		if ("1".equals(userInfoBean.getIsAnchor())) {
			// 总管给主播
			showAnchor(userInfoBean);
			showMutePopupView(1);
			setUpgradeAdminVisible(2);
		} else {
			// 管理员给普通人
			updateVipBadge(userInfoBean);
			showAddFriendBtn(userInfoBean.isFriend());
			setUpgradeAdminVisible(2);
			showMutePopupView(1);
			hideManagerViews();
			hideFollowAndRemind();
		}
		showBottomView();

		setAdminButtonText(userInfoBean.isAdmin());
		setMuteButtonText(userInfoBean.isGag());
		updateMoreButtonVisibility();
	}

	/**
	 * Only anchors get this section; userInfo must be set, since it is read before the later null
	 * checks.
	 */
	@Override
	public void showFansAndGuardLayout() {
		isAnchor = "1".equals(userInfo.getIsAnchor());
		if (isAnchor) {
			fansGuardLayout.setVisibility(View.VISIBLE);
			// When the anchor is not the room owner, the fans card cannot be tapped and its join
			// hint is hidden.
			if (!targetUid.equals(roomId)) {
				fansCardLayout.setClickable(false);
				View fansJoinView = fansCardLayout.findViewById(R.id.tv_user_fans_join);
				if (null != fansJoinView) {
					fansJoinView.setVisibility(View.INVISIBLE);
				}
			}

			if (null != userInfo) {
				if (!TextUtils.isEmpty(userInfo.getSafeNum())) {
					guardNumText.setText(String.format("%s人", userInfo.getSafeNum()));
				}
			}
			List<FansCardThreeBean> guardlist = null ;
			if (null != userInfo) {
				if(null!=userInfo.getGuardBeans()){
					guardlist = userInfo.getGuardBeans() ;
				}
			}

			List<FansCardThreeBean> fanslist= null;
			if( null!=userInfo.getFanBeans()){
				fanslist= userInfo.getFanBeans();
			}
			// Up to three avatars fill the 2nd to 4th crown slots in list order; with two guards
			// only the 2nd and 3rd slots load and the 4th keeps any earlier image.
			if (null != guardlist && guardlist.size() > 0) {
				if (null != guardlist.get(0)) {
					V6ImageLoader.getInstance().disPlayFromUrl(guardCrown2Image, guardlist.get(0).getPicuser());
				}

				if (guardlist.size() > 1) {
					if (null != guardlist.get(1)) {
						V6ImageLoader.getInstance().disPlayFromUrl(guardCrown3Image, guardlist.get(1).getPicuser());
					}
				}
				if (guardlist.size() > 2) {
					if (null != guardlist.get(2)) {
						V6ImageLoader.getInstance().disPlayFromUrl(guardCrown4Image, guardlist.get(2).getPicuser());
					}
				}
			}
			if (null != fanslist && fanslist.size() > 0) {
				if (null != fanslist.get(0)) {
					V6ImageLoader.getInstance().disPlayFromUrl(fansCrown2Image, fanslist.get(0).getPicuser());
				}

				if (fanslist.size() > 1) {
					if (null != fanslist.get(1)) {
						V6ImageLoader.getInstance().disPlayFromUrl(fansCrown3Image, fanslist.get(1).getPicuser());
					}
				}
				if (fanslist.size() > 2) {
					if (null != fanslist.get(2)) {
						V6ImageLoader.getInstance().disPlayFromUrl(fansCrown4Image, fanslist.get(2).getPicuser());
					}
				}
			}

		}
	}

	/**
	 * Logged-out viewers see no change; a followed target hides Follow and shows Remind only when
	 * not yet subscribed and the target owns the room.
	 */
	@Override
	public void showFollowState(boolean isfollow) {
		if(!UserInfoUtils.isLogin()){
			return;
		}
		if (isfollow) {
			followText.setVisibility(View.GONE);
			if(!LaunchNotificationPresenter.getInstance().currentIsSubscription()){
				if (roomId.equals(targetUid)) {
					remindText.setVisibility(View.VISIBLE);
				} else {
					remindText.setVisibility(View.GONE);
				}
			}else {
				remindText.setVisibility(View.GONE);
			}

		} else {
			followText.setVisibility(View.VISIBLE);
			remindText.setVisibility(View.GONE);
		}
	}

	@Override
	public void showLoadingView() {
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showLoginDialog() {
		HandleErrorUtils.showLoginDialog();
	}

	/**
	 * An anchor target keeps the admin button as it was, while a non-anchor target hides it and
	 * gets the friend button.
	 */
	@Override
	public void showManagerByAnchor(UserInfoBean userInfoBean) {
		// 找主播
		userInfo = userInfoBean;
		updateVipBadge(userInfoBean);
		if ("1".equals(userInfoBean.getIsAnchor())) {
			showBottomView();
			showMutePopupView(1);
			showManagerView();
		} else {
			// 找普通用户
			showAddFriendBtn(userInfoBean.isFriend());
			showManagerView();
			hideAdminView();
			showMutePopupView(1);
			hideFollowAndRemind();
		}
		setManagerButtonText(userInfoBean.isManager());
		setAdminButtonText(userInfoBean.isAdmin());
		setMuteButtonText(userInfoBean.isGag());
		updateMoreButtonVisibility();
	}

	/**
	 * For an anchor target showAnchor runs first, then the shared steps below override it, for
	 * example showing the bottom flag and the mute/kick row again.
	 */
	@Override
	public void showManagerByManager(UserInfoBean userInfoBean) {
		userInfo = userInfoBean;
		if ("1".equals(userInfoBean.getIsAnchor())) {
			// 总管找主播
			showAnchor(userInfoBean);

		}
		updateVipBadge(userInfoBean);
		showBottomView();
		showAddFriendBtn(userInfoBean.isFriend());
		showMutePopupView(1);
		hideManagerViews();
		hideAdminView();
		setMuteButtonText(userInfoBean.isGag());
		updateMoreButtonVisibility();
	}

	public void showManagerView() {
		upgradeManagerDivider.setVisibility(View.VISIBLE);
		upgradeManagerText.setVisibility(View.VISIBLE);
	}

	/**
	 * Only 1 shows mute, kick and their divider; every other value hides all three.
	 */
	public void showMutePopupView(int muteAndPopupType) {

		if (muteAndPopupType == 1) {
			muteText.setVisibility(View.VISIBLE);
			popupText.setVisibility(View.VISIBLE);
			muteDivider.setVisibility(View.VISIBLE);
		} else {
			muteText.setVisibility(View.GONE);
			popupText.setVisibility(View.GONE);
			muteDivider.setVisibility(View.GONE);
		}
	}

	@Override
	public void showMyself(UserInfoBean userinfoBean) {
		userInfo = userinfoBean;
		hideBottomView();
		hideLoadingView();
		showContentView();
		updateVipBadge(userinfoBean);
		hideRemarkName();
		updateEditPermission();
		hideManagerViews();
		updateMoreButtonVisibility();
	}

	@Override
	public void show(String uid, boolean canChatPrivately) {
		targetUid = uid;
	}

	/**
	 * Mystery and legion uids never open a card.
	 */
	@Override
	public void show() {
		if (IdPropertyUtil.isMysteryMan(targetUid)) {
			return;
		}
		if (IdPropertyUtil.isLegionRoomType(targetUid)) {
			return;
		}
		// views are already set up; just show again
		if (isInitialized) {
			super.show();
			return;
		}
		// Set only once room info is available, so a call made before that sets everything up
		// again.
		initView();
		initListener();
		initViewModel();
		// Without room info the views are bound but the dialog is not shown and isInitialized
		// stays false, so the next show() binds again.
		if (roomBusiness != null && roomBusiness.getWrapRoomInfo() != null) {
			boolean roomManager = roomBusiness.getWrapRoomInfo().isRoomManager();
			roomId = roomBusiness.getWrapRoomInfo().getRoominfoBean().getId();
			roomRid = roomBusiness.getWrapRoomInfo().getRoominfoBean().getRid();
			// The presenter gets the target, room, manager flag and viewer type; the buttons are
			// reset to default texts until its data arrives.
			userInfoPresenter.updateBean(targetUid, roomId, roomManager, roomBusiness.getAuthKeyBean().getUtype());
			resetOperateButtons();
			isInitialized = true;
			super.show();
		}
	}

	/**
	 * The guard dialog is cached after first use, so the current bean and mic list are pushed into
	 * it on every call before showing.
	 */
	public void showOpenGuard(UserInfoBean userinfoBean) {
		if (userinfoBean == null) {
			return;
		}
		OpenGuardBean bean = new OpenGuardBean(roomId, userinfoBean.getUname(), userinfoBean.getUrid(),userinfoBean.getUid());
		if (fullScreenGuardDialog == null) {
			fullScreenGuardDialog = new FullScreenOpenGuardDialog(getOwnerActivity(), bean,null, useSixZuan);
		}
		if (null != onlineMicList) {
			fullScreenGuardDialog.updateOnlineAnchor(onlineMicList);
			fullScreenGuardDialog.setMicReceiver(userinfoBean);
		}
		fullScreenGuardDialog.updateRoomInfoBean(bean);
		fullScreenGuardDialog.show();
	}

	/**
	 * Returns early after onDestroy (presenter null) or for a null bean. unregisterEvents and
	 * updateLevelInfo read isAnchor, so it is recomputed first; updateShineAndDazzleEffects sets
	 * the level updateWidgetList uses.
	 */
	@Override
	public void updateView(UserInfoBean userInfoBean) {
		if (userInfoPresenter == null || userInfoBean == null) {
			return;
		}
		userInfo = userInfoBean;
		// Recomputed here because showFansAndGuardLayout and the steps below read the field.
		isAnchor = "1".equals(this.userInfo.getIsAnchor());
		V6ImageLoader.getInstance().displayFromUrl(headerImage, userInfo.getUserpic());
		updateFansGroupAndFb();
		userNameText.setText(userInfo.getUname());
		SpannableString spannableString = new SpannableString(String.format("房间号: %s", userInfo.getUrid()));
		spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ContextHolder.getContext(), R.color.white)), 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


		ridText.setText(spannableString);

		if (!TextUtils.isEmpty(userInfo.getUserMood())) {
			SpannableString spannableStringMood = new SpannableString(String.format("心情: %s", userInfo.getUserMood()));
			spannableStringMood.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ContextHolder.getContext(), R.color.white)), 4, spannableStringMood.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			signatureText.setText(spannableStringMood);
		}
		// Sets the top background, the svip icon and the avatar border for the new user.
		unregisterEvents();
		updateLevelInfo(userInfoBean);

		if (isAnchor) {
			showFansAndGuardLayout();
			updateWeekStarBanner();
		} else {
            hideFansAndGuardLayout();
            hideBanner();
		}
		updateOperatePermission();
		updateShineAndDazzleEffects();
		updateWidgetList(userInfoBean);

		// size the signature bubble to the user name once it is laid out
		userNameText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) signatureLeftImage.getLayoutParams();
				params.width = userNameText.getWidth();
				params.gravity = Gravity.CENTER_VERTICAL;
				// Left and right caps are 22dp and the middle matches the name width, so the
				// container is 44dp plus that width; a 120px name gives dip2px(44) + 120.
				signatureLeftImage.getLayoutParams().width = DensityUtil.dip2px(22);
				signatureRightImage.getLayoutParams().width = DensityUtil.dip2px(22);
				signatureMiddleImage.getLayoutParams().width = userNameText.getWidth();
				signatureContentLayout.getLayoutParams().width = DensityUtil.dip2px(44) + userNameText.getWidth();
				signatureContentLayout.requestLayout();
				userNameText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
		if (userInfo.getBubPicUrl() != null) {
			V6ImageLoader.getInstance().displayFromUrl(signatureMiddleImage, userInfo.getBubPicUrl().getBody());
			V6ImageLoader.getInstance().displayFromUrl(signatureLeftImage, userInfo.getBubPicUrl().getHead());
			V6ImageLoader.getInstance().displayFromUrl(signatureRightImage, userInfo.getBubPicUrl().getFoot());
		}
		// A drawable id of 0 means no type icon, and the icon is then hidden.
		int userTypeRes = RtypeUtils.parseTypeToDrawable(userInfo.getRtype());
		if (userTypeRes != 0) {
			userTypeImage.setImageResource(userTypeRes);
		} else if (userTypeImage.getVisibility() == View.VISIBLE) {
			userTypeImage.setVisibility(View.GONE);
		}
		// A non-empty family id shows the family label and an image whose path is built from that
		// id; an empty id hides both.
		if (!TextUtils.isEmpty(userInfo.getFid())) {
			if (familyText.getVisibility() == View.GONE) {
				familyText.setVisibility(View.VISIBLE);
			}
			if (familyImage.getVisibility() == View.GONE) {
				familyImage.setVisibility(View.VISIBLE);
			}
			familyImage.setImageURI(Uri.parse("https://static.example/live/family/" + userInfo.getFid() + "@2x.png"));
		} else {
			if (familyText.getVisibility() == View.VISIBLE) {
				familyText.setVisibility(View.GONE);
			}
			if (familyImage.getVisibility() == View.VISIBLE) {
				familyImage.setVisibility(View.GONE);
			}
		}
		if (!TextUtils.isEmpty(userInfo.getProvince())) {
			cityText.setText(userInfo.getProvince());
			cityText.setVisibility(View.VISIBLE);
		} else {
			cityText.setVisibility(View.GONE);
		}

		setOpenGuardVisible("1".equals(userInfo.getIsAnchor()));

		if (TextUtils.isEmpty(userInfo.getRemark())) {
            hideRemarkName();

		} else {
			remarkNameText.setVisibility(View.VISIBLE);
			SpannableString spannableStringRemark = new SpannableString(String.format("备注名: %s",  userInfo.getRemark() ));
			spannableStringRemark.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ContextHolder.getContext(), R.color.white)), 5, spannableStringRemark.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			remarkNameText.setText(spannableStringRemark);
		}
		initSuperRich(userInfoBean);
		updateMoreButtonVisibility();
		// When city, family and remark are all hidden, the center row shrinks to 8dp after saving
		// its height once; otherwise a saved height is put back.
		if (cityText.getVisibility() == View.GONE&&familyText.getVisibility() == View.GONE&&remarkNameText.getVisibility() == View.GONE&&centerLayout!=null){
			if (centerLayoutHeight == null) {
				centerLayoutHeight = centerLayout.getLayoutParams().height;
			}
			centerLayout.getLayoutParams().height=DensityUtil.dip2px(8);
		} else if (centerLayout != null && centerLayoutHeight != null) {
			centerLayout.getLayoutParams().height = centerLayoutHeight;
			centerLayout.requestLayout();
		}
	}

	/**
	 * Builds the badge row in order: the shine-star gif, then comma-separated prop badges, then
	 * the bean's widget list; an empty result hides the row, and each call sets a new adapter.
	 */
	private void updateWidgetList(UserInfoBean userInfoBean) {
		List<String> propChatList = null;
        if(!TextUtils.isEmpty(userInfoBean.getProp())){
            propChatList = Arrays.asList(userInfoBean.getProp().split(","));
        }


		List<WidgetBean2>  widgeList = new ArrayList<>();
		//星光动标
		if(shineStarLevel!=0){
			// The 70-inch star gif for the current level; an empty URL adds nothing.
			String starBadgeGif = UrlUtils.getStarBadgeGif(UrlUtils.StarBadgeInch.INCH_70, shineStarLevel);

			if (!TextUtils.isEmpty(starBadgeGif)) {
				WidgetBean2 widgetBean2 = new WidgetBean2();
				widgetBean2.setPhotoUrl(starBadgeGif);
				widgeList.add(widgetBean2);
			}
		}

		//动态标签
		if(propChatList!=null&&propChatList.size()>0) {
			// Each parsed icon uses its gif URL when present and otherwise its big image URL.
			List<NetIcon> netIcons = PropParseUtil.parseBadgeImgUrlList(propChatList);
			if(netIcons!=null&&netIcons.size()>0){
				for (NetIcon netIcon : netIcons) {
					WidgetBean2 widgetBean2 = new WidgetBean2();
					if (!TextUtils.isEmpty(netIcon.getGifUrl())) {
						widgetBean2.setPhotoUrl(netIcon.getGifUrl());
					}else {
						widgetBean2.setPhotoUrl(netIcon.getBigImageUrl());
					}
					widgeList.add(widgetBean2);
				}
			}
		}

		//勋章列表
		widgeList.addAll(userInfoBean.getWeidghtBeans2());
		// getWeidghtBeans2 must return a list here, since addAll dereferences it.
		if(widgeList.size()>0) {
			if (widgetRecyclerView.getVisibility() == View.GONE) {
				widgetRecyclerView.setVisibility(View.VISIBLE);
			}

			LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
			widgetRecyclerView.setLayoutManager(layoutManager);

			SimpleItemTypeAdapter<WidgetBean2> widgetAdapter = new SimpleItemTypeAdapter<WidgetBean2>(
					getContext(), R.layout.item_userinfo_widet2, widgeList) {
				@Override
				protected void convert(ViewHolder holder, WidgetBean2 item, int position) {
					V6ImageView imageView = holder.getView(R.id.iv_widget);
					// Every item is loaded as a gif URI, whether it came from a gif or a still
					// image URL.
					imageView.setGifURI(Uri.parse(item.getPhotoUrl()));
				}
			};

			widgetAdapter.setAutoLoadMoreEnabled(false);
			widgetRecyclerView.setAdapter(widgetAdapter);
		}else {
			//隐藏列表
			if (widgetRecyclerView.getVisibility() == View.VISIBLE) {
				widgetRecyclerView.setVisibility(View.GONE);
			}
		}


	}
	/**
	 * Does nothing when no finish listener was set.
	 */
	private void notifyFinishFragment() {
		if (finishListener != null) {
			finishListener.finishFragment();
		}
	}

	/**
	 * Anchors at level 10000 show only the big star; below that the gap is wealtlate/10000 with a
	 * floor of 0.1, so 35000 gives "3.5万" and 500 gives 0.1.
	 */
	private void updateLevelInfo(UserInfoBean userInfoBean) {
		if(userInfoBean==null){
			return;
		}
		// 左边显示财富等级或明星等级，右边显示升级所需要的值
		DecimalFormat format = new DecimalFormat("#.#");
		if (isAnchor) {
			levelTypeText.setText("明星等级");
			int anchorLevelUpResId = StarLevelImageUtils.getStarLevelImageResource(userInfoBean.getAnchorLevel());
			int anchorLevelRes = userInfoBean.getAnchorLevel();
			boolean isTopLevel = (10000 == anchorLevelRes);
			if (!isTopLevel) {
				//计算间距
				double waitGap = (userInfoBean.getWealtlate() / 10000.0) < 0.1 ? 0.1 : userInfoBean
						.getWealtlate() / 10000.0;
				levelImage.setImageResource(anchorLevelUpResId);
				levelDescText.setText(String.format("距升级还差 %s万%s", format.format(waitGap),
						useSixZuan ? "票" : "豆"));
			} else {
				bigStarImage.setImageResource(anchorLevelUpResId);
			}
			bigStarImage.setVisibility(isTopLevel ? View.VISIBLE : View.GONE);
			levelImage.setVisibility(isTopLevel ? View.GONE : View.VISIBLE);
			levelDescText.setVisibility(isTopLevel ? View.GONE : View.VISIBLE);
		} else {
			levelTypeText.setText("财富等级");
			WealthRankImageUtils.setWealthImageView(userInfoBean.getWealthLevel(), levelImage);//设置财富等级
			// The 0.1 floor applies only strictly between 0 and 0.1, so 0 stays 0 and prints "0",
			// while 500 becomes 0.1.
			double godGap = (userInfoBean.getCoin6late() / 10000.0) < 0.1 && (userInfoBean.getCoin6late() / 10000.0) > 0 ? 0.1 : userInfoBean.getCoin6late() / 10000.0;
			// The gap is shown when viewing yourself or when isGodAndOutGod is false for the
			// level; otherwise "下一级" is shown.
			levelDescText.setText(userInfoPresenter.isMyself(userInfoBean.getUid()) || !WealthRankImageUtils.isGodAndOutGod(userInfoBean.getWealthLevel()) ? "距升级还差 " + format.format(godGap) + "万" + (useSixZuan ? "钻"
					: "币") : "下一级");
		}
	}

	/**
	 * True only with room info, a non-radio room and a logged-in viewer whose coin6rank parses to
	 * at least 25, so "25" gives true and "24" false.
	 */
	private void updateOperatePermission() {

		isRoomRankHigh = roomBusiness != null
				&& roomBusiness.getWrapRoomInfo() != null &&  !RoomTypeUtils.isRadioRoomType(roomBusiness.getWrapRoomInfo().getTplType())
				&& UserInfoUtils.getLoginUserBean() != null
				&& CharacterUtils.convertToInt(UserInfoUtils.getLoginUserBean().getCoin6rank()) >= 25;
	}

	/**
	 * Logged-out viewers never see the button; logged in, it shows when any of the bottom,
	 * editable or rank flags is true, and visibility changes only when needed.
	 */
	private void updateMoreButtonVisibility() {
		if(UserInfoUtils.isLogin()){
			if (!isBottomViewShown  && !isEditable && !isRoomRankHigh) {
                if (moreImage.getVisibility() == View.VISIBLE) {
                    moreImage.setVisibility(View.GONE);
                }
			} else{
                if (moreImage.getVisibility() == View.GONE) {
                    moreImage.setVisibility(View.VISIBLE);
                }
			}
		}else {
            //未登录状态
            if (moreImage.getVisibility() == View.VISIBLE) {
                moreImage.setVisibility(View.GONE);
            }
		}
	}

	/**
	 * Starts each show with un-muted, un-admin and un-manager texts and recomputes the bottom flag
	 * before new data arrives.
	 */
	private void resetOperateButtons() {
		setMuteButtonText(false);
		setAdminButtonText(false);
		setManagerButtonText(false);
		showBottomView();
	}

	/**
	 * Hidden when the first widget list is null or empty; otherwise the banner gets that list and
	 * items link to their H5 page.
	 */
	private void updateWeekStarBanner() {
		List<WeidghtBean1> weidghtBeans1 = userInfo.getWeidghtBeans1();

		if(weidghtBeans1 ==null||weidghtBeans1.size()<=0){
			weekStarBanner.setVisibility(View.GONE);
		}else {
			weekStarBanner.setVisibility(View.VISIBLE);
			weekStarBanner.setClickable(true);
			weekStarBanner.initBannerView(weidghtBeans1, null);
			// The position indexes the same list given to the banner; items without a URL do
			// nothing.
			weekStarBanner.setOnItemClickListener((parent, view, position, id) -> {
					WeidghtBean1 weidghtBean1 = weidghtBeans1.get(position);

					if (weidghtBean1!=null) {
						String h5Url = weidghtBean1.getH5Url();
						if(!TextUtils.isEmpty(h5Url)) {
							IntentUtils.gotoEvent(getContext(),h5Url);
						}
					}
				});

			weekStarBanner.setImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

		}
	}

	/**
	 * True only when isEdit is "1".
	 */
	private void updateEditPermission() {
		isEditable = !TextUtils.isEmpty(userInfo.getIsEdit()) && "1".equals(userInfo.getIsEdit()) ? true : false;
	}

	/**
	 * A fans-group id that is empty or "0" hides the group count; an empty fb name swaps the fans
	 * card for the no-card text.
	 */
	private void updateFansGroupAndFb() {
		if(TextUtils.isEmpty(userInfo.getFansGroupId())||"0".equals(userInfo.getFansGroupId())){
			fansGroupLayout.setVisibility(View.GONE);
		}else {
			fansGroupLayout.setVisibility(View.VISIBLE);
			fansGroupCountText.setText(userInfo.getFansGroupPeopleNum());
		}

		if (TextUtils.isEmpty(userInfo.getFb()) ) {
			fansCardLayout.setVisibility(View.GONE);
			noFansCardText.setVisibility(View.VISIBLE);
		} else {
			noFansCardText.setVisibility(View.GONE);
            fansCardLayout.setVisibility(View.VISIBLE);
			fansNameText.setText(userInfo.getFb());
			fansNumText.setText(String.format ("%s人",userInfo.getFbNum()));
		}

	}

	/**
	 * False until initSuperRich has run for some render.
	 */
	private boolean hasSuperRichPermission() {
		if (superRich != null) {
			return superRich.hasPermission();
		}
		return false;
	}

	private void hideAdminView() {
		setUpgradeAdminVisible(3);
	}

	private void hideManagerViews() {
		upgradeManagerDivider.setVisibility(View.GONE);
		upgradeManagerText.setVisibility(View.GONE);
	}

	private void hideRemarkName() {
		remarkNameText.setVisibility(View.GONE);
	}

	private void hideFollowAndRemind() {
		remindText.setVisibility(View.GONE);
		followText.setVisibility(View.GONE);
	}

	private void hideBanner() {
		weekStarBanner.setVisibility(View.GONE);
	}

	/**
	 * The listed prop ids map to shine levels 1 to 8; a non-zero id not listed keeps the earlier
	 * level but still plays the slide-out, and 0 resets the level.
	 */
	private void updateShineAndDazzleEffects() {
		int propLightDazzling = userInfo.getPropLightDazzling();//动效
		int propShineStar  = userInfo.getPropShineStar();
		LogUtils.e("shine",""+userInfo.getPropShineStar());
		if(propShineStar!=0) {
			switch (propShineStar) {
				case 7116:
					shineStarLevel = 1;
					break;
				case 7117:
					shineStarLevel = 2;
					break;
				case 7118:
					shineStarLevel = 3;
					break;
				case 7119:
					shineStarLevel = 4;
					break;
				case 7120:
					shineStarLevel = 5;
					break;
				case 8600:
					shineStarLevel = 6;
					break;
				case 8601:
					shineStarLevel = 7;
					break;
				case 8602:
					shineStarLevel = 8;
					break;
				default:
					break;
			}
			translateImage.setVisibility(View.VISIBLE);
			playSlideOutAnimation(translateImage);

			// Levels 1 to 4 and 5 to 8 use two different star assets; any other level plays no
			// star animation.
			if (shineStarLevel > 0 && shineStarLevel <= 4) {
				playSvga(starSvgView, "svga/hold/shine_star_1-4.svga");
			} else if (shineStarLevel > 4 && shineStarLevel <= 8) {
				playSvga(starSvgView, "svga/hold/shine_star_5-8.svga");
			}
		} else {
			shineStarLevel = 0;
		}

		// Each dazzle id picks a looping level lottie; a zero id leaves the lottie view alone.
		if(propLightDazzling!=0){
			switch (propLightDazzling) {
				case 8583:
					lottieUrl = UrlUtils.getStaticUserInfoLottie("userinfo_lottie_x1.zip");
					break;
				case 8603:
					lottieUrl = UrlUtils.getStaticUserInfoLottie("userinfo_lottie_x2.zip");
					break;

				case 8604:
					lottieUrl = UrlUtils.getStaticUserInfoLottie("userinfo_lottie_x3.zip");
				default:
					break;
			}
			playLottie(levelLottieView, lottieUrl);
		}

	}

	/**
	 * The top background uses the user's own image when set, otherwise a default chosen by anchor
	 * and svip status.
	 */
	private void unregisterEvents() {
		if (TextUtils.isEmpty(userInfo.getBackPicUrl())) {
			if (!isAnchor) {
				if (!TextUtils.isEmpty(userInfo.getIsVrpUser()) && "1".equals(userInfo.getIsVrpUser())) {
					V6ImageLoader.getInstance().displayFromRes(topBgImage, R.drawable.bg_userinfo_top_svip);
				} else {
					V6ImageLoader.getInstance().displayFromRes(topBgImage, R.drawable.bg_userinfo_normal);
				}
			} else {
				V6ImageLoader.getInstance().displayFromRes(topBgImage, R.drawable.bg_userinfo_top_anchor);
			}
		} else {
			V6ImageLoader.getInstance().displayFromUrl(topBgImage, userInfo.getBackPicUrl());
		}

		if ("1".equals(userInfo.getIsVrpUser())) {
			svipImage.setVisibility(View.VISIBLE);
			V6ImageLoader.getInstance().displayFromRes(svipImage, R.drawable.dialog_user_info_svip);
		} else {
			svipImage.setVisibility(View.GONE);
		}
		// Without a custom border, a gold anchor gets the gold frame and the gold icon shown in
		// the svip slot; with one, the URL border always shows.
		if (TextUtils.isEmpty(userInfo.getHeadPicUrl())) {
			if ("1".equals(userInfo.getIsGoldAnchor())) {
				headerBorderImage.setVisibility(View.VISIBLE);
				V6ImageLoader.getInstance().displayFromRes(headerBorderImage,
						R.drawable.dialog_userinfo_gold_anchor);
				if(svipImage.getVisibility() == View.GONE){
					svipImage.setVisibility(View.VISIBLE);
				}
				V6ImageLoader.getInstance().displayFromRes(svipImage, R.drawable.ic_gold);
			}
		} else {
			headerBorderImage.setVisibility(View.VISIBLE);
			V6ImageLoader.getInstance().displayFromUrl(headerBorderImage, userInfo.getHeadPicUrl());
		}

	}
	/**
	 * A room-owner target opens the personal page with -2, its urid and "fpro_avatar"; anyone else
	 * opens it with -1 and "fup_avatar".
	 */
	private void gotoPersonalPage(String uid) {
		if (userInfo != null && roomId.equals(uid)) {
			String urid = userInfo.getUrid();
			IntentUtils.gotoPersonalActivity(getContext(), -2, uid, urid, false, "fpro_avatar");
		}else {
			IntentUtils.gotoPersonalActivity(getContext(), -1, uid, null, false, "fup_avatar");
		}
	}

	/**
	 * Registers this dialog as the presenter's display, so presenter results arrive through the
	 * UserInfoDsplayable methods here.
	 */
	private void initPresenter() {
		userInfoPresenter = new UserInfoPresenter();
		userInfoPresenter.setUserInfoDsplayable(this);
	}

	/**
	 * Only vip level "7104" shows the purple badge; any other value hides it.
	 */
	private void updateVipBadge(UserInfoBean userInfoBean) {
		if (userInfoBean == null) {
			return;
		}
		if ("7104".equals(userInfoBean.getVipLevel())) {
			if (vipBadgeImage.getVisibility() == View.GONE) {
				vipBadgeImage.setVisibility(View.VISIBLE);
			}
			vipBadgeImage.setImageResource(R.drawable.iv_vip_purple);
		} else if (vipBadgeImage.getVisibility() == View.VISIBLE) {
			vipBadgeImage.setVisibility(View.GONE);
		}
	}

	private void setAdminButtonText(boolean isAdmin) {
		if (isAdmin) {
			upgradeAdminText.setText("撤管理");
		} else {
			upgradeAdminText.setText("升管理");
		}
	}

	/**
	 * Does nothing before initView; landscape fullscreen uses a fixed width dimension centered in
	 * the parent, otherwise the card is 440dp tall and full width.
	 */
	private void setLayout() {
		if (contentLayout == null) {
			return;
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
		if (RoomTypeUitl.isLandScapeFullScreen()) {
			params.width = DensityUtil.getResourcesDimension(R.dimen.user_info_dialog_horizontal_screen_width);
			params.height = DensityUtil.getScreenWidth();
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
		} else {
			params.height = DensityUtil.dip2px(440);
			params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		}
		contentLayout.setLayoutParams(params);
	}

	/**
	 * 停止动画
	 */
	private void stopAnimations(){
		// Called from onDestroy so the star and level animations do not keep running after the
		// dialog goes away.
		stopSvgaAnimation(starSvgView);
		stopLottieAnimation(levelLottieView);
	}

	/**
	 * 停止svga动画
	 */
	private void stopSvgaAnimation(SVGAImageView svgaImageView){
		if(null!= svgaImageView){
			// Only a running animation is stopped and then hidden; an idle view keeps its
			// visibility.
			if(svgaImageView.isAnimating()){
				svgaImageView.stopAnimation(true);
				svgaImageView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 *  停止lottie 动画
	 */
	private void stopLottieAnimation(LottieAnimationView lottieAnimationView){
		if (null != lottieAnimationView) {
			if (lottieAnimationView.isAnimating()) {
				lottieAnimationView.clearAnimation();
			}
		}
	}


	/**
	 * 播放
	 * @param svgaImageView svg
	 * @param svgaPath  svg 动画地址
	 */
	private void playSvga(SVGAImageView svgaImageView, String svgaPath) {
		// The asset is decoded asynchronously and starts playing once parsed; a parse error is
		// only logged.
		if (TextUtils.isEmpty(svgaPath)) {
			return;
		}
		SVGAParser parser = new SVGAParser(svgaImageView.getContext());
		LogUtils.e("userInfoDialog","userInfoDialog svga = "+svgaPath);
		parser.decodeFromAssets(svgaPath, new SVGAParser.ParseCompletion() {
			@Override
			public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
				SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
				svgaImageView.setImageDrawable(drawable);
				svgaImageView.startAnimation();
			}
			@Override
			public void onError() {
				LogUtils.e("giftLayer","onError ------");
			}
		});
		// Stops and hides the star 2.5 seconds after the call, counted from the request rather
		// than from playback, with the timer tied to the view.
		Observable.timer(2500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(svgaImageView))).subscribe(aLong -> stopSvgaAnimation(svgaImageView));

	}

	/**
	 * @param lottieUrl 动画地址
	 */
	private void playLottie(LottieAnimationView lottieAnimationView, String lottieUrl) {
		// An empty URL plays nothing; otherwise the lottie loops (-1 repeats without end), starts
		// once the composition loads and shows a toast if loading fails.
		if(TextUtils.isEmpty(lottieUrl)){
			return;
		}
		LogUtils.e("userInfoDialog","url - "+lottieUrl);
		lottieAnimationView.setRepeatCount(-1);
		LottieUtlis.setLottieFailListener(lottieAnimationView, throwable -> ToastUtils.showToast("lottie 闪星动画加载失败"));
		lottieAnimationView.addLottieOnCompositionLoadedListener(composition -> lottieAnimationView.playAnimation());
		LottieUtlis.loadUrl(lottieAnimationView, lottieUrl);

	}

	/**
	 * 滑动出去动画
	 */
	private void playSlideOutAnimation(V6ImageView translateImage) {
		// 创建并播放滑动动画
		translateImage.setVisibility(View.VISIBLE);
		// Moves the image 740 pixels to the right over one second and holds the end position until
		// the timer below clears it.
		slideAnimation = new TranslateAnimation(0, 740, 0, 0);
		slideAnimation.setDuration(1000); // 设置动画时长
		slideAnimation.setFillAfter(true);
		translateImage.startAnimation(slideAnimation);
		// After one second the animation is cancelled, cleared and the image hidden, so it never
		// reappears at its start.
		Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(translateImage))).subscribe(aLong -> {
			slideAnimation.cancel();
			translateImage.clearAnimation();
			translateImage.setVisibility(View.GONE);
		});
	}



	private void setMuteButtonText(boolean isGag) {
		if (isGag) {
			muteText.setText("解除禁言");
		} else {
			muteText.setText("禁言");
		}
	}

	private void setManagerButtonText(boolean isManager) {
		if (isManager) {
			upgradeManagerText.setText("撤总管");
		} else {
			upgradeManagerText.setText("升总管");
		}
	}


	/**
	 * Only hides the permission panel; cancel, dismiss, back, background taps and the super-rich
	 * actions all use it.
	 */
	private void showIfActivityRunning() {
		if (permissionLayout != null) {
			permissionLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The popup is created once with this dialog as its callback, and a second tap while it is
	 * open is ignored.
	 */
	private void showKickOutPopup() {
		if (kickOutPopup == null) {
			kickOutPopup = new ChooseKickOutDurationPopupWindow(getContext(), this);
		}
		if (kickOutPopup.isShowing()) {
			return;
		}
		kickOutPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
	}

	private void showPermissionLayout() {
		permissionLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Needs roomBusiness and its room info; with no swap config entries there is nothing to show.
	 */
	private void showPrivilegePopup() {
		if (roomBusiness.getWrapRoomInfo().getSwapConfig() == null || roomBusiness.getWrapRoomInfo().getSwapConfig().size() == 0) {
			return;
		}

		// Built once, so the context, list and layouts are fixed at first use. The target uid is
		// set on every call.
		if (privilegeManager == null) {
			privilegeManager = new UserInfoPrivilegeManager()
					.setContext(activity)
					.setDataList(roomBusiness.getWrapRoomInfo().getSwapConfig())
					.setPrivilegeLayout((LinearLayout) findViewById(R.id.privilege_layout))
					.setDespiseImageLayout((LinearLayout) findViewById(R.id.despise_image_layout))
					.setFinishFragmentListener(()->{notifyFinishFragment();});

		}
		privilegeManager.setTuid(targetUid);
		privilegeManager.show();

	}

	/**
	 * Builds permissions from the viewer's rank and auth props; only a target who is not the room
	 * owner, viewed with permission, gets the inflated super-rich row.
	 */
	private void initSuperRich(UserInfoBean userInfoBean) {
		SuperRich.RichInfo richInfo = new SuperRich.RichInfo();
		if (UserInfoUtils.getLoginUserBean() != null) {
			richInfo.coin6rank = CharacterUtils.convertToInt(UserInfoUtils.getLoginUserBean().getCoin6rank());
		}
		if (roomBusiness != null) {
			richInfo.prop = roomBusiness.getAuthKeyBean().getProp();
		}
		superRich = new SuperRich(richInfo);
		// Each inflated action checks the chat socket, sends its command for targetUid in roomRid,
		// then hides the permission panel and finishes the wrapper.
		if (!roomId.equals(targetUid) && superRich.hasPermission()) {
			View inflate;
			if (superRichStub != null) {
				inflate = superRichStub.inflate();
			} else {
				return;
			}
			if (inflate == null) {
				return;
			}
			TextView tv_super_mute = (TextView) inflate.findViewById(R.id.tv_super_mute);
			View div_tv_super_mute = inflate.findViewById(R.id.div_tv_super_mute);
			TextView tv_super_kick = (TextView) inflate.findViewById(R.id.tv_super_kick);
			View div_tv_super_kick = inflate.findViewById(R.id.div_tv_super_kick);
			TextView tv_super_through = (TextView) inflate.findViewById(R.id.tv_super_through);
			if (superRich.hasBannedPermission()) {
				String txt = "特权禁言";
				// A speak state of 0 labels the button as restore and sends recover on tap; any
				// other state sends stop.
				if (userInfoBean.getSpeakState() == 0) {
					txt = "特权恢复发言";
				}
				tv_super_mute.setText(txt);
				tv_super_mute.setOnClickListener(v -> {
					if (roomBusiness == null || roomBusiness.getChatSocket() == null) {
						return;
					}
					if (userInfoBean.getSpeakState() == 0) {
						roomBusiness.getChatSocket().superRichRecoverMsg(targetUid, roomRid);
					} else {
						roomBusiness.getChatSocket().superRichStopMsg(targetUid, roomRid);
					}
					showIfActivityRunning();
					notifyFinishFragment();
				});
			} else {
				tv_super_mute.setVisibility(View.GONE);
				div_tv_super_mute.setVisibility(View.GONE);
			}
			if (superRich.hasKickPermission()) {
				tv_super_kick.setOnClickListener(v -> {
					if (roomBusiness == null || roomBusiness.getChatSocket() == null) {
						return;
					}
					roomBusiness.getChatSocket().superRichKick(targetUid, roomRid);
					showIfActivityRunning();
					notifyFinishFragment();
				});
			} else {
				tv_super_kick.setVisibility(View.GONE);
				div_tv_super_kick.setVisibility(View.GONE);
			}
			if (superRich.hasThroughPermission()) {
				tv_super_through.setOnClickListener(v -> {
					// The dialog returns a room number and a checked flag, which are sent with the
					// through command.
					final ThroughDialog dialog = new ThroughDialog(getContext(), (roomNumber, checked) -> {
						if (roomBusiness == null || roomBusiness.getChatSocket() == null) {
							return;
						}
						roomBusiness.getChatSocket().superRichThrough(targetUid, roomRid, roomNumber, checked);
						showIfActivityRunning();
						notifyFinishFragment();
					});
					dialog.show();
				});
			} else {
				tv_super_through.setVisibility(View.GONE);
			}
		}
	}

	private void setOpenGuardVisible(boolean isAnchor) {
		openGuardLayout.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
	}

	/**
	 * Values 1 and 2 show the admin button and its divider; any other value hides both.
	 */
	private void setUpgradeAdminVisible(int adminAnddismiss) {
		if (adminAnddismiss == 1 || adminAnddismiss == 2) {
			upgradeAdminText.setVisibility(View.VISIBLE);
			upgradeAdminDivider.setVisibility(View.VISIBLE);
		} else {
			upgradeAdminText.setVisibility(View.GONE);
			upgradeAdminDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * The helper is created once; confirming sends requestFollow(true), and cancelling does
	 * nothing.
	 */
	private void showUnfollowConfirm() {
		if (dialogUtils == null) {
			dialogUtils = new DialogUtils(getContext());
		}
		dialogUtils.createConfirmDialog(102, "确定不在关注此主播？", new DialogUtils.DialogListener() {
			@Override
			public void positive(int requestCode) {
				userInfoPresenter.requestFollow(true);
			}
			@Override
			public void negative( int requestCode) {

			}
		}).show();
	}

	/**
	 * Called through notifyFinishFragment after most actions so the host can close its wrapper.
	 */
	public interface FinishWrapFragment {
		void finishFragment();
	}

	/**
	 * Receives the current userInfo when a chat button is tapped after the login and listener
	 * checks.
	 */
	public interface OnClickUserInfoListener {
 		void onClickPrivateChatView(UserInfoBean userInfo);
		void onClickPublicChatView(UserInfoBean userInfo);
	}

	public interface OnclickFansCardListener {
		void onClickFansCard();
	}


}
