/*
 * FrameLayout whose width comes from the parent and whose height is a fixed value derived from the
 * screen width, so each cell keeps one height wherever it is placed.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.utils.DensityUtil;

public class MultiMakeFriendFrameLayout extends FrameLayout {
    public MultiMakeFriendFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public MultiMakeFriendFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiMakeFriendFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int followWidth = MeasureSpec.getSize(widthMeasureSpec);//父布局决定宽度
        // Screen width minus 36dp is split into four columns, and the column width is scaled by
        // 115/86 using integer steps; e.g. 1080px with 36dp = 108px gives 972 / 4 = 243, 243 * 115
        // / 86 = 324.
        int followHeight = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(36)) / 4 * 115 / 86;

        // Children get the computed height as an AT_MOST limit, and the frame itself reports
        // exactly that height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(followHeight, MeasureSpec.AT_MOST));

        setMeasuredDimension(followWidth, followHeight);
    }
}
