/*
 * A FrameLayout that forces its height to equal the width it is offered, so it always lays out as
 * a square.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MultiFrameLayout extends FrameLayout {
    public MultiFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public MultiFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Children are measured against an exact height equal to the width, so a 360 px width
        // gives them 360 by 360.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)); //高度和宽度一样
        // The result of super is replaced by the spec width on both sides.
        setMeasuredDimension(width, width);
    }
}
