/*
 * Draws a pill-shaped track coloured by checked state, with a square thumb area at the left or
 * right end. Clicks go through CompoundButton's toggle into the overridden setChecked. That method
 * redraws and calls the stored listener only when the state really changes. setChecked(checked,
 * false) suppresses the call through the notify flag. Colours and thumb come from a replaceable
 * Configuration.
 */
package cn.v6.garnetro.v6library.widget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关：点一下切换，开时滑块在右、底色为 onColor；切换时通知 OnCheckedChangeListener
 */
public class SwitchButton extends CompoundButton {

    private Configuration configuration = new Configuration();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnCheckedChangeListener listener;
    /**
     * Read by setChecked; it is false only during setChecked(checked, false).
     */
    private boolean notify = true;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // Removes CompoundButton's own button drawable, leaving onDraw as the only painter.
        setButtonDrawable(null);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
        invalidate();
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Kept here rather than passed to super, so only this class's setChecked fires it.
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Must be read before super.setChecked changes the state.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        invalidate();
        if (changed && notify && listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    /**
     * trigger 为 false 时只改状态，不通知监听
     */
    public void setChecked(boolean checked, boolean trigger) {
        notify = trigger;
        setChecked(checked);
        // Restored so later clicks notify again.
        notify = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Without constraints the switch asks for 50 x 30 dp plus padding; at density 3 that is
        // 150 x 90 px before padding.
        int width = resolveSize((int) (50 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float h = bottom - top;
        // A zero-sized area, or one filled entirely by padding, draws nothing.
        if (right <= left || h <= 0) {
            return;
        }
        rect.set(left, top, right, bottom);
        paint.setColor(isChecked() ? configuration.onColor : configuration.offColor);
        // A corner radius of half the height gives the track round ends.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);

        // The thumb inset is one fifteenth of the height, so h = 30 gives a margin of 2 and a
        // 26-pixel thumb.
        float margin = h / 15;
        float size = h - margin * 2;
        float thumbLeft = isChecked() ? right - margin - size : left + margin;
        if (configuration.thumbDrawable != null) {
            configuration.thumbDrawable.setBounds((int) thumbLeft, (int) (top + margin),
                    (int) (thumbLeft + size), (int) (top + margin + size));
            configuration.thumbDrawable.draw(canvas);
        } else {
            paint.setColor(configuration.thumbColor);
            canvas.drawCircle(thumbLeft + size / 2, top + h / 2, size / 2, paint);
        }
    }
}
