/*
 * Supplies the four contact-list tabs of a pager: friends, followed users, groups and blacklist.
 * The constructor fills a position-to-type map that getCount and getItem read. getItem looks up
 * the type for a position and createFragment builds a fresh fragment of that kind. Because the map
 * swaps two entries, the tab order differs from the numbering of types in createFragment.
 */
package cn.v6.im6moudle.adapter;

import android.util.SparseIntArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.v6.im6moudle.fragment.ContactBaseFragment;
import cn.v6.im6moudle.fragment.ContactBlackListFragment;
import cn.v6.im6moudle.fragment.ContactFocusFragment;
import cn.v6.im6moudle.fragment.ContactFriendsFragment;
import cn.v6.im6moudle.fragment.ContactGroupFragment;

import org.jetbrains.annotations.NotNull;

/**
 * 通讯录
 */
public class ContactsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Key is the tab position and value is the fragment type passed to createFragment.
     */
    private SparseIntArray pageTypeMap = new SparseIntArray();
    private String[] pageTitles;

    public ContactsPagerAdapter(FragmentManager fm, String[] pageTitles) {
        super(fm);
        this.pageTitles = pageTitles;
        pageTypeMap.append(0, 0);
        pageTypeMap.append(1, 1);
        // Positions 2 and 3 map to types 3 and 2, so tab 2 shows groups and tab 3 shows the
        // blacklist.
        pageTypeMap.append(2, 3);
        pageTypeMap.append(3, 2);
    }

    private ContactBaseFragment createFragment(int pageType) {
        switch (pageType) {
            case 0:
                return new ContactFriendsFragment();
            case 1:
                return new ContactFocusFragment();
            case 2:
                return new ContactBlackListFragment();
            case 3:
                return new ContactGroupFragment();
            // Any unmapped type falls back to the friends list.
            default:
                return new ContactFriendsFragment();
        }
    }

    @Override
    public int getCount() {
        return pageTypeMap.size();
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        return createFragment(pageTypeMap.get(position));
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed by tab position, not by type, so they must follow the order friends,
        // focus, groups, blacklist.
        return pageTitles[position];
    }
}
