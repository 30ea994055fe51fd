// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): draws one animation frame. Without an SVGA
// renderer it draws a plain translucent placeholder with the dynamic images and texts stacked in the middle.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import java.util.Map;

public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentFrame;
    private boolean cleared = true;

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
        paint.setColor(0x33ffffff);
    }

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    void setCurrentFrame(int frame) {
        currentFrame = frame;
        cleared = false;
        invalidateSelf();
    }

    public void clear() {
        cleared = true;
        invalidateSelf();
    }

    /**
     * currentFrame is never read here, so every frame draws the same rectangle. The SVGAPlayer
     * drawable draws the sprites of the current frame instead.
     */
    @Override
    public void draw(Canvas canvas) {
        if (cleared) {
            return;
        }
        canvas.drawRect(getBounds(), paint);
        float y = getBounds().top;
        for (Bitmap bitmap : dynamicItem.dynamicImage.values()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, getBounds().centerX() - bitmap.getWidth() / 2f, y, null);
                y += bitmap.getHeight();
            }
        }
        for (Map.Entry<String, String> text : dynamicItem.dynamicText.entrySet()) {
            TextPaint textPaint = dynamicItem.dynamicTextPaint.get(text.getKey());
            y += textPaint.getTextSize();
            canvas.drawText(text.getValue(), getBounds().centerX() - textPaint.measureText(text.getValue()) / 2, y, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
