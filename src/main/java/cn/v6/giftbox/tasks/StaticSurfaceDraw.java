/*
 * A drawing task on the static gift surface: it draws onto a given canvas with a given paint and
 * can be stopped through end.
 */
package cn.v6.giftbox.tasks;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * <p>描述： 静态礼物Surface上的一个绘制任务</p>
 */
public interface StaticSurfaceDraw {

    void draw(Canvas canvas, Paint paint);

    /**
     * 结束任务(停止动画)
     */
    boolean end();

    boolean isEnd();
}
