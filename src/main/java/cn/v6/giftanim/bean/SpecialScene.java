/*
 * Base scene for full-screen animations that use no frame animation and free no resources here; it
 * exposes x and y offsets that subclasses assign.
 */
package cn.v6.giftanim.bean;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.util.FrameType;

//自定义全屏动画Scene基类
public abstract class SpecialScene extends AnimScene {
    /**
     * Both offsets start at 0 and are only read in this class.
     */
    protected int offsetX = 0;//x轴偏移量
    protected int offsetY = 0;//y轴偏移量

    public SpecialScene() {
        this(new SceneParameter());
    }

    public SpecialScene(SceneParameter sceneParameter) {
        super(sceneParameter);
    }

    @Override
    public FrameType getFrameType() {
        return FrameType.NONE;//不用设置动帧画
    }

    @Override
    public void releaseResources() {
        //不用实现
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }
}
