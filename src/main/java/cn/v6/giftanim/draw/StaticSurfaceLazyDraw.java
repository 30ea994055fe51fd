/*
 * A StaticSurfaceDraw with an added lazyInit hook for deferred setup.
 */
package cn.v6.giftanim.draw;

import cn.v6.giftbox.tasks.StaticSurfaceDraw;

/**
 * <p>描述： 开始绘制前才初始化的静态绘制</p>
 */
public interface StaticSurfaceLazyDraw extends StaticSurfaceDraw {

    void lazyInit();
}
