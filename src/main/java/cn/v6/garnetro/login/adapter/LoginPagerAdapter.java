/*
 * Gives a view pager two pages, "登录" and "注册", each taking its tab title from the fixed title
 * array and its fragment from the array passed to the constructor.
 */
package cn.v6.garnetro.login.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.v6.garnetro.v6library.base.BaseFragment;

public class LoginPagerAdapter extends FragmentPagerAdapter {

    private BaseFragment[] fragments;
    private String[] titles = { "登录", "注册" };

    public LoginPagerAdapter(FragmentManager fm,BaseFragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, not the fragments, so the fragment array must hold
        // at least two entries or getItem(1) throws.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
