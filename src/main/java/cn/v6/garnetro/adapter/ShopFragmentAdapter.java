/*
 * Supplies the shop pager with one fragment per tab, using titles and types as parallel arrays
 * indexed by page. getItem first tries a weakly held fragment from fragmentRefs and otherwise
 * builds one through getFragmet. getFragmet chooses by the type string: car and pretend get their
 * own fragments, and any other type becomes a vip fragment that carries the type in its arguments.
 * getCount uses the titles array, so types must be at least as long.
 */
package cn.v6.garnetro.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.v6.garnetro.ui.fragment.ShopCarFragment;
import cn.v6.garnetro.ui.fragment.ShopPretendFragment;
import cn.v6.garnetro.ui.fragment.ShopVipFragment;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.lang.ref.WeakReference;

public class ShopFragmentAdapter  extends FragmentStatePagerAdapter{
    private String[] titles;
    private String[] types;


    /**
     * 用弱引用缓存已创建的 fragment
     */
    private SparseArray<WeakReference<Fragment>> fragmentRefs;

    public ShopFragmentAdapter(String[] titles, String[] types, FragmentManager fm) {
        super(fm);
        this.titles = titles;
        this.types = types;
        fragmentRefs=new SparseArray<>();

    }





    private ShopCarFragment newCarFragment(){
        ShopCarFragment   shopCarFragment = ShopCarFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("type", "car");
        shopCarFragment.setArguments(bundle);
        return shopCarFragment;
    }
    private Fragment newPretendFragment(){
        Fragment shopPretendFragment=  ShopPretendFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("type", "pretend");
        shopPretendFragment.setArguments(bundle);
        return shopPretendFragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    public Fragment getFragmet(int index) {
        Fragment mFragment = null;
        // The constant-first equals makes a null type fall through to the vip branch instead of
        // throwing.
        if ("car".equals(types[index]))  {
            LogUtils.e("shop", "shop car Fragment");
            mFragment = newCarFragment();
        } else if("pretend".equals(types[index])){
            mFragment =newPretendFragment();
        }else {
            LogUtils.e("shop", "shop vip Fragment");
            mFragment = ShopVipFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("type", types[index]);// 传递数据
            mFragment.setArguments(bundle);
        }
        return mFragment;
    }



    @Override
    public Fragment getItem(int index) {
        Fragment mFragment;
        // The check counts entries, not keys. With entries for pages 0 and 1 (size 2), index 2
        // gives 1 < 2, so a new fragment is made and appended. Lower indexes look up their stored
        // reference.
        if (fragmentRefs.size() - 1 < index) {
            mFragment = getFragmet(index);
            fragmentRefs.append(index, new WeakReference<Fragment>(mFragment));
        } else {
            WeakReference<Fragment> weakReference = fragmentRefs.get(index);
            if (weakReference != null) {
                mFragment = weakReference.get();
                // A reference that the garbage collector has cleared is replaced by a new fragment
                // under the same key.
                if (mFragment == null) {
                    mFragment = getFragmet(index);
                    fragmentRefs.append(index, new WeakReference<Fragment>(mFragment));
                }
            } else {
                // An index below the size can still have no entry. For example, if page 2 is
                // requested first, size becomes 1, and page 0 then fails the size check and finds
                // no reference.
                mFragment = getFragmet(index);
                fragmentRefs.append(index, new WeakReference<Fragment>(mFragment));
            }
        }

        return mFragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int index) {
        return titles[index];
    }
}
