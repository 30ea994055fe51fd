/*
 * Serves a fixed list of fragments to a ViewPager as its pages. The title of each page comes from
 * titles at the same index. As a FragmentStatePagerAdapter, it lets the pager destroy off-screen
 * page fragments and restore their saved state.
 */
package cn.v6.garnetro.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class UserInfoPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public UserInfoPagerAdapter(@NonNull FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes only from fragments, so titles must have at least as many entries
        // or this lookup throws.
        return titles.get(position);
    }
}
