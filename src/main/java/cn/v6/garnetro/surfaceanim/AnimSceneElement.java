/*
 * Base for one visual part of an AnimScene. The scene writes mCurFrame before each draw,
 * frameControl updates state for that frame and decides whether to skip it, and drawElement paints
 * otherwise.
 */
package cn.v6.garnetro.surfaceanim;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import cn.v6.garnetro.surfaceanim.animinterface.IAnimEntity;
import cn.v6.garnetro.surfaceanim.protocol.ElementBean;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;

/**
 * 场景元素基类：每帧先由frameControl计算状态，返回true时本帧不绘制
 */
public abstract class AnimSceneElement<T extends IAnimEntity> {

    protected AnimScene mAnimScene;
    protected ElementBean mElementBean;
    protected T[] mAnimEntities;
    protected int mCurFrame;

    public AnimSceneElement(AnimScene animScene) {
        this.mAnimScene = animScene;
        // initAnimEntities runs inside the constructor, before subclass field initializers, so
        // overrides must not rely on subclass fields.
        this.mAnimEntities = initAnimEntities();
    }

    public AnimSceneElement(AnimScene animScene, ElementBean elementBean) {
        this.mAnimScene = animScene;
        this.mElementBean = elementBean;
        this.mAnimEntities = initAnimEntities();
    }

    public T[] initAnimEntities() {
        return null;
    }

    public void resetAnimEntities() {
        mAnimEntities = initAnimEntities();
    }

    public void draw(Canvas canvas) {
        if (!frameControl(mCurFrame)) {
            drawElement(canvas);
        }
    }

    public abstract void drawElement(Canvas canvas);

    public abstract boolean frameControl(int frame);

    protected Bitmap getBitmap(int id) {
        // Bitmaps are looked up under the owning scene's type key, so all elements of one scene
        // class share a resource group.
        return AnimSceneResManager.getInstance().getBitmap(mAnimScene.getSceneType(), id);
    }
}
