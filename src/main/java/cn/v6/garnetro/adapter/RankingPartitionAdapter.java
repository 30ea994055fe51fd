/*
 * Pages a ViewPager through ranking partitions, one fragment per title. A page position maps to a
 * partition id through the part_id integer resource array, and that id picks the PartBean handed
 * to the fragment. Fragments are remembered by position through weak references, so a page is
 * rebuilt only when it was never made or its fragment has been garbage collected.
 */
package cn.v6.garnetro.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.PartBean;
import cn.v6.garnetro.ui.fragment.RankingPartInfoFragment;
import cn.v6.garnetro.v6library.ContextHolder;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * className：分区排名的adapter
 *
 */
public class RankingPartitionAdapter extends FragmentPagerAdapter {
    //标题列表
    private List<String> titles;
    //缓存fragment
    private SparseArray<WeakReference<Fragment>> fragmentCache;
    private SparseArray<PartBean> partBeans;

    public RankingPartitionAdapter(FragmentManager fm, @NonNull List<String> titles, SparseArray<PartBean> partBeans) {
        super(fm);
        this.titles = titles;
        fragmentCache = new SparseArray<>();
        this.partBeans = partBeans;
    }

    /**
     * 根据位置拿到分区的id
     * @param wparam 页面位置
     * @return 分区id
     */
    private int getPartId(int wparam) {
        // The resource array must hold at least as many ids as there are titles; a shorter one
        // makes this index throw.
        return ContextHolder.getContext().getResources().getIntArray(R.array.part_id)[wparam];
    }
    
    private Fragment createFragment(int wparam) {
        // An id missing from partBeans yields null, which is passed to newInstance as it is.
        return RankingPartInfoFragment.newInstance(partBeans.get(getPartId(wparam)));
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // The cache size stands in for the highest cached position: with positions 0 and 1 cached
        // the size is 2, so position 2 is built fresh.
        if (fragmentCache.size() - 1 < position) {
            fragment = createFragment(position);
            fragmentCache.append(position, new WeakReference<>(fragment));
        } else {
            WeakReference<Fragment> weakReference = fragmentCache.get(position);
            if (weakReference != null) {
                Fragment frag = weakReference.get();
                if (frag != null) {
                    fragment = frag;
                } else {
                    fragment = createFragment(position);
                    // SparseArray.append acts like put when the key is not above every existing
                    // key, so this replaces the cleared reference.
                    fragmentCache.append(position, new WeakReference<>(fragment));
                }
            } else {
                fragment = createFragment(position);
                fragmentCache.append(position, new WeakReference<>(fragment));
            }
        }
        return fragment;
    }
}
