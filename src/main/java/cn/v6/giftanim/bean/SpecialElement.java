/*
 * Base for full-screen animation elements that react when the scene moves: each draw compares the
 * scene's point with the last one seen and reports the shift to a subclass hook before drawing
 * normally.
 */
package cn.v6.giftanim.bean;

import android.graphics.Canvas;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneElement;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimEntity;
import cn.v6.garnetro.surfaceanim.protocol.PointI;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;

//自定义全屏动画实体基类
public abstract class SpecialElement<T extends IAnimEntity> extends AnimSceneElement<T> {
    protected PointI mPoint = new PointI();

    public SpecialElement(AnimScene animScene) {
        super(animScene);
    }

    @Override
    public void draw(Canvas canvas) {
        PointI point = mAnimScene.getSceneParameter().getPoint();
        // Example: a last point of (0,0) and a scene point of (30,-10) give offsets 30 and -10; an
        // unchanged point skips the hook.
        if (!point.equals(mPoint.x, mPoint.y)) {
            int xOffset = point.x - mPoint.x;//x偏移量
            int yOffset = point.y - mPoint.y;//y偏移量
            canvasSizeUpdate(xOffset, yOffset);
            mPoint = point;
        }
        super.draw(canvas);
    }

    /**
     * Default does nothing; override it to move content by the given shift.
     */
    protected void canvasSizeUpdate(int xOffset, int yOffset) {//偏移量为0，不用重写

    }

    protected int getScalePx(int defaultSize) {
        return AnimSceneResManager.getInstance().getScalePx(defaultSize);
    }
}
