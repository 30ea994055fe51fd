/*
 * Hosts the nearby section: a ViewPager with a single recommend page under a MagicIndicator tab
 * strip, plus a filter icon and a red-packet icon. Filter choices from MultiNearbyFillterDialog go
 * into the activity-scoped MultiNearbyViewModel as a NearbyConditionBean through onClickCondition.
 * The red-packet icon opens the daily task screen for logged-in users. Each time the fragment
 * becomes visible, it sets the status bar style and the statistics page marker. It may also show
 * the open-notifications dialog, which happens once per stored flag. Back-to-top is delegated to
 * the current page through getCurrentBackTop.
 */
package cn.v6.multivideo.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cn.v6.dynamic.widgets.DynamicTitleView;
import cn.v6.im6moudle.dialog.OpenNotificationDialog;
import cn.v6.multivideo.adapter.NearbyFragmentAdapter;
import cn.v6.multivideo.bean.NearbyConditionBean;
import cn.v6.multivideo.dialog.MultiNearbyFillterDialog;
import cn.v6.multivideo.viewmodel.MultiNearbyViewModel;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.interfaces.BackTop;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.v6router.service.PushServiceUtil;

import com.common.base.util.ViewClickKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MultiNearbyFragment extends BaseFragment implements BackTop {

    ViewPager viewPager;
    ImageView nearbySelectIcon;
    ImageView redPacketIcon;
    MultiNearbyViewModel viewModel;
    private List<BaseFragment> fragments;
    /**
     * Captured in onAttach, and used for the notification dialog and the notification-permission
     * check.
     */
    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also set again in onVisible, so the marker is restored whenever this page returns to
        // view.
        StatisticValue.getInstance().setCurrentPageOfMultiNearby();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.multi_fragment_nearby, container, false);
        // The view model is created first, then the views. The indicator comes last because it
        // binds to the viewPager created in initViews.
        initData();
        initViews(view);
        initMagicIndicator(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the module marker when this fragment is destroyed.
        StatisticValue.getInstance().setVideoLoveFromModule("");
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        StatiscProxy.clearCopyAnchaorUidList();
    }

    @Override
    protected void onVisible(boolean isFirstVisible) {
        super.onVisible(isFirstVisible);
        StatusUtils.setTransparentBar(getActivity());
        StatusUtils.setStatusBarLightMode(getActivity());
        StatisticValue.getInstance().setCurrentPageOfMultiNearby();
        // The dialog needs three things: a logged-in user, no stored shown-flag, and notifications
        // disabled or no push service available. The flag is stored right after showing, so the
        // dialog does not appear again while the flag remains set.
        if (UserInfoUtils.isLogin() && !isNotificationDialogShown() && shouldShowNotificationDialog()) {
            //显示通知栏弹框
            OpenNotificationDialog openNotificationDialog = new OpenNotificationDialog(activity);
            openNotificationDialog.setCanceledOnTouchOutside(false);
            openNotificationDialog.show();
            markNotificationDialogShown();//标记已弹窗
        }
    }

    private void initViews(View view) {
        nearbySelectIcon = view.findViewById(R.id.iv_nearby_select);
        viewPager = view.findViewById(R.id.nearby_viewpager);
        redPacketIcon = view.findViewById(R.id.iv_red_packet);
        // One page only. Its index matches the single title in initMagicIndicator.
        fragments = new ArrayList<>();
        fragments.add(MultiNearbyRecommendFragment.getInstance());
        // Child fragment manager, so the pages are nested in this fragment's lifecycle.
        viewPager.setAdapter(new NearbyFragmentAdapter(getChildFragmentManager(), fragments));
        if (StatusUtils.isStatusBarEnabled()) {
            ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.im6_main_status_bar).getLayoutParams();
            // Sizes the status-bar spacer to the real status bar height when the bar is drawn over
            // the content.
            layoutParams.height = DensityUtil.getStatusBarHeight();
        }

        // singleClick takes a Kotlin function, hence the Unit.INSTANCE return.
        ViewClickKt.singleClick(nearbySelectIcon, unit -> {
            showFilterDialog();
            return Unit.INSTANCE;
        });
        ViewClickKt.singleClick(redPacketIcon, unit -> {
            // The daily task screen opens only for a logged-in user; isLoginWithTips decides this.
            if (UserInfoUtils.isLoginWithTips()) {
                IntentUtils.gotoMultiDailyTaskActivity();
            }
            return Unit.INSTANCE;
        });
    }

    private void showFilterDialog() {
        MultiNearbyFillterDialog multiNearbyFillterDialog = new MultiNearbyFillterDialog(requireActivity());
        // Builds the conditions from the dialog's age range and area and sets them on the
        // LiveData. Any observer of onClickCondition on this activity-scoped model receives them.
        multiNearbyFillterDialog.setCliclConfirmListener((minAge, maxAge, area) -> {
            if (viewModel != null) {
                NearbyConditionBean conBean = new NearbyConditionBean();
                conBean.setCurArea(area);
                conBean.setCurMaxAge(maxAge);
                conBean.setCurMinAge(minAge);
                viewModel.onClickCondition().setValue(conBean);
            }
        });
        multiNearbyFillterDialog.show();
    }


    private void initData() {
        // Scoped to the activity rather than this fragment, so the model outlives the fragment's
        // view.
        viewModel = new ViewModelProvider(requireActivity()).get(MultiNearbyViewModel.class);
    }

    public static MultiNearbyFragment newInstance() {
        return new MultiNearbyFragment();
    }

    private void initMagicIndicator(View view) {
        List<String> titles = new ArrayList<>();
        // The titles list must stay the same length as fragments, because a title's index is used
        // as the pager position.
        titles.add("推荐");

        MagicIndicator maginIndicator = (MagicIndicator) view.findViewById(R.id.magicIndicator);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, tabs keep their natural width and can scroll. A pivot of 0.5
        // scrolls the selected tab toward the centre.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setScrollPivotX(0.5f);
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override

            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 18dp width set below, not at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dip2px(18));
                indicator.setLineHeight(DensityUtil.dip2px(2));
                indicator.setRoundRadius(DensityUtil.dip2px(2));
                indicator.setColors(Color.parseColor("#fa3e3e"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                DynamicTitleView titleView = new DynamicTitleView(context);
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#333333"));
                // Tapping a title switches the pager to the same index.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                titleView.setText(titles.get(index));
                TextPaint paint = titleView.getPaint();
                paint.setFakeBoldText(true);
                // The selected title grows to 20 and the others stay at 15. Bold is faked through
                // the paint.
                titleView.setSelectedSize(20);
                titleView.setNormalSize(15);
                return titleView;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        maginIndicator.setNavigator(commonNavigator);
        // Keeps the indicator and the pager in step for swipes and taps.
        ViewPagerHelper.bind(maginIndicator, viewPager);

    }

    @Override
    public boolean hasScrollView() {
        // This fragment has no scrolling list of its own. Scroll state and back-to-top come from
        // the current page through getCurrentBackTop.
        return false;
    }

    @Override
    public boolean isTop() {
        return false;
    }

    @Override
    public void backTop() {

    }

    @Override
    public BackTop getCurrentBackTop() {
        // Returns the page currently shown if it implements BackTop, and null before the views
        // exist or when it does not.
        if (viewPager != null && fragments != null && fragments.size() > 0 && fragments.get(viewPager.getCurrentItem()) instanceof BackTop) {
            return (BackTop) fragments.get(viewPager.getCurrentItem());
        }
        return null;
    }

    /**
     * 是否要显示打开通知栏弹框
     */
    private boolean shouldShowNotificationDialog() {
        // Looks up the push service through the router. A null service is treated as needing the
        // dialog.
        PushServiceUtil service = V6Router.getInstance().navigation(PushServiceUtil.class);
        return service == null || !service.isNotificationEnabled(activity);
    }

    /**
     * 打开通知栏弹框是否已经显示
     */
    private boolean isNotificationDialogShown() {
        // Stored flag, defaulting to false when it has never been written.
        return (boolean) SharedPreferencesUtils.get("im_notification_dialog_hall_first", false);
    }

    /**
     * 标记 打开通知栏弹框已经显示
     */
    private void markNotificationDialogShown() {
        SharedPreferencesUtils.put("im_notification_dialog_hall_first", true);
    }
}
