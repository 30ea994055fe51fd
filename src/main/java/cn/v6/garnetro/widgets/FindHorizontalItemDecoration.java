/*
 * Adds horizontal spacing around the items of a horizontal RecyclerView in one of three styles
 * chosen by the type passed at construction. The constructor resolves a head padding from a size
 * string through FindLayoutUtils and an item gap from the type. getItemOffsets then applies them
 * by adapter position, and drawing is left to the superclass.
 */
package cn.v6.garnetro.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.utils.FindLayoutUtils;

public class FindHorizontalItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 1 gives a gap before every item but the first. 2 gives headPadding only at the two ends. 3
     * gives headPadding at the ends plus a gap equal to it between items. Any other value leaves
     * itemPadding at 0 and adds no offsets.
     */
    int type;
    public int headPadding ;
    Paint paint;

    int itemPadding;


    public FindHorizontalItemDecoration(int type, String paddingsize, FindLayoutUtils findLayoutUtils) {
        this.type = type;
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        // Computed for every type but used only by types 2 and 3.
        headPadding = findLayoutUtils.getPaddingFromSpc(findLayoutUtils.getPaddingAndSize(paddingsize));
        switch (type) {

            case 1:
                itemPadding = findLayoutUtils.resources.getDimensionPixelSize(R.dimen.find_smallVideo_item_padding);
                break;
            case 2:
                itemPadding = 0;
                break;
            case 3:
                itemPadding = headPadding;
                break;
        }




    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int currentItem = parent.getChildAdapterPosition(view);
        switch (type) {

            case 1:
                if (currentItem!=0) {
                    outRect.set(itemPadding, 0, 0, 0);
                }
                break;
            case 2:
                // With a single item, position 0 is both first and last, but only the left padding
                // applies because the first branch wins; the same holds for type 3.
                if (currentItem == 0) {
                    outRect.set(headPadding, 0, 0, 0);
                } else if (currentItem == (parent.getAdapter().getItemCount() - 1)) {
                    outRect.set(0, 0, headPadding, 0);
                }
                break;
            case 3:
                if (currentItem == 0) {
                    outRect.set(headPadding, 0, 0, 0);
                } else if (currentItem == (parent.getAdapter().getItemCount() - 1)) {
                    // The last item gets the gap on its left and headPadding on its right, so
                    // three items read as head, item, gap, item, gap, item, head.
                    outRect.set(itemPadding, 0, headPadding, 0);
                } else {
                    outRect.set(itemPadding, 0, 0, 0);
                }
                break;
        }


    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
