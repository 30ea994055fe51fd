/*
 * Lays out and paints the gaps between cells of a RecyclerView that uses GridLayoutManager or
 * StaggeredGridLayoutManager. getItemOffsets splits the horizontal gap so each cell in a row gives
 * up the same total width, and it adds the vertical gap below every row except the last. onDraw
 * then fills those same gaps with one shared fill Paint, which is transparent unless a color is
 * passed in. Both paths call isLastRowOrColumn and getSpanCount2, which read the parent's layout
 * manager on every call.
 */
package cn.v6.garnetro.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mDrawable = null;
    private int hSpace = 0;
    private int vSpace = 0;


    /**
     * Uses one space for both directions and a transparent paint, so the gaps take up room but
     * look empty.
     */
    public GridDividerItemDecoration(@IntRange(from = 0) int space) {
        hSpace = vSpace = space;
        mDrawable = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDrawable.setColor(Color.TRANSPARENT);
        mDrawable.setStyle(Paint.Style.FILL);
    }

    public GridDividerItemDecoration(@IntRange(from = 0) int space, @ColorInt int color) {
        hSpace = vSpace = space;
        mDrawable = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDrawable.setColor(color);
        mDrawable.setStyle(Paint.Style.FILL);
    }

    public GridDividerItemDecoration(@IntRange(from = 0) int hSpace, @IntRange(from = 0) int vSpace, @ColorInt int color) {
        this.hSpace = hSpace;
        this.vSpace = vSpace;
        mDrawable = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDrawable.setColor(color);
        mDrawable.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount2(parent);
        int childCount = parent.getAdapter().getItemCount();
        boolean isLastRow = isLastRowOrColumn(parent, itemPosition, spanCount, childCount);
        // The total side inset each cell gives up. For example, with hSpace 30 and spanCount 3,
        // left is 30*2/3 = 20, so column 0 gets (0, 20), column 1 gets (10, 10) and column 2 gets
        // (20, 0), and each gap between neighbours adds up to 30.
        int left = hSpace * (spanCount - 1) / spanCount;
        // The column is the position modulo spanCount, so every item is treated as taking exactly
        // one span.
        int column = itemPosition % spanCount;
        int offsetLeft = column * (hSpace - left);
        // The last row gets no bottom inset, so the list ends flush with its last cells.
        outRect.set(offsetLeft, 0, left - offsetLeft, isLastRow ? 0 : vSpace);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent);
    }

    private void drawDividers(Canvas c, RecyclerView parent) {
        // getChildCount counts only attached children, so only cells on screen are painted, while
        // the last-row test still uses the adapter's full item count.
        int itemCount = parent.getChildCount();
        int spanCount = getSpanCount2(parent);
        for (int i = 0; i < itemCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            boolean isLastRow = isLastRowOrColumn(parent, params.getViewLayoutPosition(), spanCount,
                    parent.getAdapter().getItemCount());

            final int left1 = child.getLeft();
            final int right1 = child.getRight();
            // The bottom strip starts below the child's bottom margin and is vSpace tall; on the
            // last row, v equals top1, so the rectangle has no height.
            final int top1 = child.getBottom() + params.bottomMargin;
            final int bottom1 = top1 + vSpace;
            int v = isLastRow ? top1 : bottom1;
            if (mDrawable != null)
                c.drawRect(left1, top1, right1, v, mDrawable);

            // The right strip reaches down into the vertical gap, which fills the corner where the
            // two gaps cross; on the last row it stops at the child's bottom.
            final int top2 = child.getTop();
            final int bottom2 = child.getBottom() + vSpace;
            final int left2 = child.getRight() + params.rightMargin;
            final int right2 = left2 + hSpace;
            int b = isLastRow ? child.getBottom() : bottom2;
            if (mDrawable != null)
                c.drawRect(left2, top2, right2, b, mDrawable);
        }
    }


    private boolean isLastRowOrColumn(RecyclerView parent, int position, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // Example: 7 items with spanCount 3 give 3 rows, and position 6 gives 6/3+1 = 3, so that
        // item is on the last row.
        if (layoutManager instanceof GridLayoutManager) {
            //判断是否是最后一行
            return getTotalLineCount(spanCount, childCount) == position / spanCount + 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            // For vertical staggered grids, positions from childCount - childCount % spanCount
            // onward count as the last row: with 7 items and 3 spans, only position 6. When the
            // count divides evenly, that bound equals childCount, so no item matches. For
            // horizontal grids, every spanCount-th item, such as positions 2 and 5 with 3 spans,
            // counts as the end.
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                //如果是最后一行，则不需要绘制底部
                return position >= childCount - childCount % spanCount;
            } else {
                //如果是最后一列，则不需要绘制右边
                return (position + 1) % spanCount == 0;
            }
        }
        // Any other layout manager, or none at all, never counts as having a last row.
        return false;
    }

    //获取总行数
    private int getTotalLineCount(int spanCount, int childCount) {
        // Ceiling division: 7 items across 3 spans give 7/3+1 = 3 lines, while 6 items give
        // exactly 2.
        int lineCount = childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1;
        return lineCount;
    }

    /**
     * Returns the span count of a grid or staggered layout manager, and -1 for any other manager
     * or for none.
     */
    private int getSpanCount2(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }
}
