/*
 * Draws a circular progress ring inside the padding: a faint full circle, then a red arc of
 * progress / max starting at 12 o'clock. max defaults to 100. Progress is clamped to 0 through max
 * when it is set.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上从 12 点方向顺时针画出 progress/max 的一段
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private final float ringWidth;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringWidth = 3 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * setMax and setProgress may be called off the main thread (a video download reports progress
     * from the OkHttp thread), so they redraw through postInvalidate.
     */
    public void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public void setProgress(int progress) {
        // The clamp uses max as it is at this moment, so set max first: with max 100,
        // setProgress(150) stores 100, and a later setMax(200) keeps 100.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // There is no room for a ring when the drawable area is no wider than the stroke.
        if (size <= ringWidth) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The radius is taken to the stroke centre: a size of 60 with a stroke of 6 gives 27, so
        // the stroke's outer edge reaches 30.
        float radius = (size - ringWidth) / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(Color.parseColor("#33FFFFFF"));
        canvas.drawArc(oval, 0, 360, false, paint);
        if (max > 0 && progress > 0) {
            paint.setColor(Color.parseColor("#FF4C3F"));
            // Angle -90 is 12 o'clock; progress 25 of 100 sweeps 90 degrees. The check on max > 0
            // avoids dividing by zero.
            canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        }
    }
}
