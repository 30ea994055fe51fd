/*
 * Draws a RecyclerView whose content fades to transparent across its rightmost 20 dp. Each frame
 * is drawn into an offscreen layer. A horizontal gradient is then painted over the right strip
 * with DST_IN, which keeps the content only as far as the gradient is opaque. onSizeChanged sets
 * the size fields and the gradient that draw uses.
 */
package cn.v6.giftbox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.utils.DensityUtil;

public class GiftBoxShadowRecycleView extends RecyclerView {
    private Paint paint;
    private LinearGradient gradient;
    private int viewHeight;
    private int viewWidth;
    private int fadeWidth;

    public GiftBoxShadowRecycleView(@NonNull Context context) {
        this(context, null);
    }

    private void initPaint(Context context, @Nullable AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        // DST_IN scales the content already drawn by the paint's alpha and adds none of the
        // paint's own colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        fadeWidth= DensityUtil.dip2px(20);
    }

    public GiftBoxShadowRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftBoxShadowRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        // The offscreen layer limits DST_IN to this view's own pixels. Without it, the strip would
        // also erase whatever lies beneath the view.
        canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.drawRect(viewWidth-fadeWidth, 0, viewWidth, viewHeight, paint);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        // The gradient runs from transparent at the right edge to opaque fadeWidth to the left,
        // and CLAMP keeps it opaque beyond that. Example: at 300 px wide with fadeWidth 60,
        // content is fully visible up to 240, half visible at 270 and gone at 300.
        gradient = new LinearGradient(viewWidth,
                0,
                viewWidth-fadeWidth,
                0,
                Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }
}
