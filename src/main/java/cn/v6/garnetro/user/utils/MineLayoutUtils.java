/*
 * Packs the grid padding dimension and a fixed size of 5 into one int, then unpacks either part.
 */
package cn.v6.garnetro.user.utils;

import android.content.Context;
import android.content.res.Resources;

import cn.v6.garnetro.user.R;

public class MineLayoutUtils{

    public Resources resources;

    private int shift = 26;
    /**
     * Mask covers bits 26 to 30, since 31 is five one-bits. With a 24 px padding, the spec is (5
     * << 26) | 24, padding reads back 24 and size reads back 5.
     */
    private int mask = 31 << shift;

    public MineLayoutUtils(Context mContext) {
        resources = mContext.getResources();
    }

    private int computeLayoutSpec() {
        int mineGridPadding = resources.getDimensionPixelOffset(R.dimen.mine_grid_padding);
        //修改size和padding写在同一个字段,需要处理字段的第26-30位，以防与常规padding大小变化导致冲突
        int size = 5;
        int layoutSpec = ((size << shift) & mask) | (mineGridPadding & ~mask); //把第26-30共五位置为size,其余置为padding
        return layoutSpec;
    }

    /**
     * Recomputes the spec from resources on each call, then clears bits 26 to 30.
     */
    public int getPaddingFromSpc() {
        return computeLayoutSpec() & ~mask;
    }

    public int getSizeFromSpc() {
        return computeLayoutSpec() >> shift;
    }
}
