/*
 * Static surface draw that also accepts a Handler for asynchronous initialisation.
 */
package cn.v6.giftanim.draw;

import android.os.Handler;

import cn.v6.giftbox.tasks.StaticSurfaceDraw;

/**
 * <p>描述： 异步初始化的静态绘制</p>
 */
public interface StaticSurfaceAsynInitDraw extends StaticSurfaceDraw{
    void asynInit(Handler handler);
}
