/*
 * Base for protocol scene elements that checks the scene's point on each draw and reports any
 * change to subclasses before normal drawing runs, and resolves bitmaps through the shared
 * resource manager under the owning scene's type.
 */
package cn.v6.garnetro.surfaceanim.protocolframe;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneElement;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimEntity;
import cn.v6.garnetro.surfaceanim.protocol.ElementBean;
import cn.v6.garnetro.surfaceanim.protocol.PointI;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;

/**
 * <b>功能说明:  消耗特效场景元素基类(多元素)</b>
 */
public abstract class ProtocolElement<T extends IAnimEntity> extends AnimSceneElement<T> {

    protected PointI mPoint = new PointI();

    public ProtocolElement(AnimScene animScene) {
        super(animScene);
    }

    public ProtocolElement(AnimScene animScene, ElementBean elementBean) {
        super(animScene, elementBean);
    }

    @Override
    public void draw(Canvas canvas) {
        PointI newPoint = mAnimScene.getSceneParameter().getPoint();
        // On a change, subclasses get the difference, e.g. moving from (720,1280) to (1080,1920)
        // calls canvasSizeUpdate(360, 640); the new point object is then kept by reference.
        if (!newPoint.equals(mPoint.x, mPoint.y)) {
            canvasSizeUpdate(newPoint.x - mPoint.x, newPoint.y - mPoint.y);
            mPoint = newPoint;
        }
        super.draw(canvas);
    }

    protected void canvasSizeUpdate(int dX, int dY) {

    }

    /**
     * 根据图片名得到图片
     */
    protected Bitmap getBitmap(int name) {
        return AnimSceneResManager.getInstance().getBitmap(mAnimScene.getSceneType(), name);
    }
}
