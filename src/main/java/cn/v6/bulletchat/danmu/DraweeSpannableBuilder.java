/*
 * Builds text in which one character is drawn as an image loaded by Fresco through a single
 * DraweeHolder. setImageSpan creates the holder, hangs a listener on the controller and puts a
 * DrawableSpan over the chosen character. The span and the success callback share the holder's
 * top-level drawable, so when the final image is set, the drawable already in the text changes and
 * the caller only has to redraw. Loading follows the holder's attach state, which onAttachToView
 * and onDetachFromView drive from the host view.
 */
package cn.v6.bulletchat.danmu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Animatable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeHierarchy;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 文字中嵌一张由 Fresco 加载的图片：图片画在 setImageSpan 指定的位置，
 * 加载成功后回调 DrawableSuccessCallback，由调用方重绘。需随宿主 View 挂上、摘下
 */
public class DraweeSpannableBuilder extends SpannableStringBuilder {

    private DraweeHolder<DraweeHierarchy> draweeHolder;
    private DrawableSuccessCallback drawableSuccessCallback;

    public DraweeSpannableBuilder(CharSequence text) {
        super(text);
    }

    public void setDrawableSuccessCallback(DrawableSuccessCallback callback) {
        this.drawableSuccessCallback = callback;
    }

    /**
     * 把 index 处的一个字符换成 width x height 的图片
     */
    @SuppressWarnings("unchecked")
    public void setImageSpan(Context context, DraweeHierarchy hierarchy, AbstractDraweeController controller,
                             int index, int width, int height) {
        draweeHolder = DraweeHolder.create(hierarchy, context);
        controller.addControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                // The callback receives the same top-level drawable that the span draws, not a
                // separate copy, so invalidating the host view is enough to show the loaded image.
                if (drawableSuccessCallback != null) {
                    drawableSuccessCallback.onSuccess(draweeHolder.getTopLevelDrawable());
                }
            }
        });
        draweeHolder.setController(controller);
        Drawable drawable = draweeHolder.getTopLevelDrawable();
        // Bounds must be set before the span is added, because getSize reads bounds.right as the
        // width; a 40 x 40 image takes 40 px of line width.
        drawable.setBounds(0, 0, width, height);
        setSpan(new DrawableSpan(drawable), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void onAttachToView(View view) {
        // Before setImageSpan there is no holder and both hooks do nothing; a Fresco holder starts
        // its request only once it is attached.
        if (draweeHolder != null) {
            draweeHolder.onAttach();
        }
    }

    public void onDetachFromView(View view) {
        if (draweeHolder != null) {
            draweeHolder.onDetach();
        }
    }

    public interface DrawableSuccessCallback {
        void onSuccess(Drawable who);
    }

    /**
     * 按 drawable 的边界占位并居中绘制
     */
    private static class DrawableSpan extends ReplacementSpan {
        private final Drawable drawable;

        DrawableSpan(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            // Only the width is reported and fm is left untouched, so the image never changes the
            // line height.
            return drawable.getBounds().right;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
            canvas.save();
            // Centers the image vertically in the line: with top 0, bottom 60 and a 40 px tall
            // image, the drawable moves down by 10; save and restore keep the shift from reaching
            // later drawing.
            canvas.translate(x, top + (bottom - top - drawable.getBounds().height()) / 2f);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
