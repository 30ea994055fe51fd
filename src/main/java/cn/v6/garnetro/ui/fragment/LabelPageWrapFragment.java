/*
 * Shows a back button, a row of tab titles and a swipeable pager, with one page per LabelBean
 * passed in the arguments. newInstanse packs the list and a start position into a Bundle.
 * onCreateView inflates the layout, and initView reads the arguments back, attaches
 * LabelPageAdapter to the ViewPager, builds the MagicIndicator navigator and binds the two. The
 * list mMenuBeans is shared by the pager adapter, the navigator adapter and the page listener, so
 * all three see the same count and order. The back button forwards to the host activity, which
 * must implement NotifyActivityFinishListener.
 */
package cn.v6.garnetro.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.LabelBean;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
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

public class LabelPageWrapFragment extends BaseFragment {

	/**
	 * Stays null when there are no arguments, and becomes an empty list when the list entry is
	 * missing; in both cases initView returns before any adapter that reads it is created.
	 */
	protected List<LabelBean> mMenuBeans;
	private View rootView;
	private ViewPager viewPager;
	private MagicIndicator indicator;

	/**
	 * The cast needs a Serializable list such as ArrayList, or it throws ClassCastException;
	 * position picks the page shown first and is read back with default 0.
	 */
	public static LabelPageWrapFragment newInstanse(List<LabelBean> menuBeans, int position) {
		LabelPageWrapFragment fragment = new LabelPageWrapFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", (Serializable) menuBeans);
		bundle.putInt("position", position);
		fragment.setArguments(bundle);
		return fragment;
	}


	/**
	 * Set from the host context in onAttach; the back button calls it to ask the host to finish.
	 */
	private NotifyActivityFinishListener listener;

	public interface NotifyActivityFinishListener {
		void notifyActivityFinish();
	}

	/**
	 * Fails at attach time: a host that does not implement NotifyActivityFinishListener gets a
	 * ClassCastException naming it, instead of a failure on the first back click.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			listener = (NotifyActivityFinishListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(String.format("%s must implements NotifyActivityFinishListener", context.toString()));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_label_page_wrap, container, false);
		initView();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Must run after rootView is inflated. Missing arguments or a missing list leave the pager,
	 * indicator and back button unset, so only the bare layout shows. The steps run adapter, then
	 * navigator binding, then setCurrentItem, so the indicator is already bound when the start
	 * page is chosen.
	 */
	private void initView() {
		Bundle arguments = getArguments();
		if (arguments == null) {
			return;
		}
		mMenuBeans = (List<LabelBean>) arguments.getSerializable("list");
		if (mMenuBeans == null) {
			mMenuBeans = new ArrayList<>();
			return;
		}
		indicator = rootView.findViewById(R.id.indicator);
		viewPager = rootView.findViewById(R.id.view_pager);
		LabelPageAdapter pagerAdapter = new LabelPageAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int position) {
				// Checks that the position is within the list before reporting the tag statistic
				// for the newly selected page, which is built from that bean's type and key.
				if (null != mMenuBeans && mMenuBeans.size() > position) {
					StatiscProxy.setEventTrackOfHomeModuleTag(true, StatisticValue.getInstance()
							.parseSecondTagModule(mMenuBeans.get(position).getType(), mMenuBeans.get(position).getKey()));
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		// 绑定ViewPager和指示器
		setupNavigator();
		// 默认选中位置
		int position = arguments.getInt("position", 0);
		viewPager.setCurrentItem(position);
		rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.notifyActivityFinish();
				}
			}
		});
	}

	/**
	 * Reads the viewPager and indicator fields, so it must run after initView has found them and
	 * set the pager adapter.
	 */
	private void setupNavigator() {
		CommonNavigator navigator = new CommonNavigator(this.getContext());
		// Titles do not track the finger while swiping; pivot scrolling at 0.5 scrolls the title
		// strip so the selected title sits near the horizontal centre.
		navigator.setFollowTouch(false);
		navigator.setEnablePivotScroll(true);
		navigator.setScrollPivotX(0.5F);
		navigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return mMenuBeans.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView titleView = new SimplePagerTitleView(context);
				titleView.setNormalColor(Color.parseColor("#333333"));
				titleView.setSelectedColor(Color.parseColor("#fa3e3e"));
				titleView.setText(mMenuBeans.get(index).getTitle());
				titleView.setTextSize(14);
				titleView.setPadding(26, 0, 26, 0);
				titleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Stores the page that is current at click time as the home effect page,
						// then switches the pager to the clicked title's index.
						StatisticValue.getInstance().setHomeEffectPage(StatisticValue.getInstance().getCurrentPage());
						if (viewPager != null) {
							viewPager.setCurrentItem(index);
						}
					}
				});
				return titleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				// MODE_EXACTLY draws a line of the fixed 24dp width set below instead of matching
				// the title's width.
				indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
				indicator.setLineWidth(DensityUtil.dip2px(24));
				indicator.setLineHeight(DensityUtil.dip2px(2.5f));
				indicator.setRoundRadius(DensityUtil.dip2px(2));
				indicator.setColors(Color.parseColor("#fa3e3e"));
				indicator.setYOffset(DensityUtil.dip2px(10));
				return indicator;
			}
		});
		indicator.setNavigator(navigator);
		ViewPagerHelper.bind(indicator, viewPager);
	}

	/**
	 * Supplies one child fragment per LabelBean, with titles taken from the same list the
	 * navigator uses.
	 */
	public class LabelPageAdapter extends FragmentPagerAdapter {

		/**
		 * Holds weak references keyed by position, so a page fragment that nothing else holds can
		 * be collected and is rebuilt on the next getItem.
		 */
		private SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();

		public LabelPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return mMenuBeans.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mMenuBeans.get(position).getTitle();
		}

		/**
		 * Returns the cached fragment when its reference is still live; if the entry is missing or
		 * cleared, it creates a new fragment and stores it. For example, if position 2 is asked
		 * for twice while its fragment is alive, both calls get the same instance; after
		 * collection the next call gets a fresh one. append on an existing key replaces the stale
		 * entry.
		 */
		@Override
		public Fragment getItem(int position) {
			WeakReference<Fragment> fragmentReference = fragmentRefs.get(position);
			Fragment fragment;
			if (fragmentReference != null) {
				fragment = fragmentReference.get();
				if (fragment == null) {
					fragment = createFragment(position);
					fragmentRefs.append(position, new WeakReference<>(fragment));
				}
			} else {
				fragment = createFragment(position);
				fragmentRefs.append(position, new WeakReference<>(fragment));
			}
			return fragment;
		}

		/**
		 * Builds the statistics module name from the bean's type and key and passes it to the
		 * page. A key of "u9" selects VideoLoveLabelPageFragment, which gets only the module;
		 * every other key gets a LabelPageFragment with the bean itself.
		 */
		private Fragment createFragment(int position) {
			LabelBean labelBean = mMenuBeans.get(position);
			String module = StatisticValue.getInstance()
					.parseSecondTagModule(labelBean.getType(), labelBean.getKey());
			LogUtils.e("LabelPageWrapFragment", "createFragment()---module: " + module);
			if ("u9".equals(labelBean.getKey())) {
				return VideoLoveLabelPageFragment.newInstanse(module);
			}
			return LabelPageFragment.newInstanse(labelBean, module);
		}
	}
}
