/*
 * Shows a dialog anchored to the bottom of the screen with another user's profile: avatar and
 * frame, room number, remark, mood, family badge, and wealth or star level. It also offers follow
 * and message buttons and a three-tab pager of small videos, album and dynamic posts.
 * onActivityCreated reads the uid and group arguments, binds the views and asks
 * IMUserInfoPresenter to load the user. The presenter answers through the IM6UserInfoIView
 * callbacks, and updateView stores the bean and renders every section through updateUserInfoView.
 * Click handling waits until that bean is present. In group chats a manager gets a permission
 * panel to mute or remove the member, and UserInfoViewModel reports remark edits back so the
 * remark line can be updated.
 */
package cn.v6.garnetro.ui.phone.call;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cn.v6.dynamic.bean.DynamicSelectorVisibleEvent;
import cn.v6.im6moudle.dialog.GroupAskDialog;
import cn.v6.im6moudle.presenter.interfaces.IM6UserInfoIView;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.popupwindow.UserInfoOperatePopupWindow;
import cn.v6.garnetro.presenter.IMUserInfoPresenter;
import cn.v6.garnetro.ui.fragment.PersonalPhotoFragment;
import cn.v6.garnetro.ui.fragment.SmallVideoFragment;
import cn.v6.garnetro.utils.RtypeUtils;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.constants.H5Url;
import cn.v6.garnetro.v6library.event.DynamicCountEvent;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.EditDialog;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.garnetro.viewmodel.PersonalInfoViewModel;
import cn.v6.garnetro.viewmodel.UserInfoViewModel;
import cn.v6.garnetro.widgets.phone.UserInfoDialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.common.base.ui.BaseDialogBindingFragment;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.qmuiteam.qmui.span.QMUIAlignMiddleImageSpan;
import com.garlavo.LottieUtlis;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.jetbrains.annotations.NotNull;

@Route(path = "/garnetro/im6_userinfo_dialog_fragment")
public class IM6UserInfoDialogFragment extends BaseDialogBindingFragment implements View.OnClickListener, IM6UserInfoIView {

    /**
     * Id of the profile being shown, taken from the "uid" argument; it is compared with the login
     * uid to detect the user's own profile and is passed to every loader and page.
     */
    private String uid;
    //是否是群聊
    private Boolean isGroup = false;
    /**
     * Replaced by the "groupType" argument in onActivityCreated; checkCanManage grants management
     * only for "1", or for "2" combined with a user type of "3".
     */
    private String groupType = "3";
    private String groupId;

    /**
     * Built once in onCreateDialog and returned again on later calls; onDestroy tells it to
     * release itself.
     */
    private AutoDismissDialog autoDismissDialog;
    private View contentView;
    private View progressBar;
    private LinearLayout permissionLayout;
    private ImageView bigStarView;
    private TextView muteTextView;
    private TextView followView;
    private TextView userNameView;
    private TextView ridView;
    private V6ImageView topBgView;
    private TextView remarkNameView;
    private TextView cityView;
    private TextView levelDescView;
    private ImageView levelImageView;
    private TextView signatureView;

    private V6ImageView headerView;
    private V6ImageView headerBorderView;
    private TextView familyTextView;
    private V6ImageView familyImageView;
    private TextView sendView;

    private V6ImageView signatureLeftView;
    private V6ImageView signatureRightView;
    private V6ImageView signatureMiddleView;
    private V6ImageView translateView;
    private SVGAImageView starSvgView;

    private TranslateAnimation translateAnimation;
    private LottieAnimationView levelLottieView;

    private String lottieUrl;
    //备注名编辑dialog
    private EditDialog editDialog;
    private V6ImageView svipView;

    /**
     * Stays null until the presenter calls setUserinfo or updateView, and onClick ignores every
     * tap while it is null.
     */
    private UserInfoBean userInfo;
    /**
     * True only when the uid argument is non-empty and equals the login uid; it blocks following
     * or messaging oneself and hides the more-menu actions.
     */
    private boolean isSelf = false;
    private ViewGroup rootView;
    private DialogUtils dialogUtils;
    private UserInfoViewModel userInfoViewModel;
    private PersonalInfoViewModel personalInfoViewModel;

    private UserInfoOperatePopupWindow.OnClickOperateListener operateListener;
    private UserInfoOperatePopupWindow operatePopup;

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private SimplePagerTitleView dynamicTitleView;//动态
    /**
     * Index order is fixed: 0 small videos, 1 album, 2 dynamic. The titles list, the tab views and
     * the page-2 checks all rely on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private boolean isEditable;//是否显示编辑按钮
    private boolean showMoreMenu;
    private boolean isDynamicPage;//是否是动态页面
    private boolean isDynamicExpanded;//是否显示动态选择器
    private SimplePagerTitleView videoTitleView;//视频
    private SimplePagerTitleView albumTitleView;//相册
    private ImageView typeImageView;
    /**
     * Holds the remark text from the moment the edit dialog's OK is pressed until the view model
     * reports a result, which then writes it into userInfo and the remark line.
     */
    private String remarkInput;
    private PersonalPhotoFragment personalPhotoFragment;
    private ImageView moreIcon;
    private IMUserInfoPresenter presenter;
    private LinearLayout signatureContent;
    /**
     * Set at the start of updateUserInfoView, before the background and level sections read it.
     */
    private boolean isAnchor = false;
    private TextView levelTypeView;

    /**
     * Runs after the view exists, so requireView() can be used for binding. A missing arguments
     * bundle stops the method before any views are bound or data is requested.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        if (activity != null) {
            // ADJUST_NOTHING on both the activity and the dialog window keeps a soft keyboard from
            // resizing or panning the layout behind or inside the dialog.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        uid = arguments.getString("uid");
        isGroup = arguments.getBoolean("isGroup");
        groupType = arguments.getString("groupType");
        groupId = arguments.getString("gid");

        // An empty or null uid gives false without calling equals, so a missing argument is
        // treated as another user's profile.
        isSelf = !TextUtils.isEmpty(uid) && UserInfoUtils.getLoginUID().equals(uid);

        // Views must be bound before initListener, which attaches click handlers to the fields
        // filled here.
        bindViews(requireView());
        initListener();

        // The spinner stays up until hideLoadingView or onStart hides it.
        progressBar.setVisibility(View.VISIBLE);
        initPresenter();
        // Starts the load; the presenter later calls back setUserinfo and updateView, which fill
        // userInfo and render the profile.
        presenter.updateBean(uid, groupId);

        userInfoViewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        // Receives remark-change results. A viewStatus of 0 is ignored, and every other status
        // shows its message as a toast.
        userInfoViewModel.getMutableLiveData().observe(getViewLifecycleOwner(), tipsBean -> {
            if (tipsBean != null && tipsBean.viewStatus != 0) {
                ToastUtils.showToast(tipsBean.message);
                // Only the normal status applies the edit: remarkInput, captured in the edit
                // dialog's OK handler, is written into the bean and shown.
                if (tipsBean.viewStatus == userInfoViewModel.getVIEW_STATUS_NOMAL()) {
                    userInfo.setRemark(remarkInput);
                    SpannableString ridText = new SpannableString(String.format("备注名: %s", remarkInput));
                    // The prefix "备注名: " is five characters, so the white span starts at index 5
                    // and covers only the remark itself; with remark "Bob" it colours indices 5 to
                    // 8.
                    ridText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ContextHolder.getContext(), R.color.white)), 5, ridText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    remarkNameView.setText(ridText);
                }
            }

        });
    }

    /**
     * Resolves every view from the inflated layout into fields and wires the cancel, mute, remove
     * and report clicks to this fragment's onClick.
     */
    private void bindViews(View rootView) {
        this.rootView = rootView.findViewById(R.id.rl_root);
        this.contentView = rootView.findViewById(R.id.rl_content);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        headerView = rootView.findViewById(R.id.iv_header);
        headerBorderView = rootView.findViewById(R.id.iv_header_border);
        typeImageView = rootView.findViewById(R.id.iv_type);
        familyTextView = rootView.findViewById(R.id.tv_family);
        familyImageView = rootView.findViewById(R.id.iv_family);

        userNameView = rootView.findViewById(R.id.tv_user_name);
        ridView = rootView.findViewById(R.id.tv_user_rid);
        cityView = rootView.findViewById(R.id.tv_city);

        permissionLayout = rootView.findViewById(R.id.permission_layout);
        muteTextView = rootView.findViewById(R.id.tv_group_setting_mute);
        followView = rootView.findViewById(R.id.tv_follow);
        sendView = rootView.findViewById(R.id.tv_send);

        levelImageView = rootView.findViewById(R.id.iv_level);
        bigStarView = rootView.findViewById(R.id.iv_big_star);
        levelDescView = rootView.findViewById(R.id.tv_level_desc);
        signatureView = rootView.findViewById(R.id.tv_signature);
        signatureLeftView = rootView.findViewById(R.id.iv_signature_left);
        signatureRightView = rootView.findViewById(R.id.iv_signature_right);
        signatureMiddleView = rootView.findViewById(R.id.iv_signature_middle);
        viewPager = rootView.findViewById(R.id.vp_content);
        magicIndicator = rootView.findViewById(R.id.indicator);
        remarkNameView = rootView.findViewById(R.id.tv_remark_name);
        topBgView = rootView.findViewById(R.id.userinfo_top_bg);
        rootView.findViewById(R.id.tv_userinfo_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_group_setting_mute).setOnClickListener(this);
        rootView.findViewById(R.id.tv_group_setting_move).setOnClickListener(this);
        translateView = rootView.findViewById(R.id.latview_translate);
        starSvgView = rootView.findViewById(R.id.latview_star_svg);
        signatureContent = rootView.findViewById(R.id.ll_signature_content);
        levelImageView = rootView.findViewById(R.id.iv_level);
        levelLottieView = rootView.findViewById(R.id.iv_level_lot);
        levelLottieView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        levelLottieView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        moreIcon = rootView.findViewById(R.id.moreIv);
        levelTypeView = rootView.findViewById(R.id.tv_level_type);
        svipView = rootView.findViewById(R.id.iv_svip);
        TextView reportTv = rootView.findViewById(R.id.reportTv);
        // The report entry is hidden on one's own profile and shown for anyone else.
        reportTv.setVisibility(UserInfoUtils.getLoginUID().equals(uid) ? View.GONE : View.VISIBLE);
        reportTv.setOnClickListener(this);
    }

    private void initListener() {
        followView.setOnClickListener(this);
        rootView.setOnClickListener(this);
        permissionLayout.setOnClickListener(this);
        headerView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        remarkNameView.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        // Page changes update the dynamic tab's icon and collapse its selector when leaving the
        // dynamic page.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the dynamic page because of the fixed order in initViewPager.
                isDynamicPage = (position == 2);
                onPageStateChanged(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Renders avatar, user-type badge, SVIP badge and avatar frame from the current userInfo.
     */
    private void updateHeaderViews() {
        V6ImageLoader.getInstance().displayFromUrl(headerView, userInfo.getUserpic());
        int drawable = RtypeUtils.parseTypeToDrawable(userInfo.getRtype());
        // A type with no drawable maps to 0, and the transparent placeholder then replaces any
        // badge left from an earlier render.
        if (drawable != 0) {
            typeImageView.setImageResource(drawable);
        } else {
            typeImageView.setImageResource(R.drawable.bg_transparent);
        }
        if ("1".equals(userInfo.getIsVrpUser())) {//是否是SVIP
            svipView.setVisibility(View.VISIBLE);
            V6ImageLoader.getInstance().displayFromRes(svipView, R.drawable.dialog_user_info_svip);
        } else {
            svipView.setVisibility(View.GONE);
        }
        // An empty frame URL falls back to the gold-anchor frame when that flag is "1"; otherwise
        // the frame loads from the URL.
        if (TextUtils.isEmpty(userInfo.getHeadPicUrl()))//判断是不是贵族头像
        {
            if ("1".equals(userInfo.getIsGoldAnchor())) {//金牌主播
                headerBorderView.setVisibility(View.VISIBLE);
                V6ImageLoader.getInstance().displayFromRes(headerBorderView, R.drawable.dialog_userinfo_gold_anchor);
                // The SVIP view is reused to show the gold badge, so a gold anchor without SVIP
                // still gets a badge, and for an SVIP user the gold image replaces the SVIP image.
                if (svipView.getVisibility() == View.GONE) {
                    svipView.setVisibility(View.VISIBLE);
                }
                V6ImageLoader.getInstance().displayFromRes(svipView, R.drawable.ic_gold);
            }
        } else {//有头像框
            headerBorderView.setVisibility(View.VISIBLE);
            V6ImageLoader.getInstance().displayFromUrl(headerBorderView, userInfo.getHeadPicUrl());

        }
    }

    private void showRemoveMemberDialog() {
        // The removal request is sent only after the user confirms, and only while the presenter
        // still exists.
        GroupAskDialog groupAskDialog = new GroupAskDialog(requireActivity(), "您确认要将成员移除本群吗?", "确定移除", view -> {
            if (presenter != null) {
                presenter.removeMember(requireActivity(), groupId, uid);
            }
        });
        groupAskDialog.show();
    }

    /**
     * Broadcasts the current expanded state on the shared RxBus, flagged as coming from a dialog,
     * so the dynamic page can show or hide its selector.
     */
    private void postDynamicSelectorEvent() {
        DynamicSelectorVisibleEvent visibleEvent = new DynamicSelectorVisibleEvent(isDynamicExpanded);
        visibleEvent.setDialog(true);
        V6RxBus.INSTANCE.postEvent(visibleEvent);
    }

    /**
     * Rebuilds the dynamic tab text so its arrow icon matches isDynamicPage and isDynamicExpanded.
     */
    private void refreshDynamicTab() {
        setTitleWithIcon(dynamicTitleView, titles.get(2));
    }

    //处理更多按钮的显示与隐藏
    private void updateMoreIconVisibility() {
        // The more icon is visible only for a logged-in user who can edit their own profile or
        // manage this group member; a logged-out user never sees it.
        if (UserInfoUtils.isLogin()) {
            if (isEditable || showMoreMenu) {//如果是编辑动作，显示
                if (moreIcon.getVisibility() == View.GONE) {
                    moreIcon.setVisibility(View.VISIBLE);
                }
            } else {//否则不显示
                if (moreIcon.getVisibility() == View.VISIBLE) {
                    moreIcon.setVisibility(View.GONE);
                }
            }
        } else {
            //反之为隐藏
            if (moreIcon.getVisibility() == View.VISIBLE) {
                moreIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A non-empty background URL always wins; otherwise anchors get the anchor image, SVIP users
     * the SVIP image and everyone else the normal one.
     */
    private void updateBackgroundPic() {
        // 更新背景图
        if (userInfo.getBackPicUrl() != null && !TextUtils.isEmpty(userInfo.getBackPicUrl())) {
            V6ImageLoader.getInstance().displayFromUrl(topBgView, userInfo.getBackPicUrl());
        } else {
            if (!isAnchor) {
                if ("1".equals(userInfo.getIsVrpUser())) {
                    V6ImageLoader.getInstance().displayFromRes(topBgView, R.drawable.bg_userinfo_top_svip);
                } else {
                    V6ImageLoader.getInstance().displayFromRes(topBgView, R.drawable.bg_userinfo_normal);
                }
            } else {
                V6ImageLoader.getInstance().displayFromRes(topBgView, R.drawable.bg_userinfo_top_anchor);

            }
        }
    }

    /**
     * 调整dialog窗口
     */
    private void setupDialogWindow() {
        // No dialog means no window to adjust, so the method returns without changes.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            // A fully transparent background lets the layout draw its own shape, and the
            // attributes make the window full width, content height and bottom-aligned.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    /**
     * Shows the user name and sizes the three bubble pieces around it once the name has been
     * measured.
     */
    private void updateSignature() {
        // 更新用户名及气泡
        userNameView.setText(userInfo.getUname());
        // The name's width is only known after layout, so sizing waits for the first global layout
        // pass and then removes the listener so it runs once.
        userNameView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) signatureLeftView.getLayoutParams();
                layoutParams.width = userNameView.getWidth();
                layoutParams.gravity = Gravity.CENTER_VERTICAL;

                signatureLeftView.getLayoutParams().width = DensityUtil.dip2px(22);
                signatureRightView.getLayoutParams().width = DensityUtil.dip2px(22);
                signatureMiddleView.getLayoutParams().width = userNameView.getWidth();
                // Two 22 dp end caps plus the name width. For example, a 100 px name at a density
                // giving 66 px for 44 dp yields a 166 px container.
                signatureContent.getLayoutParams().width = DensityUtil.dip2px(44) + userNameView.getWidth();
                signatureContent.requestLayout();
                userNameView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The bubble images load only when the bean carries a bubble object; otherwise the pieces
        // keep whatever they showed before.
        if (userInfo.getBubPicUrl() != null) {
            V6ImageLoader.getInstance().displayFromUrl(signatureMiddleView, userInfo.getBubPicUrl().getBody());
            V6ImageLoader.getInstance().displayFromUrl(signatureLeftView, userInfo.getBubPicUrl().getHead());
            V6ImageLoader.getInstance().displayFromUrl(signatureRightView, userInfo.getBubPicUrl().getFoot());
        }
    }

    private void hidePermissionLayout() {
        permissionLayout.setVisibility(View.GONE);
    }

    private void showPermissionLayout() {
        permissionLayout.setVisibility(View.VISIBLE);
    }

    private void stopAnimations() {
        stopSvga(starSvgView);
        stopLottie(levelLottieView);
    }

    /**
     * Safe to call before data arrives because it returns when userInfo is still null.
     */
    private void updateMuteText() {
        if (userInfo == null) {
            return;
        }
        // State "2" shows the mute action; any other value, including null, shows the unmute
        // action.
        muteTextView.setText(
                "2".equals(userInfo.getUserForbiddenState()) ? "禁言" : "解除禁言"
        );
    }

    /**
     * Flips the member's forbidden state between "1" and "2" and sends it; any other value is sent
     * unchanged. setGroupMuteStatus applies the presenter's answer.
     */
    private void toggleGroupMute() {
        String nextState = userInfo.getUserForbiddenState();

        if ("1".equals(nextState)) {
            nextState = "2";
        } else if ("2".equals(nextState)) {
            nextState = "1";
        }

        presenter.groupMute(
                requireActivity(),
                groupId,
                uid,
                nextState
        );
    }


    /**
     * Flips the selector state, then redraws the tab arrow and broadcasts the new state, in that
     * order, so the icon and the dynamic page stay in step.
     */
    private void toggleDynamicExpand() {
        isDynamicExpanded = !isDynamicExpanded;
        refreshDynamicTab();
        postDynamicSelectorEvent();
    }

    /**
     * The confirm dialog helper is created once and reused, and follow handling runs only from its
     * positive button.
     */
    private void showUnfollowDialog() {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(requireActivity());
        }

        dialogUtils.createConfirmDialog(
                102,
                "确定不在关注此主播？",
                new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int dialog) {
                        // This confirmed path passes true to requestFollow, while a tap from the
                        // not-following state passes false.
                        presenter.requestFollow(true);
                    }

                    @Override
                    public void negative(int dialog) {
                    }
                }
        ).show();
    }

    /**
     * Opens the personal page for the given uid with -1, null and false for the remaining
     * parameters.
     */
    private void gotoPersonalPage(String targetUid) {
        IntentUtils.gotoPersonalActivity(
                requireActivity(),
                -1,
                targetUid,
                null,
                false,
                null
        );
    }

    /**
     * A logged-out user gets the login prompt instead of the editor.
     */
    private void showRemarkEditDialog() {
        if (!UserInfoUtils.isLogin()) {
            showLoginDialog();
            return;
        }

        // The editor is built once; its callbacks read the editDialog field, so they always act on
        // this same instance.
        if (editDialog == null) {
            editDialog = DialogUtils.createEditDialog(
                    requireActivity(),
                    new EditDialog.Callback() {
                        @Override
                        public void cancel() {
                            editDialog.dismiss();
                        }

                        @Override
                        public void ok() {
                            // Saves the input before the request so the observer in
                            // onActivityCreated can apply it when the result arrives.
                            remarkInput = editDialog.getInputText();
                            userInfoViewModel.modifyRmark(
                                    userInfo.getUid(),
                                    remarkInput
                            );
                            editDialog.dismiss();
                        }
                    }
            );
        }

        // Each time it opens, the editor is pre-filled with the current remark and titled again.
        editDialog.show();
        editDialog.setText(userInfo.getRemark());
        editDialog.setTitle("请输入备注名");
    }


    /**
     * Built once and cached, and the popup receives it on its first creation. Empty actions are
     * ignored.
     */
    private UserInfoOperatePopupWindow.OnClickOperateListener getOperateListener() {
        if (operateListener == null) {
            operateListener = item -> {
                if (TextUtils.isEmpty(item.action)) {
                    return;
                }

                // "MANGE" opens the mute and remove panel. "PRETEND" opens the dress-up web page
                // with request code 1002 and closes this dialog. Other actions do nothing.
                switch (item.action) {
                    case "MANGE":
                        showPermissionLayout();
                        break;

                    case "PRETEND":
                        IntentUtils.gotoEventWithTitle(
                                requireActivity(),
                                H5UrlUtil.generateH5Url(H5Url.H5_USER_INFO_PRETEND),
                                "个性装扮",
                                1002
                        );
                        dismiss();
                        break;

                    default:
                        break;
                }
            };
        }
        return operateListener;
    }

    /**
     * Group type "1" always allows management; type "2" allows it only when the loaded user type
     * is "3"; an empty group type never does.
     */
    private boolean checkCanManage() {
        if (TextUtils.isEmpty(groupType)) {
            return false;
        }

        return "1".equals(groupType)
                || (userInfo != null
                && "2".equals(groupType)
                && "3".equals(userInfo.getUtype()));
    }

    /**
     * Renders every profile section from userInfo; it is called from updateView each time the
     * presenter delivers a bean.
     */
    private void updateUserInfoView() {

        // Must run before updateBackgroundPic and updateWealthOrStarLevel, which branch on
        // isAnchor.
        isAnchor = "1".equals(userInfo.getIsAnchor());
        updateHeaderViews();

        updateSignature();
        // The prefix "房间号: " is five characters, so the white span from index 5 colours only the
        // room number.
        SpannableString room = new SpannableString(String.format("房间号: %s", userInfo.getUrid()));
        room.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ContextHolder.getContext(), R.color.white)), 5, room.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ridView.setText(room);
        // An empty remark hides the line; otherwise it shows "备注名: " with the remark in white from
        // index 5.
        if (TextUtils.isEmpty(userInfo.getRemark())) {
            this.remarkNameView.setVisibility(View.GONE);
        } else {
            this.remarkNameView.setVisibility(View.VISIBLE);
            SpannableString ridText = new SpannableString(String.format("备注名: %s", userInfo.getRemark()));
            ridText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ContextHolder.getContext(), R.color.white)), 5, ridText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            this.remarkNameView.setText(ridText);
        }

        this.updateShineEffect();

        // Management actions in the more menu need a group chat plus permission from
        // checkCanManage; they are cleared again below for one's own profile.
        showMoreMenu = isGroup && checkCanManage();
        //这里需要一个判断是否显示更多编辑按钮
        if (isSelf) {//如果是自己
            showMoreMenu = false;//不显示踢人禁言
            // isEditable is only ever set to true here and is never reset within this class.
            if ("1".equals(userInfo.getIsEdit())) {//如果是编辑动作，显示
                isEditable = true;
            }
        }
        // Sets the follow button text and normalises the bean's follow flag to "1" or "0".
        showFollowState("1".equals(userInfo.getIsfollow()));
        updateWealthOrStarLevel(userInfo);
        updateBackgroundPic();
        // "心情: " is four characters, so the white span starts at index 4. An empty mood leaves the
        // signature text untouched.
        if (!TextUtils.isEmpty(userInfo.getUserMood())) {
            SpannableString mood = new SpannableString(String.format("心情: %s", userInfo.getUserMood()));
            mood.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ContextHolder.getContext(), R.color.white)), 4, mood.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            this.signatureView.setText(mood);
        }
        // A family id shows both family views; an empty id hides both.
        if (!TextUtils.isEmpty(userInfo.getFid())) {
            if (familyTextView.getVisibility() == View.GONE) {
                familyTextView.setVisibility(View.VISIBLE);
            }
            if (familyImageView.getVisibility() == View.GONE) {
                familyImageView.setVisibility(View.VISIBLE);
            }
            // The badge image address is built by inserting the family id into a fixed path.
            familyImageView.setImageURI(Uri.parse("https://img.example/live/family/" + userInfo.getFid() + "@2x.png"));
        } else {
            //没有家族
            if (familyTextView.getVisibility() == View.VISIBLE) {
                familyTextView.setVisibility(View.GONE);
            }
            if (familyImageView.getVisibility() == View.VISIBLE) {
                familyImageView.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(userInfo.getProvince())) {
            this.cityView.setText(userInfo.getProvince());
            this.cityView.setVisibility(View.VISIBLE);
        } else {
            this.cityView.setVisibility(View.GONE);
        }
        // The follow button is made visible only on another user's profile.
        if (!presenter.isMyself(userInfo.getUid())) {
            this.followView.setVisibility(View.VISIBLE);
            if ("1".equals(userInfo.getIsfollow()))
                this.followView.setText("已关注");
            else
                this.followView.setText("关注");
        }
        updateMuteText();
        // Builds the three pages and their tabs, then starts listening for dynamic counts for the
        // title of page 2.
        initViewPager();
        observeDynamicCount();

        updateMoreIconVisibility();
        // When city, family and remark are all hidden, the centre row shrinks to 8 dp so no empty
        // band remains.
        if (cityView.getVisibility() == View.GONE && familyTextView.getVisibility() == View.GONE && remarkNameView.getVisibility() == View.GONE) {
            LinearLayout centerLl = requireView().findViewById(R.id.centerLl);
            centerLl.getLayoutParams().height = DensityUtil.dip2px(8);
        }
    }

    /**
     * Builds the tab strip from the title views created here and binds it to the pager so taps and
     * swipes stay in sync.
     */
    private void initIndicator() {
        initTitleViews();

        CommonNavigator navigator = new CommonNavigator(requireContext());
        navigator.setScrollPivotX(0.5f);
        // Adjust mode spreads the tabs across the full width, and a pivot of 0.5 keeps the
        // selected tab centred when scrolling.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dip2px(16));
                indicator.setLineHeight(DensityUtil.dip2px(3));
                indicator.setRoundRadius(DensityUtil.dip2px(2));
                indicator.setColors(Color.parseColor("#fa3e3e"));
                indicator.setYOffset(DensityUtil.dip2px(3));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                if (index == 0) {
                    return videoTitleView;
                } else if (index == 1) {
                    return albumTitleView;
                } else {
                    return dynamicTitleView;
                }
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    /**
     * Reads titles at indices 0 to 2, so it must run after initViewPager has added all three
     * titles.
     */
    private void initTitleViews() {
        videoTitleView = createTitleView();
        videoTitleView.setText(titles.get(0));
        videoTitleView.setOnClickListener(v -> viewPager.setCurrentItem(0));

        albumTitleView = createTitleView();
        albumTitleView.setText(titles.get(1));
        albumTitleView.setOnClickListener(v -> viewPager.setCurrentItem(1));

        dynamicTitleView = createTitleView();
        dynamicTitleView.setPadding(0, 0, 0, 0);
        setTitleWithIcon(dynamicTitleView, titles.get(2));
        // Tapping the dynamic tab while already on it toggles the selector; from another page it
        // only switches, and onPageSelected updates the icon.
        dynamicTitleView.setOnClickListener(v -> {
            if (isDynamicPage) {
                toggleDynamicExpand();
            }
            viewPager.setCurrentItem(2);
        });
    }

    /**
     * Loads personal info for uid and hands it to the album page, which then fetches its pictures.
     */
    private void loadPersonalInfo() {
        if (personalInfoViewModel == null) {
            personalInfoViewModel = new ViewModelProvider(
                    this,
                    new ViewModelProvider.NewInstanceFactory()
            ).get(PersonalInfoViewModel.class);
        }

        // Observed with the fragment itself as owner; data is delivered only after initViewPager
        // has created the album fragment.
        personalInfoViewModel.getUserBean().observe(this, userBean -> {
            if (userBean != null && personalPhotoFragment != null) {
                personalPhotoFragment.setData(
                        userBean.getId(),
                        userBean.getAlias(),
                        personalInfoViewModel.getTotal()
                );
                personalPhotoFragment.getBlogPic();
            }
        });

        // Triggers the request whose result reaches the observer above.
        personalInfoViewModel.updatePersonalInfo(uid);
    }

    /**
     * Creates the presenter once and registers this fragment as its view, so the later updateBean
     * results come back here.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new IMUserInfoPresenter();
            presenter.setUserInfoDsplayable(this);
        }
    }

    /**
     * Listens for count events addressed to this fragment's holder id, on the main thread, until
     * ON_DESTROY.
     */
    private void observeDynamicCount() {
        V6RxBus.INSTANCE.toObservable(getHolderId(), DynamicCountEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(dynamicCountEvent -> {
                    if (dynamicCountEvent != null) {
                        // With a count of 5 the title is "动态(5)", or "生活态(5)" when the event type
                        // is "1".
                        String title = "动态(" + dynamicCountEvent.getDynamicCount() + ")";
                        if ("1".equals(dynamicCountEvent.getDynamicType())) {
                            title = "生活态(" + dynamicCountEvent.getDynamicCount() + ")";
                        }
                        // Index 2 is the dynamic title; the selector is collapsed on every update
                        // and the tab icon is redrawn.
                        titles.set(2, title);
                        isDynamicExpanded = false;//每次刷新都收缩
                        refreshDynamicTab();
                    }
                });
    }

    private void initViewPager() {
        //小视频
        SmallVideoFragment smallVideoFragment = SmallVideoFragment.newPersonInstance(uid);

        //动态
        Fragment dynamicFragment = (Fragment) V6Router.getInstance()
                .build("/dynamic/userinfo")
                .withString("LOGIN_UID", uid)
                .withBoolean("IS_USER_INFO", true)
                .navigation();
        //相册
        personalPhotoFragment = PersonalPhotoFragment.newInstance();
        //一定要按照顺序添加
        fragments.add(smallVideoFragment);
        fragments.add(personalPhotoFragment);
        fragments.add(dynamicFragment);

        titles.add(this.requireActivity().getString(R.string.person_video));
        titles.add(this.requireActivity().getString(R.string.album));
        titles.add(this.requireActivity().getString(R.string.person_dynamic));

        // A limit of 3 keeps both neighbouring pages alive, so with three pages none of them is
        // torn down when the selection changes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(
                new UserInfoDialogFragment.PersonPagerAdapter(
                        getChildFragmentManager(),
                        fragments,
                        titles
                )
        );
        // The indicator must be built after titles are filled, because the title views read them.
        initIndicator();

        loadPersonalInfo();
    }

    /**
     * Common look for every tab: semi-transparent grey when idle, solid grey when selected, 15 sp
     * text and 10 dp side padding.
     */
    private SimplePagerTitleView createTitleView() {
        SimplePagerTitleView titleView = new SimplePagerTitleView(getActivity());
        titleView.setNormalColor(Color.parseColor("#B3444444"));
        titleView.setSelectedColor(Color.parseColor("#FF444444"));
        titleView.setTextSize(15);
        titleView.setPadding(DensityUtil.dip2px(10), 0, DensityUtil.dip2px(10), 0);
        return titleView;
    }

    /**
     * Leaving the dynamic page collapses its selector and broadcasts that; every page change
     * redraws the dynamic tab icon.
     */
    private void onPageStateChanged(int position) {
        if (position != 2) {
            isDynamicExpanded = false;
            postDynamicSelectorEvent();
        }
        refreshDynamicTab();
    }

    /**
     * Renders the title with an arrow drawable placed over its final character as a vertically
     * centred image span.
     */
    private void setTitleWithIcon(SimplePagerTitleView titleView, String title) {
        title = title + " ";
        SpannableString spanStr = new SpannableString(title + " ");

        // On another page the arrow is grey; on the dynamic page it is the normal closed arrow, or
        // the expanded arrow while the selector is open.
        int iconRes = isDynamicPage
                ? R.drawable.dynamic_close_icon
                : R.drawable.dynamic_close_icon_gray;

        if (isDynamicExpanded && isDynamicPage) {
            iconRes = R.drawable.dynamic_expend_icon;
        }

        Drawable drawable = titleView.getContext().getResources().getDrawable(iconRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        QMUIAlignMiddleImageSpan uSpan = new QMUIAlignMiddleImageSpan(
                drawable,
                -100
        );

        spanStr.setSpan(
                uSpan,
                spanStr.length() - 1,
                spanStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        titleView.setText(spanStr);
    }


    /**
     * 检查当前查看的用户是否是登录用户自己
     *
     * @return 返回true 是自己 false 不是自己
     */
    private boolean checkCanOperate() {
        try {
            if (!TextUtils.isEmpty(uid)
                    && !TextUtils.isEmpty(UserInfoUtils.getLoginUID())
                    && UserInfoUtils.getLoginUID().equals(uid)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Dispatches every click by view id; nothing happens until userInfo has been loaded.
     */
    @Override
    public void onClick(View view) {
        if (userInfo == null) {
            return;
        }
        // True when the viewed uid is the logged-in user; it is passed along only to the
        // statistics calls.
        boolean operate = checkCanOperate();
        int i = view.getId();
        if (i == R.id.tv_userinfo_cancel) {
            hidePermissionLayout();
        } else if (i == R.id.tv_group_setting_mute) {
            toggleGroupMute();
            hidePermissionLayout();
        } else if (i == R.id.tv_group_setting_move) {
            showRemoveMemberDialog();
            hidePermissionLayout();
        } else if (i == R.id.rl_root) {
            // Tapping the backdrop first closes an open permission panel, and only a second tap
            // closes the dialog.
            if (permissionLayout.isShown()) {
                hidePermissionLayout();
            } else {
                dismiss();
            }
        } else if (i == R.id.tv_follow) {
            if (!this.isSelf) {
                // Reads the follow flag that showFollowState keeps at "1" or "0"; following leads
                // to the confirm dialog, not following sends the follow request directly.
                boolean currentlyFollowing = userInfo.getIsfollow().equals("1");
                if (currentlyFollowing) {
                    showUnfollowDialog();
                } else {
                    presenter.requestFollow(false);
                }
                // The event is recorded with the state before the tap, and it is sent even when
                // the confirm dialog is later cancelled.
                StatiscProxy.setEventTrackOfFollowModule(operate, currentlyFollowing);
            } else {
                ToastUtils.showToast("您不能关注自己");
            }
        } else if (i == R.id.tv_send) {
            if (this.isSelf) {
                ToastUtils.showToast("您不能给自己发消息");
            } else {
                // Opens a private Rong IM chat with the viewed user, using their name as title,
                // and closes the dialog.
                RongIM.getInstance().startConversation(
                        requireActivity(),
                        Conversation.ConversationType.PRIVATE,
                        userInfo.getUid(),
                        userInfo.getUname()
                );
                dismiss();
            }
        } else if (i == R.id.iv_header) {
            // Fast repeated taps are dropped so the personal page is not opened twice.
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }

            gotoPersonalPage(userInfo.getUid());
            StatiscProxy.setEventTrackOfProfileModule(operate);
            dismiss();
        } else if (i == R.id.permission_layout) {
            hidePermissionLayout();
        } else if (i == R.id.tv_remark_name) {
            showRemarkEditDialog();
        } else if (i == R.id.moreIv) {
            // The popup is created on the first tap with the flags as they are then, and reused
            // afterwards.
            if (operatePopup == null) {
                operatePopup = new UserInfoOperatePopupWindow(
                        this.requireContext(),
                        showMoreMenu,
                        isEditable,
                        false,
                        true,
                        getOperateListener()
                );
            }

            // Drops the popup below the more icon, shifted 22 dp left and 18 dp up.
            operatePopup.showAsDropDown(
                    moreIcon,
                    -DensityUtil.dip2px(22),
                    -DensityUtil.dip2px(18)
            );
        } else if (i == R.id.reportTv) {
            IntentUtils.openReportActivity(this.requireActivity(), uid);
        }
    }

    /**
     * Closes the permission panel first, then uses the state-loss-tolerant dismiss, so calls that
     * arrive after the host saved its state do not throw.
     */
    @Override
    public void dismiss() {
        hidePermissionLayout();
        super.dismissAllowingStateLoss();
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {
        // Only hides the spinner; the content view is shown separately.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showErrorToast(int resultCode) {
        ToastUtils.showToast(HandleErrorUtils.getErrorMsg(resultCode));
    }

    @Override
    public void showErrorDialog(String code, String msg) {
        HandleErrorUtils.handleErrorResult(code, msg, requireActivity());
    }

    @Override
    public void showContentView() {
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContentView() {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is created once and the same instance is returned if this is called again.
        if (autoDismissDialog == null) {
            autoDismissDialog = new AutoDismissDialog(requireActivity(), R.style.userinfo_dialog_style);
        }
        return autoDismissDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the activity's inflater, so the layout uses the activity theme.
        return LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_im_user_info1, container, false);
    }

    @Override
    public void setUserinfo(UserInfoBean userInfoBean) {
        this.userInfo = userInfoBean;
    }

    @Override
    public void setGroupMuteStatus(String disable) {
        // Stores the state the presenter confirmed, toasts the outcome for "1" or "2", and
        // refreshes the mute label.
        userInfo.setUserForbiddenState(disable);

        if ("1".equals(disable)) {
            ToastUtils.showToast("您已经对该成员开启禁言");
        } else if ("2".equals(disable)) {
            ToastUtils.showToast("您已经解除了该成员的禁言");
        }

        updateMuteText();
    }


    @Override
    public void updateView(UserInfoBean userInfoBean) {
        // Ignores null beans and calls that arrive after onDestroy cleared the presenter.
        if (presenter != null && userInfoBean != null) {
            userInfo = userInfoBean;
            updateUserInfoView();
        }
    }

    private int shineStarLevel = 0;

    /**
     * Anchors show their star level with the beans still needed; everyone else sees their wealth
     * level with coins still needed, both in units of ten thousand.
     */
    private void updateWealthOrStarLevel(UserInfoBean userInfoBean) {
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        if (isAnchor) {
            levelTypeView.setText("明星等级");
            int imageLevel = StarLevelImageUtils.getStarLevelImageResource(userInfoBean.getAnchorLevel());
            // An anchor level of exactly 10000 shows only the big star image and hides the small
            // icon and the remaining-amount text.
            boolean isMaxWealthLevel = 10000 == userInfoBean.getAnchorLevel();

            if (!isMaxWealthLevel) {
                // Divides by 10000 and raises anything below 0.1 to 0.1, so 500 prints "0.1" and
                // 12345 prints "1.2" with the "#.#" format.
                double showRemain = (double) userInfoBean.getWealtlate() / 10000d;
                showRemain = showRemain < 0.1d ? 0.1d : showRemain;


                levelImageView.setImageResource(imageLevel);
                levelDescView.setText(String.format("距升级还差 %s万豆", decimalFormat.format(showRemain)));
            } else {
                bigStarView.setImageResource(imageLevel);
            }
            bigStarView.setVisibility(isMaxWealthLevel ? View.VISIBLE : View.GONE);
            levelImageView.setVisibility(isMaxWealthLevel ? View.GONE : View.VISIBLE);
            levelDescView.setVisibility(isMaxWealthLevel ? View.GONE : View.VISIBLE);
        } else {
            levelTypeView.setText("财富等级");
            WealthRankImageUtils.setWealthImageView(userInfoBean.getWealthLevel(), levelImageView);

            double showRemain = (double) userInfoBean.getCoin6late() / 10000d;
            // Only positive values below 0.1 are raised, so 0 stays 0 and prints "0", and 40000
            // prints "4".
            showRemain = (showRemain < 0.1d && showRemain > 0) ? 0.1d : showRemain;

            String showRemainStr;
            // For another user at the top wealth tiers the exact amount is replaced by "下一级";
            // one's own profile always shows the number.
            if (!presenter.isMyself(userInfoBean.getUid())
                    && WealthRankImageUtils.isGodAndOutGod(userInfoBean.getWealthLevel())) {
                showRemainStr = "下一级";
            } else {
                showRemainStr = "距升级还差 " + decimalFormat.format(showRemain) + "万币";
            }

            levelDescView.setText(showRemainStr);
        }
    }

    /**
     * 播放lottie
     */
    private void playLottieUrl(LottieAnimationView lot, String url) {
        // Empty URLs are skipped. The animation loops forever, and a load failure shows a toast.
        if (TextUtils.isEmpty(url))
            return;
        LogUtils.e("userInfoDialog", "url - " + url);
        lot.setRepeatCount(LottieDrawable.INFINITE);
        LottieUtlis.setLottieFailListener(lot, throwable -> ToastUtils.showToast("lottie 闪星动画加载失败"));
        // Playback starts from the composition-loaded listener, which is registered before loading
        // begins so it is already in place when loading completes.
        lot.addLottieOnCompositionLoadedListener(lottieComposition -> lot.playAnimation());
        LottieUtlis.loadUrl(lot, url);
    }

    /**
     * 停止LOTTIE
     */
    private void stopLottie(LottieAnimationView mLottieAnimationView) {
        // clearAnimation is called only when the view is animating, so an idle view is left
        // untouched.
        if (mLottieAnimationView != null && mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.clearAnimation();
        }
    }


    /**
     * 播放svga
     */
    private void playSvga(SVGAImageView svgaImageView, String url) {
        if (TextUtils.isEmpty(url))
            return;
        // The path is resolved inside the app's assets; on success the decoded drawable is set and
        // starts playing, and errors are only logged.
        SVGAParser parser = new SVGAParser(svgaImageView.getContext());
        LogUtils.e("userInfoDialog", "userInfoDialog svga = " + url);
        parser.decodeFromAssets(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoEntity) {
                SVGADrawable drawable = new SVGADrawable(videoEntity);
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
                LogUtils.e("giftLayer", "onError ------");
            }
        });

        // After 2.5 s the star animation is stopped and hidden; the timer is tied to the view and
        // is disposed with it.
        Observable.timer(2500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(svgaImageView)))
                .subscribe(aLong -> {
                    stopSvga(svgaImageView);
                });
    }

    /**
     * Plays the shine-star and lightning effects independently, each only when its prop value is
     * non-zero.
     */
    private void updateShineEffect() {
        int lightLevel = userInfo.getPropLightDazzling();
        int shineStar = userInfo.getPropShineStar();
        LogUtils.e("shine", userInfo.getPropShineStar() + "");
        //闪烁释放
        if (shineStar != 0) {

            // Maps the prop value to level 1 to 8. Unlisted values leave shineStarLevel as set by
            // an earlier call, and it starts at 0.
            switch (shineStar) {
                case 7116://1级
                    shineStarLevel = 1;
                    break;
                case 7117://2级
                    shineStarLevel = 2;
                    break;
                case 7118://3级
                    shineStarLevel = 3;
                    break;
                case 7119://4级
                    shineStarLevel = 4;
                    break;
                case 7120://5级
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
            // The fly-across animation plays for any non-zero value, even one that maps to no
            // level.
            translateView.setVisibility(View.VISIBLE);
            playFlyAnimation(translateView);

            // Levels 1 to 4 and 5 to 8 use two different SVGA files; level 0 plays none.
            if (shineStarLevel > 0 && shineStarLevel <= 4) {
                playSvga(starSvgView, "svga/hold/shine_star_1-4.svga");
            } else if (shineStarLevel > 4 && shineStarLevel <= 8) {
                playSvga(starSvgView, "svga/hold/shine_star_5-8.svga");
            }
        }
        //闪电释放
        if (lightLevel != 0) {
            // Unlisted values keep lottieUrl from an earlier call; while it is still null,
            // playLottieUrl returns without playing.
            switch (lightLevel) {
                case 8583:
                    lottieUrl = UrlUtils.getStaticUserInfoLottie("userinfo_lottie_x1.zip");
                    break;
                case 8603:
                    lottieUrl = UrlUtils.getStaticUserInfoLottie("userinfo_lottie_x2.zip");
                    break;
                case 8604:
                    lottieUrl = UrlUtils.getStaticUserInfoLottie("userinfo_lottie_x3.zip");
                    break;
                default:
                    break;
            }
            playLottieUrl(levelLottieView, lottieUrl);

        }
    }


    /**
     * 停止SVGA
     */
    private void stopSvga(SVGAImageView mSvgaImageView) {
        // Only a running SVGA animation is stopped and its view hidden; an idle view keeps its
        // visibility.
        if (mSvgaImageView!=null&&mSvgaImageView.isAnimating()) {
            mSvgaImageView.stopAnimation(true);
            mSvgaImageView.setVisibility(View.GONE);
        }
    }

    private void playFlyAnimation(V6ImageView view) {
        view.setVisibility(View.VISIBLE);
        // Slides the view 740 pixels to the right over one second, and fill-after holds it at the
        // end position.
        translateAnimation = new TranslateAnimation(0, 740, 0, 0);
        translateAnimation.setDuration(1000);
        translateAnimation.setFillAfter(true);
        view.startAnimation(translateAnimation);

        // After one second the animation is cancelled, cleared and the view hidden; the timer is
        // disposed with the view.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(view)))
                .subscribe(aLong -> {
                    translateAnimation.cancel();
                    view.clearAnimation();
                    view.setVisibility(View.GONE);
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized on every start, and the spinner is hidden and the content shown here
        // even if loading is still running.
        setupDialogWindow();
        progressBar.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFollowState(boolean needFollow) {
        // The bean's follow flag is rewritten to match, so the next follow tap reads the state
        // shown on screen.
        if (needFollow) {
            userInfo.setIsfollow("1");
            followView.setText("已关注");
        } else {
            userInfo.setIsfollow("0");
            followView.setText("关注");
        }
    }

    @Override
    public void removeMemberSuccess() {

    }

    @Override
    public void showLoginDialog() {
        HandleErrorUtils.showLoginDialog();
    }

    @Override
    public void onDestroy() {
        // Child pages get onDestroy called directly, and both lists are emptied before the
        // fragment itself is destroyed.
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                fragment.onDestroy();
            }
            fragments.clear();
        }
        if (titles.size() > 0) {
            titles.clear();
        }
        if (autoDismissDialog != null) {
            autoDismissDialog.onDestroy();
        }
        // Clearing the presenter makes later updateView calls no-ops.
        if (presenter != null) {
            presenter = null;
        }
        if (personalInfoViewModel != null) {
            personalInfoViewModel = null;
        }
        if (operateListener != null) {
            operateListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaches all child views of the root before stopping the animations and calling the base
        // implementation.
        if (getView() instanceof ViewGroup) {
            ((ViewGroup) getView()).removeAllViews();
        }
        stopAnimations();//清除动画
        super.onDestroyView();
    }
}
