/*
 * Draws stroked circles that grow outward from the centre and fade as they expand, looping while
 * autoRunning is set. The view size is derived from the ripple count, the spacing and the centre
 * icon size, and every measure pass restarts the circles evenly spaced from the centre. onDraw
 * keeps the animation going by scheduling its own next redraw every 50 ms, so start and stop only
 * flip the flag, and stop also resets the positions.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.v6.garnetro.R;

public class RippleView extends View {

    private int spacing; // 波浪间距
    private int rippleCount; // 波浪数量

    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    private int maxRadius;
    private int centerIconSize;

    private int[] ripplePositions; //每个圆圈的位置
    private boolean autoRunning = false;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);

    }

    private void initAttrs(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
        int color = typedArray.getColor(R.styleable.RippleView_rippleColor, ContextCompat.getColor(context, R.color.colorPrimary));
        // The default of 16 is used as a raw pixel value; it is not scaled by screen density.
        centerIconSize = typedArray.getDimensionPixelSize(R.styleable.RippleView_rippleCenterIcon, 16);
        rippleCount = typedArray.getInt(R.styleable.RippleView_rippleCount, 2);
        spacing = typedArray.getDimensionPixelSize(R.styleable.RippleView_rippleSpacing, 16);
        autoRunning = typedArray.getBoolean(R.styleable.RippleView_rippleAutoRunning, false);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (autoRunning) {
            drawRipples(canvas);
            //动画帧数 50ms
            postInvalidateDelayed(50);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //宽度包涵了中心icon宽度和波浪所有波浪到边缘的宽度
        int sideWidth = (rippleCount * spacing + (centerIconSize / 2));
        int totalWidth = 2 * sideWidth;
        viewWidth = resolveSize(totalWidth, widthMeasureSpec);
        viewHeight = resolveSize(totalWidth, heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);

        // With width 80 and icon 16, maxRadius is 32.
        maxRadius = (viewWidth - centerIconSize) / 2; //最大波浪半径
        resetPositions();
    }


    public void start() {
        autoRunning = true;
        postInvalidate();
    }

    public void stop() {
        autoRunning = false;
        resetPositions();
        postInvalidate();
    }

    /**
     * 根据圈圈的个数 重新计算圈圈的位置
     */
    private void resetPositions() {
        ripplePositions = new int[rippleCount];
        for (int i = 0; i < ripplePositions.length; i++) {
            // Integer division spreads the starting radii evenly, e.g. 0 and 16 for a maxRadius of
            // 32 with 2 ripples.
            int distance = (maxRadius / rippleCount) * i;
            ripplePositions[i] = distance;
        }
    }

    /**
     * 绘画波浪
     *
     * @param canvas 画布
     */
    private void drawRipples(Canvas canvas) {
        for (int position : ripplePositions) {

            //只绘画超过 中心圆圈的半径
            if (position >= centerIconSize / 2) {
                paint.setStrokeWidth(2);
                // Opacity falls linearly with the radius, e.g. radius 16 of 32 gives 255 - 127 =
                // 128.
                paint.setAlpha(255 - 255 * position / maxRadius);
                RectF rectF = new RectF((viewWidth / 2) - position, (viewWidth / 2) - position, (viewWidth / 2) + position, (viewWidth / 2) + position);
                canvas.drawArc(rectF, 0, 360, false, paint);
            }
        }

        //波浪向外自增长
        for (int i = 0; i < ripplePositions.length; i++) {
            // Each 50 ms frame grows every circle by 4 px; a circle that passes maxRadius restarts
            // from the centre.
            ripplePositions[i] += 4;// 移动距离
            if (ripplePositions[i] > maxRadius) {
                ripplePositions[i] = 0;
            }
        }

    }
}
