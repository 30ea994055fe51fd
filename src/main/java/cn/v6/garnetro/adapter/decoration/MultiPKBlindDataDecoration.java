/*
 * Gives every item in a RecyclerView a bottom gap of space pixels and splits one horizontal gap
 * between adapter positions 3 and 4, leaving the side offsets of all other positions at zero.
 */
package cn.v6.garnetro.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 添加多人PK盲盒数据列表的间距
 *
 */

public class MultiPKBlindDataDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public MultiPKBlindDataDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Positions 3 and 4 each take half of the gap. With space 16, position 3 gets right 8 and
        // position 4 gets left 8, so 16 in total where they meet.
        int pos = parent.getChildAdapterPosition(view);
        outRect.bottom = space;
        if (pos == 3) {
            // 第4位：右侧留半个间距
            outRect.left = 0;
            outRect.right = space / 2;
        } else if (pos == 4) {
            // 第5位：左侧留半个间距
            outRect.right = 0;
            outRect.left = space / 2;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }

}
