/*
 * A CardView that always measures as a square: its height is forced to the width it is given. For
 * example, 300px wide becomes 300×300.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

/**
 * <pre>
 *     desc   : cardView加载重新计算宽高布局
 * </pre>
 */
public class CardViewLayout extends CardView {


    public CardViewLayout(@NonNull Context context) {
        this(context, null);
    }

    public CardViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children are measured against an exact height equal to the width, and then the measured
        // size is overridden to width by width.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, width);
    }
}
