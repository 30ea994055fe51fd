/*
 * Lets DraweeSpan images in its text load and animate. It attaches every DraweeSpan in the current
 * text while the view is on a window, and detaches them when the view leaves the window, is
 * temporarily detached, or gets new text. hasDraweeSpan records whether the current text holds any
 * such span; getSpans, invalidateDrawable and verifyDrawable all depend on it. attached tracks
 * window attachment so that setText attaches spans only when loading is allowed.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 能显示 DraweeSpan 网络图片的 TextView：在窗口上时让文字里的 DraweeSpan 加载，离开时停下
 */
public class DraweeTextView extends AppCompatTextView {

    private boolean hasDraweeSpan;
    private boolean attached;

    public DraweeTextView(Context context) {
        super(context);
    }

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // 先让旧文字里的图片停止回调，再换文字
        if (hasDraweeSpan && attached) {
            detachSpans();
        }
        // This is computed from the new text before super.setText runs. The detach above still ran
        // with the old value and the old text.
        hasDraweeSpan = text instanceof Spanned
                && ((Spanned) text).getSpans(0, text.length(), DraweeSpan.class).length > 0;
        super.setText(text, type);
        // This runs after super.setText, so getSpans reads the new text.
        if (hasDraweeSpan && attached) {
            attachSpans();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        attachSpans();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        detachSpans();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        detachSpans();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        attachSpans();
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        // Span drawables are not this view's own drawables, so with a DraweeSpan present, any
        // drawable invalidation redraws the whole view.
        if (hasDraweeSpan) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // Returning true lets span drawables, such as animated images, schedule their frames
        // through this view.
        return super.verifyDrawable(who) || hasDraweeSpan;
    }

    private DraweeSpan[] getSpans() {
        CharSequence text = getText();
        // An empty array makes attach and detach a no-op for text without spans.
        if (!hasDraweeSpan || !(text instanceof Spanned)) {
            return new DraweeSpan[0];
        }
        return ((Spanned) text).getSpans(0, text.length(), DraweeSpan.class);
    }

    private void attachSpans() {
        for (DraweeSpan span : getSpans()) {
            span.onAttach(this);
        }
    }

    private void detachSpans() {
        for (DraweeSpan span : getSpans()) {
            span.onDetach();
        }
    }
}
