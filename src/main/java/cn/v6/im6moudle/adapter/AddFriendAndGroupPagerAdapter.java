/*
 * Builds the two tabs of the add-friend pager, friends at position 0 and group chats at position
 * 1. The constructor stores the titles and the target id and name, then fills a
 * position-to-page-type map that getCount and getItem read. getItem turns a position into a type
 * and then into a new fragment. Only the group tab receives targetId and targetName.
 */
package cn.v6.im6moudle.adapter;

import android.util.SparseIntArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.v6.im6moudle.fragment.IM6AddFriendFragment;
import cn.v6.im6moudle.fragment.IM6AddGroupFragment;
import cn.v6.garnetro.v6library.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

/**
 * 添加好友（1.添加好友，2.添加群聊）
 */
public class AddFriendAndGroupPagerAdapter extends FragmentPagerAdapter {

    /**
     * Maps pager position to page type, here one-to-one, so its size is the page count.
     */
    private SparseIntArray pageTypeMap = new SparseIntArray();
    private String[] pageTitles;
    private String targetId;
    private String targetName;

    public AddFriendAndGroupPagerAdapter(FragmentManager fm, String[] pageTitles,String targetId,String targetName) {
        super(fm);
        this.targetId=targetId;
        this.targetName=targetName;
        this.pageTitles = pageTitles;
        pageTypeMap.append(0, 0);
        pageTypeMap.append(1, 1);
    }

    /**
     * Any type other than 1, including unknown ones, falls back to the add-friend fragment.
     */
    private BaseFragment createFragment(int pageType) {
        switch (pageType) {
            case 0:
                return new IM6AddFriendFragment();
            case 1:
                return IM6AddGroupFragment.newInstance(targetId, targetName);
            default:
                return new IM6AddFriendFragment();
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
        // pageTitles needs at least getCount() entries, or this throws
        // ArrayIndexOutOfBoundsException.
        return pageTitles[position];
    }
}
