/*
 * Builds the header of the personal-center screen from the mine_head layout. It switches between a
 * logged-out look (resetHeadView) and a logged-in look filled from a UserBean (updateHeadView).
 * The constructor inflates the layout, then initView caches the child views and initListener wires
 * their clicks, so those two calls must stay in that order. Most click handlers drop rapid repeat
 * taps, many stop unless the user is logged in, and each then opens a screen or route or posts a
 * MyCenterEvent on the shared bus. Most handlers also record a statistics event. One loading
 * dialog is created lazily for the live button and kept for reuse.
 */
package cn.v6.garnetro.user.delegate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.v6.api.recharge.RechargeService;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.activity.ExchangeBean6ToCoin6Activity;
import cn.v6.garnetro.user.activity.FollowActivity;
import cn.v6.garnetro.user.activity.MyTraceActivity;
import cn.v6.garnetro.user.event.MyCenterEvent;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.StringFormatUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;

import java.text.DecimalFormat;

/**
 * @description 个人中心界面的头部布局
 **/
public class MineHeadView extends RelativeLayout {
    private final static String TAG = MineHeadView.class.getSimpleName();
    /**
     * The hosting activity, used to start screens, to build the dialog and to get the package
     * name. Both constructors cast the Context to FragmentActivity, so creating this view from any
     * other Context throws ClassCastException.
     */
    private FragmentActivity activity;
    private RelativeLayout levelLayout;
    private TextView sixBeanNumView, sixCoinNumView, datingHintView;
    private TextView starNextNumView, wealthNextNumView;
    private ImageView starView, wealthView;
    private TextView usernameView, roomIdView;
    private TextView trackNumView, followNumView, fansNumView;
    private TextView signatureView;
    private V6ImageView faceView, rechargeView;
    private ImageView backgroundView, wealthBgView, starBgView;
    private ImageView newItemIcon, editView;
    private RelativeLayout userInfoLayout, datingCenterLayout, mineRecordLayout;
    private TextView publishView, liveView;
    private View noLoginView;

    /**
     * Groups whole numbers in threes, e.g. 1234567 becomes "1,234,567" with the default locale's
     * separator. It is used only for the coin and bean balances.
     */
    private DecimalFormat decimalFormat;
    /**
     * Stays null until the live button is first pressed. createLoadingDialog then creates it, and
     * every later show reuses the same instance.
     */
    private ImprovedProgressDialog loadingDialog;
    /**
     * Points at the bundled recharge drawable by package name and resource id, so showRechargeIv
     * can hand it to the image view as a GIF URI.
     */
    private Uri rechargeUri;

    /**
     * Delegates to the two-argument constructor, which already sets activity and does all of the
     * setup.
     */
    public MineHeadView(Context context) {
        this(context, null);
        activity = (FragmentActivity) context;
    }

    public MineHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        activity = (FragmentActivity) context;
        decimalFormat = new DecimalFormat("###,###");
        rechargeUri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.drawable.recharge);

        // attachToRoot is true, so the inflated children become children of this view, which the
        // findViewById lookups in initView rely on. Running initView before this inflate would
        // leave every view field null.
        LayoutInflater.from(context).inflate(R.layout.mine_head, this, true);
        initView();
        initListener();
    }

    private void initView() {
        backgroundView = findViewById(R.id.background);
        noLoginView = findViewById(R.id.no_login_head);
        userInfoLayout = findViewById(R.id.userInfoLayout);
        usernameView = findViewById(R.id.username);
        roomIdView = findViewById(R.id.roomId);
        signatureView = findViewById(R.id.tv_signature);
        faceView = findViewById(R.id.faceView);
        editView = findViewById(R.id.mine_iv_edit);
        // 沉浸式状态栏时，将顶部占位下移 16dp
        if (StatusUtils.isStatusBarEnabled()) {
            // The params object is changed in place during construction, before the first layout
            // pass, and the 16dp is added once per constructed header.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) findViewById(R.id.set_pic_hold).getLayoutParams();
            layoutParams.topMargin += DensityUtil.dip2px(16.0F);
        }
        followNumView = findViewById(R.id.follow_num);
        fansNumView = findViewById(R.id.fans_num);
        trackNumView = findViewById(R.id.track_num);
        mineRecordLayout = findViewById(R.id.mine_record_layout);

        levelLayout = findViewById(R.id.levelLayout);
        starView = findViewById(R.id.star);
        wealthView = findViewById(R.id.wealth);
        starNextNumView = findViewById(R.id.starNextNum);
        wealthNextNumView = findViewById(R.id.wealthNextNum);
        starBgView = findViewById(R.id.starBg);
        wealthBgView = findViewById(R.id.wealthBg);

        liveView = findViewById(R.id.tv_live);
        publishView = findViewById(R.id.tv_publish);

        sixCoinNumView = findViewById(R.id.tv_six_coin_num);
        sixBeanNumView = findViewById(R.id.tv_six_bean_num);
        rechargeView = findViewById(R.id.iV_coin_recharge);

        datingCenterLayout = findViewById(R.id.dating_center_layout);
        newItemIcon = findViewById(R.id.iv_item_new);
        datingHintView = findViewById(R.id.dating_hint);
    }

    private void initListener() {
        // Sends the user to login only when they are not logged in; a tap while logged in does
        // nothing.
        noLoginView.setOnClickListener(view -> {
            if (FastDoubleClickUtil.isFastDoubleClick(view)) {
                return;
            }
            if (!UserInfoUtils.isLogin()) {
                IntentUtils.gotoLogin(activity);
            }
        });
        userInfoLayout.setOnClickListener(view -> {
            if (FastDoubleClickUtil.isFastDoubleClick(view)) {
                return;
            }
            // Opens the user's own profile only when a user bean is stored; the tracking call
            // below fires either way.
            UserBean userBean = UserInfoUtils.getUserBean();
            if (null != userBean) {
                IntentUtils.gotoPersonalActivity(activity, -1, userBean.getId(), null, false, "pro_homepage");
            }
            StatiscProxy.setEventTrackOfProHomepageModule();
        });
        findViewById(R.id.follow_layout).setOnClickListener(view -> {
            if (FastDoubleClickUtil.isFastDoubleClick(view)) {
                return;
            }
            // Stops here when the login check fails, before FollowActivity is opened or the event
            // is tracked.
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            LogUtils.d(TAG, "点击了关注按钮");
            Intent intent = new Intent(activity, FollowActivity.class);
            activity.startActivity(intent);
            StatiscProxy.setEventTrackOfProFollowModule();
        });
        findViewById(R.id.track_layout).setOnClickListener(view -> {
            if (FastDoubleClickUtil.isFastDoubleClick(view)) {
                return;
            }
            // Footprint history opens without any login check, unlike the follow entry above.
            Intent intent = new Intent(activity, MyTraceActivity.class);
            activity.startActivity(intent);
            StatiscProxy.setEventTrackOfProHistroyModule();
        });
        // Editing is left to whatever listens for the "edit" MyCenterEvent on the bus. This tap
        // has no double-click guard and no tracking.
        editView.setOnClickListener(view -> V6RxBus.INSTANCE.postEvent(new MyCenterEvent("edit")));
        starBgView.setOnClickListener(view -> {
            if (FastDoubleClickUtil.isFastDoubleClick(view)) {
                return;
            }
            IntentUtils.gotoEventWithTitle(activity, UrlStrs.MY_ANCHOR_RANK_URL, "主播等级");
            StatiscProxy.setEventTrackOfProStarModule();
        });
        wealthBgView.setOnClickListener(view -> {
            if (FastDoubleClickUtil.isFastDoubleClick(view)) {
                return;
            }
            IntentUtils.gotoEventWithTitle(activity, UrlStrs.MY_WEALTH_RANK_URL, "财富等级");
            StatiscProxy.setEventTrackOfProWealthModule();
        });
        liveView.setOnClickListener(view -> {
            if (FastDoubleClickUtil.isFastDoubleClick(view)) {
                return;
            }
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            // The dialog is shown before the "processLive" event is posted. It stays up until
            // hideLoadingDialog is called, because nothing in this class dismisses it.
            showLoadingDialog();
            V6RxBus.INSTANCE.postEvent(new MyCenterEvent("processLive"));
            StatiscProxy.setEventTrackOfCreativeModule();
        });
        datingCenterLayout.setOnClickListener(view -> {
            if (FastDoubleClickUtil.isFastDoubleClick(view)) {
                return;
            }
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            V6Router.getInstance().build("/garnetro/date_center").navigation(activity);
            // After navigating, the new-item badge is hidden and its flag is persisted as false,
            // so resetHeadView keeps it hidden from then on.
            hideNewItemIcon();
            StatiscProxy.setEventTrackOfProDatingCenterModule();

        });
        publishView.setOnClickListener(view -> {
            if (FastDoubleClickUtil.isFastDoubleClick(view)) {
                return;
            }
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            V6Router.getInstance().build("/dynamic/send_dynamic_activity").navigation();
        });
        findViewById(R.id.six_coin_layout).setOnClickListener(view -> {
            if (FastDoubleClickUtil.isFastDoubleClick(view)) {
                return;
            }
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            // The recharge service is looked up through the router and may be null. In that case
            // nothing opens, but the pay event is still tracked.
            RechargeService rechargeService = V6Router.getInstance().navigation(RechargeService.class);
            if (rechargeService != null) {
                rechargeService.openRecharge(activity, "0");
            }
            StatiscProxy.setEventTrackOfProPayModule();
        });
        findViewById(R.id.six_bean_layout).setOnClickListener(view -> {
            if (FastDoubleClickUtil.isFastDoubleClick(view)) {
                return;
            }
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            Intent intent = new Intent(activity, ExchangeBean6ToCoin6Activity.class);
            activity.startActivity(intent);
            StatiscProxy.setEventTrackOfProExchageMoudle();

        });
    }

    /**
     * Closes the dialog opened by the live button. It does nothing when no dialog was created or
     * the dialog is already hidden.
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // 重置后的head布局为未登录状态
    public void resetHeadView() {
        userInfoLayout.setVisibility(GONE);
        mineRecordLayout.setVisibility(GONE);
        levelLayout.setVisibility(GONE);
        noLoginView.setVisibility(VISIBLE);
        // The logged-in sections are hidden and the login prompt shown first, then every text is
        // set to a fixed placeholder and both balances to "0".
        setHeadBackground(false);
        usernameView.setText("");
        roomIdView.setText("");
        signatureView.setText("");
        faceView.setImageResource(R.drawable.my_center_face);
        starNextNumView.setText("六豆");
        wealthNextNumView.setText("六币");
        sixCoinNumView.setText("0");
        sixBeanNumView.setText("0");
        datingHintView.setText("认证赚收益");
        // The badge flag defaults to true, so the icon shows until hideNewItemIcon has stored
        // false.
        Boolean isNewItemToShow = (Boolean) SharedPreferencesUtils.get("my_center_item_new", true);
        newItemIcon.setVisibility(isNewItemToShow ? VISIBLE : GONE);
    }

    public void setHeadBackground(boolean isLoginedState) {
        // Returns without change when the background view has not been looked up.
        if (backgroundView == null) {
            return;
        }
        backgroundView.setBackgroundResource(isLoginedState ? R.drawable.mine_head_logined_bg : R.drawable.mine_not_login_bg);
    }

    public void showRechargeIv() {
        // Loads the bundled recharge drawable through the URI built in the constructor; this class
        // never calls it itself.
        rechargeView.setGifURI(rechargeUri);
    }

    /**
     * Switches to the logged-in look and needs a non-null loginUserBean. Numeric fields arrive as
     * strings and pass through CharacterUtils.convertToLong before they are formatted.
     */
    public void updateHeadView(UserBean loginUserBean) {
        userInfoLayout.setVisibility(VISIBLE);
        noLoginView.setVisibility(GONE);
        usernameView.setText(loginUserBean.getAlias());
        roomIdView.setText(loginUserBean.getRid());
        // 个性签名
        signatureView.setText(loginUserBean.getUserMood());
        faceView.setImageURI(loginUserBean.getPicuser());
        // 关注
        long followCount = CharacterUtils.convertToLong(loginUserBean.getFollownum());
        followNumView.setText(StringFormatUtil.convertNum(followCount));
        // 粉丝
        long fansCount = CharacterUtils.convertToLong(loginUserBean.getFansnum());
        fansNumView.setText(StringFormatUtil.convertNum(fansCount));
        // 我的足迹
        long trackCount = CharacterUtils.convertToLong(loginUserBean.getFootprintCount());
        trackNumView.setText(StringFormatUtil.convertNum(trackCount));

        LogUtils.d(TAG, "loginUserBean==>" + loginUserBean.toString());

        // The star-side caption uses wealtlate and the wealth-side caption uses coin6late. Each is
        // printed as convertNum's result, a space, then the unit text.
        long sixBeanPromotion = CharacterUtils.convertToLong(loginUserBean.getWealtlate());
        long sixCoinPromotion = CharacterUtils.convertToLong(loginUserBean.getCoin6late());
        starNextNumView.setText(String.format("%s 六豆", StringFormatUtil.convertNum(sixBeanPromotion)));
        wealthNextNumView.setText(String.format("%s 六币", StringFormatUtil.convertNum(sixCoinPromotion)));

        // Balances use the full grouped format instead of convertNum, e.g. a coin6 value of
        // "25000" shows as "25,000".
        sixCoinNumView.setText(decimalFormat.format(CharacterUtils.convertToLong(loginUserBean.getCoin6())));
        sixBeanNumView.setText(decimalFormat.format(CharacterUtils.convertToLong(loginUserBean.getWealth())));

        // These sections become visible only after all their texts are set.
        mineRecordLayout.setVisibility(VISIBLE);
        levelLayout.setVisibility(VISIBLE);

        // The wealth badge is chosen from the user id and coin6rank, and the star badge from
        // wealthrank. Integer.parseInt needs wealthrank to be a decimal integer string, or it
        // throws NumberFormatException.
        wealthView.setImageResource(WealthRankImageUtils.getLocationWealthRankImg(loginUserBean.getId(), loginUserBean.getCoin6rank()));
        starView.setImageResource(StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(loginUserBean.getWealthrank())));
    }


    /**
     * 创建默认加载对话框
     */
    private void createLoadingDialog() {
        // Skips creation while the activity is finishing, so loadingDialog can still be null after
        // this call.
        if (loadingDialog == null && !activity.isFinishing()) {
            loadingDialog = new ImprovedProgressDialog(activity, "");
        }
    }

    /**
     * 显示加载对话框
     */
    private void showLoadingDialog() {
        createLoadingDialog();
        // This repeats the finishing check from createLoadingDialog, so show is reached only after
        // the dialog exists.
        if (!activity.isFinishing()) {
            loadingDialog.show();
        }
    }

    private void hideNewItemIcon() {
        // The false flag is stored in shared preferences before the icon is hidden, so the badge
        // also stays hidden after later resetHeadView calls.
        SharedPreferencesUtils.put("my_center_item_new", false);
        newItemIcon.setVisibility(GONE);
    }
}
