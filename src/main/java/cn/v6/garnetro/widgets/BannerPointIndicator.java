/*
 * Draws a horizontal row of dot ImageViews that marks the current banner page. The constructor
 * reads the style attributes (drawables, margin, dot count and dot width) and then builds the
 * dots. changePointView swaps the selected and normal images between the old and new dot and
 * records the new index. setIndicatorSize(int) rebuilds every dot for a new count, and the dot at
 * currentIndex is shown as selected again.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.v6.garnetro.R;

public class BannerPointIndicator extends LinearLayout {

    /**
     * Starts at 0 and is shared by the rebuild and by changePointView to decide which dot is
     * selected.
     */
    int currentIndex;
    public int indicatorDrawableSelected;

    public int indicatorDrawable;

    public int marginIndicator;

    public int indicatorSize;

    public int indicatorWidth;

    public BannerPointIndicator(Context context) {
        this(context, null);
    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        // Only attributes present in attrs are visited. Absent ones leave their field at 0, which
        // means no dots, no margin and wrap-content size.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerPointIndicator);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            readAttribute(a.getIndex(i), a);
        }
        // The TypedArray is recycled after reading and must not be touched afterwards.
        a.recycle();
    }

    public void changePointView(int index) {

        // An out-of-range index yields null and changes nothing; with 3 dots, index 5 returns
        // early and currentIndex stays put.
        View cur = getChildAt(currentIndex);
        View target = getChildAt(index);

        if (cur == null || target == null) {
            return;
        }

        // The casts rely on every child being one of the ImageViews added by setIndicatorSize.
        ImageView curBtn = (ImageView) cur;
        ImageView targetBtn = (ImageView) target;

        curBtn.setImageResource(indicatorDrawable);
        targetBtn.setImageResource(indicatorDrawableSelected);

        currentIndex = index;
    }

    public BannerPointIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerPointIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setIndicatorSize();
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 读取属性
     */
    private void readAttribute(int attr, TypedArray a) {
        if (attr == R.styleable.BannerPointIndicator_indicator_drawable) {
            indicatorDrawable = a.getResourceId(attr, R.drawable.rooms_third_banner_feature_point);
        } else if (attr == R.styleable.BannerPointIndicator_indicator_Selectdrawable) {
            indicatorDrawableSelected = a.getResourceId(attr, R.drawable.rooms_third_banner_feature_point_cur);
        } else if (attr == R.styleable.BannerPointIndicator_indicator_margin) {
            // Margin and width are read as pixel dimensions, while the dot count is read as a
            // plain integer.
            marginIndicator = a.getDimensionPixelSize(attr, marginIndicator);
        } else if (attr == R.styleable.BannerPointIndicator_indicator_size) {
            indicatorSize = a.getInteger(attr, indicatorSize);
        } else if (attr == R.styleable.BannerPointIndicator_indicator_width) {
            indicatorWidth = a.getDimensionPixelSize(attr, indicatorWidth);
        }
    }

    /**
     * Stores the new count and rebuilds all dots with it.
     */
    public void setIndicatorSize(int indicatorSize) {
        this.indicatorSize = indicatorSize;
        setIndicatorSize();
    }

    public void setIndicatorSize() {

        // Removing every child first keeps repeated calls from stacking extra dots.
        this.removeAllViews();

        for (int i = 0; i < indicatorSize; i++) {

            ImageView btn = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // A positive width makes each dot a width-by-width square; otherwise the dot wraps its
            // drawable.
            if (indicatorWidth > 0) {
                lp.width = indicatorWidth;
                lp.height = indicatorWidth;
            }
            // The margin goes only before dots after the first, so there is no leading gap; 3 dots
            // with margin 8 give two gaps of 8.
            if (i > 0) {
                lp.leftMargin = marginIndicator;
            }
            btn.setLayoutParams(lp);

            // currentIndex survives the rebuild; if it is not below the new count, no dot is drawn
            // as selected.
            if (i == currentIndex) {
                btn.setImageResource(indicatorDrawableSelected);
            } else {
                btn.setImageResource(indicatorDrawable);
            }

            addView(btn);
        }
    }
}
