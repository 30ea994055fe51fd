/*
 * An ImageSpan that centres its drawable on the midpoint between the text's ascent and descent
 * instead of sitting on the baseline. getSize enlarges the line's font metrics when the image is
 * taller than the text, and draw uses the same centre line to place the image.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 与所在行文字竖直居中对齐的 ImageSpan
 */
public class ImageSpanCenter extends ImageSpan {

    public ImageSpanCenter(Context context, int resourceId) {
        super(context, resourceId);
    }

    public ImageSpanCenter(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    public ImageSpanCenter(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is bounds.right, so the drawable's bounds must start at x = 0.
        Drawable d = getDrawable();
        int height = d.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // Worked example: ascent -30 and descent 8 give centre -11. A 50px image then needs
            // ascent min(-30, -36) = -36 and descent max(8, 14) = 14. Using height - height / 2
            // for the lower half keeps odd heights whole.
            int textCenter = (pfm.descent + pfm.ascent) / 2;
            fm.ascent = Math.min(pfm.ascent, textCenter - height / 2);
            fm.descent = Math.max(pfm.descent, textCenter + height - height / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return d.getBounds().right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The image is moved so that its half-height lies on the baseline plus the text centre
        // offset.
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
