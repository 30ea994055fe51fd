/*
 * Runs the advanced banner: it requests the background URL up front, adds a single
 * AdvancedElement, and lasts 260 frames, matching that element's entry, resting and exit phases.
 */
package cn.v6.garnetro.surfaceanim.flybanner.advanced;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.flybanner.FlyBannerScene;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;

public class AdvancedScene extends FlyBannerScene {

    public AdvancedScene(AnimScene.SceneParameter sceneParameter) {
        super(sceneParameter);
    }

    @Override
    protected void initResources() {
        // The image is requested with no listener and its result is ignored.
        GiftSceneUtil.getOriginIconBitmap(((AdvancedSceneParameter)mSceneParameter).getBgUrl() , null);
    }

    @Override
    protected void initSceneElement() {
        addElement(new AdvancedElement(this));
    }

    @Override
    protected int initMaxFrames() {
        // 1-10帧进入，10-250帧停留，250-260帧退出
        return 260;
    }

}
