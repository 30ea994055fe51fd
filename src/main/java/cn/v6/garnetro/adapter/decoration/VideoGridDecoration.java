/*
 * Spaces a GridLayoutManager list. Every item gets space on top. Where a row holds more than one
 * item of this size, the outer sides get the full space and the inner sides get half.
 */
package cn.v6.garnetro.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 视频房列表间距
 */

public class VideoGridDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public VideoGridDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        int spanSize = spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1;
        int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // This is the number of columns for this span size. An item that covers all spans gives 1
        // and then keeps only its top offset.
        int spanCount = gridLayoutManager.getSpanCount() / spanSize;

        if (spanCount != 1) {
            // The right-edge test divides the start span by the span size, which holds when the
            // items in a row share one size. With span count 4 and size 2, start span 2 gives 2 /
            // 2 = 1, which equals 2 - 1, so the item is the right cell.
            if (spanIndex == 0) {
                // 左
                outRect.left = space;
                outRect.right = space / 2;
            } else if (spanIndex / spanSize == spanCount - 1) {
                // 右
                outRect.left = space / 2;
                outRect.right = space;
            } else {
                // 中 平均分配左右间距
                outRect.left = space / 2;
                outRect.right = space / 2;
            }
        }

        // The top offset applies to every item, full-width ones included, so the first row is also
        // pushed down by space.
        outRect.top = space;
    }
}
