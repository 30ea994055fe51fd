/*
 * Wraps StaticLayout.Builder so callers can pass a constructor-style argument list plus a maximum
 * line count, with overflow ellipsized as configured.
 */
package cn.v6.garnetro.surfaceanim.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * 限定最大行数(超出部分省略)的StaticLayout
 */
public class StaticLayoutWithMaxLines {

    public static StaticLayout create(CharSequence source, int bufstart, int bufend, TextPaint paint, int outerwidth,
                                      Layout.Alignment align, float spacingmult, float spacingadd, boolean includepad,
                                      TextUtils.TruncateAt ellipsize, int ellipsisWidth, int maxLines) {
        // The builder takes line spacing as (add, mult), the reverse of this method's parameter
        // order; StaticLayout.Builder requires API level 23.
        return StaticLayout.Builder.obtain(source, bufstart, bufend, paint, outerwidth)
                .setAlignment(align)
                .setLineSpacing(spacingadd, spacingmult)
                .setIncludePad(includepad)
                .setEllipsize(ellipsize)
                .setEllipsizedWidth(ellipsisWidth)
                .setMaxLines(maxLines)
                .build();
    }
}
