/*
 * Sizes a FrameLayout as a square whose side depends only on the screen width and ignores the
 * specs its parent passes. Children are measured against that exact square.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 正方形布局：宽度为(屏幕宽度 - 30dp)的五分之一，宽高相等
 */
public class MultiSweepContainerLayout extends FrameLayout {
    public MultiSweepContainerLayout(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If 30 dp converts to 90 px on a 1080 px wide screen, the side is (1080 - 90) / 5 = 198
        // px.
        int width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(30.0F)) / 5;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);

        //由于setMeasuredDimension调用的是width&height的设置值，所以此处需要添加上面宽的属性，否则无法强制修改宽为高的值
        super.onMeasure(widthSpec, widthSpec);
        setMeasuredDimension(width, width);
    }

    public MultiSweepContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiSweepContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
