/*
 * Shows another user's profile card in a multi-video room and turns its buttons into room actions:
 * chat, friend, follow, gift, mic invite, report, mute and kick. The constructor binds the views,
 * wires clicks and creates the presenter. The caller must pass the room via
 * setmRoomActivityBusinessable before showDialog, because showDialog returns without showing
 * anything when room info is missing. showDialog clears the previous user, asks the presenter for
 * the profile and opens the dialog. The presenter answers through updateUserInfoView, which fills
 * the views and decides the control button from dialogMode. userBean, targetUid, roomRid and the
 * friend and follow flags are shared by the click handlers.
 */
package cn.v6.multivideo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.R;
import cn.v6.im6moudle.dialog.IM6SendGiftAddFriendDialog;
import cn.v6.multivideo.adapter.MultiUserInfoDialogPropAdapter;
import cn.v6.multivideo.interfaces.UserInfoViewable;
import cn.v6.multivideo.presenter.MultiUserInfoPresenter;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.view.UserInfoControlPop;
import cn.v6.multivideo.view.UserInfoHumorPop;
import cn.v6.garnetro.event.GiftBoxEvent;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.listener.AddBlackListener;
import cn.v6.garnetro.ui.phone.ReportActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.NetIcon;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.PropParseUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.phone.ChooseKickOutDurationPopupWindow;

import com.common.base.image.V6ImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's view through UserInfoViewable and as the kick-out popup's listener, so
 * the same instance is handed to both.
 */
public class MultiUserInfoDialog extends Dialog implements View.OnClickListener, UserInfoViewable, ChooseKickOutDurationPopupWindow.OnKickOutListener {

    /**
     * Stays null until setmRoomActivityBusinessable runs; every socket action first checks it
     * through isChatSocketUnavailable.
     */
    private RoomActivityBusinessable businessable;
    private MultiUserInfoPresenter presenter;
    private OnClickUserInfoListener clickListener;

    private boolean isFriend;// 是否好友
    private boolean isFavorite;// 是否已关注
    private boolean isSelf;// 是否是自己
    /**
     * Null from showDialog until updateUserInfoView delivers a profile; while null, onClick
     * handles only the empty view.
     */
    private MultiUserBean userBean;
    private Activity activity;
    private String roomOwnerId;// 房主id
    private String roomRid;// 房号

    /**
     * Stored by showDialog; updateUserInfoView compares it with 5 and 9 to decide whether the
     * control button is visible.
     */
    private int dialogMode;
    /**
     * Set from the uid passed to showDialog, then replaced by the uid inside the loaded profile.
     */
    private String targetUid;

    private MultiUserInfoDialogPropAdapter propAdapter;
    private ChooseKickOutDurationPopupWindow kickOutPopup;
    private View rootView;
    private UserInfoHumorPop humorPop;

    private TextView reportView;
    private TextView controlView;
    private TextView nameView;
    private TextView ridView;
    private TextView ageView;
    private TextView cityView;
    private TextView tellHimView;
    private TextView addFriendView;
    private TextView privateChatView;
    private TextView micView;
    private ImageView attentionImage;
    private FrameLayout sendGiftContainer;
    private View progressBar;
    private V6ImageView headerImage;
    private ImageView sexImage;
    private LinearLayout nameContainer;
    private V6ImageView myIconImage;
    private V6ImageView knightIconImage;
    private TextView knightView;
    private V6ImageView loverImage;
    private LinearLayout bottomContainer;
    private RelativeLayout contentContainer;
    private V6ImageView bgImage;
    private ImageView loverBadgeImage;
    private RecyclerView badgeRecyclerView;
    private View emptyView;
    private DialogUtils dialogUtils;
    private V6ImageView weekRankBgImage;
    /**
     * The pending auto-dismiss timer for the mood popup; the popup's dismiss listener disposes it
     * and sets it back to null.
     */
    private Disposable timerDisposable = null;

    /**
     * initViews must run before setClickListeners, which dereferences the view fields it fills;
     * the presenter is created last and receives this dialog as its view.
     */
    public MultiUserInfoDialog(@NonNull Activity activity) {
        super(activity, R.style.userinfo_dialog_style);
        setContentView(R.layout.multi_dialog_user_info);
        setCanceledOnTouchOutside(true);
        this.activity = activity;

        initViews();
        setClickListeners();
        initPresenter();
    }

    /**
     * True only when the owner id is known and equals the shown user's uid; used only as a
     * statistics argument.
     */
    private boolean isRoomOwner() {
        return !TextUtils.isEmpty(roomOwnerId) && roomOwnerId.equals(targetUid);
    }

    /**
     * 聊天socket是否不可用。
     *
     * @return 聊天socket是否不可用。
     */
    private boolean isChatSocketUnavailable() {
        return businessable == null || businessable.getChatSocket() == null;
    }

    /**
     * 显示禁言或踢出操作弹窗。
     */
    private void showControlPop() {
        if (userBean == null) {
            return;
        }

        // The popup receives whether msgflag equals "0". Choosing mute or unmute closes the whole
        // dialog, while the kick choice leaves it open until kickUser dismisses it.
        UserInfoControlPop infoControlPop = new UserInfoControlPop(activity, "0".equals(userBean.getMsgflag()), new UserInfoControlPop.PopCliclListener() {
            @Override
            public void onClickMute(boolean isMute) {
                if (isMute) {
                    muteUser();
                } else {
                    unmuteUser();
                }
                dismiss();
            }

            @Override
            public void onClickPopup() {
                showKickOutPopup();
            }
        });

        infoControlPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The login check shows its own tip when the user is not logged in; a fresh UserInfoBean
     * snapshot is handed to the host listener.
     */
    private void startPrivateChat() {
        if (!UserInfoUtils.isLoginWithTips(activity)) {
            return;
        }

        if (clickListener == null || userBean == null) {
            return;
        }

        clickListener.onClickPrivateChatView(buildUserInfoBean());
    }

    private void startPublicChat() {
        if (!UserInfoUtils.isLoginWithTips(activity)) {
            return;
        }

        if (clickListener == null || userBean == null) {
            return;
        }

        clickListener.onClickPublicChatView(buildUserInfoBean());
    }

    private void unmuteUser() {
        if (isChatSocketUnavailable()) {
            return;
        }

        // Uses targetUid and the roomRid that showDialog read from the room info.
        businessable.getChatSocket().recoverMessage(targetUid, roomRid);
    }


    /**
     * Called by showDialog before show(), so the previous user's avatar, name, badges and knight
     * do not flash while the new profile loads.
     */
    private void resetViews() {
        if (headerImage == null) {
            return;
        }

        headerImage.setImageResource(R.drawable.rooms_third_common_head_portrait);
        myIconImage.setImageResource(R.drawable.rooms_third_common_head_portrait);
        nameView.setText("");
        sexImage.setVisibility(View.GONE);
        attentionImage.setVisibility(View.GONE);
        nameView.setCompoundDrawables(null, null, null, null);
        loverImage.setImageResource(R.drawable.icon_multi_dialog_lover_default);
        loverBadgeImage.setVisibility(View.GONE);
        knightIconImage.setImageResource(R.drawable.rooms_third_common_head_portrait);
        knightView.setText("等待骑士");
    }

    /**
     * Publishes a GiftBoxEvent carrying the shown user through the shared EventManager rather than
     * calling the host listener.
     */
    private void postGiftBoxEvent() {
        if (userBean == null) {
            return;
        }

        GiftBoxEvent giftBoxEvent = new GiftBoxEvent();
        giftBoxEvent.setUserInfoBean(buildUserInfoBean());
        EventManager.getDefault().nodifyObservers(giftBoxEvent, "0");
    }

    /**
     * Created once and reused; a second request while it is already showing is ignored. This
     * dialog receives the chosen duration through onKickOutOneMonth or onKickOutTwoHours.
     */
    private void showKickOutPopup() {
        if (kickOutPopup == null) {
            kickOutPopup = new ChooseKickOutDurationPopupWindow(activity, this);
        }
        if (kickOutPopup.isShowing()) {
            return;
        }
        kickOutPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 禁言。
     */
    private void muteUser() {
        if (isChatSocketUnavailable()) {
            return;
        }
        businessable.getChatSocket().stopMessage(targetUid, roomRid);
    }

    /**
     * The empty view closes the dialog even before data arrives; every other id needs a loaded
     * userBean.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.empty_view) {
            dismiss();
            return;
        }

        if (userBean == null) {
            return;
        }

        if (id == R.id.report) {
            Intent intent = new Intent(activity, ReportActivity.class);
            intent.putExtra("uid", targetUid);
            activity.startActivity(intent);
        } else if (id == R.id.iv_header) {
            IntentUtils.gotoUserCenterActivity(activity, targetUid, 21);

        } else if (id == R.id.tv_tellHim) {
            startPublicChat();
            // 统计公聊功能的Module使用次数
            StatiscProxy.setEventTrackOfFupPchatModule();

        } else if (id == R.id.tv_addFriend) {
            addFriend();
            // 统计“添加好友”按钮点击，区分是否房主
            StatiscProxy.setEventTrackOfAddfriendModule(isRoomOwner());

        } else if (id == R.id.tv_privateChat) {
            startPrivateChat();
            StatiscProxy.setEventTrackOfFupChatModule();
        } else if (id == R.id.tv_mic) {
            inviteMic();

        } else if (id == R.id.iv_attention) {
            // The statistic receives isFavorite as it stands when the click happens.
            requestFollow();
            StatiscProxy.setEventTrackOfFollowModule(isRoomOwner(), isFavorite);

        } else if (id == R.id.send_gift_container) {
            postGiftBoxEvent();
            StatiscProxy.setEventTrackOfFupSendgiftModule();

        } else if (id == R.id.week_rank_container) {
            if (clickListener != null) {
                clickListener.onCliclAdoreRank(targetUid);
            }

        } else if (id == R.id.iv_lover) {
            if (UserInfoUtils.isLoginWithTips(activity)) {
                MultiCertificateLoversDialog certificateLoversDialog = new MultiCertificateLoversDialog(activity, targetUid);
                certificateLoversDialog.setClickListener(new MultiCertificateLoversDialog.ClickListener() {
                    @Override
                    public void onClickSendGift(String list, String count, int butType, String giftNumber) {
                        if (clickListener != null) {
                            clickListener.onClickSendGift(list, count, butType, giftNumber);
                        }
                    }
                });
                certificateLoversDialog.show();
            }

        } else if (id == R.id.tv_control) {
            showControlPop();
        }

        // Every branch except the control button closes this dialog, and so does a click on
        // rootView, which matches no branch. The control button keeps it open because its popup is
        // shown against rootView.
        if (id != R.id.tv_control) {
            dismiss();
        }
    }

    @Override
    public void onKickOutOneMonth() {
        // 30 * 24 * 60 * 60 = 2,592,000, the number of seconds in 30 days, passed to kickUser as
        // the timeout.
        kickUser(30 * 24 * 60 * 60);
    }

    @Override
    public void setLoadingViewVisibility(boolean isVisible) {
        // The presenter toggles this while a request is running.
        progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setOnClickUserInfoListener(OnClickUserInfoListener onClickUserInfoListener) {
        this.clickListener = onClickUserInfoListener;
    }

    @Override
    public void onKickOutTwoHours() {
        // 120 * 60 = 7,200, the number of seconds in two hours.
        kickUser(120 * 60);
    }

    /**
     * Implemented by the host room. Each UserInfoBean argument is built fresh from the current
     * profile by buildUserInfoBean.
     */
    public interface OnClickUserInfoListener {

        void onClickInviteMicView(UserInfoBean bean);

        void onClickPublicChatView(UserInfoBean bean);

        void onClickPrivateChatView(UserInfoBean bean);

        void onClickSendGift(String list, String count, int butType, String giftNumber);

        void onCliclAdoreRank(String uid);

    }

    /**
     * Left empty, so this presenter callback has no effect on the dialog.
     */
    @Override
    public void setContentViewVisibility(boolean visible) {

    }

    @Override
    public void showLoginDialog() {

    }

    @Override
    public void showMyself() {

    }


    /**
     * The argument is dereferenced at once, so it must not be null. The blacklist listener is
     * registered only if the chat socket already exists at this moment.
     */
    public void setmRoomActivityBusinessable(RoomActivityBusinessable roomActivityBusinessable) {
        this.businessable = roomActivityBusinessable;
        // 确认拉黑
        if (businessable.getChatSocket() != null) {
            businessable.getChatSocket().setAddBlackListener(new AddBlackListener() {
                @Override
                public void onAddBlackSuccess(final ErrorBean eb) {
                    // The socket callback may arrive off the main thread, so the confirmation
                    // dialog is created and shown on the UI thread. DialogUtils is created only
                    // once.
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            if (dialogUtils == null) {
                                dialogUtils = new DialogUtils(MultiUserInfoDialog.this.getContext());
                            }
                            dialogUtils.createDiaglog(eb.getContent()).show();
                        }
                    });

                }
            });
        }
    }

    @Override
    public void showByIsAnchor(boolean isAnchor) {
        reportView.setVisibility(View.VISIBLE);
        // With the control button visible, the report button moves 50 dp from the right edge to
        // make room for it; otherwise it sits 10 dp from the edge.
        if (controlView.getVisibility() == View.VISIBLE) {
            ((RelativeLayout.LayoutParams) reportView.getLayoutParams()).rightMargin = DensityUtil.dip2px(50);
        } else {
            ((RelativeLayout.LayoutParams) reportView.getLayoutParams()).rightMargin = DensityUtil.dip2px(10);
        }
        addFriendView.setText(isFriend ? R.string.multi_user_info_addedFriend : R.string.multi_user_info_addFriend);
        // The mic invite button is visible only when isAnchor is true.
        micView.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
        showFollowState(isFavorite);
    }

    /**
     * @param uid
     * @param mode   弹出成员资料框的类型
     * @param isHide 去掉点击成员资料中的公聊和私聊
     */
    public void showDialog(String uid, int mode, boolean isHide) {
        // Mode and the hide flag are stored before the guards, so they persist even when the
        // method returns early.
        dialogMode = mode;
        bottomHidden = isHide;
        // 如果Presenter没有初始化，不让查看用户信息和不能显示用户信息
        if (presenter == null) {
            return;
        }
        // Without room info there is no rid or owner id for the mute and kick calls, so nothing is
        // shown.
        if (businessable == null || businessable.getWrapRoomInfo() == null || businessable.getWrapRoomInfo().getRoominfoBean() == null) {
            return;
        }
        roomRid = businessable.getWrapRoomInfo().getRoominfoBean().getRid();
        roomOwnerId = businessable.getWrapRoomInfo().getRoominfoBean().getId();

        // 向业务逻辑层设置参数
        presenter.setRuid(roomOwnerId);

        // Clearing userBean before the request keeps the action buttons inert until the new
        // profile arrives.
        userBean = null;
        targetUid = uid;
        // The result comes back through updateUserInfoView, or through the error callbacks.
        presenter.getMutilInfo(uid);
        // 举报和管理按钮显示与否
        if (reportView != null) {
            if (isHide) {
                bottomContainer.setVisibility(View.GONE);
            } else {
                if (UserInfoUtils.isLogin() && UserInfoUtils.getLoginUID().equals(uid)) {// 如果用户信息是自己的，就显示自己的数据，不显示举报，管理，添加好友，公聊，私聊，麦。
                    isSelf = true;
                    reportView.setVisibility(View.GONE);
                    controlView.setVisibility(View.GONE);
                    bottomContainer.setVisibility(View.GONE);
                    // Viewing yourself uses a card 50 dp shorter, at 272 dp of content and 242 dp
                    // of background, than the 322 and 292 dp used for other users.
                    contentContainer.getLayoutParams().height = DensityUtil.dip2px(272);
                    bgImage.getLayoutParams().height = DensityUtil.dip2px(242);
                } else {
                    isSelf = false;
                    bottomContainer.setVisibility(View.VISIBLE);
                    contentContainer.getLayoutParams().height = DensityUtil.dip2px(322);
                    bgImage.getLayoutParams().height = DensityUtil.dip2px(292);
                }
            }
        }
        // Clearing runs before show(), so the card opens on placeholders.
        resetViews();
        show();
    }

    /**
     * Read at the end of updateUserInfoView, so hiding overrides the mode-based control
     * visibility.
     */
    private boolean bottomHidden;

    @Override
    public void showErrorDialog(String code, String msg) {
        // Server errors with a code are passed to the shared handler; numeric errors become a
        // toast with the mapped message.
        HandleErrorUtils.handleErrorResult(code, msg, activity);
    }

    @Override
    public void showErrorToast(int errCode) {
        String errMsg = HandleErrorUtils.getErrorMsg(errCode);
        ToastUtils.showToast(errMsg);
    }

    @Override
    public void showFollowState(boolean follow) {
        // Also updates isFavorite; the follow button is hidden once the user is followed.
        isFavorite = follow;
        attentionImage.setVisibility(follow ? View.GONE : View.VISIBLE);
    }

    /**
     * 更新用户资料界面。
     *
     * @param userInfoBean 要显示的用户资料。
     */
    @Override
    public void updateUserInfoView(final MultiUserBean userInfoBean) {
        // A null profile is ignored, leaving the placeholders and userBean as they were.
        if (userInfoBean == null) {
            return;
        }
        this.userBean = userInfoBean;
        this.targetUid = userInfoBean.getUid();
        "0".equals(userBean.getMsgflag());

        // Any value other than "0" counts as a friend, null included: "0".equals(null) is false,
        // so isFriend becomes true. isFavorite, by contrast, is true only for "1".
        isFriend = !"0".equals(userBean.getIsFriend());
        isFavorite = "1".equals(userInfoBean.getIsFav());

        headerImage.setImageURI(userInfoBean.getPicuser());
        myIconImage.setImageURI(userInfoBean.getPicuser());
        nameView.setText(userInfoBean.getAlias());
        // Sex "1" selects the multi_love_boy icon and "2" the multi_love_girl icon; any other
        // value hides the icon.
        if ("1".equals(userInfoBean.getSex())) {
            sexImage.setImageResource(R.drawable.multi_love_boy);
            sexImage.setVisibility(View.VISIBLE);
        } else if ("2".equals(userInfoBean.getSex())) {
            sexImage.setImageResource(R.drawable.multi_love_girl);
            sexImage.setVisibility(View.VISIBLE);
        } else {
            sexImage.setVisibility(View.GONE);
        }

        ridView.setText(ContextHolder.getContext().getString(R.string.multi_user_info_roomid, userInfoBean.getRid()));
        ageView.setText(userInfoBean.getAge());


        // An empty or null city shows "未知".
        cityView.setText(TextUtils.isEmpty(userInfoBean.getCityName()) ? "未知" : userInfoBean.getCityName());

        // The follow button appears only for a logged-in viewer looking at someone else who is not
        // yet followed.
        if (UserInfoUtils.isLogin() && !UserInfoUtils.getLoginUID().equals(targetUid)) {
            if (!isFavorite) {
                attentionImage.setVisibility(View.VISIBLE);
            } else {
                attentionImage.setVisibility(View.GONE);
            }
        } else {
            attentionImage.setVisibility(View.GONE);
        }

        // Level "3" gives the gold badge and "2" the silver one. Level "1" gives the man badge
        // when sex is "1" and the women badge otherwise. Any other level attaches nothing, leaving
        // the name cleared by resetViews.
        if (userInfoBean.getLevel_info() != null) {
            String level = userInfoBean.getLevel_info().getLevel();
            Drawable badgeDrawable = null;
            if ("3".equals(level)) {
                badgeDrawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_gold_love_women_badge);
            } else if ("2".equals(level)) {
                badgeDrawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_silver_love_women_badge);
            } else if ("1".equals(level)) {
                if ("1".equals(userInfoBean.getSex())) {
                    badgeDrawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_normal_love_man_badge);
                } else {
                    badgeDrawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_normal_love_women_badge);
                }
            }

            if (badgeDrawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so the badge is sized
                // explicitly to 18 dp square.
                badgeDrawable.setBounds(0, 0, DensityUtil.dip2px(18), DensityUtil.dip2px(18));
                nameView.setCompoundDrawablePadding(DensityUtil.dip2px(4));
                nameView.setCompoundDrawables(null, null, badgeDrawable, null);
            }
        } else {
            nameView.setCompoundDrawables(null, null, null, null);
        }

        if (userInfoBean.getLover() != null && !TextUtils.isEmpty(userInfoBean.getLover().getPicuser())) {
            loverImage.setImageURI(userInfoBean.getLover().getPicuser());
            loverBadgeImage.setVisibility(View.VISIBLE);
        } else {
            loverImage.setImageResource(R.drawable.icon_multi_dialog_lover_default);
            loverBadgeImage.setVisibility(View.GONE);
        }

        // Knight value "1" shows "圣骑士" and "2" shows "骑士". Any other value keeps the avatar but
        // leaves the text as set by resetViews.
        if (userInfoBean.getKnight() != null && !TextUtils.isEmpty(userInfoBean.getKnight().getPicuser())) {
            knightIconImage.setImageURI(userInfoBean.getKnight().getPicuser());
            if ("1".equals(userInfoBean.getKnight().getKnight())) {
                knightView.setText("圣骑士");
            } else if ("2".equals(userInfoBean.getKnight().getKnight())) {
                knightView.setText("骑士");
            }
        } else {
            knightIconImage.setImageResource(R.drawable.rooms_third_common_head_portrait);
            knightView.setText("等待骑士");
        }

        if (propAdapter != null) {
            propAdapter.setData(convertProps(userInfoBean.getProp()));
        }

        // Applies the own-profile layout again, using the isSelf flag that showDialog set.
        if (isSelf) {
            reportView.setVisibility(View.GONE);
            controlView.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            contentContainer.getLayoutParams().height = DensityUtil.dip2px(272);
            bgImage.getLayoutParams().height = DensityUtil.dip2px(242);
        }

        // Closes any earlier mood popup first, so at most one is visible.
        if (humorPop != null && humorPop.isShowing()) {
            humorPop.dismiss();
        }

        // A non-empty mood opens a popup under the avatar that closes by itself after 3,000 ms on
        // the main thread. Closing it by hand disposes the timer through the dismiss listener.
        if (!TextUtils.isEmpty(userInfoBean.getUserMood())) {
            humorPop = new UserInfoHumorPop(activity, userInfoBean.getUserMood());
            humorPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (timerDisposable != null && !timerDisposable.isDisposed()) {
                        timerDisposable.dispose();
                        timerDisposable = null;
                    }
                }
            });
            humorPop.show(headerImage);
            timerDisposable = Observable.timer(3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (humorPop != null && humorPop.isShowing()) {
                        humorPop.dismiss();
                    }
                }
            });

        }

        // The string comparison is the same as dialogMode == 5. In mode 5 the control button shows
        // unless the user type is "5" or "9"; in mode 9 it shows for anyone but yourself; other
        // modes hide it. Example: mode 5 with type "9" hides it.
        String userType = userBean.getUserType();
        if (String.valueOf(5).equals(dialogMode + "")) {
            if (!"5".equals(userType) && !"9".equals(userType)) {
                controlView.setVisibility(View.VISIBLE);
            } else {
                controlView.setVisibility(View.GONE);
            }

        } else if (String.valueOf(9).equals(dialogMode + "")) {
            if (isSelf) {
                controlView.setVisibility(View.GONE);
            } else {
                controlView.setVisibility(View.VISIBLE);
            }

        } else {
            controlView.setVisibility(View.GONE);
        }

        // Applied last, so it wins over the mode rules above.
        if (bottomHidden) {
            bottomContainer.setVisibility(View.GONE);
            controlView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs userBean to be non-null, which every caller checks. The speak state is msgflag parsed
     * as an int, and isFriend comes from the last profile.
     */
    private UserInfoBean buildUserInfoBean() {
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setUname(userBean.getAlias());
        userInfoBean.setUid(userBean.getUid());
        userInfoBean.setSpeakState(Integer.parseInt(userBean.getMsgflag()));
        userInfoBean.setFriend(isFriend);
        userInfoBean.setUserpic(userBean.getPicuser());
        userInfoBean.setSex(userBean.getSex());
        return userInfoBean;
    }

    /**
     * 关注操作
     */
    private void requestFollow() {
        if (!UserInfoUtils.isLoginWithTips(activity)) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // Passes the current follow state; the presenter reports the outcome back through
        // showFollowState.
        presenter.requestFollow(isFavorite);
    }

    /**
     * 为界面中的各个组件添加事件监听
     */
    private void setClickListeners() {
        // rootView also forwards clicks here; its id matches no branch, so once data has loaded a
        // click on it only closes the dialog.
        rootView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        controlView.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        tellHimView.setOnClickListener(this);
        addFriendView.setOnClickListener(this);
        privateChatView.setOnClickListener(this);
        micView.setOnClickListener(this);
        attentionImage.setOnClickListener(this);
        sendGiftContainer.setOnClickListener(this);
        loverImage.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        // The week rank container is looked up here only, since nothing else needs a reference to
        // it.
        findViewById(R.id.week_rank_container).setOnClickListener(this);
    }

    private void initPresenter() {

        presenter = new MultiUserInfoPresenter(this);
    }

    private void initViews() {
        rootView = findViewById(R.id.rl_root);
        reportView = (TextView) findViewById(R.id.report);
        controlView = (TextView) findViewById(R.id.tv_control);
        nameView = (TextView) findViewById(R.id.tv_user_name);
        ridView = (TextView) findViewById(R.id.tv_user_rid);
        ageView = (TextView) findViewById(R.id.tv_age);
        cityView = (TextView) findViewById(R.id.tv_city);
        tellHimView = (TextView) findViewById(R.id.tv_tellHim);
        addFriendView = (TextView) findViewById(R.id.tv_addFriend);
        privateChatView = (TextView) findViewById(R.id.tv_privateChat);
        micView = (TextView) findViewById(R.id.tv_mic);
        attentionImage = (ImageView) findViewById(R.id.iv_attention);
        sendGiftContainer = (FrameLayout) findViewById(R.id.send_gift_container);
        progressBar = findViewById(R.id.progressBar);
        headerImage = (V6ImageView) findViewById(R.id.iv_header);
        sexImage = (ImageView) findViewById(R.id.iv_sex);
        nameContainer = (LinearLayout) findViewById(R.id.name_container);
        myIconImage = (V6ImageView) findViewById(R.id.iv_my_icon);
        knightIconImage = (V6ImageView) findViewById(R.id.iv_knight_icon);
        knightView = (TextView) findViewById(R.id.tv_knight);
        loverImage = (V6ImageView) findViewById(R.id.iv_lover);
        bottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
        contentContainer = (RelativeLayout) findViewById(R.id.content_container);
        bgImage = (V6ImageView) findViewById(R.id.iv_user_info_bg);
        loverBadgeImage = (ImageView) findViewById(R.id.iv_lover_badge);
        badgeRecyclerView = (RecyclerView) findViewById(R.id.badge_recyclerview);
        emptyView = findViewById(R.id.empty_view);
        weekRankBgImage = (V6ImageView) findViewById(R.id.iv_week_rank_bg);

        // Both background images load from static paths built by UrlUtils, independent of the
        // user.
        bgImage.setImageURI(UrlUtils.getStaticDrawablePath("icon_multi_user_info_bg.png"));
        weekRankBgImage.setImageURI(UrlUtils.getStaticDrawablePath("icon_multi_user_info_week_rank.png"));

        propAdapter = new MultiUserInfoDialogPropAdapter(activity);
        // The prop icons scroll in a single horizontal row.
        badgeRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        badgeRecyclerView.setHasFixedSize(true);
        badgeRecyclerView.setAdapter(propAdapter);
    }

    /**
     * 邀请用户上麦
     */
    private void inviteMic() {
        if (!UserInfoUtils.isLoginWithTips(activity)) {
            return;
        }

        if (clickListener == null || userBean == null) {
            return;
        }

        clickListener.onClickInviteMicView(buildUserInfoBean());
    }

    /**
     * 踢人
     */
    private void kickUser(long timeout) {
        if (isChatSocketUnavailable()) {
            return;
        }
        // The socket must be a MultiVideoSocket for the cast. After the kick, the user's love
        // entry is cancelled, then the dialog closes.
        businessable.getChatSocket().kickRoom(targetUid, roomRid, timeout);
        ((MultiVideoSocket) businessable.getChatSocket()).cancelMultiVideoLoveUser(targetUid);
        dismiss();
    }

    /**
     * 添加好友
     */
    private void addFriend() {
        if (!UserInfoUtils.isLoginWithTips(activity)) {
            return;
        }

        // Existing friends get no add-friend dialog.
        if (isFriend) {
            return;
        }

        if (userBean != null) {
            IM6SendGiftAddFriendDialog dialog = new IM6SendGiftAddFriendDialog(activity, targetUid, userBean.getAlias(), true);
            dialog.show();
        }

    }

    /**
     * Each prop id is looked up as a string, and ids without a usable image URL are dropped while
     * order is kept; for example, two ids where only the first resolves give a one-item list.
     */
    private List<NetIcon> convertProps(int[] props) {
        List<NetIcon> data = new ArrayList<>();
        for (int item : props) {
            NetIcon propImgUrl = PropParseUtil.getPropImgUrl(String.valueOf(item));
            if (propImgUrl == null || TextUtils.isEmpty(propImgUrl.getImageUrl())) {
                continue;
            }
            data.add(propImgUrl);
        }
        return data;
    }
}
