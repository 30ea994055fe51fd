/*
 * Base for one animation that render drives one frame per call. The first call of each play asks
 * the subclass for its frame count, resources and elements; every call advances a counter that
 * each element reads before drawing. The call that reaches the frame count releases resources and
 * resets the counter so the scene can start over. The owning frame sets the offsets and the
 * SceneParameter position from outside.
 */
package cn.v6.garnetro.surfaceanim;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneType;
import cn.v6.garnetro.surfaceanim.protocol.PointI;
import cn.v6.garnetro.surfaceanim.util.FrameType;
import cn.v6.giftanim.bean.AnimSceneType;

/**
 * 动画场景基类：一个场景由若干元素组成，按帧渲染，到达最大帧数时结束并释放资源
 */
public abstract class AnimScene {

    protected SceneParameter mSceneParameter;
    protected int mOffsetX;
    protected int mOffsetY;
    /** 元素已创建过(场景可再次播放) */
    protected boolean mIsSceneElementLoaded;

    private List<AnimSceneElement> mElements = new ArrayList<>();
    /**
     * 0 means not started or just finished; while playing it runs from 1 to the max frame number.
     */
    private int mCurFrame;

    public AnimScene(SceneParameter sceneParameter) {
        this.mSceneParameter = sceneParameter;
    }

    public SceneParameter getSceneParameter() {
        return mSceneParameter;
    }

    public abstract FrameType getFrameType();

    /**
     * 同一个场景类的资源归为一组
     */
    public IAnimSceneType getSceneType() {
        // Hashing the class name gives every instance of one subclass the same key for
        // AnimSceneResManager.
        return new AnimSceneType(getClass().getName().hashCode());
    }

    protected abstract int initMaxFrames();

    protected abstract void initResources();

    protected abstract void initSceneElement();

    protected abstract void releaseResources();

    protected void addElement(AnimSceneElement element) {
        mElements.add(element);
    }

    public List<AnimSceneElement> getAnimSceneElements() {
        return mElements;
    }

    public void setOffset(int offsetX, int offsetY) {
        this.mOffsetX = offsetX;
        this.mOffsetY = offsetY;
    }

    /**
     * 渲染下一帧
     *
     * @return true 场景已播放完毕
     */
    public boolean render(Canvas canvas) {
        // Runs on the first frame of every play, including a replay after the counter was reset to
        // 0.
        if (mCurFrame == 0) {
            mSceneParameter.setMaxFrameNum(initMaxFrames());
            initResources();
            initSceneElement();
            mIsSceneElementLoaded = true;
        }
        mCurFrame++;
        // Elements get the counter after the increment, so the first frame they see is 1, not 0.
        for (AnimSceneElement element : mElements) {
            element.mCurFrame = mCurFrame;
            element.draw(canvas);
        }
        // With a max of 30 the 30th call draws and then returns true; a max of 0 or less ends
        // after the first drawn frame.
        if (mCurFrame >= mSceneParameter.getMaxFrameNum()) {
            releaseResources();
            mCurFrame = 0;
            return true;
        }
        return false;
    }

    // 动画场景的参数
    public static class SceneParameter {

        private PointI point = new PointI();
        private int maxFrameNum;

        public PointI getPoint() {
            return point;
        }

        public void setPoint(PointI point) {
            this.point = point;
        }

        public int getMaxFrameNum() {
            return maxFrameNum;
        }

        public void setMaxFrameNum(int maxFrameNum) {
            this.maxFrameNum = maxFrameNum;
        }
    }
}
