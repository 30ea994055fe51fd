// Stand-in for VideoListPlayer's visibility utils (com.waynell.videolist.visibility.scroll): the shown rows of a
// RecyclerView with a LinearLayoutManager, and their adapter positions.
package com.waynell.videolist.visibility.scroll;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewItemPositionGetter {
    private final LinearLayoutManager mLayoutManager;

    public RecyclerViewItemPositionGetter(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        mLayoutManager = layoutManager;
    }

    public View getChildAt(int position) {
        return mLayoutManager.getChildAt(position);
    }

    public int getChildCount() {
        return mLayoutManager.getChildCount();
    }

    public int getPosition(View child) {
        return mLayoutManager.getPosition(child);
    }
}
