/*
 * A Drawable that paints a bitmap clipped to a circle. The bitmap is set as a clamped shader on an
 * anti-aliased paint, and draw fills a circle with that paint. Size comes from the bitmap, and
 * alpha and color filter are applied to the same paint.
 */
package cn.v6.bulletchat.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public class CircleDrawable extends Drawable {

    private Bitmap bitmap;
    private Paint mPaint;

    public CircleDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        BitmapShader mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint = new Paint();
        // 设置抗锯齿
        mPaint.setAntiAlias(true);
        mPaint.setShader(mBitmapShader);
    }

    @Override
    public void draw(Canvas canvas) {
        // Center and radius come from the intrinsic size, not the bounds, using integer halves
        // with the radius taken from the width. A 100x60 bitmap gives center (50,30) and radius
        // 50, so the circle extends past the top and bottom, where the clamped shader repeats the
        // edge pixels.
        canvas.drawCircle(getIntrinsicWidth() / 2, getIntrinsicHeight() / 2, getIntrinsicWidth() / 2, mPaint);
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public void setAlpha(int i) {
        mPaint.setAlpha(i);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because everything outside the circle is left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

}
