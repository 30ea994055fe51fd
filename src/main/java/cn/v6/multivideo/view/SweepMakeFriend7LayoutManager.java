/*
 * Lays out every item without scrolling. Item 0 spans the full width of the first row, and later
 * items fill rows of three square cells below it. Each pass scraps the attached views and rebuilds
 * from position 0.
 */
package cn.v6.multivideo.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Seats of the seven-seat room during a sweep game: the host seat fills the first row, the six
 * guests follow three to a row, every cell square.
 */
public class SweepMakeFriend7LayoutManager extends RecyclerView.LayoutManager {

    private static final int COLUMNS = 3;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping first lets getViewForPosition reuse the current views on every layout pass.
        detachAndScrapAttachedViews(recycler);
        // A cell is a third of the width by integer division, so a width of 1000 gives 333 and
        // leaves one pixel unused at the right.
        int cell = getWidth() / COLUMNS;
        int top = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            int left;
            int width;
            if (i == 0) {
                left = 0;
                width = getWidth();
            } else {
                // Guests are counted from item 1, so i - 1 gives the column: items 1, 2 and 3 go
                // to columns 0, 1 and 2, and item 4 wraps to column 0.
                left = ((i - 1) % COLUMNS) * cell;
                width = cell;
                // top advances one cell when a new guest row starts (items 4, 7, …). Item 1 is
                // excluded because its row starts right below the host row.
                if (i > 1 && (i - 1) % COLUMNS == 0) {
                    top += cell;
                }
            }
            child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cell, View.MeasureSpec.EXACTLY));
            layoutDecoratedWithMargins(child, left, top, left + width, top + cell);
            // The host row's height is added after it is laid out, so the first guest row sits one
            // cell lower.
            if (i == 0) {
                top += cell;
            }
        }
    }
}
