/*
 * Rail controller for the small plane animation that keeps one shared point, whose x comes from
 * the render rectangle's width and whose y is fixed at 220 dp converted to pixels.
 */
package cn.v6.garnetro.surfaceanim.smaillfly;

import cn.v6.garnetro.surfaceanim.animinterface.IFrameRailManager;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.protocol.PointI;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.giftanim.bean.RenderRect;

/**
 * <b>功能说明:  小飞机视觉控制帧线控制器</b>
 */
public class SmallFlyFrameRailManager implements IFrameRailManager {

    private PointI rail = new PointI();

    public SmallFlyFrameRailManager(IRoomParameter roomParameter) {

    }

    @Override
    public RenderRect getRenderRect() {
        return null;
    }

    @Override
    public synchronized PointI getValidRail() {
        // Returns the same mutable point each time, so callers see later setRenderRect updates.
        return rail;
    }

    @Override
    public synchronized void setAvailRail(PointI avail) {

    }

    @Override
    public synchronized void setRenderRect(RenderRect rect) {
        // The point is updated in place rather than replaced, so references already handed out
        // stay current.
        this.rail.x = rect.getWidth();
        this.rail.y = AnimSceneResManager.getInstance().dp2px(220.0F);
    }

    @Override
    public synchronized void resetRail() {

    }
}
