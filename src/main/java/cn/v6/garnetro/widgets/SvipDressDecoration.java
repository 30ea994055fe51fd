/*
 * A RecyclerView decoration that adds left spacing to items from adapter position 2 onward and
 * leaves the first two flush. The draw overrides only call through to the base class.
 */
package cn.v6.garnetro.widgets;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SvipDressDecoration extends RecyclerView.ItemDecoration {
    int spacing;

    public SvipDressDecoration( int spacing){
        super();
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Positions 0 and 1, and views with no adapter position (-1), get no offset. With spacing
        // 10, each item from the third onward gets 10px on its left.
        if (position>=2){
            outRect.left = spacing;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
