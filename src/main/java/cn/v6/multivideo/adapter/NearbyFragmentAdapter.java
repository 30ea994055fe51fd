/*
 * Supplies a fixed, caller-supplied list of fragments to a pager, one page per list entry.
 */
package cn.v6.multivideo.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.v6.garnetro.v6library.base.BaseFragment;

import java.util.List;

/**
 * The pages of the nearby tab.
 */
public class NearbyFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference rather than copied, so changes the caller makes to this list change the
     * page count and pages.
     */
    private final List<BaseFragment> fragments;

    public NearbyFragmentAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages; a null list throws here.
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // position must lie in 0..size-1; the list's own instance is returned, not a new fragment.
        return fragments.get(position);
    }
}
