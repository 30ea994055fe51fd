/*
 * Sets item offsets so a grid shows horizontalSpace between columns and verticalSpace between
 * rows, with nothing at the outer edges. Column and row come from the span lookup. The column gap
 * is split over each item's left and right so all columns lose the same width.
 */
package cn.v6.garnetro.v6library.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格各列之间留 horizontalSpace，各行之间留 verticalSpace，四周不留；每列分到一样宽
 */
public class GridDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    public GridDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Any other layout manager is treated as one column, with each position its own row.
        int spanCount = 1;
        int column = 0;
        int row = position;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            column = lookup.getSpanIndex(position, spanCount);
            // The span group index counts rows correctly even when some items span several
            // columns.
            row = lookup.getSpanGroupIndex(position, spanCount);
        }
        outRect.left = column * horizontalSpace / spanCount;
        // With spanCount 3 and space 30, left/right come out as 0/20, 10/10 and 20/0. Every item
        // gives up 20, and neighbours end up 30 apart.
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        // The first row gets no top space, so the gap appears only between rows.
        outRect.top = row > 0 ? verticalSpace : 0;
    }
}
