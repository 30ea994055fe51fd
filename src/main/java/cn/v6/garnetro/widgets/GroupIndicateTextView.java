/*
 * A text view that, while selected, draws a 20dp white line with round ends, centered across its
 * width and 4dp above its bottom edge, and adds 9dp to its measured height to make room for that
 * line.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.v6.garnetro.v6library.utils.DensityUtil;

public class GroupIndicateTextView extends AppCompatTextView {

    Paint indicatorPaint;

    public GroupIndicateTextView(@NonNull Context context) {
        this(context, null);
    }

    public GroupIndicateTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupIndicateTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorPaint = new Paint();
        indicatorPaint.setColor(Color.WHITE);
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        // Round caps extend each end of the line by half the 2.5dp stroke width, so the line drawn
        // is a little longer than 20dp.
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        int width = DensityUtil.dip2px(2.5f);
        indicatorPaint.setStrokeWidth(width);
    }

    /**
     * Both values are overwritten on every selected draw and are read nowhere else.
     */
    int indicatorWidth = 0;
    int indicatorHeight = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            indicatorWidth = getWidth();
            indicatorHeight = getHeight();
            int dip2px = DensityUtil.dip2px(20);
            // Example: if the view is 100px wide and 20dp is 40px, the line runs from 30 to 70.
            int start = (indicatorWidth - dip2px) / 2;
            int end = start + dip2px;
            // The line sits 4dp above the bottom, inside the 9dp added in onMeasure.
            float startY = indicatorHeight - DensityUtil.dip2px(4);
            canvas.drawLine(start, startY, end, startY, indicatorPaint);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int top = DensityUtil.dip2px(9);
        // The extra 9dp is added after the parent has measured the view, with no check against the
        // height spec.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + top);
    }
}
