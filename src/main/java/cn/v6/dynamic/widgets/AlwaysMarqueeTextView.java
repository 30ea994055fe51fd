/*
 * A TextView that always reports itself as focused, so its marquee keeps scrolling without real
 * focus.
 */
package cn.v6.dynamic.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯的TextView
 */
public class AlwaysMarqueeTextView extends TextView {
    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView animates an ellipsize marquee only while focused, so returning true keeps it
     * moving.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
