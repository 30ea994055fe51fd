/*
 * A ViewFlipper that shows one single-line TextView per item and slides to the next every 3
 * seconds. The new line moves up from below while the old one leaves upward. The text size and
 * colour come from the layout's textSize and textColor, defaulting to 13sp white.
 * setUseCustomAttrs chooses between those and a fixed 13sp white, and takes effect at the next
 * startFlipping.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 竖直滚动的文字轮播：每 3 秒从下往上换一条，只有一条时不滚
 */
public class VerticalTextMarqueeView extends ViewFlipper {

    /**
     * The index of each attribute here is the index used with getDimension and getColor in the
     * constructor.
     */
    private static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    private float customTextSize;
    private int customTextColor;
    private boolean useCustomAttrs = true;

    public VerticalTextMarqueeView(Context context) {
        this(context, null);
    }

    public VerticalTextMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        customTextSize = a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
        customTextColor = a.getColor(1, Color.WHITE);
        a.recycle();
        // A 3000ms interval with 500ms animations leaves each line still for about 2.5 seconds.
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Offsets are fractions of the view's own height: 1 is one height below, and -1 is one height
     * above.
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    /**
     * false 时不用布局里设的字号和颜色，用默认的 13sp 白字
     */
    public void setUseCustomAttrs(boolean useCustomAttrs) {
        this.useCustomAttrs = useCustomAttrs;
    }

    /**
     * Any running flip is stopped and every old line removed before the views are rebuilt.
     */
    public void startFlipping(List<CharSequence> texts) {
        stopFlipping();
        removeAllViews();
        for (CharSequence text : texts) {
            TextView textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Style is applied only when each TextView is created, so a change to useCustomAttrs
            // affects only the next call.
            if (useCustomAttrs) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, customTextSize);
                textView.setTextColor(customTextColor);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setTextColor(Color.WHITE);
            }
            textView.setText(text);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A single line stays still, and an empty list leaves the view blank.
        if (texts.size() > 1) {
            startFlipping();
        }
    }
}
