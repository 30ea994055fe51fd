/*
 * A lazy surface drawing task whose text draw also receives the linear gradient used to shade the
 * text.
 */
package cn.v6.giftbox.tasks;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;

import cn.v6.giftanim.draw.StaticSurfaceLazyDraw;

/**
 * <p>描述： 带渐变文字的绘制任务</p>
 */
public interface StaticSurfaceTextDraw extends StaticSurfaceLazyDraw {

    void draw(Canvas canvas, Paint paint, LinearGradient gradient);
}
