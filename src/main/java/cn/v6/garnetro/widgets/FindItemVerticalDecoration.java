/*
 * Sets the vertical gaps of a list by adapter position: a small edge spacing at the very top and
 * bottom and a larger spacing between items. Only offsets are applied, and drawing is left to the
 * superclass.
 */
package cn.v6.garnetro.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.utils.DensityUtil;

public class FindItemVerticalDecoration extends RecyclerView.ItemDecoration {

    int itemSpacing = DensityUtil.dip2px(15.0F);
    int edgeSpacing = DensityUtil.dip2px(5.0F);

    Paint paint;

    public FindItemVerticalDecoration() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#f5f5f5"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // With 5dp edge and 15dp item spacing, position 0 gets 5 on top, position 1 gets 20,
        // middle positions get 15, and the last gets 15 on top and 20 below. A two-item list gives
        // position 1 no bottom gap, because the first branch wins.
        if (itemPosition == 1) {
            outRect.set(0, edgeSpacing + itemSpacing, 0, 0);
        } else if (itemPosition > 1 && itemPosition < parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, itemSpacing, 0, 0);
        } else if (itemPosition == 0) {
            outRect.set(0, edgeSpacing, 0, 0);
        } else {
            outRect.set(0, itemSpacing, 0, edgeSpacing + itemSpacing);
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
