/*
 * Adds a 5dp gap above every list row except the first, leaving drawing to the default behavior.
 */
package cn.v6.garnetro.widgets.radioroom;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.utils.DensityUtil;

public class BlindatePrivateDecoration extends RecyclerView.ItemDecoration {

    int spacing = DensityUtil.dip2px(5);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Despite its name, itemCount holds the child's adapter position; only positions above
        // zero get the top gap, so the first row sits flush at the top.
        int itemCount = parent.getChildAdapterPosition(view);

        if (itemCount > 0) {
            outRect.top = spacing;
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
