/*
 * Shows one user's profile, chosen by the uid extra: cover or photo-wall banner, wealth and star
 * levels, badges, counters, follow and friend buttons, and a pager with video, album and dynamic
 * tabs. onCreate reads the intent, builds views, fragments and follow requests, and registers
 * LiveData observers. Every onResume asks the view models to reload, and the user observer stores
 * userBean and fans it out through refreshUserInfo. userBean, isFollowing and the dynamic-tab
 * flags are shared between click handlers, socket callbacks, bus events and the custom span
 * titles. The CoordinatorLayout behaviors fade and recolor the top bar as the app bar scrolls.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cn.v6.api.hall.HotTaskHandlerProvider;
import cn.v6.api.hall.HotTaskInitBean;
import cn.v6.dynamic.bean.DynamicOnRefreshEvent;
import cn.v6.dynamic.bean.DynamicSelectorVisibleEvent;
import cn.v6.dynamic.ui.SendDynamicActivity;
import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.ShareTypeHomePage;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.AnchorBackgroundPic;
import cn.v6.garnetro.engine.PictureEngine;
import cn.v6.garnetro.manager.IM.IMFriendsDataManager;
import cn.v6.garnetro.manager.PersonalNoticeManager;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.ui.fragment.PersonalEditFragment;
import cn.v6.garnetro.ui.fragment.PersonalPhotoFragment;
import cn.v6.garnetro.ui.fragment.SmallVideoFragment;
import cn.v6.garnetro.ui.view.TagsView;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.NetIcon;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.UserPictureBean;
import cn.v6.garnetro.v6library.event.DynamicCountEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.FollowEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.UnFollowEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.AddFollowRequest;
import cn.v6.garnetro.v6library.request.CancelFollowRequest;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.EditDialog;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ImageUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.PropParseUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;
import cn.v6.garnetro.v6library.widget.BannerLayout;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.UserInfoProgressBar;
import cn.v6.garnetro.v6streamer.StreamerConfiguration;
import cn.v6.garnetro.viewmodel.PersonalInfoViewModel;
import cn.v6.garnetro.viewmodel.UserInfoViewModel;
import cn.v6.garnetro.widgets.PersonalFollowView;
import cn.v6.garnetro.widgets.PersonalFriendView;

import com.common.base.autodispose.CommonObserver;
import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.facebook.drawee.drawable.ScalingUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.qihoo360.replugin.RePlugin;
import com.qmuiteam.qmui.span.QMUIAlignMiddleImageSpan;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页
 */
@Route(path = "/garnetro/personal_activity")
public class PersonalActivity extends BaseFragmentActivity implements View.OnClickListener, PersonalEditFragment.OnBackClickListener {

    /**
     * Intent extra key for the viewed user's id; readIntentExtras only reads it when TAG carries
     * TAG_DEFAULT or TAG_ROOM.
     */
    public static final String UID = "uid";
    public static final String TAG = "tag";
    /**
     * Boolean intent extra; when true, initUI opens the pager directly on the dynamic tab without
     * a scroll animation.
     */
    public static final String TO_DYNAMIC = "to_dynamic";
    /**
     * TAG_DEFAULT and TAG_ROOM are treated the same in readIntentExtras: both cause the uid extra
     * to be read. Any other TAG value, including the default 0 when absent, leaves targetUid null.
     */
    public static final int TAG_DEFAULT = -1;
    public static final int TAG_ROOM = -2;

    private V6ImageView avatarView;
    private V6ImageView fanAvatar1;
    private V6ImageView fanAvatar2;
    private V6ImageView fanAvatar3;
    private TextView signatureText;
    private TextView guardNumText;
    private LinearLayout tagsContainer;
    private DraweeTextView honorBadgeText;
    private TagsView tagsView;
    private TextView fansNumText;
    private TextView followNumText;
    private TextView liveText;
    private TextView aliasText;
    private TextView locationText;
    private ViewPager contentPager;
    private TextView publishButton;
    private ImageView backButton;
    private ImageView editButton;
    private ImageView shareButton;
    private ImageView fansListButton;
    private ImageView genderIcon;
    private MagicIndicator tabIndicator;
    private UserInfoProgressBar starLevelProgress;//明星等级进度条
    private ImageView wealthLevelCurrentIcon;//富豪等级当前等级
    private ImageView starLevelCurrentIcon;//明星等级当前等级
    private ImageView wealthLevelNextIcon;//富豪等级下一等级
    private ImageView starLevelNextIcon;//明星等级下一等级
    private TextView wealthLevelDesText;//富豪等级描述
    private TextView starLevelDesText;//明星等级描述
    private UserInfoProgressBar wealthLevelProgress;//富豪等级进度条
    private PersonalFollowView followView;
    private PersonalFriendView friendView;
    private RelativeLayout progressLayout;
    private TextView remarkNameText;
    private ConstraintLayout publishLayout;//发布动态view
    /**
     * Created in observeViewModel, which must run before onResume uses it to load the user and
     * photo wall.
     */
    private PersonalInfoViewModel personalInfoViewModel;

    /**
     * Shown instead of avatarView only when the photo-wall LiveData delivers a non-empty list.
     */
    private BannerLayout<EventBean> photoWallBanner; //背景墙轮播图
    /**
     * Id of the user whose page this is. It is null unless TAG matched, and then isSelf is false
     * and onResume loads nothing.
     */
    private String targetUid;
    /**
     * Latest user data from the view model and null until the first successful load. Most handlers
     * return early while it is null.
     */
    private UserBean userBean;

    private PersonalNoticeManager noticeManager;

    /**
     * fragments and tabTitles are the same list objects the pager adapter keeps, so their order
     * must match TabPosition. Replacing a title in tabTitles also changes what getPageTitle
     * returns.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();//Tab对应的标题
    private PictureEngine pictureEngine;//获取图片列表
    private PersonalPagerAdapter pagerAdapter;
    private PersonalPhotoFragment photoFragment;
    /**
     * Last total reported by the picture engine callback, passed to the album fragment. It stays 0
     * until a non-empty picture list arrives.
     */
    private int pictureTotal;
    /**
     * Thousands-grouped formatter, e.g. 1234567 becomes "1,234,567". It is created at the end of
     * onCreate, before any user data can reach refreshLevelViews.
     */
    private DecimalFormat countFormat;

    private boolean openDynamicTab = false;
    private EventObserver loginEventObserver;//登录事件观察者
    // 关注相关数据
    private boolean isFollowing;
    private AddFollowRequest addFollowRequest;
    private CancelFollowRequest cancelFollowRequest;
    private SimpleCancleableImpl<Boolean> cancelFollowCallback;
    private SimpleCancleableImpl<Boolean> addFollowCallback;
    // 视频、照片、动态 Tab的标题view
    private SimplePagerTitleView videoTabTitle;
    private SimplePagerTitleView albumTabTitle;
    private SimplePagerTitleView dynamicTabTitle;
    /**
     * True only while the dynamic tab is the selected page. It decides whether a tap on that tab
     * toggles the selector and which icon setTabTitle draws.
     */
    private boolean dynamicTabActive;
    /**
     * Whether the dynamic content selector is open. It is reset to false on leaving the dynamic
     * tab and whenever a new dynamic count arrives.
     */
    private boolean dynamicSelectorVisible;

    private UserInfoViewModel userInfoViewModel;
    @Autowired(name = "from_module")
    protected String fromModule;
    // 会话回调
    private IMListener imListener = new IMListener() {

        @Override
        public void onContentReceive(final int code,
                                     final long threadId,
                                     String command,
                                     final String notBase64Data) {

        }

        @Override
        public void onContentReceive(final int code,
                                     final long threadId,
                                     String command,
                                     final JSONObject jsonObject) {
            // Only friend-request replies are handled; their typeID and content fields go to the
            // shared error handler. A missing field throws JSONException, which is caught and
            // printed.
            if (command.equals("im_requestfriend")) {
                runOnUiThread(() -> {
                    try {
                        HandleErrorUtils.handleIMSocketErrorResult(code, command, jsonObject.getString("typeID"),
                                jsonObject.getString("content"), PersonalActivity.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        }

        @Override
        public void onActionReceive(final int action, final long threadId, final String uid) {
            // The action is ignored unless it concerns the user shown here, matched through the
            // last operated uid kept by IMFriendsDataManager.
            String lastOperateUid = IMFriendsDataManager.getInstance().getLastOperateUid();
            if (userBean == null) {
                return;
            }
            if (!userBean.getId().equals(lastOperateUid)) {
                return;
            }
            switch (action) {
                // Action 104 sets isfriend to "1" and action 1051 sets it to "0". The friend
                // button is then redrawn on the main thread from the updated bean.
                case 104:
                    userBean.setIsfriend(String.valueOf(1));
                    runOnUiThread(() -> updateFriendButton());
                    break;
                case 1051:
                    userBean.setIsfriend(String.valueOf(0));
                    runOnUiThread(() -> updateFriendButton());
                    break;
                default:
                    break;
            }

        }
    };
    private String remarkName;
    private EditDialog remarkDialog;

    /**
     * Fills the wealth and star level rows from userBean. Its fields must be numeric strings,
     * because parseInt and parseLong throw on anything else and nothing here catches that.
     */
    private void refreshLevelViews() {
        int wealthRank = Integer.parseInt(userBean.getCoin6rank());
        WealthRankImageUtils.setWealthImageView(wealthRank, wealthLevelCurrentIcon);

        // When getIsGodPic is 1 the next-wealth icon is hidden but keeps its space, because it is
        // INVISIBLE and not GONE.
        if (userBean.getIsGodPic() == 1) {
            wealthLevelNextIcon.setVisibility(View.INVISIBLE);
        } else {
            wealthLevelNextIcon.setVisibility(View.VISIBLE);
            WealthRankImageUtils.setNextWealthImageView(wealthRank, wealthLevelNextIcon);
        }

        String string = getString(R.string.coin_upgrade_gap, countFormat.format(Long.valueOf(userBean.getCoin6late())));
        // For another user in the top wealth ranks, the numeric gap text is replaced by the fixed
        // god-level text. On one's own page the numeric gap always shows.
        if (!userBean.getId().equals(UserInfoUtils.getLoginUID()) && WealthRankImageUtils.isGodAndOutGod(wealthRank)) {
            string = getString(R.string.coin_upgrade_gap_god);
        }
        wealthLevelDesText.setText(string);

        long coinLevelNext = Long.parseLong(userBean.getCoinstep());
        long coinResult = Long.parseLong(userBean.getCoin6late());
        // Progress is max × (step − late) / step, with the multiplication done in long before the
        // cast. With max 100, coinstep 1000 and coin6late 250 the bar shows 75. A step of 0 fills
        // the bar instead of dividing by zero.
        if (coinLevelNext != 0) {
            wealthLevelProgress.setProgress((int) (wealthLevelProgress.getMax()
                    * (coinLevelNext - coinResult) / coinLevelNext));
        } else {
            wealthLevelProgress.setProgress(wealthLevelProgress.getMax());
        }

        int starRank = Integer.parseInt(userBean.getWealthrank());
        int currentImgRes = StarLevelImageUtils.getStarLevelImageResource(starRank);
        starLevelCurrentIcon.setImageResource(currentImgRes);

        // The next star level's icon is rank + 1, drawn in grayscale so it reads as not yet
        // reached.
        int nextImgRes = StarLevelImageUtils.getStarLevelImageResource(starRank + 1);
        starLevelNextIcon.setImageResource(nextImgRes);
        ImageUtils.grayImage(starLevelNextIcon);

        starLevelDesText.setText(getString(R.string.star_upgrade_gap, countFormat.format(Long.valueOf(userBean.getWealtlate()))));
        // At star rank 10000 the next icon, gap text and progress bar are all removed from layout.
        boolean isMaxLevel = 10000 == starRank;
        starLevelNextIcon.setVisibility(isMaxLevel ? View.GONE : View.VISIBLE);
        starLevelDesText.setVisibility(isMaxLevel ? View.GONE : View.VISIBLE);
        starLevelProgress.setVisibility(isMaxLevel ? View.GONE : View.VISIBLE);

        // Same formula as the wealth bar: with max 100, wealthstep 400 and wealtlate 100, progress
        // is 75. A step of 0 shows full.
        long starLevelNext = Long.parseLong(userBean.getWealthstep());
        if (starLevelNext != 0) {
            long starResult = Long.parseLong(userBean.getWealtlate());
            starLevelProgress.setProgress((int) (starLevelProgress.getMax()
                    * (starLevelNext - starResult) / starLevelNext));
        } else {
            starLevelProgress.setProgress(starLevelProgress.getMax());
        }
    }

    /**
     * Attaches imListener to the socket instance for the logged-in account. It does nothing when
     * logged out or when the uid or stored encpass is empty, and it runs again on each LoginEvent
     * seen while the page is started.
     */
    private void addIMListener() {
        if (!UserInfoUtils.isLogin()) {
            return;
        }

        String loginUID = UserInfoUtils.getLoginUID();
        String encPass = Provider.readEncpass();
        if (!TextUtils.isEmpty(loginUID)
                && !TextUtils.isEmpty(encPass)) {
            try {
                IMMsgSocket
                        .createInstance(loginUID, encPass)
                        .setImListener(imListener);

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the attached view no higher than an offset derived from its own bottom margin while it
     * follows the app bar. It is declared in layout XML through the two-argument constructor.
     */
    public static class IndicatorBehavior extends CoordinatorLayout.Behavior<View> {

        private int bottomOffset = 0;

        public IndicatorBehavior() {
            super();
        }

        public IndicatorBehavior(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        @Override
        public boolean layoutDependsOn(@NotNull CoordinatorLayout parent, @NotNull View child, @NotNull View dependency) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            // The offset is recomputed whenever the parent asks about dependencies: bottom margin
            // minus 25dp. For example, 200px minus 50px at density 2 gives 150px.
            bottomOffset = (layoutParams.bottomMargin - DensityUtil.dip2px(25));
            return dependency instanceof AppBarLayout;
        }

        @Override
        public boolean onDependentViewChanged(@NotNull CoordinatorLayout parent, @NotNull View child, @NotNull View dependency) {
            float target = dependency.getY();
            // The child is translated to the larger of the app bar's y and the offset. With an
            // offset of 150, a bar at y 300 gives 300 and a bar at y −80 gives 150.
            float resultY = target > bottomOffset ? target : bottomOffset;
            child.setTranslationY(resultY);
            return true;
        }
    }

    /**
     * Swaps the back, edit and share icons between white and black variants as the app bar
     * collapses. Views with other ids are left untouched.
     */
    public static class ImageViewBehavior extends CoordinatorLayout.Behavior<View> {

        private float scrollRange;

        public ImageViewBehavior() {
            super();
        }

        public ImageViewBehavior(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        @Override
        public boolean layoutDependsOn(@NotNull CoordinatorLayout parent, @NotNull View child, @NotNull View dependency) {
            if (dependency instanceof AppBarLayout) {
                // The range is 360dp minus the child's height. A 48px child at density 3 gives
                // 1080 − 48 = 1032px of scroll before the scale reaches 1.
                scrollRange = DensityUtil.dip2px(360) - child.getHeight();
                return true;
            }
            return false;
        }

        @Override
        public boolean onDependentViewChanged(@NotNull CoordinatorLayout parent, @NotNull View child, View dependency) {
            // The app bar's y goes negative as it scrolls up, so its absolute value is the
            // distance scrolled. The ratio is capped at 1.
            float scrollY = Math.abs(dependency.getY());
            float scale = scrollY / scrollRange;
            if (scale > 1) {
                scale = 1;
            }

            // From half the range onward the dark icons are used. For example, with a range of
            // 1000px, a bar at y −500 switches to black and y −499 stays white.
            if (scale >= 0.5) {
                if (child instanceof ImageView) {
                    if (child.getId() == R.id.iv_back) {
                        ((ImageView) child).setImageResource(R.drawable.icon_back_black);
                    } else if (child.getId() == R.id.iv_edit) {
                        ((ImageView) child).setImageResource(R.drawable.ic_personal_edit_black);
                    } else if (child.getId() == R.id.iv_top_share) {
                        ((ImageView) child).setImageResource(R.drawable.ic_personal_share_black);
                    }
                }
            } else {
                if (child instanceof ImageView) {
                    if (child.getId() == R.id.iv_back) {
                        ((ImageView) child).setImageResource(R.drawable.icon_back_white);
                    } else if (child.getId() == R.id.iv_edit) {
                        ((ImageView) child).setImageResource(R.drawable.ic_personal_edit_white);
                    } else if (child.getId() == R.id.iv_top_share) {
                        ((ImageView) child).setImageResource(R.drawable.ic_personal_share_white);
                    }
                }
            }
            return true;
        }

    }

    /**
     * Fades its child in as the app bar collapses, using the same range formula as
     * ImageViewBehavior.
     */
    public static class ConstraintBehavior extends CoordinatorLayout.Behavior<View> {

        private float scrollRange;

        public ConstraintBehavior() {
            super();
        }

        public ConstraintBehavior(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        @Override
        public boolean layoutDependsOn(@NotNull CoordinatorLayout parent, @NotNull View child, @NotNull View dependency) {
            if (dependency instanceof AppBarLayout) {
                scrollRange = DensityUtil.dip2px(360) - child.getHeight();
                return true;
            }
            return false;
        }

        @Override
        public boolean onDependentViewChanged(@NotNull CoordinatorLayout parent, View child, View dependency) {
            float scrollY = Math.abs(dependency.getY());
            float scale = scrollY / scrollRange;
            if (scale > 1) {
                scale = 1;
            }
            // Alpha equals the capped scroll ratio, so the child is invisible at rest and opaque
            // once the range is reached. A bar at y −250 over a 1000px range gives alpha 0.25.
            child.setAlpha(scale);
            return true;
        }

    }

    /**
     * Binds views and builds the three tab fragments. It needs targetUid and openDynamicTab from
     * readIntentExtras, and must run before observers can call refreshUserInfo, since the spans
     * created here are used there.
     */
    private void initUI() {
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);
        photoWallBanner = findViewById(R.id.rv_photo_wall);
        contentPager = findViewById(R.id.vp_content);
        avatarView = findViewById(R.id.sdv_pic_user);
        fanAvatar1 = findViewById(R.id.sdv_fans_1);
        fanAvatar2 = findViewById(R.id.sdv_fans_2);
        fanAvatar3 = findViewById(R.id.sdv_fans_3);
        guardNumText = findViewById(R.id.tv_guard_num);
        backButton = findViewById(R.id.iv_back);
        editButton = findViewById(R.id.iv_edit);
        shareButton = findViewById(R.id.iv_top_share);
        starLevelProgress = findViewById(R.id.pb_star_level);
        wealthLevelCurrentIcon = findViewById(R.id.iv_wealth_level_current);
        starLevelCurrentIcon = findViewById(R.id.iv_star_level_current);
        wealthLevelNextIcon = findViewById(R.id.iv_wealth_level_next);
        starLevelNextIcon = findViewById(R.id.iv_star_level_next);
        wealthLevelDesText = findViewById(R.id.tv_wealth_level_des);
        starLevelDesText = findViewById(R.id.tv_star_level_des);
        liveText = findViewById(R.id.tv_living);
        aliasText = findViewById(R.id.tv_alias);
        genderIcon = findViewById(R.id.iv_gender);
        locationText = findViewById(R.id.tv_location);
        fansListButton = findViewById(R.id.iv_fans_list);
        signatureText = findViewById(R.id.tv_signature);
        tagsContainer = findViewById(R.id.tags_view);
        honorBadgeText = findViewById(R.id.honor_badge_personal);
        tagsView = findViewById(R.id.tag);
        fansNumText = findViewById(R.id.tv_fans_num);
        followNumText = findViewById(R.id.tv_follow_num);
        wealthLevelProgress = findViewById(R.id.pb_wealth_level);
        followView = findViewById(R.id.follow_view);
        friendView = findViewById(R.id.friend_view);
        progressLayout = findViewById(R.id.rl_progressBar);
        remarkNameText = findViewById(R.id.tv_remark_name);
        publishLayout = findViewById(R.id.cl_publish);
        hotTaskRemindIcon = findViewById(R.id.iv_hot_task_remind);
        tabIndicator = findViewById(R.id.indicator);
        publishButton = findViewById(R.id.tv_publish);
        // The publish button's tag holds the current page index, and onClick reads it to decide
        // what to publish. It is reset on every page change.
        publishButton.setTag(TabPosition.POSITION_VIDEO);
        publishButton.setVisibility(isSelf() ? View.VISIBLE : View.GONE);
        photoWallBanner.setIndicatorMarginBottom(DensityUtil.dip2px(35));
        photoWallBanner.setScrollDuration(800);
        colorSpan = new ForegroundColorSpan(Color.parseColor("#222222"));
        sizeSpan = new RelativeSizeSpan(1.5f);
        SmallVideoFragment smallVideoFragment = SmallVideoFragment.newPersonInstance(targetUid);
        // The dynamic tab's fragment comes from the router, keyed by the viewed user's id, and is
        // cast to Fragment.
        Fragment dynamicFragment = (Fragment) V6Router.getInstance().build("/dynamic/personal").withString("LOGIN_UID", targetUid).navigation();
        photoFragment = PersonalPhotoFragment.newInstance();
        fragments.add(smallVideoFragment);
        fragments.add(photoFragment);
        fragments.add(dynamicFragment);
        tabTitles.add(getResources().getString(R.string.person_video));
        tabTitles.add(getResources().getString(R.string.album));
        tabTitles.add(getResources().getString(R.string.person_dynamic));
        // A limit of 2 keeps all three tab fragments alive, so switching tabs never recreates
        // them.
        contentPager.setOffscreenPageLimit(2);
        pagerAdapter = new PersonalPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        contentPager.setAdapter(pagerAdapter);
        // initIndicator reads tabTitles and the fragment count, so both lists must be filled
        // before this call.
        initIndicator();
        shareButton.setVisibility(View.VISIBLE);
        if (isSelf()) {
            // On one's own page the coordinator's bottom margin is removed from its constraint
            // layout params.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) coordinatorLayout.getLayoutParams();
            layoutParams.bottomMargin = 0;
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.GONE);
        }
        // Jumping without animation avoids scrolling past the album tab on open.
        if (openDynamicTab) {
            contentPager.setCurrentItem(TabPosition.POSITION_DYNAMIC, false);
        }
    }

    /**
     * Wires the profile view model's LiveData to the views. Results only arrive after the loads
     * started in onResume, and observers are bound to this activity's lifecycle.
     */
    private void observeViewModel() {
        personalInfoViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(PersonalInfoViewModel.class);
        personalInfoViewModel.getUserBean().observe(this, userBeanResult -> {
            // The loading overlay is hidden on every outcome: user result, error result or
            // throwable.
            progressLayout.setVisibility(View.GONE);
            if (userBeanResult == null) {
                return;
            }
            // On one's own page the fresh bean also replaces the globally stored login user.
            if (isSelf()) {
                UserInfoUtils.setUserBean(userBeanResult);
            }
            userBean = userBeanResult;
            // isFollowing is taken from the server flag on each load, replacing any state set
            // locally by earlier follow clicks.
            isFollowing = "1".equals(this.userBean.getIsfollow());
            refreshUserInfo();
            showFanAvatars(userBean.getRanklist());
            // The album fragment gets the id, alias and the current pictureTotal, then loads its
            // pictures.
            if (this.userBean != null && photoFragment != null) {
                photoFragment.setData(userBean.getId(), userBean.getAlias(), pictureTotal);
                photoFragment.getBlogPic();
            }
        });

        personalInfoViewModel.getPhotoWall().observe(this, photoWallResult -> {
            // Each background picture URL is wrapped in an EventBean because the banner takes that
            // type. A null or empty list brings the plain avatar back.
            if (photoWallResult != null && !photoWallResult.isEmpty()) {
                List<EventBean> photoWallList = new ArrayList<>();
                //处理背景墙图片
                for (AnchorBackgroundPic anchorBackgroundPic : photoWallResult) {
                    EventBean eventBean = new EventBean();
                    eventBean.setBannerimg(anchorBackgroundPic.getPicurl());
                    photoWallList.add(eventBean);
                }
                photoWallBanner.setVisibility(View.VISIBLE);
                avatarView.setVisibility(View.GONE);
                photoWallBanner.initBannerView(photoWallList, null);
                photoWallBanner.setImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                photoWallBanner.onResume();
            } else {
                avatarView.setVisibility(View.VISIBLE);
                photoWallBanner.setVisibility(View.GONE);
            }
        });

        personalInfoViewModel.getErrorResult().observe(this, userBeanErrorBean -> {
            progressLayout.setVisibility(View.GONE);
            if (userBeanErrorBean == null) {
                return;
            }
            HandleErrorUtils.handleErrorResult(userBeanErrorBean.getFlag(), userBeanErrorBean.getMsg(), PersonalActivity.this);
        });

        personalInfoViewModel.getThrowableResult().observe(this, throwable -> {
            progressLayout.setVisibility(View.GONE);
            HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable);
        });
    }

    /**
     * Redraws every user-dependent view from userBean. The order of the first six calls matters
     * only in that each reads the same bean, which the observer set just before.
     */
    private void refreshUserInfo() {
        refreshLevelViews();
        updateBadges();
        loadDynamicPics();
        updateFriendButton();
        updateCover();
        updateFollowButton();
        if (isSelf()) {
            remarkNameText.setVisibility(View.GONE);
        } else {
            remarkNameText.setVisibility(View.VISIBLE);
            // An empty remark leaves the previous text in place and does not clear the view.
            if (!TextUtils.isEmpty(userBean.getRemark())) {
                LogUtils.e("persona", userBean.getRemark());
                remarkNameText.setText(String.format("备注名：%s", userBean.getRemark()));
            }
        }
        aliasText.setText(getString(R.string.personal_page_alias_and_rid, userBean.getAlias(), userBean.getRid()));
        guardNumText.setText(userBean.getSafeNum());
        if (TextUtils.isEmpty(userBean.getUserMood())) {
            signatureText.setVisibility(View.GONE);
        } else {
            signatureText.setVisibility(View.VISIBLE);
            signatureText.setText(userBean.getUserMood());
        }
        // The counts go through buildTitleSpan, which enlarges and darkens the text before the
        // first space.
        fansNumText.setText(buildTitleSpan(getString(R.string.personal_page_fans_num, userBean.getFansnum())));
        followNumText.setText(buildTitleSpan(getString(R.string.personal_page_follow_num, userBean.getFollownum())));
        followView.setClickable(true);
        if ("1".equals(userBean.getIsLive())) {
            // 直播中显示动画圆点
            AnimationDrawable liveDotDrawable = (AnimationDrawable) ContextCompat.getDrawable(this, R.drawable.anim_personal_dot);
            liveText.setCompoundDrawablesWithIntrinsicBounds(liveDotDrawable, null, null, null);
            if (liveDotDrawable != null) {
                liveDotDrawable.start();
            }
        } else {
            liveText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_personal_dot_gray, 0, 0, 0);
        }
        // The sex icon is shown only for anchors, and any sex value other than "1" draws the
        // female icon.
        genderIcon.setVisibility(userBean.getIsAnchor() == 1 ? View.VISIBLE : View.GONE);
        genderIcon.setImageResource("1".equals(userBean.getSex()) ? R.drawable.multi_male_icon : R.drawable.multi_female_icon);
        locationText.setText(userBean.getProvince());
    }

    /**
     * Registers the IM listener and all click and page listeners. It runs after initUI, because
     * every view referenced here is bound there.
     */
    private void initListener() {
        addIMListener();
        liveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the statistic is debounced; entering the room happens on every tap.
                if (!FastDoubleClickUtil.isFastDoubleClick()) {
                    StatiscProxy.setEventTrackOfPfWatchLiveModule();
                }
                enterRoom();
            }
        });
        fansListButton.setOnClickListener(this);
        followView.setOnClickListener(this);
        friendView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        remarkNameText.setOnClickListener(this);
        hotTaskRemindIcon.setOnClickListener(this);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int int_page) {
                StatiscProxy.setEventTrackOfProfileTitleModule(int_page);
                publishButton.setTag(int_page);
                dynamicTabActive = false;
                switch (int_page) {
                    case TabPosition.POSITION_ALBUM:
                        publishButton.setText("上传照片");
                        break;
                    case TabPosition.POSITION_DYNAMIC:
                        dynamicTabActive = true;
                        publishButton.setText("发布动态");
                        break;
                    default:
                        publishButton.setText("上传视频");
                }
                onPageChanged(int_page);
                updateHotTaskForPage(int_page);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Compares the login uid with targetUid. It is false when logged out or when targetUid is
     * null.
     */
    private boolean isSelf() {
        return UserInfoUtils.getLoginUID() != null && UserInfoUtils.getLoginUID().equals(targetUid);
    }

    /**
     * 是否应该显示动态气泡
     *
     * @return 是true，否false
     */
    private boolean shouldShowHotTask() {
        HotTaskInitBean hotTaskInitBean = V6Router.getInstance().navigation(HotTaskHandlerProvider.class).getHotTaskInitBean();
        // All conditions must hold: own page, display flag "1", not expired by
        // recordHotTaskBeginDate, and not already shown today for this account.
        return isSelf()
                && hotTaskInitBean != null
                && !TextUtils.isEmpty(hotTaskInitBean.getIsDisplay())
                && (hotTaskInitBean.getIsDisplay().equals("1"))
                && !hotTaskExpired
                && !isHotTaskShownToday();
    }

    /**
     * 本日是否显示过气泡
     */
    private boolean isHotTaskShownToday() {
        // The key combines the current date text and the login uid, so the flag starts over each
        // day and per account. markHotTaskShown writes the same key format, and the two must stay
        // in sync.
        return (boolean) SharedPreferencesUtils.get("hot_task_layer_showed_current_day_" + TimeUtils.getCurentTimeDT() + "_"
                + UserInfoUtils.getLoginUID(), false);
    }

    /**
     * Hidden on one's own page; otherwise it draws the state held in isFollowing.
     */
    private void updateFollowButton() {
        if (isSelf()) {
            followView.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
            if (!isFollowing) {
                followView.setState(PersonalFollowView.State.STATE_NOT_FOLLOWED);
            } else {
                followView.setState(PersonalFollowView.State.STATE_FOLLOWED);
            }
        }
    }

    private void updateCover() {
        if (userBean == null) {
            return;
        }
        // The poster takes priority over the user picture. If both are empty, the current image is
        // kept.
        if (!TextUtils.isEmpty(userBean.getPoster())) {
            avatarView.setImageURI(Uri.parse(userBean.getPoster()));
            return;
        }
        if (!TextUtils.isEmpty(userBean.getPicuser())) {
            avatarView.setImageURI(Uri.parse(userBean.getPicuser()));
        }
    }

    /**
     * Builds the honor line from prop badges plus an optional star-level gif, and fills the
     * approval tags view.
     */
    private void updateBadges() {
        if (userBean == null) {
            tagsContainer.setVisibility(View.GONE);
            return;
        }
        int showStar = 0;
        // An unmatched prop value leaves showStar at 0, meaning no star badge.
        switch (userBean.getPropShineStar()) {
            case 7116: // 一星
                showStar = 1;
                break;
            case 7117: // 二星
                showStar = 2;
                break;
            case 7118: // 三星
                showStar = 3;
                break;
            case 7119: // 四星
                showStar = 4;
                break;
            case 7120: // 五星
                showStar = 5;
                break;
            case 8600: // 六星
                showStar = 6;
                break;
            case 8601: // 七星
                showStar = 7;
                break;
            case 8602: // 八星
                showStar = 8;
                break;
            default:
                break;
        }

        // && binds tighter than ||, so this is true when the badge list is non-empty or a star
        // level was found.
        boolean hasBadges = userBean.getBadge() != null && !userBean.getBadge().isEmpty() || showStar != 0;
        boolean hasApproves = userBean.getApproveTag() != null && !userBean.getApproveTag().isEmpty();

        if (hasBadges || hasApproves) {
            if (hasBadges) {
                honorBadgeText.setVisibility(View.VISIBLE);
                List<NetIcon> netIcons = PropParseUtil.parseVipAndBadge(userBean.getBadge());
                // 当用户是明星的时候，添加明星等级标识
                if (showStar != 0) {
                    NetIcon starIcon = new NetIcon();
                    String starBadgeGif = UrlUtils.getStarBadgeGif(UrlUtils.StarBadgeInch.INCH_70, showStar);
                    starIcon.setGifUrl(starBadgeGif);
                    if (netIcons == null) {
                        netIcons = new ArrayList<>();
                    }
                    // The star badge goes in front so it is drawn before the prop badges.
                    netIcons.add(0, starIcon);
                }
                if (netIcons != null && netIcons.size() > 0) {
                    SpannableStringBuilder imagesBuilder = new SpannableStringBuilder("");
                    for (NetIcon icon : netIcons) {
                        // Each icon adds "* ", and its image span covers the "*" just appended.
                        // Two icons give "* * " with spans at indices 0 and 2.
                        String s = "* ";
                        imagesBuilder.append(s);

                        int index = imagesBuilder.toString().lastIndexOf("*");
                        String url = icon.getImageUrl();
                        boolean hasGif = !TextUtils.isEmpty(icon.getGifUrl());

                        // A gif URL, when present, replaces the still image URL and starts
                        // animating immediately.
                        if (hasGif) {
                            url = icon.getGifUrl();
                        }
                        DraweeSpan.Builder spanBuilder = new DraweeSpan.Builder(url)
                                .setLayout(DensityUtil.dip2px(17), DensityUtil.dip2px(17))
                                .setPlaceHolderImage(getResources().getDrawable(R.drawable.style_img_default));
                        if (hasGif) {
                            spanBuilder.setShowAnimaImmediately(true);
                        }
                        DraweeSpan drawee = spanBuilder.build();
                        imagesBuilder.setSpan(drawee, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    honorBadgeText.setText(imagesBuilder);
                } else {
                    honorBadgeText.setVisibility(View.GONE);
                }
            } else {
                honorBadgeText.setVisibility(View.GONE);
            }
            if (hasApproves) {
                tagsView.setData(userBean.getApproveTag());
            }
        } else {
            tagsContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Hidden on one's own page. Otherwise a mutual-follow flag or the friend flag equal to "1"
     * shows the friend state.
     */
    private void updateFriendButton() {
        if (userBean == null) {
            return;
        }
        if (isSelf()) {
            friendView.setVisibility(View.GONE);
        } else {
            friendView.setVisibility(View.VISIBLE);
            if ("1".equals(userBean.getIsmfollow()) || userBean.getIsfriend().equals("1")) {
                friendView.setState(PersonalFriendView.State.STATE_FRIEND);
            } else {
                friendView.setState(PersonalFriendView.State.STATE_NOT_FRIEND);
            }
        }
    }

    /**
     * 刷新热门任务状态
     */
    private void refreshHotTaskState() {
        V6Router.getInstance().navigation(HotTaskHandlerProvider.class).refreshHotTaskState(this, null);
    }

    /**
     * Creates the picture engine and both follow requests once in onCreate. The follow callbacks
     * are cancelled in onDestroy.
     */
    private void initRequests() {
        pictureEngine = new PictureEngine(new PictureEngine.CallBack() {
            @Override
            public void error(int arg1) {
                HandleErrorUtils.showErrorToast(arg1);
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMessage) {
                HandleErrorUtils.handleErrorResult(errorCode, errorMessage, PersonalActivity.this);
            }

            @Override
            public void resultInfo(List<UserPictureBean> picListBean, int total) {

                if (picListBean.size() > 0) {
                    // Only the total is kept; the returned pictures are not used here.
                    pictureTotal = total;
                    for (int i = 0; i < picListBean.size(); i++) {
                    }
                }
            }
        });

        addFollowCallback = new SimpleCancleableImpl<>(new RetrofitCallBack<Boolean>() {
            @Override
            public void error(Throwable throwable) {
                // toggleFollow disables the follow view before sending, so every outcome of the
                // request makes it clickable again.
                followView.setClickable(true);
                HandleErrorUtils.showSystemErrorByRetrofit(throwable, PersonalActivity.this);
            }

            @Override
            public void handleErrorInfo(String errCode, String msg) {
                followView.setClickable(true);
                HandleErrorUtils.handleErrorResult(errCode, msg, PersonalActivity.this);
            }

            @Override
            public void onSucceed(Boolean result) {
                followView.setClickable(true);
                // A false result counts as failure and shows a retry toast. On success the local
                // state flips and the other observers hear a FollowEvent carrying the uid.
                if (result) {
                    isFollowing = true;
                    updateFollowButton();
                    EventManager.getDefault().nodifyObservers(new FollowEvent(), userBean.getId());
                } else {
                    ToastUtils.showToast(R.string.operationFailedPlaeseRetry);
                }
            }
        });
        addFollowRequest = new AddFollowRequest(addFollowCallback);


        cancelFollowCallback = new SimpleCancleableImpl<>(new RetrofitCallBack<Boolean>() {
            @Override
            public void error(Throwable throwable) {
                followView.setClickable(true);
                HandleErrorUtils.showSystemErrorByRetrofit(throwable, PersonalActivity.this);
            }

            @Override
            public void handleErrorInfo(String errCode, String msg) {
                followView.setClickable(true);
                HandleErrorUtils.handleErrorResult(errCode, msg, PersonalActivity.this);
            }

            @Override
            public void onSucceed(Boolean result) {
                followView.setClickable(true);
                // Mirrors the follow callback: on success the state is cleared and an
                // UnFollowEvent is sent for this user.
                if (result) {
                    isFollowing = false;
                    updateFollowButton();
                    EventManager.getDefault().nodifyObservers(new UnFollowEvent(), userBean.getId());
                } else {
                    ToastUtils.showToast(R.string.operationFailedPlaeseRetry);
                }
            }
        });
        cancelFollowRequest = new CancelFollowRequest(cancelFollowCallback);
    }

    /**
     * Rebuilds the dynamic tab title from tabTitles with the icon that fits the current flags.
     */
    private void refreshDynamicTab() {
        setTabTitle(dynamicTabTitle, tabTitles.get(TabPosition.POSITION_DYNAMIC));
    }

    /**
     * initTabs runs first because getTitleView hands back the three title views it creates. The
     * navigator reuses those instances instead of creating new ones.
     */
    private void initIndicator() {
        initTabs();
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dip2px(36));
                indicator.setLineHeight(DensityUtil.dip2px(3));
                indicator.setRoundRadius(DensityUtil.dip2px(2));
                indicator.setColors(Color.parseColor("#ff3333"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView;
                // Any index other than video or album maps to the dynamic tab title.
                if (index == TabPosition.POSITION_VIDEO) {
                    simplePagerTitleView = videoTabTitle;
                } else if (index == TabPosition.POSITION_ALBUM) {
                    simplePagerTitleView = albumTabTitle;
                } else {
                    simplePagerTitleView = dynamicTabTitle;
                }
                return simplePagerTitleView;
            }
        });
        tabIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow the pager's scroll and selection.
        ViewPagerHelper.bind(tabIndicator, contentPager);
    }

    private void initTabs() {
        videoTabTitle = createTabTitleView();
        videoTabTitle.setText(tabTitles.get(TabPosition.POSITION_VIDEO));
        videoTabTitle.setOnClickListener(view -> contentPager.setCurrentItem(TabPosition.POSITION_VIDEO));

        albumTabTitle = createTabTitleView();
        albumTabTitle.setText(tabTitles.get(TabPosition.POSITION_ALBUM));
        albumTabTitle.setOnClickListener(view -> contentPager.setCurrentItem(TabPosition.POSITION_ALBUM));

        dynamicTabTitle = createTabTitleView();
        dynamicTabTitle.setPadding(0, 0, 0, 0);
        setTabTitle(dynamicTabTitle, tabTitles.get(TabPosition.POSITION_DYNAMIC));
        // A tap on the dynamic tab while it is already selected toggles the selector; the first
        // tap only selects the page.
        dynamicTabTitle.setOnClickListener(v -> {
            if (dynamicTabActive) {
                toggleDynamicSelector();
            }
            contentPager.setCurrentItem(TabPosition.POSITION_DYNAMIC);
        });
    }

    /**
     * Must run before initUI, which uses targetUid and openDynamicTab.
     */
    private void readIntentExtras() {

        Intent intent = getIntent();

        openDynamicTab = intent.getBooleanExtra(TO_DYNAMIC, false);

        switch (intent.getIntExtra(TAG, 0)) {
            case TAG_ROOM:
                targetUid = intent.getStringExtra(UID);
                break;
            case TAG_DEFAULT:
                targetUid = intent.getStringExtra(UID);
                break;
            default:
                break;
        }


    }

    private void subscribeDynamicCount() {
        // Handles dynamic count events addressed to this holder, on the main thread, until
        // ON_DESTROY. For example, count 5 gives "动态(5)", or "生活态(5)" when the type is "1".
        V6RxBus.INSTANCE.toObservable(getHolderId(), DynamicCountEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver<DynamicCountEvent>() {
                               @Override
                               public void onNext(@NonNull DynamicCountEvent dynamicCountEvent) {
                                   if (dynamicCountEvent != null) {
                                       String title = "动态(" + dynamicCountEvent.getDynamicCount() + ")";
                                       if ("1".equals(dynamicCountEvent.getDynamicType())) {
                                           title = "生活态(" + dynamicCountEvent.getDynamicCount() + ")";
                                       }
                                       tabTitles.set(TabPosition.POSITION_DYNAMIC, title);
                                       // A new count closes the selector, so the redrawn title
                                       // shows the collapsed icon.
                                       dynamicSelectorVisible = false;
                                       refreshDynamicTab();
                                   }
                               }
                           }
                );
    }

    private void onFriendClick() {
        // Requires login (with a prompt) and loaded data. Friends or mutual followers open a
        // conversation; anyone else gets a friend request.
        if (UserInfoUtils.isLoginWithTips() && userBean != null) {
            if (userBean.getIsfriend().equals("1") || "1".equals(userBean.getIsmfollow())) {
                IM6IntentUtils.startIM6Conversation(this, true, userBean.getId(), userBean.getAlias(), null);
            } else {
                try {
                    IM6IntentUtils.addNewFriend(this, userBean.getId());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Leaving the dynamic tab closes the selector and tells its listeners over the bus. The title
     * is redrawn on every change so its icon matches dynamicTabActive.
     */
    private void onPageChanged(int page) {
        if (page != TabPosition.POSITION_DYNAMIC) {
            dynamicSelectorVisible = false;
            V6RxBus.INSTANCE.postEvent(new DynamicSelectorVisibleEvent(false));
        }
        refreshDynamicTab();
    }

    /**
     * Flips the selector flag, redraws the icon and broadcasts the new visibility.
     */
    private void toggleDynamicSelector() {
        dynamicSelectorVisible = !dynamicSelectorVisible;
        refreshDynamicTab();
        V6RxBus.INSTANCE.postEvent(new DynamicSelectorVisibleEvent(dynamicSelectorVisible));
    }

    private SimplePagerTitleView createTabTitleView() {
        SimplePagerTitleView titleView = new SimplePagerTitleView(this);
        titleView.setNormalColor(Color.parseColor("#999999"));
        titleView.setSelectedColor(Color.parseColor("#191919"));
        titleView.setTextSize(15);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return titleView;
    }

    /**
     * Sends a login prompt when logged out. Otherwise it locks the follow view until a callback
     * answers and sends cancel or add according to isFollowing.
     */
    private void toggleFollow() {
        if (!UserInfoUtils.isLogin()) {
            gotoLogin();
            return;
        }
        if (userBean == null) {
            return;
        }
        followView.setClickable(false);
        if (isFollowing) {
            cancelFollowRequest.cancelFollow(userBean.getId(),UserInfoUtils.getLoginUID(), Provider.readEncpass());
        } else {
            addFollowRequest.addFollow(userBean.getId(),UserInfoUtils.getLoginUID(),Provider.readEncpass(),null);
        }
        // The statistic gets the state from before the toggle, since isFollowing changes only in
        // the callbacks.
        StatiscProxy.setEventTrackOfPlFollowModule(isFollowing);
    }

    private void showFanAvatars(List<FansBean> ranklist) {
        // 前三个人的图像
        if (ranklist == null || ranklist.size() <= 0) {
            return;
        }

        fanAvatar3.setImageURI(Uri.parse(ranklist.get(ranklist.size() - 1).getPicuser()));
        if (ranklist.size() > 1) {
            fanAvatar2.setImageURI(Uri.parse(ranklist.get(1).getPicuser()));
        }
        if (ranklist.size() > 2) {
            fanAvatar1.setImageURI(Uri.parse(ranklist.get(0).getPicuser()));
        }
    }

    private ForegroundColorSpan colorSpan;
    private RelativeSizeSpan sizeSpan;

    /**
     * Applies the shared size and color spans to the text before the first space. For "128 fans",
     * index 3 enlarges and darkens "128". Text without a space is returned unstyled.
     */
    private SpannableString buildTitleSpan(String title) {
        int index = title.indexOf(" ");
        if (index == -1) {
            return new SpannableString(title);
        }
        SpannableString builder = new SpannableString(title);
        builder.setSpan(sizeSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 1110 posts a refresh event on the bus; other results are
        // ignored.
        if (requestCode == 1110) {
            if (resultCode == RESULT_OK) {
                DynamicOnRefreshEvent dynamicOnRefreshEvent = new DynamicOnRefreshEvent();
                V6RxBus.INSTANCE.postEvent(dynamicOnRefreshEvent);
            }
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        // Any attached edit fragment reports its back press here, and that pops the back stack.
        if (fragment instanceof PersonalEditFragment) {
            ((PersonalEditFragment) fragment).setOnBackClickListener(this);
        }
    }

    @Override
    public void onBackClick() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {
        // One debounce guards the whole handler. The first switch covers actions that need no user
        // data, and the second switch runs only after userBean is loaded.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_edit:
                // An existing fragment tagged edit_fragment is reused; otherwise a new one is
                // added over the root layout and pushed onto the back stack, so onBackClick can
                // pop it.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("edit_fragment");
                if (fragment == null) {
                    fragment = new PersonalEditFragment();
                }
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.msg_verify_fragment_in, 0, 0, R.anim.msg_verify_fragment_out)
                        .add(R.id.cl_root, fragment, "edit_fragment")
                        .addToBackStack(null)
                        .commit();
                StatiscProxy.setEventTrackOfProfileClickEvent("pf_edit_info");
                break;
            case R.id.tv_publish:
                // The tag is the page index that onPageSelected stored, so publishing follows the
                // selected tab.
                int itemPosition = (int) v.getTag();
                switch (itemPosition) {
                    case TabPosition.POSITION_DYNAMIC:
                        if (!UserInfoUtils.isLogin()) {
                            HandleErrorUtils.showLoginDialog();
                            return;
                        }
                        // Starting to publish a dynamic also hides the hot-task bar and marks it
                        // shown for today.
                        setHotTaskBarVisible(false);
                        markHotTaskShown();
                        SendDynamicActivity.startSelfForResult(this);
                        break;
                    case TabPosition.POSITION_ALBUM:
                        if (!UserInfoUtils.isLogin()) {
                            HandleErrorUtils.showLoginDialog();
                            return;
                        }
                        Intent intent = new Intent(this, MBlogPicActivity.class);
                        // The album upload uses the logged-in user's id and alias, not the viewed
                        // user's.
                        intent.putExtra("rid", UserInfoUtils.getUserBean().getId());
                        intent.putExtra("alias", UserInfoUtils.getUserBean().getAlias());
                        startActivity(intent);
                        break;
                    default:
                        // 判断机型适不适合视频录制
                        if (!StreamerConfiguration.isVideoRecorder()) {
                            new DialogUtils(PersonalActivity.this).createDiaglog("系统版本过低，暂不支持视频录制。").show();
                            break;
                        }
                        // 用户没有登录
                        if (!UserInfoUtils.isLogin()) {
                            HandleErrorUtils.showLoginDialog();
                            return;
                        }
                        PermissionManager.checkExternalStoragePermission(this, new PermissionManager.PermissionListener() {
                            @Override
                            public void onGranted() {
                                // When the plugin is not installed yet, this tap starts loading it
                                // and shows a toast; later taps open the local video page.
                                if (!RePlugin.isPluginInstalled("small_video_plugin")) {
                                    ToastUtils.showToast("正在加载功能……");
                                    PluginManager.getInstance().loadPlugin("small_video_plugin");
                                } else {
                                    V6Router.getInstance().build("/smallvideo/local_video_activity").navigation();
                                }
                            }

                            @Override
                            public void onDenied() {

                            }
                        });
                        break;
                }
                break;

        }
        if (userBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_fans_ranking:
                FansRankingActivity.startActivity(this, userBean.getId());
                break;
            case R.id.iv_fans_list:
                // The fans list adds a per-view double-click check and a younger-mode block on top
                // of the handler-wide debounce.
                if (FastDoubleClickUtil.isFastDoubleClick(fansListButton)) {
                    return;
                }
                if (YoungerModeHelp.getInstance().isOpenWithTip(mActivity)) {
                    return;
                }
                FansRankingActivity.startActivity(mActivity, userBean.getId());
                StatiscProxy.setEventTrackOfProfileClickEvent("pf_rank");
                break;
            case R.id.friend_view:
                onFriendClick();
                StatiscProxy.setEventTrackOfProfileClickEvent("pf_addfriend");
                break;
            case R.id.follow_view:
                toggleFollow();
                break;
            case R.id.iv_top_share:
                // 选择联系人分享主页
                ContactBean.ContactUserBean shareObj = new ContactBean.ContactUserBean();

                shareObj.setAlias(userBean.getAlias());
                shareObj.setPicuser(userBean.getPicuser());
                shareObj.setCoin6rank(userBean.getCoin6rank());
                shareObj.setWealthrank(userBean.getWealthrank());
                shareObj.setRid(userBean.getRid());
                shareObj.setUid(userBean.getId());

                V6Router.getInstance().build("/im6/im_6_group_contact_activity").
                        withInt("key_group_select_contact_type", 4).
                        withSerializable("key_share_selector", new ShareTypeHomePage(shareObj)).navigation(mActivity);
                break;
            case R.id.iv_hot_task_remind:
                setHotTaskBarVisible(false);
                markHotTaskShown();
                break;
        }

        if (v.getId() == R.id.tv_remark_name) {
            if (!UserInfoUtils.isLogin()) {
                gotoLogin();
                return;
            }
            // The dialog is built once and reused. ok stores the input in remarkName so that the
            // view model observer in onCreate can show it after a successful change.
            if (remarkDialog == null) {
                remarkDialog = DialogUtils.createEditDialog(this, new EditDialog.Callback() {
                    @Override
                    public void cancel() {
                        remarkDialog.dismiss();
                    }

                    @Override
                    public void ok() {
                        remarkName = remarkDialog.getInputText();
                        userInfoViewModel.modifyRmark(targetUid, remarkName);
                        remarkDialog.dismiss();
                    }
                });
                remarkDialog.setTitle("输入备注名");
            }
            remarkDialog.show();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first, so fromModule holds the routed value before any other setup.
        V6Router.getInstance().inject(this);
        setLightFullScreen();
        setWhiteStatusBar();
        setContentView(R.layout.activity_personal);
        // The order matters: extras feed initUI, views must exist before listeners and observers,
        // and recordHotTaskBeginDate must set hotTaskExpired before any page change checks it.
        readIntentExtras();
        initUI();
        initRequests();
        initListener();
        observeViewModel();
        recordHotTaskBeginDate();
        refreshHotTaskState();
        subscribeDynamicCount();
        countFormat = new DecimalFormat("###,###");
        noticeManager = new PersonalNoticeManager(PersonalActivity.this);
        userInfoViewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        userInfoViewModel.getMutableLiveData().observe(this, viewData -> {
            // Status 0 is ignored. Any other status shows its message, and only the normal status
            // updates the remark label with the name last submitted.
            if (viewData == null || viewData.viewStatus == 0) {
                return;
            }
            ToastUtils.showToast(viewData.message);
            if (viewData.viewStatus == userInfoViewModel.getVIEW_STATUS_NOMAL()) {
                remarkNameText.setText(String.format("备注名：%s", remarkName));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both follow callbacks are cancelled when the page is destroyed, and the banner is
        // destroyed with it.
        cancelFollowCallback.cancel();
        addFollowCallback.cancel();
        photoWallBanner.onDestroy();
        StatisticValue.getInstance().resumeCurrentPage("profile");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user and photo wall are reloaded on every resume, so changes made on other pages
        // show when returning here.
        if (!TextUtils.isEmpty(targetUid)) {
            personalInfoViewModel.getUserInfo(targetUid);
            personalInfoViewModel.getAnchorPhotoWall(targetUid);
        }
        // Only on one's own page does the notice manager check the photo wall; its action opens
        // PersonalEditActivity.
        if (noticeManager != null && isSelf()) {
            //检查用户是否需要补充背景墙
            noticeManager.checkPhotoWallNotice(() -> startActivity(new Intent(PersonalActivity.this, PersonalEditActivity.class)));
        }
        StatisticValue.getInstance().setCurrentPageOfProfile();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new observer is built on each start and detached in onStop, so LoginEvents are only
        // handled while visible, and each re-adds the IM listener.
        loginEventObserver = (o, arg) -> {
            if (o instanceof LoginEvent) {
                addIMListener();
            }
        };
        EventManager.getDefault().attach(loginEventObserver, LoginEvent.class);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The IM listener is removed on every stop.
        if (imListener != null) {
            IMMsgSocket.removeImListener(imListener);
        }
        EventManager.getDefault().detach(loginEventObserver, LoginEvent.class);
    }

    /**
     * Stores the first day the hot task was offered to this account, and marks it expired once
     * more than 2 days have passed. Begin on day 1 and open on day 4: the difference is 3, so it
     * is expired.
     */
    private void recordHotTaskBeginDate() {
        HotTaskInitBean hotTaskInitBean = V6Router.getInstance().navigation(HotTaskHandlerProvider.class).getHotTaskInitBean();
        if (hotTaskInitBean != null
                && hotTaskInitBean.getIsDisplay().equals("1")) {
            long lastBeginDate = (long) SharedPreferencesUtils.get("hot_task_begin_date_" + UserInfoUtils.getLoginUID(), 0L);

            // A stored 0 means no start date was recorded yet, so the current time becomes the
            // start.
            if (lastBeginDate == 0) {
                SharedPreferencesUtils
                        .put("hot_task_begin_date_" + UserInfoUtils.getLoginUID(), System.currentTimeMillis());
            } else if (lastBeginDate > 0) {
                Date beginDate = TimeUtils.getCurrentDate(lastBeginDate);
                Date curDate = TimeUtils.getCurrentDate(System.currentTimeMillis());
                int days = TimeUtils.differentDays(beginDate, curDate);
                if (days > 2) {
                    hotTaskExpired = true;
                }
            }
        }
    }

    private boolean hotTaskExpired = false;

    private ImageView hotTaskRemindIcon;

    /**
     * Requests the viewed user's pictures. The engine callback only records the total for the
     * album fragment.
     */
    private void loadDynamicPics() {
        pictureEngine.getMBlogPic(userBean.getId(), String.valueOf(1), String
                .valueOf(4), UserInfoUtils.getLoginUID(), Provider.readEncpass());
    }

    /**
     * The adapter keeps the activity's own lists by reference, so its count and titles follow any
     * changes made to them.
     */
    private static class PersonalPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        public PersonalPagerAdapter(FragmentManager manager, List<Fragment> fragments, List<String> titles) {
            super(manager);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    private void gotoLogin() {
        IntentUtils.gotoLogin(PersonalActivity.this);
    }

    private void enterRoom() {
        if (userBean == null) {
            return;
        }
        IntentUtils.gotoRoomForInsideRoom(PersonalActivity.this, IntentUtils.generateSimpleRoomBean(userBean.getId(), userBean.getRid(), userBean.getTplType()),
                new IntentUtils.OpenRoomCallBack() {
                    @Override
                    public void resetRoomData() {

                    }

                    @Override
                    public void openNewRoom() {

                    }
                });
    }

    /**
     * The hot-task bar may appear only on the dynamic tab, and only when shouldShowHotTask agrees.
     * Every other tab hides it.
     */
    private void updateHotTaskForPage(int curPage) {
        switch (curPage) {
            case TabPosition.POSITION_DYNAMIC:
                if (shouldShowHotTask()) {
                    setHotTaskBarVisible(true);
                }
                break;
            default:
                setHotTaskBarVisible(false);
                break;
        }
    }

    private void setHotTaskBarVisible(boolean visible) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) publishLayout.getLayoutParams();
        // Visible means 107dp tall with the remind icon; hidden means 44dp without it.
        layoutParams.height = DensityUtil.dip2px(visible ? 107 : 44);
        publishLayout.setLayoutParams(layoutParams);
        hotTaskRemindIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setTabTitle(SimplePagerTitleView tv_title, String title) {
        //文字后留出图标的位置
        String paddedTitle = title + " ";
        SpannableString spannableString = new SpannableString(paddedTitle + " ");
        int drawableId;
        // The inactive tab gets the gray icon and the active one the dark icon. The active tab
        // with an open selector gets the expand icon instead.
        if (dynamicTabActive) {
            drawableId = R.drawable.dynamic_close_icon;
        } else {
            drawableId = R.drawable.dynamic_close_icon_gray;
        }
        if (dynamicSelectorVisible && dynamicTabActive) {
            drawableId = R.drawable.dynamic_expend_icon;
        }
        Drawable mDrawable = tv_title.getContext().getResources().getDrawable(drawableId);
        // Bounds must be set explicitly, because an image span draws the drawable within its
        // bounds.
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        //图标放在文字末尾并垂直居中
        QMUIAlignMiddleImageSpan verticalImgSpan = new QMUIAlignMiddleImageSpan(mDrawable, -100);
        spannableString.setSpan(verticalImgSpan, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(spannableString);
    }

    /**
     * Page indices into fragments and tabTitles. They must match the order in which initUI adds
     * them.
     */
    private static class TabPosition {
        public static final int POSITION_VIDEO = 0;
        public static final int POSITION_ALBUM = 1;
        public static final int POSITION_DYNAMIC = 2;

    }

    /**
     * Writes the same per-day, per-account key that isHotTaskShownToday reads, hiding the hot task
     * until the date text changes.
     */
    private void markHotTaskShown() {
        SharedPreferencesUtils
                .put("hot_task_layer_showed_current_day_" + TimeUtils.getCurentTimeDT() + "_"
                                + UserInfoUtils.getLoginUID(),
                        true);
    }

}
