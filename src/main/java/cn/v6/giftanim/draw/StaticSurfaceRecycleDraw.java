/*
 * A static surface drawing task that frees its resources through recycle once it has finished.
 */
package cn.v6.giftanim.draw;

import cn.v6.giftbox.tasks.StaticSurfaceDraw;

/**
 * <p>描述： 结束后需要回收资源的静态绘制</p>
 */
public interface StaticSurfaceRecycleDraw extends StaticSurfaceDraw {

    void recycle();
}
