/*
 * Banner scene for gift confessions: it preloads the background image into the image loader caches
 * and draws through a single ConfessionElement.
 */
package cn.v6.garnetro.surfaceanim.flybanner.confession;

import cn.v6.garnetro.surfaceanim.flybanner.FlyBannerScene;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;

/**
 * 送礼表白横幅，一个ConfessionElement
 */
public class ConfessionScene extends FlyBannerScene {

    public ConfessionScene(ConfessionSceneParameter sceneParameter) {
        super(sceneParameter);
    }

    @Override
    protected int initMaxFrames() {
        // 与ConfessionElement的帧数一致：进入+停留160帧(带头像时按showtm秒计)，退出10帧
        ConfessionSceneParameter parameter = (ConfessionSceneParameter) mSceneParameter;
        int totalFrames = 160;
        if (parameter.isWithHeader() && parameter.getShowtm() >= 1) {
            // Example: showtm 5 gives 5*30-20 = 130 frames, so 140 is returned; with no header, or
            // with showtm below 1, the result is 160+10 = 170.
            totalFrames = parameter.getShowtm() * 30 - 20;
        }
        return totalFrames + 10;
    }

    @Override
    protected void initResources() {
        // With a null listener the load only fills the memory and disk caches; the bitmap is not
        // kept in this scene.
        GiftSceneUtil.getOriginIconBitmap(((ConfessionSceneParameter) mSceneParameter).getBgUrl(), null);
    }

    @Override
    protected void initSceneElement() {
        addElement(new ConfessionElement(this));
    }
}
