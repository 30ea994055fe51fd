/*
 * Draws a grey rounded track inside the padding with a red rounded fill of progress / 100 over it.
 * The maximum is fixed at 100 and can be read through getMax.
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
 * 个人页等级进度条：圆头的底条上画出 progress/max 长的一段
 */
public class UserInfoProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int max = 100;
    private int progress;

    public UserInfoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // The value is clamped to 0 through 100, so setProgress(-5) stores 0 and setProgress(120)
        // stores 100.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Half the height as the corner radius gives fully round ends.
        float radius = height / 2;
        rect.set(left, top, left + width, top + height);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (progress > 0) {
            // The fill is at least as long as it is tall, so a small value still shows as a dot:
            // width 300, height 10 and progress 2 give 6, which is raised to 10.
            rect.right = left + Math.max(height, width * progress / max);
            paint.setColor(Color.parseColor("#FF4C3F"));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
