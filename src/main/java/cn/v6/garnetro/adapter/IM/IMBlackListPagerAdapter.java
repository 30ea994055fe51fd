/*
 * Feeds a ViewPager from a list of fragments built by the caller: the page count is the list size
 * and page n is the fragment at index n.
 */
package cn.v6.garnetro.adapter.IM;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class IMBlackListPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	
	public IMBlackListPagerAdapter(FragmentManager fm, List<Fragment>  fragments) {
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
