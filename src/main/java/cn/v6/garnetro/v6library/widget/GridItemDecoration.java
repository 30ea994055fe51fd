/*
 * Adds spacing around items of a grid RecyclerView. A side whose offset is -1 is left as it is in
 * outRect, and any other value is applied to it. Rows are computed as position modulo spanCount,
 * so spanCount must match the layout manager and be nonzero. For example, with spanCount 3,
 * positions 2, 5 and 8 end a row.
 */
package cn.v6.garnetro.v6library.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/*
 * 适配 GridLayoutManager 的间隔
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int leftOffset = -1;
    private int rightOffset = -1;
    private int topOffset = -1;
    private int bottomOffset = -1;
    private int spanCount;

    public GridItemDecoration(ItemDecorationBuilder builder) {
        this.leftOffset = builder.leftOffset;
        this.rightOffset = builder.rightOffset;
        this.topOffset = builder.topOffset;
        this.bottomOffset = builder.bottomOffset;
        this.spanCount = builder.spanCount;
    }

    // 判断是否为行首
    private boolean isRowStart(int pos) {
        // For example, with spanCount 3, position 3 gives 3 % 3 == 0, so it starts a row. A
        // spanCount of 0 throws ArithmeticException.
        return pos % spanCount == 0;
    }

    // 判断是否为行尾
    private boolean isRowEnd(int pos) {
        // An item ends a row when the next position starts one. For example, pos 2 with spanCount
        // 3 gives 3 % 3 == 0.
        return isRowStart(pos + 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        int totalCount = parent.getChildCount();

        // -1 is the "not set" marker, so explicitly passing -1 to the builder has the same effect
        // as never setting that side.
        if (leftOffset != -1) {
            // Items that end a row get 0 on both left and right, and every other item gets the
            // configured left and right insets.
            if (isRowEnd(position)) {
                outRect.left = 0;
            } else {
                outRect.left = leftOffset;
            }
        }
        if (rightOffset != -1) {
            if (isRowEnd(position)) {
                outRect.right = 0;
            } else {
                outRect.right = rightOffset;
            }
        }
        if (topOffset != -1) {
            outRect.top = topOffset;
        }
        if (bottomOffset != -1) {
            outRect.bottom = bottomOffset;
        }
    }

    /**
     * GridItemDecoration 的参数构建器
     */
    public static class ItemDecorationBuilder {
        private int leftOffset = -1;
        private int rightOffset = -1;
        private int topOffset = -1;
        private int bottomOffset = -1;
        private int spanCount;

        /**
         * col_Num becomes spanCount, which decides which positions count as row ends.
         */
        public ItemDecorationBuilder(int col_Num) {
            spanCount = col_Num;
        }

        public ItemDecorationBuilder setBottom(int bottom) {
            this.bottomOffset = bottom;
            return this;
        }

        public ItemDecorationBuilder setLeft(int left) {
            this.leftOffset = left;
            return this;
        }

        public ItemDecorationBuilder setRight(int right) {
            this.rightOffset = right;
            return this;
        }

        public ItemDecorationBuilder setTop(int top) {
            this.topOffset = top;
            return this;
        }
    }
}
