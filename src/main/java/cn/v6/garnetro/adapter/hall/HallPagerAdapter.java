/*
 * Supplies ViewPager pages for HallTitle entries, building a new fragment for each position. Each
 * fragment is chosen by the title's type and given a statistics module string derived from type,
 * part type and key. The page count is the number of titles marked as native pages, and positions
 * index the title list directly. notifyDataSetChanged removes every fragment from the manager,
 * recounts native pages and sets a countdown. While that countdown lasts, getItemPosition returns
 * POSITION_NONE, which makes the pager destroy and rebuild the pages. setPrimaryItem tracks the
 * fragment on screen for getCurrentFragment.
 */
package cn.v6.garnetro.adapter.hall;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import cn.v6.garnetro.bean.HallTitle;
import cn.v6.garnetro.ui.fragment.GameFragment;
import cn.v6.garnetro.ui.fragment.HallLocationPageFragment;
import cn.v6.garnetro.ui.fragment.HallSmallVideoPageFragment;
import cn.v6.garnetro.ui.fragment.LabelPageFragment;
import cn.v6.garnetro.ui.fragment.VideoLoveLabelPageFragment;
import cn.v6.garnetro.ui.fragment.hall.HotFragment;
import cn.v6.garnetro.ui.fragment.hall.HotFragment2;
import cn.v6.garnetro.v6library.bean.LabelBean;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.Switcher;

import java.util.List;

/**
 * 大厅模块viewPager的adapter
 */
public class HallPagerAdapter extends FragmentStatePagerAdapter {

    private List<HallTitle> titles;
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    private Context context;
    /**
     * Recomputed by countNativePages in the constructor and on each notifyDataSetChanged, so
     * changes to titles take effect only at those points.
     */
    private int nativePageCount = 0;
    int refreshCountdown; //notifyDataSetChanged后的刷新计数

    public HallPagerAdapter(@NonNull Context context, FragmentManager fm, @NonNull List<HallTitle> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
        this.titles = titles;
        countNativePages();
    }

    private void countNativePages() {
        nativePageCount = 0;
        for (HallTitle title : titles) {
            if (title.isNativePage()) {
                nativePageCount += 1;
            }
        }
    }

    @Override
    public int getCount() {
        return nativePageCount;
    }

    /**
     * Null until the pager first calls setPrimaryItem.
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(titles.get(position));
    }

    /**
     * 数据源更新后, 返回POSITION_NONE强制销毁条目并重新创建
     */
    @Override
    public int getItemPosition(Object object) {
        // Each call uses up one unit. With a countdown of 3, the first three pages asked about
        // report POSITION_NONE, and later calls fall back to the default answer.
        if (refreshCountdown > 0) {
            refreshCountdown--;
            LogUtils.w("HallPagerAdapter", "getItemPosition POSITION_NONE");
            return POSITION_NONE;
        }
        LogUtils.d("HallPagerAdapter", "getItemPosition POSITION_UNCHANGED");
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getTitle();
    }

    @Override
    public void notifyDataSetChanged() {
        // Taken before countNativePages runs, so the countdown equals the page count from before
        // the data change.
        refreshCountdown = getCount();
        //销毁缓存的所有fragment
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Removes every fragment this manager holds, not only this adapter's pages.
            // commitAllowingStateLoss lets the removal run even after state has been saved.
            List<Fragment> fragments = fragmentManager.getFragments();
            for (int i = 0; fragments.size() > 0 && i < fragments.size(); i++) {
                transaction.remove(fragments.get(i));
            }
            transaction.commitAllowingStateLoss();
        }
        // The recount must happen before super.notifyDataSetChanged so that the pager reads the
        // new count.
        countNativePages();
        super.notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager passes the object returned from instantiateItem, which for this adapter is the
        // page Fragment.
        currentFragment = (Fragment) object;
    }

    private Fragment createFragment(HallTitle title) {
        int type = title.getType();
        LogUtils.d("HallPagerAdapter", "createFragment type:" + type);
        Fragment fragment = null;
        // The module string is computed for every title, even for types that do not use it.
        String module = StatisticValue.getInstance().parseNewHomeModule(title.getType(), title.getPartType(), title.getKey());
        switch (type) {
            case 1: //热门
                // The hot tab picks one of two fragment classes depending on the Switcher flag
                // read from the application context.
                boolean lianyunFlag = Switcher.isLianYunUI(context.getApplicationContext());
                if (lianyunFlag) {
                    fragment = HotFragment2.newInstance(module);
                } else {
                    fragment = HotFragment.newInstance(module);
                }
                break;
            case 2: //小视频
                fragment = HallSmallVideoPageFragment.newInstance("small_video", module);
                break;
            case 5: //附近
                fragment = HallLocationPageFragment.newInstance("location", module);
                break;
            case 10: //游戏
                fragment = GameFragment.getInstance(title.getUrl());
                break;
            case 100: //标签页面
                // A label page with key "u9" gets its own fragment. Any other key gets a LabelBean
                // built from the title's key, title and part type.
                if ("u9".equals(title.getKey())) {
                    fragment = VideoLoveLabelPageFragment.newInstanse(module);
                } else {
                    LabelBean labelBean = new LabelBean();
                    labelBean.setKey(title.getKey());
                    labelBean.setTitle(title.getTitle());
                    labelBean.setType(title.getPartType());
                    fragment = LabelPageFragment.newInstanse(labelBean, module);
                }
                break;
        }
        return fragment;
    }
}
