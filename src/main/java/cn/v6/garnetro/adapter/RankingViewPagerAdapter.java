/*
 * Supplies the fragments of a ranking ViewPager: page 2 gets its own fragment type, and every
 * other page shares a second type that learns which ranking to show from a "position" argument.
 * Pages are remembered by position through weak references and rebuilt once collected. There is
 * one page fewer than there are titles.
 */
package cn.v6.garnetro.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.v6.garnetro.ui.fragment.RankingHotFragment;
import cn.v6.garnetro.ui.fragment.RankingInfoFragment;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * className：排名的adapter
 *
 */
public class RankingViewPagerAdapter extends FragmentPagerAdapter {

    //标题列表
    private List<String> titles;
    
    //缓存fragment
    private SparseArray<WeakReference<Fragment>> fragmentCache;
    

    public RankingViewPagerAdapter(FragmentManager fm, @NonNull List<String> titles) {
        super(fm);
        this.titles = titles;
        fragmentCache = new SparseArray<>();
    }

    private Fragment createFragment(int wparam) {
        Fragment fragment;//只有热度榜是单独的fragment
        if (wparam == 2) {
            fragment = RankingHotFragment.newInstance();
        } else {
            fragment = RankingInfoFragment.newInstance();
            Bundle rankingBundle = new Bundle();
            // The argument skips page 2, so pages 0, 1, 3 and 4 map to 0, 1, 2 and 3.
            rankingBundle.putInt("position", wparam > 2 ? wparam-1:wparam);
            fragment.setArguments(rankingBundle);
        }
        
        return fragment;
    }

    @Override
    public int getCount() {
        // With five titles there are four pages, so the last title gets no page.
        return titles.size() - 1;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // A cache size of n is taken to mean positions 0 to n-1 exist; any higher position is
        // built fresh.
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
                    // Replaces a reference whose fragment has been collected.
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
