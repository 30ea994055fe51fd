/*
 * Adds a bottom gap of space to every item and splits a horizontal gap of the same size across two
 * pairs of adapter positions, 1 with 2 and 5 with 6; every other position gets zero on both sides.
 */
package cn.v6.garnetro.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 添加多人PK发起PK交友列表的间距
 *
 */

public class MultiPKMakeFriendDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public MultiPKMakeFriendDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        outRect.bottom = space;
        // An odd space rounds down when halved. With space 15, positions 1 and 5 get right 7 and
        // positions 2 and 6 get left 7, which gives 14 where each pair meets.
        if (pos == 1 || pos == 5) {
            // 第1位与第5位：右侧留半个间距
            outRect.left = 0;
            outRect.right = space / 2;
        } else if (pos == 2 || pos == 6) {
            // 第2位与第6位：左侧留半个间距
            outRect.right = 0;
            outRect.left = space / 2;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }

}
