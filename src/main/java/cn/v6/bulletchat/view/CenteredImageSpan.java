/*
 * An ImageSpan that positions its drawable vertically against the paint's font metrics rather than
 * on the baseline, and reports its width from the drawable's bounds. Both draw and getSize get the
 * drawable through a weakly held cache. getDrawable is called again only when that cache is empty
 * or has been cleared.
 */
package cn.v6.bulletchat.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public class CenteredImageSpan extends ImageSpan {

    /**
     * Held weakly, so the cache alone does not keep the drawable reachable; getCachedDrawable
     * refills it after it is cleared.
     */
    private WeakReference<Drawable> cachedDrawable;

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = cachedDrawable;
        Drawable d = null;

        if (wr != null)
            d = wr.get();
        if (d == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<>(d);
        }

        return d;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getCachedDrawable();
        // The canvas state is saved and restored around the translation, so the offset does not
        // carry over to text or spans drawn afterwards.
        canvas.save();

        int drawableHeight = b.getIntrinsicHeight();
        int fontAscent = (paint.getFontMetricsInt().ascent);
        int fontDescent = (paint.getFontMetricsInt().descent);

        // Vertically center the drawable against the font metrics
        int translateY = bottom - b.getBounds().bottom +
                ((drawableHeight - fontDescent + fontAscent) / 2) - 2;
        // Example: bottom 50, bounds bottom 40, drawable height 40, ascent -28, descent 8 gives 50
        // - 40 + (40 - 8 - 28) / 2 - 2 = 10.
        canvas.translate(x, translateY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NotNull Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        // When fm is given, it gets the paint's own metrics, so the line height follows the text
        // rather than the drawable.
        if (fm != null) {
            fm.ascent = paint.getFontMetricsInt().ascent;
            fm.descent = paint.getFontMetricsInt().descent;
            fm.top = paint.getFontMetricsInt().top;
            fm.bottom = paint.getFontMetricsInt().bottom;
        }

        // The bounds' right edge is used as the width, which equals the drawable width only when
        // its bounds start at left 0.
        return rect.right;
    }
}
