/*
 * Horizontal progress bar that draws a filled reached segment, a percentage label and an unreached
 * segment along its vertical center. Colors, sizes, text visibility, progress and max come from
 * styled attributes with defaults, and the paints are built from them. Each onDraw recomputes the
 * rectangles and the label position from the current size, padding and progress, so the setters
 * only store values and invalidate. Appearance, max and progress survive recreation through a
 * Bundle in onSaveInstanceState and onRestoreInstanceState.
 */
package cn.v6.garnetro.v6library.widget;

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

import cn.v6.garnetro.v6library.R;

/**
 * @ClassName NumberProgressBar
 * @Description 进度条
 */
public class NumberProgressBar extends View {

    /** Style of progress text visibility*/
    public enum ProgressTextVisibility {
        Visible, Invisible
    }

    /**
     * setMax rejects zero and negative values, so the divisions by getMax never divide by zero.
     */
    private int maxProgress = 100;
    private int progress = 0;

    // Default value of member variables.
    private final int defaultTextColor = Color.rgb(66, 145, 241);
    private final int defaultReachedColor = Color.rgb(66, 145, 241);
    private final int defaultUnreachedColor = Color.rgb(204, 204, 204);

    private RectF unreachedBarRect = new RectF(0, 0, 0, 0);
    private RectF reachedBarRect = new RectF(0, 0, 0, 0);

    private Paint unreachedPaint;
    private Paint reachedPaint;
    private Paint textPaint;
    private String progressText;
    private float textX;
    private float textY;
    private float textWidth;

    private boolean drawUnreachedBar = true;
    private boolean drawReachedBar = true;
    private boolean drawText = true;

    /**
     * Field initializers run after the View super constructor, so getResources is usable here, and
     * the constructor body can use these values as attribute fallbacks.
     */
    private final float defaultReachedBarHeight = dp2px(1.5f);
    private final float defaultUnreachedBarHeight = dp2px(1.0f);
    private final float defaultTextSize = sp2px(10);
    private final float defaultTextOffset = dp2px(3.0f);

    private int reachedBarColor;
    private int unreachedBarColor;
    private int textColor;

    private float textSize;
    private float reachedBarHeight;
    private float unreachedBarHeight;
    private float textOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.numberProgressBarStyle);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.NumberProgressBar, defStyle, 0);
        reachedBarColor = attributes.getColor(R.styleable.NumberProgressBar_progress_reached_color, defaultReachedColor);
        unreachedBarColor = attributes.getColor(R.styleable.NumberProgressBar_progress_unreached_color, defaultUnreachedColor);
        textColor = attributes.getColor(R.styleable.NumberProgressBar_progress_text_color, defaultTextColor);
        textSize = attributes.getDimension(R.styleable.NumberProgressBar_progress_text_size, defaultTextSize);

        reachedBarHeight = attributes.getDimension(R.styleable.NumberProgressBar_progress_reached_bar_height, defaultReachedBarHeight);
        unreachedBarHeight = attributes.getDimension(R.styleable.NumberProgressBar_progress_unreached_bar_height, defaultUnreachedBarHeight);
        textOffset = attributes.getDimension(R.styleable.NumberProgressBar_progress_text_offset, defaultTextOffset);

        // 0 means visible; any other value hides the label.
        int textVisible = attributes.getInt(R.styleable.NumberProgressBar_progress_text_visibility, 0);
        if (textVisible != 0) {
            drawText = false;
        }

        // Progress is set before max, so it is checked against the default max of 100. A progress
        // attribute of 150 with a max attribute of 200 leaves progress at 0.
        setProgress(attributes.getInt(R.styleable.NumberProgressBar_progress, 0));
        setMax(attributes.getInt(R.styleable.NumberProgressBar_max, 100));

        attributes.recycle();
        // The paints are created only after the attributes are read, because they take the
        // resolved colors and text size.
        initPaints();
    }

    // 设置宽高
    private int measureSize(int measureSpec, boolean isWidth) {
        // EXACTLY takes the offered size as is. Otherwise the result is the suggested minimum plus
        // padding; under AT_MOST the width grows to the full offered width, while the height is
        // capped by the offered height. With a 40 px text size, 10 px side paddings and AT_MOST
        // 300, the width is max(60, 300) = 300.
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight();
            result += padding;
            if (mode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    result = Math.max(result, size);
                } else {
                    result = Math.min(result, size);
                }
            }
        }
        return result;
    }

    /**
     * This is used to calculate position-related parameters when the progress
     * text is visible.
     */
    private void calculateTextAndBars() {
        // The percent is an integer and truncates, so progress 1 of max 3 shows 33%.
        progressText = String.format("%d%%", progress * 100 / getMax());
        textWidth = textPaint.measureText(progressText);

        // At 0 the reached bar is hidden and the label starts at the left padding.
        if (getProgress() == 0) {
            drawReachedBar = false;
            textX = getPaddingLeft();
        } else {
            drawReachedBar = true;
            reachedBarRect.left = getPaddingLeft();
            reachedBarRect.top = getHeight() / 2.0f - reachedBarHeight / 2.0f;
            // The bar spans the content width scaled by progress over max, minus the text offset
            // as a gap before the label. Width 200, no padding, max 100, progress 50 and offset 6
            // give right = 94 and textX = 100.
            reachedBarRect.right = (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f) * getProgress()
                    - textOffset + getPaddingLeft();
            reachedBarRect.bottom = getHeight() / 2.0f + reachedBarHeight / 2.0f;
            textX = reachedBarRect.right + textOffset;
        }

        // Ascent is negative and descent is positive, so subtracting their mean from the middle
        // puts the label's visual center on the bar's center.
        textY = (int) ((getHeight() / 2.0f) - ((textPaint.descent() + textPaint.ascent()) / 2.0f));

        // Near the end the label would run past the right padding. It is pinned against the
        // padding instead, and the reached bar is cut back to keep the gap.
        if (textX + textWidth >= getWidth() - getPaddingRight()) {
            textX = getWidth() - getPaddingRight() - textWidth;
            reachedBarRect.right = textX - textOffset;
        }

        float unreachedBarStartX = textX + textWidth + textOffset;
        // When no room is left after the label, the unreached bar is skipped.
        if (unreachedBarStartX >= getWidth() - getPaddingRight()) {
            drawUnreachedBar = false;
        } else {
            drawUnreachedBar = true;
            unreachedBarRect.left = unreachedBarStartX;
            unreachedBarRect.right = getWidth() - getPaddingRight();
            unreachedBarRect.top = getHeight() / 2.0f + -unreachedBarHeight / 2.0f;
            unreachedBarRect.bottom = getHeight() / 2.0f + unreachedBarHeight / 2.0f;
        }
    }

    /**
     * This is used to calculate position-related parameters when the progress
     * text is not visible.
     */
    private void calculateBarRects() {
        // Without a label the two bars meet exactly at the progress point, with no gap.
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
        reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        reachedPaint.setColor(reachedBarColor);

        unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unreachedPaint.setColor(unreachedBarColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    /**
     * dp 2 px
     *
     * @param dpVal
     */
    public float dp2px(float dpVal) {
        // Adds 0.5 to the scaled value, so the result is half a pixel above the plain product; 1.5
        // dp at density 2 gives 3.5.
        return dpVal * getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * sp 2 px
     *
     * @param spVal
     */
    public float sp2px(float spVal) {
        return spVal * getResources().getDisplayMetrics().scaledDensity;
    }

    public int getMax() {
        return maxProgress;
    }

    public int getProgress() {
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
        // Tall enough for the largest of the text size and the two bar heights.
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

    public void incrementProgressBy(int by) {
        // Zero and negative steps are ignored, and setProgress drops any step that would pass max.
        if (by > 0) {
            setProgress(getProgress() + by);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The geometry depends on the current width, height and progress, so it is rebuilt on
        // every draw rather than cached.
        if (drawText) {
            calculateTextAndBars();
        } else {
            calculateBarRects();
        }

        //DraW Reached bar
        if (drawReachedBar) {
            canvas.drawRect(reachedBarRect, reachedPaint);
        }

        //DraW Unreached bar
        if (drawUnreachedBar) {
            canvas.drawRect(unreachedBarRect, unreachedPaint);
        }

        //Draw text
        if (drawText) {
            canvas.drawText(progressText, textX, textY, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec, true);
        int height = measureSize(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }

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
            // The paints are rebuilt after the stored colors and size are read. Max is restored
            // before progress so that the progress check uses the saved max.
            initPaints();
            setMax(bundle.getInt("max"));
            setProgress(bundle.getInt("progress"));
            super.onRestoreInstanceState(bundle.getParcelable("saved_instance"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The parent's state is nested under its own key so that onRestoreInstanceState can pass
        // it back to super.
        bundle.putParcelable("saved_instance", super.onSaveInstanceState());
        bundle.putInt("text_color", getTextColor());
        bundle.putFloat("text_size", getProgressTextSize());
        bundle.putFloat("reached_bar_height", getReachedBarHeight());
        bundle.putFloat("unreached_bar_height", getUnreachedBarHeight());
        bundle.putInt("reached_bar_color", getReachedBarColor());
        bundle.putInt("unreached_bar_color", getUnreachedBarColor());
        bundle.putInt("max", getMax());
        bundle.putInt("progress", getProgress());
        return bundle;
    }

    public void setMax(int maxProgress) {
        // Zero or negative max is ignored, and progress is left as it is, even if it is now above
        // the new max.
        if (maxProgress > 0) {
            this.maxProgress = maxProgress;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Values outside 0 to max are ignored rather than clamped.
        if (progress <= getMax() && progress >= 0) {
            this.progress = progress;
            invalidate();
        }
    }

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
        // Invisible turns the label off, and calculateBarRects then lays out the bars without a
        // gap.
        if (visibility == ProgressTextVisibility.Visible) {
            drawText = true;
        } else {
            drawText = false;
        }
        invalidate();
    }

    public void setReachedBarColor(int progressColor) {
        this.reachedBarColor = progressColor;
        reachedPaint.setColor(progressColor);
        invalidate();
    }

    public void setUnreachedBarColor(int barColor) {
        this.unreachedBarColor = barColor;
        unreachedPaint.setColor(barColor);
        invalidate();
    }
}
