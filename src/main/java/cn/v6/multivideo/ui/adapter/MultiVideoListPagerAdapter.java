/*
 * Serves a list of fragments to a ViewPager through FragmentPagerAdapter. The page count is the
 * list size, and page i is the fragment at index i.
 */
package cn.v6.multivideo.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * <pre>
 * desc   : 视频房大厅-视频列表-视频列表页适配器
 *
 * </pre>
 */
public class MultiVideoListPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MultiVideoListPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Keeps the caller's list itself, not a copy.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A position past the end yields null.
        if (position < fragments.size()) {
            fragment = fragments.get(position);
        }
        return fragment;
    }
}
