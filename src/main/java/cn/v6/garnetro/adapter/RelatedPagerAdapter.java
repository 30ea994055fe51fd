/*
 * Supplies the pages of a member-relations pager. getCount returns the page count given to the
 * constructor or to update, and getItem builds the fragment for each position through
 * createPageFragment.
 */
package cn.v6.garnetro.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.ui.fragment.HallAttentionFragment;
import cn.v6.garnetro.ui.fragment.MineRelatedFragment;

/**
 * 会员关系pager适配器
 *
 */
public class RelatedPagerAdapter extends FragmentPagerAdapter {
    public static final int PAGER_LOGOUT = 1;
    public static final int PAGER_LOGIN = 4;
    private int pageCount;

    public RelatedPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return createPageFragment(position);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    public void update(int pageCount) {
        this.pageCount = pageCount;
        // Makes the pager read getCount again, so the number of pages can change at run time.
        notifyDataSetChanged();
    }

    private Fragment createPageFragment(int pageTag) {
        // Position 0 and any value without a case keep this default. Example: with a page count of
        // 4, positions 1 and 2 get MineRelatedFragment with arguments 0 and 1, and position 3
        // comes from the router.
        Fragment fragment = HallAttentionFragment.newInstance(1);
        switch (pageTag) {
            case 1:
                fragment = MineRelatedFragment.newInstance(0);
                break;
            case 2:
                fragment = MineRelatedFragment.newInstance(1);
                break;
            case 3:
                // The router result is cast to Fragment, so the route must resolve to a Fragment
                // instance.
                fragment = (Fragment) V6Router.getInstance().build("/user6/mytrace")
                        .withBoolean("SHOW_TITLE_BAR", false).navigation();
                break;
            case 0:
            default:
                break;
        }
        return fragment;
    }
}
