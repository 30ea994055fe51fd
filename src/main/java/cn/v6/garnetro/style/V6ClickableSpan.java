/*
 * A clickable text span that forwards clicks to an optional listener and draws its text in a
 * chosen color without an underline.
 */
package cn.v6.garnetro.style;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * 可设置文字颜色、不带下划线的点击 Span
 */
public class V6ClickableSpan extends ClickableSpan {
    private final View.OnClickListener listener;
    @ColorInt
    private int textColor;
    public V6ClickableSpan(View.OnClickListener listener, @ColorInt int textColor) {
        this.listener = listener;
        this.textColor = textColor;
    }
    @Override
    public void onClick(@NonNull View view) {
        // With a null listener the span still draws as a link but does nothing when clicked.
        if (listener != null) {
            listener.onClick(view);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {

        // The superclass applies the link color and underline first, and the lines below then
        // override them.
        super.updateDrawState(ds);
        // 颜色为 0 时保留默认颜色
        if(textColor != 0) {
            ds.setColor(textColor);
        }
        ds.setUnderlineText(false);
    }
}
