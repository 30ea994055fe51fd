/*
 * Draws a horizontal seconds-style progress bar: a filled segment for progress, a gray remainder
 * segment and, when text is visible, a label such as "120s" with a thin marker at the fill's end.
 * Style values come from the NumberProgressBar attributes in the constructor, initPaints builds
 * paints from them, and every setter stores its value and calls invalidate. onDraw recomputes all
 * rectangles from the current size, padding, max and progress on each pass. It uses layoutText
 * when the label is shown and layoutBars otherwise, then paints the result. Max, progress,
 * colours, text size and bar heights round-trip through a Bundle on save and restore.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import cn.v6.garnetro.R;

public class ShowTimeProgressBar extends View {

    /**
     * Public switch for the label; setProgressTextVisibility maps Visible to textVisible true and
     * anything else to false.
     */
    public enum ProgressTextVisibility {
        Visible, Invisible
    }

    private String progressText;
    private float textWidth;
    private float textX;
    private float textY;
    private Paint reachedBarPaint;
    private Paint unreachedBarPaint;
    private Paint textPaint;
    private Paint markerPaint;

    /**
     * Starts at 600, but the constructor replaces it with the max attribute, which defaults to
     * 100.
     */
    private int max = 600;
    private long progress = 0;
    private final int defaultTextColor = Color.rgb(66, 145, 241);
    private final int defaultReachedBarColor = Color.rgb(66, 145, 241);
    private final int defaultUnreachedBarColor = Color.rgb(204, 204, 204);
    private RectF unreachedBarRect = new RectF(0f, 0f, 0f, 0f);
    private RectF reachedBarRect = new RectF(0f, 0f, 0f, 0f);
    private RectF markerRect = new RectF(0f, 0f, 0f, 0f);
    private boolean showUnreachedBar = true;
    private boolean showReachedBar = true;
    private boolean textVisible = true;

    private final float defaultReachedBarHeight = dp2px(8);
    private final float defaultUnreachedBarHeight = dp2px(8);
    private final float defaultTextSize = sp2px(10);
    private final float defaultTextOffset = dp2px(3);

    // attr
    private int reachedBarColor;
    private int unreachedBarColor;
    private int textColor;
    private float textSize;
    private float reachedBarHeight;
    private float unreachedBarHeight;
    private float textOffset;

    public ShowTimeProgressBar(Context context) {
        this(context, null);
    }

    public ShowTimeProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.numberProgressBarStyle);
    }

    public ShowTimeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NumberProgressBar, defStyleAttr, 0);
        reachedBarColor = ta.getColor(R.styleable.NumberProgressBar_progress_reached_color, defaultReachedBarColor);
        unreachedBarColor = ta.getColor(R.styleable.NumberProgressBar_progress_unreached_color, defaultUnreachedBarColor);
        textColor = ta.getColor(R.styleable.NumberProgressBar_progress_text_color, defaultTextColor);
        textSize = ta.getDimension(R.styleable.NumberProgressBar_progress_text_size, defaultTextSize);
        reachedBarHeight = ta.getDimension(R.styleable.NumberProgressBar_progress_reached_bar_height, defaultReachedBarHeight);
        unreachedBarHeight = ta.getDimension(R.styleable.NumberProgressBar_progress_unreached_bar_height,
                defaultUnreachedBarHeight);
        textOffset = ta.getDimension(R.styleable.NumberProgressBar_progress_text_offset, defaultTextOffset);

        // The attribute is read as an int: 0 keeps the label visible and any other value hides it.
        int textVisible = ta.getInt(R.styleable.NumberProgressBar_progress_text_visibility, 0);
        if (textVisible != 0) {
            this.textVisible = false;
        }

        // setProgress runs before setMax, so the progress attribute is range-checked against the
        // initial max of 600, not against the max attribute read on the next line.
        setProgress(ta.getInt(R.styleable.NumberProgressBar_progress, 0));
        setMax(ta.getInt(R.styleable.NumberProgressBar_max, 100));
        ta.recycle();

        // Must follow the attribute reads, because each paint copies its colour or size from the
        // fields just set.
        initPaints();
    }

    /**
     * Resolves one measure spec: EXACTLY takes the given size; otherwise the suggested minimum
     * plus the padding on that axis is used.
     */
    private int measureDimension(int dimension, boolean isWidth) {

        int finalValue = 0;
        int mode = MeasureSpec.getMode(dimension);
        int value = MeasureSpec.getSize(dimension);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        if (mode == MeasureSpec.EXACTLY) {
            finalValue = value;
        } else {
            finalValue = (int) (isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight());
            finalValue += padding;
            // Under AT_MOST the width grows to the full offered size while the height is capped by
            // it; an AT_MOST width of 300 with a minimum-plus-padding of 30 gives 300, and an
            // AT_MOST height of 500 with the same 30 gives 30.
            if (mode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    finalValue = Math.max(finalValue, value);
                } else {
                    finalValue = Math.min(finalValue, value);
                }
            }
        }
        return finalValue;
    }

    /**
     * Places the fill, label, marker and remainder for the text-visible mode; the label sits just
     * past the fill and the remainder starts after the label.
     */
    private void layoutText() {
        progressText = getProgress() + "s";
        textWidth = textPaint.measureText(progressText);
        if (getProgress() == 0) {
            showReachedBar = false;
            textX = getPaddingLeft();
        } else {
            showReachedBar = true;
            reachedBarRect.left = getPaddingLeft();
            reachedBarRect.top = getHeight() / 2.0f - reachedBarHeight / 2.0f;
            // The fill ends at the progress share of the content width, pulled back by textOffset
            // to leave room before the label; with width 620, padding 10 on each side, max 600 and
            // progress 300, the share is 600 / 600 * 300 = 300, so right = 300 - textOffset + 10.
            reachedBarRect.right = (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f) * getProgress() - textOffset
                    + getPaddingLeft();
            reachedBarRect.bottom = getHeight() / 2.0f + reachedBarHeight / 2.0f;
            // Adding textOffset back cancels the pull-back, so the label starts 2dp past the true
            // progress point, at 310 plus 2dp in the example above.
            textX = reachedBarRect.right + textOffset + dp2px(2);
        }
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down
        // until the glyphs are centred on the view's middle.
        textY = (int) ((getHeight() / 2.0f) - (textPaint.descent() + textPaint.ascent()) / 2.0f);

        // Near the end the label would run past the content area, so it is pinned to end exactly
        // at the right padding edge.
        if ((textX + textWidth) >= getWidth() - getPaddingRight()) {
            textX = getWidth() - getPaddingRight() - textWidth;
        }

        // The marker is 2dp wide at the fill's end and spans a fixed 6dp to 12dp from the top,
        // independent of the view height.
        markerRect.left = reachedBarRect.right;
        markerRect.right = markerRect.left + dp2px(2);
        markerRect.top = dp2px(6);
        markerRect.bottom = dp2px(12);

        // The remainder begins one textOffset after the label and is skipped once that point
        // reaches the right padding edge, where it would have no width.
        float textEnd = textX + textWidth + textOffset;
        if (textEnd >= getWidth() - getPaddingRight()) {
            showUnreachedBar = false;
        } else {
            showUnreachedBar = true;
            unreachedBarRect.left = textEnd;
            unreachedBarRect.right = getWidth() - getPaddingRight();
            unreachedBarRect.top = getHeight() / 2.0f + -unreachedBarHeight / 2.0f;
            unreachedBarRect.bottom = getHeight() / 2.0f + unreachedBarHeight / 2.0f;
        }
    }

    /**
     * Text-hidden layout: the fill ends at the exact progress share with no offset, and the
     * remainder starts where the fill ends, both centred vertically.
     */
    private void layoutBars() {
        reachedBarRect.left = getPaddingLeft();
        reachedBarRect.top = getHeight() / 2.0f - reachedBarHeight / 2.0f;
        reachedBarRect.right = (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f) * getProgress() + getPaddingLeft();
        reachedBarRect.bottom = getHeight() / 2.0f + reachedBarHeight / 2.0f;
        unreachedBarRect.left = reachedBarRect.right;
        unreachedBarRect.right = getWidth() - getPaddingRight();
        unreachedBarRect.top = getHeight() / 2.0f + -unreachedBarHeight / 2.0f;
        unreachedBarRect.bottom = getHeight() / 2.0f + unreachedBarHeight / 2.0f;
    }

    private void initPaints() {
        reachedBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        reachedBarPaint.setColor(reachedBarColor);

        unreachedBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unreachedBarPaint.setColor(unreachedBarColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setColor(getResources().getColor(R.color.common_white));
    }

    /**
     * Adds 0.5 as a rounding bias but returns the float unrounded; at density 2, 8dp gives 16.5.
     */
    public float dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    public int getMax() {
        return max;
    }

    public long getProgress() {
        return progress;
    }

    public float getProgressTextSize() {
        return textSize;
    }

    public int getReachedBarColor() {
        return reachedBarColor;
    }

    public float getReachedBarHeight() {
        return reachedBarHeight;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // Tall enough for the largest of the text size and both bar heights, each truncated to
        // int.
        return Math.max((int) textSize, Math.max((int) reachedBarHeight, (int) unreachedBarHeight));
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return (int) textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getUnreachedBarColor() {
        return unreachedBarColor;
    }

    public float getUnreachedBarHeight() {
        return unreachedBarHeight;
    }

    /**
     * Zero or negative steps are ignored, and setProgress drops a step that would pass max instead
     * of clamping it: at 590 of 600, adding 20 leaves 590.
     */
    public void incrementProgressBy(int by) {
        if (by > 0) {
            setProgress(getProgress() + by);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Below 5 the view draws nothing at all, neither bars nor label.
        if (getProgress() < 5) {
            return;
        }

        // Layout is redone on every draw, so a change to size, progress or visibility needs only
        // an invalidate.
        if (textVisible) {
            layoutText();
        } else {
            layoutBars();
        }

        if (showReachedBar) {
            canvas.drawRect(reachedBarRect, reachedBarPaint);
        }
        if (showUnreachedBar) {
            canvas.drawRect(unreachedBarRect, unreachedBarPaint);
        }

        if (textVisible) {
            canvas.drawRect(markerRect, markerPaint);
            // The label is dropped in the last 50 units while the marker stays; with max 600 it
            // disappears from 550 onward.
            if (getProgress() < max - 50) {
                canvas.drawText(progressText, textX, textY, textPaint);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = measureDimension(widthMeasureSpec, true);
        final int height = measureDimension(heightMeasureSpec, false);

        setMeasuredDimension(width, height);
    }

    /**
     * Reverses onSaveInstanceState: only a Bundle is unpacked, and any other state goes straight
     * to the superclass.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            textColor = bundle.getInt("text_color");
            textSize = bundle.getFloat("text_size");
            reachedBarHeight = bundle.getFloat("reached_bar_height");
            unreachedBarHeight = bundle.getFloat("unreached_bar_height");
            reachedBarColor = bundle.getInt("reached_bar_color");
            unreachedBarColor = bundle.getInt("unreached_bar_color");
            // Paints are rebuilt so the restored colours and text size take effect.
            initPaints();
            // max is restored before progress so that setProgress checks against the restored max;
            // in the other order a saved progress above the current max would be rejected.
            setMax(bundle.getInt("max"));
            setProgress(bundle.getLong("progress"));
            // The View's own state was nested under saved_instance and is handed back to the
            // superclass here.
            super.onRestoreInstanceState(bundle.getParcelable("saved_instance"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the superclass state together with the style values, max and progress; the label
        // visibility flag is not stored, so it keeps the value the view already has.
        final Bundle bundle = new Bundle();
        bundle.putParcelable("saved_instance", super.onSaveInstanceState());
        bundle.putInt("text_color", getTextColor());
        bundle.putFloat("text_size", getProgressTextSize());
        bundle.putFloat("reached_bar_height", getReachedBarHeight());
        bundle.putFloat("unreached_bar_height", getUnreachedBarHeight());
        bundle.putInt("reached_bar_color", getReachedBarColor());
        bundle.putInt("unreached_bar_color", getUnreachedBarColor());
        bundle.putInt("max", getMax());
        bundle.putLong("progress", getProgress());
        return bundle;
    }

    /**
     * Non-positive values are ignored, which keeps the divisor in the layout methods above zero;
     * the current progress is not re-checked against a smaller max.
     */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    /**
     * Values outside 0..max are ignored rather than clamped.
     */
    public void setProgress(long progress) {
        if (progress <= getMax() && progress >= 0) {
            this.progress = progress;
            invalidate();
        }
    }

    /**
     * This setter and the colour setters update both the field and the paint, so the next draw
     * picks up the change without any extra layout step.
     */
    public void setProgressTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setProgressTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        invalidate();
    }

    public void setProgressTextVisibility(ProgressTextVisibility visibility) {
        if (visibility == ProgressTextVisibility.Visible) {
            textVisible = true;
        } else {
            textVisible = false;
        }
        invalidate();
    }

    public void setReachedBarColor(int progressColor) {
        this.reachedBarColor = progressColor;
        this.reachedBarPaint.setColor(progressColor);
        invalidate();
    }

    public void setUnreachedBarColor(int barColor) {
        this.unreachedBarColor = barColor;
        this.unreachedBarPaint.setColor(barColor);
        invalidate();
    }

    /**
     * Uses scaledDensity, so text size follows the user's font scale; unlike dp2px, no 0.5 bias is
     * added.
     */
    public float sp2px(float sp) {
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }
}
