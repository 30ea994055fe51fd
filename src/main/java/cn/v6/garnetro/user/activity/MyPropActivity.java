/*
 * Shows a screen with a back button in its title bar and four fragment pages in a pager. Swiping
 * is turned off, so the radio group in the layout is the only way to move between pages. In
 * initPager, each radio button id (rb0, rb1, rb2, and any other id) is mapped to the page at the
 * same array index. Three pages are created through their own newInstance factories. The page at
 * index 2 comes from a router path instead.
 */
package cn.v6.garnetro.user.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.fragment.GoodNumberFragment;
import cn.v6.garnetro.user.fragment.MyBackpackFragment;
import cn.v6.garnetro.user.fragment.MyPropFragment;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.base.PagerView;

/**
 * @ClassName MyPropActivity  我的装备界面
 * @Description 装备／背包
 */
public class MyPropActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
	private PagerView pagerView;//ViewPager

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLightFullScreen();
		// statusBar字体和icon变黑
		setWhiteStatusBar();

		setContentView(R.layout.phone_activity_myprop);
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		initTitleBar();
		initPager();
	}

	/**
	 * 初始化头部标题栏
	 */
	private void initTitleBar() {
		Drawable left = ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector);
		initDefaultTitleBar(null, left, null, null, getResources().getString(R.string.my_prop), v -> finish(), null);
	}

	/**
	 * 初始化ViewPager
	 */
	private void initPager() {
		pagerView = findViewById(R.id.pagerView);
		// A limit of 4 is at least the other three pages, so every page stays alive while the user
		// switches tabs.
		pagerView.setOffscreenPageLimit(4);//设置缓存的页面长度

		RadioGroup rgTitle = findViewById(R.id.rg_title);
		rgTitle.setOnCheckedChangeListener(this);
		((RadioButton) rgTitle.getChildAt(0)).setChecked(true);

		// The array order is the page order, and onCheckedChanged relies on it: rb0 goes to index
		// 0, and so on up to index 3.
		BaseFragment[] baseFragments = new BaseFragment[4];//fragment列表
		baseFragments[0] = MyPropFragment.newInstance();//我的装备
		baseFragments[1] = GoodNumberFragment.newInstance();//靓号装扮
		// The router result is cast, so whatever "/garnetro/pretend" resolves to must be a
		// BaseFragment subclass, or this line throws ClassCastException.
		baseFragments[2] = (BaseFragment) V6Router.getInstance().build("/garnetro/pretend").navigation();//伪装装备
		baseFragments[3] = MyBackpackFragment.newInstance();//我的背包

		pagerView.setFragmentPages(getSupportFragmentManager(), baseFragments);
		// With swiping disabled, the visible page can only change through onCheckedChanged.
		pagerView.setScrollable(false);//是否可以滑动viewpage
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
		if (checkId == R.id.rb0) {
			pagerView.setCurrentItem(0);
		} else if (checkId == R.id.rb1) {
			pagerView.setCurrentItem(1);
		} else if (checkId == R.id.rb2) {
			pagerView.setCurrentItem(2);
		} else {
			// Any id other than rb0 to rb2 falls through to the last page (index 3).
			pagerView.setCurrentItem(3);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
