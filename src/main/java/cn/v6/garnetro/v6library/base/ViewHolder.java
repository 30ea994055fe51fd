/*
 * Looks up child views of one root view by id and caches each one in a SparseArray, so later
 * getView calls for the same id skip findViewById.
 */
package cn.v6.garnetro.v6library.base;

import android.util.SparseArray;
import android.view.View;

/**
 * 功能描述：为了避免重复findViewById,保存已经找到的view到集合，
 *           并且要查找的view尽可能的在同一子布局
 */
public class ViewHolder {
    private View rootView;
    private SparseArray<View> viewCache = new SparseArray<View>();

    public ViewHolder(View rootView) {
        this.rootView = rootView;
    }

    public <T extends View> T getView(int viewId) {
        //根据id从SparseArray中获取View
        View view = viewCache.get(viewId);

        // A null result is also stored, but it still reads as missing here, so the search repeats
        // on the next call.
        if (view == null) {
            //findViewById ---> 根据id从rootView中查找 --> 要查找的view尽可能的在同一子布局
            view = rootView.findViewById(viewId);
            //把要保存的view缓存到SparseArray中
            viewCache.put(viewId, view);
        }

        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // only where the caller assigns the result.
        return (T) view;
    }
}
