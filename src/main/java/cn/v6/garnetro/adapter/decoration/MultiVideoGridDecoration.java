/*
 * Sets spacing for a staggered grid. Items of view type 2 sit in columns and split the inner gap
 * by column. Every other item type gets the full space on its left, right and bottom. No branch
 * sets a top offset.
 */
package cn.v6.garnetro.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 多人麦上视频
 */

public class MultiVideoGridDecoration extends RecyclerView.ItemDecoration {

    private int space;
    /**
     * Written on each offset request for a type 2 item and read right after. It keeps the last
     * span index between calls.
     */
    int lastSpanIndex = 0;

    public MultiVideoGridDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if(parent.getAdapter().getItemViewType(pos)== 2){
            LogUtils.i("张三","getItemOffsets pos :"+parent.getAdapter().getItemViewType(pos));
            // 按所在列分配左右间距
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // The cast needs a StaggeredGridLayoutManager. Column 0 gets the full space on its
            // outer side and half on its inner side, and every other column gets the reverse. With
            // space 20 and two columns this gives 20, then 10 + 10 in the middle, then 20, so the
            // middle gap equals the edges.
            lastSpanIndex = layoutParams.getSpanIndex();
            outRect.bottom = space;
            if(lastSpanIndex == 0) {
                outRect.left = space;
                outRect.right = space / 2;
            }else{
                outRect.right = space;
                outRect.left = space / 2;
            }
        }else{
            outRect.bottom = space;
            outRect.left = space;
            outRect.right = space;
        }
    }
}
