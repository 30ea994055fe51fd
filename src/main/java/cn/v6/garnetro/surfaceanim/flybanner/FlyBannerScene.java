/*
 * Abstract base for banner scenes: every subclass reports FrameType.FLY_BANNER and, on release,
 * drops the bitmaps cached under its scene type. Subclasses still supply frames, resources and
 * elements.
 */
package cn.v6.garnetro.surfaceanim.flybanner;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.garnetro.surfaceanim.util.FrameType;

/**
 * 飞屏横幅场景基类：从右侧进入，停留后向左退出，同时只显示一条
 */
public abstract class FlyBannerScene extends AnimScene {

    public FlyBannerScene(SceneParameter sceneParameter) {
        super(sceneParameter);
    }

    @Override
    public FrameType getFrameType() {
        return FrameType.FLY_BANNER;
    }

    @Override
    protected void releaseResources() {
        // Clears the whole group for this scene type, so other live scenes of the same type lose
        // their cached bitmaps too; the next getBitmap decodes them again.
        AnimSceneResManager.getInstance().clearSceneBitmaps(getSceneType());
    }
}
