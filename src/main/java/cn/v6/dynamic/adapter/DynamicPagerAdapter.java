/*
 * A pager adapter over a fixed list of fragments that also tracks the selected page. When the
 * selection moves, it calls onSelected(false) on the old page and onSelected(true) on the new one,
 * for pages that are BaseFragments. The caller must call fixSelectedIndex on each page change.
 */
package cn.v6.dynamic.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.v6.garnetro.v6library.base.BaseFragment;

import java.util.List;

public class DynamicPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    /**
     * -1 means nothing selected yet, so the first fixSelectedIndex skips the deselect step.
     */
    private int selectedIndex = -1;

    public DynamicPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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

    /**
     * Returns null for an out-of-range index or a page that is not a BaseFragment.
     */
    private BaseFragment getBaseFragment(int index) {
        if (fragments != null && index >= 0 && fragments.size() - 1 >= index) {
            Fragment fragment = fragments.get(index);
            if (fragment instanceof BaseFragment) {
                return (BaseFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Going from page 1 to page 2 calls onSelected(false) on page 1, then onSelected(true) on page
     * 2. Passing the same index twice sends false then true to one page. The index is stored even
     * when it is out of range.
     */
    public void fixSelectedIndex(int selectedIndex) {

        if (this.selectedIndex != -1) {
            BaseFragment preFragment = getBaseFragment(this.selectedIndex);
            if (preFragment != null) {
                preFragment.onSelected(false);
            }
        }

        BaseFragment fragment = getBaseFragment(selectedIndex);
        if (fragment != null) {
            fragment.onSelected(true);
        }
        this.selectedIndex = selectedIndex;
    }
}
