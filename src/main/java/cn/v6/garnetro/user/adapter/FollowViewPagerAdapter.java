/*
 * Supplies one FollowListFragment page per follow group, and each fragment's arguments carry the
 * "ordinary" follow type and that group's id. getItem keeps weak references to the fragments it
 * builds. It returns the same instance for a position while that instance is still reachable, and
 * builds a new one once it has been collected.
 */
package cn.v6.garnetro.user.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.v6.garnetro.user.bean.FollowGroupBean;
import cn.v6.garnetro.user.fragment.FollowListFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class FollowViewPagerAdapter extends FragmentPagerAdapter {

    private SparseArray<WeakReference<Fragment>> fragmentRefs;

    private List<FollowGroupBean> groups;

    public FollowViewPagerAdapter(FragmentManager fm, @NonNull List<FollowGroupBean> groups) {
        super(fm);
        this.groups = groups;
        fragmentRefs = new SparseArray<>();
    }

    /**
     * The page count is the size of the groups list, which is used as given and not copied.
     */
    private Fragment createFragment(FollowGroupBean group) {
        Fragment fragment = FollowListFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("type_follow", "ordinary");
        bundle.putString("group_id", group.getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f;
        // A cleared reference and a missing one both lead to a new fragment, and the new reference
        // is stored under the same position.
        WeakReference<Fragment> fRef = fragmentRefs.get(position);
        if (fRef != null) {
            f = fRef.get();
            if (f == null) {
                f = createFragment(groups.get(position));
                fragmentRefs.append(position, new WeakReference<>(f));
            }
        }else {
            f = createFragment(groups.get(position));
            fragmentRefs.append(position, new WeakReference<>(f));
        }
        return f;
    }
}
