/*
 * Gives a vertical list a fixed gap above each item and a double gap below the last one, and fills
 * those gaps with a solid colour. getItemOffsets reserves the space and onDrawOver paints it. Both
 * use the same padding value, so changing it keeps them aligned.
 */
package cn.v6.garnetro.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.utils.DensityUtil;

public class FindItemDecoration extends RecyclerView.ItemDecoration {

    int padding = DensityUtil.dip2px(10.0F);
    Paint paint;

    /**
     * Walks only the currently attached children and paints a band one padding high directly above
     * each child's top, as wide as the child.
     */
    private void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int left = child.getLeft();
            final int right = child.getRight();
            final int top = child.getTop() - padding;
            final int bottom = child.getTop();
            c.drawRect(left, top, right, bottom, paint);

            // The last attached child, which is not always the adapter's last item, also gets a
            // band twice the padding high below it. This matches the bottom offset reserved for
            // the final item.
            if (i == childCount - 1) {
                c.drawRect(left, child.getBottom(), right, child.getBottom() + padding * 2, paint);
            }
        }

    }

    public FindItemDecoration(int color) {
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public FindItemDecoration() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#f5f5f5"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if ((parent.getChildAdapterPosition(view)) == parent.getAdapter().getItemCount() - 1) {
            // The final adapter item gets 10dp above and 20dp below, and all others get 10dp above
            // only.
            outRect.set(0, padding, 0, padding * 2);
        } else {
            outRect.set(0, padding, 0, 0);
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        drawDividers(c, parent, state);
    }

}
