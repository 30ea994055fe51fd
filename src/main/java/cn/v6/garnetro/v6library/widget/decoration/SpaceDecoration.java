/*
 * Sets grid item offsets from one space value. Without paddingStart, space appears only between
 * items. With it, space also surrounds the grid: above the first row, below every row and at both
 * row ends. The space is split so each column loses the same width.
 */
package cn.v6.garnetro.v6library.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格各项之间留 space；setPaddingStart(true) 时第一行上面和每行两头也留 space
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private boolean paddingStart;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
        }
        // The column is position modulo spanCount, which treats every item as one span wide.
        int column = position % spanCount;
        if (paddingStart) {
            // With spanCount 2 and space 20, column 0 gets left 20 and right 10, and column 1 gets
            // left 10 and right 20. That gives 20 at each edge and 10 + 10 between.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            outRect.top = position < spanCount ? space : 0;
            outRect.bottom = space;
        } else {
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            // Rows after the first get top space here; in the paddingStart branch, bottom space
            // does that job instead.
            outRect.top = position >= spanCount ? space : 0;
        }
    }
}
