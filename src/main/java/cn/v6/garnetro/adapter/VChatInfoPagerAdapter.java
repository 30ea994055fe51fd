/*
 * Builds the pages of a pager, each a VChatBaseInfoFragment created for a type number. By default
 * pages 0 to 2 map to types 2 to 4; when useAltTypes is set, pages 0 and 1 map to types 5 and 6.
 * Fragments are tracked per position by weak reference, so onNewIntent can reach the first page
 * while it is still alive.
 */
package cn.v6.garnetro.adapter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.v6.garnetro.ui.fragment.VChatBaseInfoFragment;

import java.lang.ref.WeakReference;

public class VChatInfoPagerAdapter extends FragmentPagerAdapter {
	
	private String[] titles;
	SparseIntArray typeIds;
	/**
	 * Weak references let the fragments be garbage-collected; a cleared reference makes getItem
	 * create a new fragment.
	 */
	private SparseArray<WeakReference<VChatBaseInfoFragment>> fragmentRefs;
	
	public VChatInfoPagerAdapter(FragmentManager fm, boolean useAltTypes,String[] titles) {
		super(fm);
		this.titles = titles;
		typeIds = new SparseIntArray();
		fragmentRefs = new SparseArray<WeakReference<VChatBaseInfoFragment>>();
		if(!useAltTypes){
			// 页面索引从0开始，映射到对应的type
			typeIds.put(0, 2);
			typeIds.put(1, 3);
			typeIds.put(2, 4);
		}else{
			typeIds.put(0, 5);
			typeIds.put(1, 6);
		}
		
	}
	
	private VChatBaseInfoFragment createFragment(int position){
		return VChatBaseInfoFragment.newInstance(typeIds.get(position));
	}

	@Override
	public int getCount() {
		return typeIds.size();
	}

	@Override
	public Fragment getItem(int position) {
		VChatBaseInfoFragment fragment = null;
		WeakReference<VChatBaseInfoFragment> fragmentRef = null;
		// Compares the entry count, not the highest key, with position. A missing entry, or a
		// reference already cleared, also leads to a new fragment.
		if (fragmentRefs.size() -1 < position) {
			fragment = createFragment(position);
			fragmentRefs.append(position, new WeakReference<VChatBaseInfoFragment>(fragment));
		}else {
			fragmentRef = fragmentRefs.get(position);
			if (fragmentRef == null) {
				fragment = createFragment(position);
				fragmentRefs.append(position, new WeakReference<VChatBaseInfoFragment>(fragment));
			}else {
				fragment = fragmentRef.get();
				if (fragment == null) {
					fragment = createFragment(position);
					fragmentRefs.append(position, new WeakReference<VChatBaseInfoFragment>(fragment));
				}
				
			}
		}
		return fragment;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// FragmentPagerAdapter may return a fragment it already holds instead of calling getItem,
		// so the stored reference is replaced with the fragment actually shown.
		Object item = super.instantiateItem(container, position);
		if (item instanceof VChatBaseInfoFragment) {
			fragmentRefs.put(position, new WeakReference<VChatBaseInfoFragment>((VChatBaseInfoFragment) item));
		}
		return item;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
	
	public void onNewIntent() {
		// Three types means the default mapping. Only then is the first page, type 2, told about
		// the new intent.
		if (typeIds.size() == 3) {
			WeakReference<VChatBaseInfoFragment> ref = fragmentRefs.get(0);
			if (ref != null && ref.get() != null) {
				ref.get().onNewIntent();
			}
			
		}
		
	}
	
}
