/*
 * Spaces a GridLayoutManager list in columns. The span an item starts in and its span size decide
 * whether it is a left edge, a right edge or a middle cell. Edges get the full space on their
 * outer side and half on the inner side, and middle cells get half on both sides. Top and bottom
 * are never set.
 */
package cn.v6.garnetro.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * Description: 电台列表间距
 */


public class RadioGridDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public RadioGridDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The layout manager must be a GridLayoutManager, and the cast of the view's layout params
        // below depends on it as well.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        int spanSize = spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1;
        int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // This is the number of columns that items of this span size would make. An item that
        // fills every span yields 1, for example span count 2 with span size 2.
        int spanCount = gridLayoutManager.getSpanCount() / spanSize;

        // Full-width items return with all offsets left at the zero that RecyclerView sets before
        // each call.
        if (spanCount == 1) {
            // 由于只有一列，不需要处理间距
            return;
        }

        if (spanIndex == 0) {
            // 左
            LogUtils.d("TAGTAG<<<", "左 position: " + position);
            outRect.left = space;
            outRect.right = space / 2;
        } else if (spanIndex + spanSize == gridLayoutManager.getSpanCount()) {
            // 右
            LogUtils.d("TAGTAG<<<", "｜｜｜右 position: " + position);
            // An item is the right edge when its start span plus its size reaches the span count.
            // For example, span count 3, size 1 and index 2 give 2 + 1 = 3.
            outRect.left = space / 2;
            outRect.right = space;
        } else {
            // 中 平均分配左右间距
            outRect.left = space / 2;
            outRect.right = space / 2;
        }
    }
}
