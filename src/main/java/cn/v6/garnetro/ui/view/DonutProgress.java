/*
 * Draws a ring whose coloured arc follows progress over max, with a text label centred inside it.
 * Each setter stores its value and calls invalidate, so the next onDraw repaints from the stored
 * fields.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度：圆环按 progress/max 画出已走过的部分，中间显示文字（如倒计时秒数）
 */
public class DonutProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private final float strokeWidth;
    private int progress;
    private int max = 100;
    private String text = "";

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 4dp converted to pixels, for example 8px at density 2.
        strokeWidth = 4 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size uses scaledDensity, so it follows the user's font-size setting as well as the
        // screen density.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMax(int max) {
        // A zero or negative max is ignored, so the division in onDraw never divides by zero.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2;
        // The oval is inset by half the stroke width because the stroke is centred on the path;
        // without the inset, the outer half of the ring would be clipped at the view edges.
        ringRect.set(half, half, getWidth() - half, getHeight() - half);
        ringPaint.setColor(Color.parseColor("#66FFFFFF"));
        canvas.drawArc(ringRect, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#FF4F7E"));
        // The arc starts at the top (-90 degrees) and sweeps clockwise. Progress above max is
        // clamped, so 30 of 60 gives a 180-degree sweep and 80 of 60 gives a full circle.
        canvas.drawArc(ringRect, -90, 360f * Math.min(progress, max) / max, false, ringPaint);
        // Ascent is negative. Subtracting the mean of descent and ascent moves the baseline down
        // by about half the glyph height, which centres the text vertically in the view.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, y, textPaint);
    }
}
