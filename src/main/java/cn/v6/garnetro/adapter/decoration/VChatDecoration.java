/*
 * Puts a gap above every item after the first. The gap is 10dp, converted to pixels once in the
 * constructor.
 */
package cn.v6.garnetro.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 添加连麦页列表的间距
 *
 */
public class VChatDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public VChatDecoration() {
        this.space = DensityUtil.dip2px(10.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Position 0 and NO_POSITION (-1) both get no offset, so the first row sits flush with the
        // top.
        if (pos > 0) {
            outRect.set(0, (space), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
