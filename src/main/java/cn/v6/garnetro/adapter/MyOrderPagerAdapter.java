/*
 * Serves a fixed list of fragments to a view pager, one page per entry in list order. Both the
 * page count and each page are read straight from the list passed in.
 */
package cn.v6.garnetro.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.v6.garnetro.v6library.base.BaseFragment;

import java.util.List;

/**
 *<p>Title: MyOrderPagerAdapter</p>
 *<p>Description:
 *我的订单适配器
 * </p>
 */
public class MyOrderPagerAdapter extends FragmentPagerAdapter {

	private List<BaseFragment> fragments;
	
	public MyOrderPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

}
