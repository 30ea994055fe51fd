/*
 * Supplies ViewPager pages from a list of HallTitle entries, creating each page's fragment from
 * the title's type. Created fragments are kept as weak references keyed by position. getItem goes
 * through that cache. fixSelectedIndex uses the same cache to tell the previously selected
 * fragment it is no longer selected and the newly shown one that it is. Because the references are
 * weak, a fragment the pager has released may be collected; it is then created again on the next
 * getItem, and selection calls skip it meanwhile.
 */
package cn.v6.garnetro.adapter.hall;

import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.bean.HallTitle;
import cn.v6.garnetro.ui.fragment.FindInfoFragment;
import cn.v6.garnetro.ui.fragment.hall.FindVideoFragment;
import cn.v6.garnetro.v6library.base.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 发现模块的viewpager适配器
 */
public class FindPagerAdapter extends FragmentStatePagerAdapter {


    private List<HallTitle> titles;
    private int selectedIndex = -1;
    /**
     * Maps positions to fragments. Garbage collection can clear entries, so lookups may return
     * null.
     */
    private SparseArray<WeakReference<BaseFragment>> fragmentRefs = new SparseArray<>();

    public FindPagerAdapter(@NonNull FragmentManager fm, @NonNull List<HallTitle> titles) {
        super(fm);
        this.titles = titles;
    }

    private BaseFragment createFragment(HallTitle title) {
        int type = title.getType();
        Log.d("FindPagerAdapter", "createFragment " + type);
        BaseFragment fragment;
        // Type 0 is resolved through the router path, types 1 and 2 are built directly, and any
        // other type yields null.
        switch (type) {
            case 0: // 动态
                fragment = (BaseFragment) V6Router.getInstance().build("/dynamic/list").navigation();
                break;
            case 1: // 视频
                fragment = FindVideoFragment.newInstance();
                break;
            case 2://"资讯":
                fragment = FindInfoFragment.newInstance();
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    private Fragment getOrCreateFragment(int position) {
        BaseFragment fragment = getCachedFragment(position);
        if (fragment == null) {
            fragment = createFragment(titles.get(position));
            // The new fragment is recorded so that later fixSelectedIndex calls can reach it.
            fragmentRefs.append(position, new WeakReference<>(fragment));
        }
        return fragment;
    }

    /**
     * 取消之前选中的fragment的选中状态, 并将当前展示的fragment设为选中
     *
     * @param position 真正展示的Fragment
     */
    public void fixSelectedIndex(int position) {
        // A value of -1 means nothing has been selected yet, so there is no previous fragment to
        // deselect.
        if (selectedIndex != -1) {
            BaseFragment selectedFragment = getCachedFragment(selectedIndex);
            if (selectedFragment != null) {
                selectedFragment.onSelected(false);
            }
        }
        BaseFragment currentFragment = getCachedFragment(position);
        if (currentFragment != null) {
            currentFragment.onSelected(true);
        }
        // Stored even when the fragment at this position is not cached, so the next call still
        // tries to deselect it.
        selectedIndex = position;
    }

    @Override
    public int getCount() {
        // Reports one page fewer than there are titles, so the last title never gets a page. A
        // null list gives zero.
        return titles != null ? titles.size() - 1 : 0;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return getOrCreateFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getTitle();
    }

    private BaseFragment getCachedFragment(int position) {
        WeakReference<BaseFragment> reference = fragmentRefs.get(position);
        if (reference == null) {
            return null;
        }
        return reference.get();
    }


}
