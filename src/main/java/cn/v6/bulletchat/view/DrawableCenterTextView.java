/*
 * A TextView that centers its text together with its left compound drawable by recomputing the
 * horizontal padding on every draw. onDraw finds the widest laid-out line, adds the drawable width
 * and the drawable padding, and splits the leftover view width evenly between left and right
 * padding before drawing normally.
 */
package cn.v6.bulletchat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableCenterTextView extends AppCompatTextView {


    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float aw = getWidth();
        float tw = 0;
        Layout layout = getLayout();
        if (layout != null) {
            for (int i = 0; i < layout.getLineCount(); i++) {
                // tw ends up as the largest line right edge in layout coordinates, standing in for
                // the text width.
                tw = Math.max(tw, layout.getLineRight(i));
            }
        }
        Drawable drawable = getCompoundDrawables()[0];
        int dw = drawable != null ? drawable.getIntrinsicWidth() : 0;
        // The compound padding is counted only when there is both text and a left drawable.
        int drawablePadding = (tw > 0 && drawable != null) ? getCompoundDrawablePadding() : 0;
        // Half the leftover width of text plus left drawable, applied as horizontal padding on each side
        int pw = (int) ((aw - (tw + dw + drawablePadding)) / 2);
        // Example: width 300, text 120, drawable 24 and padding 6 give 75 on each side. If the
        // content is wider than the view, the padding becomes negative; a result of exactly 0
        // leaves the padding unchanged.
        if (pw != 0) {
            setPadding(pw, 0, pw, 0);
        }
        super.onDraw(canvas);
    }

}
