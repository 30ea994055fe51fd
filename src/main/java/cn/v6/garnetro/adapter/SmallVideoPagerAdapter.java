/*
 * Pages through a caller-supplied list of fragments, taking both the page count and each page
 * directly from that list, so the list must not be null.
 */
package cn.v6.garnetro.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class SmallVideoPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public SmallVideoPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Page positions map one to one onto list indexes.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
