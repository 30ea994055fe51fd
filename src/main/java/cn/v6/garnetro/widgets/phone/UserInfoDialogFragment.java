/*
 * A DialogFragment whose dialog is a UserInfoDialogImp, with a three-tab pager (videos, album,
 * dynamic) and a MagicIndicator tab strip added below it. show() takes the uid from its tag.
 * onCreateDialog builds everything once in a fixed order: it finds the parent room fragment and
 * activity, inflates and binds the layout, requests fan data, wires listeners, builds pages and
 * tabs, then subscribes to dynamic-count events. onCreateView hands back that prebuilt root view.
 * The shared titles list and the expanded and onDynamicPage flags together decide the third tab's
 * text and arrow icon and the DynamicSelectorVisibleEvent payload. onDestroyView tears down the
 * pages, titles and dialog.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cn.v6.dynamic.bean.DynamicSelectorVisibleEvent;
import cn.v6.giftbox.bean.RadioUser;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.event.FanslistEvent;
import cn.v6.garnetro.interfaces.PlayRoomActivityBusiness;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.presenter.FansPresenter;
import cn.v6.garnetro.ui.fragment.BaseRoomFragment;
import cn.v6.garnetro.ui.fragment.PersonalPhotoFragment;
import cn.v6.garnetro.ui.fragment.SmallVideoFragment;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.DynamicCountEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.H5DialogDissmissEvent;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.viewmodel.PersonalInfoViewModel;

import com.common.base.autodispose.AutoDisposeDialogFragment;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.qmuiteam.qmui.span.QMUIAlignMiddleImageSpan;
import com.v6.room.bean.WrapRoomInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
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

public class UserInfoDialogFragment extends AutoDisposeDialogFragment {
    /**
     * Set only when the parent fragment is a BaseRoomFragment; every use checks it for null, so
     * without one the fan card and chat actions do nothing.
     */
    private BaseRoomFragment roomFragment;
    private UserInfoDialogImp dialogImp;
    private static final String TAG = UserInfoDialogFragment.class.getSimpleName();
    private static final String KEY_UID = "uid";
    private UserInfoDialogImp.OnclickFansCardListener fansCardListener;
    private UserInfoDialogImp.OnClickUserInfoListener userInfoListener;
    private RoomActivityBusinessable businessable;
    private BaseRoomActivity roomActivity;
    private String uid;

    private MagicIndicator indicator;
    private ViewPager viewPager;
    /**
     * Index-aligned with titles: 0 is video, 1 is album, 2 is dynamic; titles.set(2, ...) and
     * getTitleView depend on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private SimplePagerTitleView firstTitleView;
    private SimplePagerTitleView secondTitleView;
    private SimplePagerTitleView thirdTitleView;

    /**
     * True while the dynamic tab's selector is open; it is only honoured while onDynamicPage is
     * true, meaning page 2 is selected.
     */
    private boolean expanded;
    private boolean onDynamicPage;
    private PersonalPhotoFragment photoFragment;

    private EventObserver eventObserver;
    private View rootView;
    /**
     * Kept here so a list set before the dialog exists can still be applied when onCreateDialog
     * runs.
     */
    private List<RadioUser> onlineMicList;

    /**
     * Calls onDestroy on each page fragment directly, then empties both lists. It also clears the
     * dialog's listeners and drops dialogImp, so a later onCreateDialog would rebuild everything.
     */
    private void destroy() {
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                Log.d("UserInfoDialogFragment", "destroy>>" + fragment.getClass().getName());
                fragment.onDestroy();
            }
            fragments.clear();
        }
        if (titles.size() > 0) {
            titles.clear();
        }
        if (dialogImp != null) {
            dialogImp.setOnlineMIClist(null);
            dialogImp.setRoomActivityBusinessable(null);
            dialogImp.setOnClickUserInfoListener(null);
            dialogImp.setRoomActivityBusinessable(null);
            dialogImp.setOnClickUserInfoListener(null);
            dialogImp.onDestroy();
            dialogImp = null;
        }
        EventManager.getDefault().detach(eventObserver, FanslistEvent.class);
        eventObserver = null;
        fansCardListener = null;
    }

    private void loadPersonalInfo() {
        // The ViewModel is scoped to this fragment; when the user bean arrives, the album page
        // gets the user's id, alias and the ViewModel's total, then loads its pictures.
        PersonalInfoViewModel personalInfoViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(PersonalInfoViewModel.class);
        personalInfoViewModel.getUserBean().observe(this, userBean -> {
            if (userBean != null) {
                if (photoFragment != null) {
                    photoFragment.setData(userBean.getId(), userBean.getAlias(), personalInfoViewModel.getTotal());
                    photoFragment.getBlogPic();
                }
            }
        });
        // Starts the load whose result reaches the observer registered above.
        personalInfoViewModel.updatePersonalInfo(uid);
    }

    private void observeDynamicCount() {
        // Titles become "动态(n)", or "生活态(n)" when the type is "1"; for example count 5 with type
        // "1" gives "生活态(5)". expanded is reset first, so the redrawn title shows the collapsed
        // arrow. The subscription ends at ON_DESTROY.
        V6RxBus.INSTANCE.toObservable(getHolderId(), DynamicCountEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(event -> {
                    if (event != null) {
                        String dynamicTitle = "动态(" + event.getDynamicCount() + ")";
                        if ("1".equals(event.getDynamicType())) {
                            dynamicTitle = "生活态(" + event.getDynamicCount() + ")";
                        }
                        // Needs initPages to have filled three titles already; onCreateDialog runs
                        // initPages before observeDynamicCount for this reason.
                        titles.set(2, dynamicTitle);
                        expanded = false;
                        refreshDynamicTitle();
                    }
                });
    }

    private void initPages() {
        Fragment videoFragment = SmallVideoFragment.newPersonInstance(uid);

        // The dynamic page comes from the router path and is cast to Fragment; it receives the uid
        // and the user-info flag.
        Fragment dynamicFragment = (Fragment) V6Router.getInstance().build("/dynamic/userinfo")
                .withString("LOGIN_UID", uid)
                .withBoolean("IS_USER_INFO", true).navigation();
        photoFragment = PersonalPhotoFragment.newInstance();

        fragments.add(videoFragment);
        fragments.add(photoFragment);
        fragments.add(dynamicFragment);

        titles.add(requireActivity().getString(R.string.person_video));
        titles.add(requireActivity().getString(R.string.album));
        titles.add(requireActivity().getString(R.string.person_dynamic));

        // With three pages, a limit of 3 keeps every page alive once it has been created.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new PersonPagerAdapter(getChildFragmentManager(), fragments, titles));

        // initNavigator reads titles 0 to 2 and needs viewPager, so it must run after the lists
        // are filled and the views are bound.
        initNavigator();
        loadPersonalInfo();
    }

	/**
	 * True when businessable is not a PlayRoomActivityBusiness, including when it is null, or when
	 * its player state is anything other than 1.
	 */
	private boolean isNotPlaying(){
		return !(businessable instanceof PlayRoomActivityBusiness) || (1 != ((PlayRoomActivityBusiness) businessable).getCurPlayerState());
	}

    /**
     * businessable is taken from the room fragment here; without a room fragment it stays null and
     * the not-playing branch is used. Both branches stop when room info is missing. Otherwise the
     * not-playing case calls updateNowFans with the room id and "0", and the playing case requests
     * the super-sort fans list.
     */
    private void initData() {
        WrapRoomInfo wrapRoomInfo = null;
        if (roomFragment != null) {
	        wrapRoomInfo = roomFragment.getWrapRoomInfo();
	        businessable = roomFragment.getRoomBusinessable();
        }
		if (isNotPlaying()) {
			if (wrapRoomInfo == null || wrapRoomInfo.getRoominfoBean() == null) {
				return;
			}
			FansPresenter.getInstance().updateNowFans(wrapRoomInfo.getRoominfoBean().getId(), "0");
		} else {
			if (wrapRoomInfo == null || wrapRoomInfo.getRoominfoBean() == null) {
				return;
			}
			FansPresenter.getInstance().getSupperSortFansList(wrapRoomInfo.getRoominfoBean().getId());
		}
    }

    private void initListener() {
        if (roomFragment != null) {
            // The fan card action exists only inside a room fragment; the dialog gets no fan card
            // listener otherwise.
            fansCardListener = () -> roomFragment.showFansCardDialog();
            dialogImp.setOnclickFansCardListener(fansCardListener);
        }

        userInfoListener = new UserInfoDialogImp.OnClickUserInfoListener() {
            @Override
            public void onClickPrivateChatView(UserInfoBean info) {
                if (roomFragment != null) {
                    roomFragment.showPrivateChatView(info);
                }
            }

            @Override
            public void onClickPublicChatView(UserInfoBean info) {
                if (roomFragment != null) {
                    roomFragment.showPublicChatView(info);
                    // Opening public chat also posts H5DialogDissmissEvent on the bus.
                    V6RxBus.INSTANCE.postEvent(new H5DialogDissmissEvent());
                }
            }
        };

        dialogImp.setOnClickUserInfoListener(userInfoListener);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Set before onPageChanged so the redraw picks the icon for the newly selected
                // page.
                onDynamicPage = position == 2;
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 通知动态页面扩展
     */
    private void postDynamicSelectorEvent() {
        // Carries the current expanded flag; setDialog(true) marks the event as coming from this
        // dialog.
        DynamicSelectorVisibleEvent dynamicSelectorEvent = new DynamicSelectorVisibleEvent(expanded);
        dynamicSelectorEvent.setDialog(true);
        V6RxBus.INSTANCE.postEvent(dynamicSelectorEvent);
    }

    private void refreshDynamicTitle() {
        // 更新动态标题向下箭头
        setTitleWithIcon(thirdTitleView, titles.get(2));
    }

    /**
     * Sets the activity window to not resize and keep the keyboard hidden, and sets the dialog
     * window to not resize. It runs from onCreateView, after onCreateDialog, so getDialog already
     * returns the built dialog.
     */
    private void adjustSoftInputMode() {
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    public void changeByRoomType() {
        if (dialogImp != null) {
            dialogImp.changeByRoomType();
        }
    }

    /**
     * Setup runs only while dialogImp is null, so a dialog reused after being hidden keeps its
     * pages. The returned dialogImp is itself the Dialog. bindViews must come before initData,
     * initListener and initPages, which use viewPager and indicator.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // When the fragment is recreated without show(), the uid comes back from the saved state.
        if (uid == null && savedInstanceState != null) {
            uid = savedInstanceState.getString(KEY_UID);
        }
        if (dialogImp == null) {
            dialogImp = new UserInfoDialogImp(requireActivity());
            dialogImp.setUid(uid);
            if (getParentFragment() instanceof BaseRoomFragment) {
                roomFragment = (BaseRoomFragment) getParentFragment();
            }
            if (requireActivity() instanceof BaseRoomActivity) {
                roomActivity = (BaseRoomActivity) requireActivity();
            }
            dialogImp.setRoomActivityBusinessable(roomActivity);
            dialogImp.setOnFinishListener(this::finish);
            rootView = View.inflate(requireActivity(), R.layout.dialog_user_info, null);
            bindViews(rootView);
            initData();
            initListener();
            initPages();

            observeDynamicCount();
        }
        // Applied on every call, not only the first, so the dialog always receives the latest
        // cached list.
        if (onlineMicList != null) {
            dialogImp.setOnlineMIClist(onlineMicList);
        }
        return dialogImp;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        adjustSoftInputMode();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreateDialog restore the uid after recreation.
        outState.putString(KEY_UID, uid);
    }

    @Override
    public void onDestroyView() {
        // Page and dialog teardown runs before the base class destroys the view.
        destroy();
        super.onDestroyView();
    }

    /**
     * Cached even when the dialog does not exist yet; onCreateDialog applies the cached list
     * later.
     */
    public void setOnlineMIClist(List<RadioUser> onlineMicList) {
        if (dialogImp != null) {
            dialogImp.setOnlineMIClist(onlineMicList);
        }
        this.onlineMicList = onlineMicList;
    }

    @Override
    public void show(@NotNull FragmentManager manager, String tag) {
        uid = tag;
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this).commit();
            super.show(manager, TAG+tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void bindViews(View root) {
        indicator = root.findViewById(R.id.indicator);
        viewPager = root.findViewById(R.id.vp_content);
    }

    /**
     * Tabs 0 and 1 only switch pages. Tab 2 toggles expansion only when it is already selected,
     * because onDynamicPage is checked before setCurrentItem; the first tap from another tab just
     * switches to it.
     */
    private void initTabTitles() {
        firstTitleView = createTitleView();
        firstTitleView.setText(titles.get(0));
        firstTitleView.setOnClickListener(v -> viewPager.setCurrentItem(0));

        secondTitleView = createTitleView();
        secondTitleView.setText(titles.get(1));
        secondTitleView.setOnClickListener(v -> viewPager.setCurrentItem(1));

        thirdTitleView = createTitleView();
        thirdTitleView.setPadding(0, 0, 0, 0);
        setTitleWithIcon(thirdTitleView, titles.get(2));
        thirdTitleView.setOnClickListener(v -> {
            if (onDynamicPage) {
                toggleExpanded();
            }
            viewPager.setCurrentItem(2);
        });
    }

    /**
     * Normal text is #444444 at alpha B3 and selected text is the same colour fully opaque, with
     * 10dp of horizontal padding.
     */
    private SimplePagerTitleView createTitleView() {
        SimplePagerTitleView titleView = new SimplePagerTitleView(getActivity());
        titleView.setNormalColor(Color.parseColor("#B3444444"));
        titleView.setSelectedColor(Color.parseColor("#FF444444"));
        titleView.setTextSize(15.0f);
        titleView.setPadding(DensityUtil.dip2px(10), 0, DensityUtil.dip2px(10), 0);
        return titleView;
    }

    /**
     * 创建页面切换顶部标题
     */
    private void initNavigator() {
        initTabTitles();

        // The count comes from fragments, which is 3. getTitleView returns the prebuilt views, so
        // any index of 2 or more maps to the dynamic tab.
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setScrollPivotX(0.5f);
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
                    return firstTitleView;
                } else if (index == 1) {
                    return secondTitleView;
                } else {
                    return thirdTitleView;
                }
            }
        });

        indicator.setNavigator(navigator);
        // Keeps the tab strip's selection and indicator in step with the pager's scrolling and
        // page changes.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * 切换动态tab展开状态
     */
    private void toggleExpanded() {
        // Flips the flag, redraws the dynamic title's arrow, then tells the dynamic page its new
        // state.
        expanded = !expanded;
        refreshDynamicTitle();
        postDynamicSelectorEvent();
    }

    /**
     * 页面切换
     *
     * @param position 当前位置
     */
    private void onPageChanged(int position) {
        // Leaving the dynamic tab collapses it and notifies the dynamic page; the title is redrawn
        // in every case so its icon follows the selected page.
        if (position != 2) {
            // 非动态tab，需要恢复向下箭头，通知动态页面
            expanded = false;
            postDynamicSelectorEvent();
        }
        refreshDynamicTitle();
    }

    /**
     * Appends two spaces and places an image span over the final character, so "动态(5)" becomes
     * "动态(5)  " with the icon drawn over the last space. The icon is grey when another page is
     * selected, the close icon on the dynamic page while collapsed, and the expand icon while
     * expanded.
     */
    private void setTitleWithIcon(SimplePagerTitleView titleView, String title) {
        title = title + " ";
        SpannableString spannableString = new SpannableString(title + " ");
        int iconId = onDynamicPage ? R.drawable.dynamic_close_icon : R.drawable.dynamic_close_icon_gray;
        if (expanded && onDynamicPage) {
            iconId = R.drawable.dynamic_expend_icon;
        }
        Drawable drawable = titleView.getContext().getResources().getDrawable(iconId);
        // The span draws using the drawable's bounds, so they are set to its intrinsic size before
        // use.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        QMUIAlignMiddleImageSpan span = new QMUIAlignMiddleImageSpan(drawable, -100);
        spannableString.setSpan(span, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(spannableString);
    }

    /**
     * Holds the same list objects as the fragment, so a titles.set in the fragment is seen by
     * getPageTitle without rebuilding the adapter.
     */
    public static class PersonPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        public PersonPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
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

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            // Returning null means no adapter state is saved with the pager's instance state.
            return null;
        }
    }
}
