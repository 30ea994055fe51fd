/*
 * Base for the single-rail gift scenes. Subclasses choose a SceneType and a frame count; this
 * class reports the single gift frame type, turns the SceneType into the type under which the
 * scene's bitmaps are registered, and offsets the drawing point during each render.
 * GiftSceneParameter is the state shared between a scene's initResources and its elements: the
 * scene writes the counting step and frame range, and the elements read the names, icon URL, gift
 * number and point.
 */
package cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene;

import android.graphics.Canvas;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneType;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.giftanim.bean.AnimSceneType;
import cn.v6.garnetro.surfaceanim.util.FrameType;
import cn.v6.garnetro.surfaceanim.util.SceneType;

public abstract class SingleScene extends AnimScene {
    /**
     * Assigned by each subclass constructor after super() returns. getSceneType dereferences it,
     * so calling that while the field is still null throws NullPointerException.
     */
    protected SceneType mSceneType;

    public SingleScene(GiftSceneParameter sceneParameter) {
        super(sceneParameter);
    }
    @Override
    public FrameType getFrameType() {
        return FrameType.GIFT_FRAME_SINGLE;
    }
    @Override
    public IAnimSceneType getSceneType() {
        // Builds a new AnimSceneType from the enum's ordinal on every call.
        return new AnimSceneType(mSceneType.ordinal());
    }
    @Override
    public boolean render(Canvas canvas) {
        // The shared point is shifted by the scene offsets only while super.render runs, so
        // elements draw at the shifted place. The point is restored afterward, so the offsets
        // never accumulate from frame to frame.
        if (mSceneParameter.getPoint() != null) {
            mSceneParameter.getPoint().y += mOffsetY;
            mSceneParameter.getPoint().x += mOffsetX;
        }
        boolean finish = super.render(canvas);
        if (mSceneParameter.getPoint() != null) {
            mSceneParameter.getPoint().y -= mOffsetY;
            mSceneParameter.getPoint().x -= mOffsetX;
        }
        return finish;
    }
    protected void addBitmap(int id) {
        // Registers the drawable under this scene's type, the same type the subclasses'
        // releaseResources clears.
        AnimSceneResManager.getInstance().addBitmap(getSceneType(), id,true);
    }

    // 动画场景的参数
    public static class GiftSceneParameter extends SceneParameter {

        private String iconUrl;
        /**
         * Filled by setFromUserName and setToUserName; SingleSceneElementBg draws text1 on the
         * first line in the name paint and text2 below it.
         */
        private String text1;
        private String text2;
        /**
         * First and last frame of the per-frame counting bitmaps; after numEndFrame,
         * SingleSceneElementNum shows the final number.
         */
        private int numEndFrame;
        private int numStartFrame;
        private int giftNum;
        private long price;
        /**
         * Set by the level scenes as the gift count divided by their counting frames, rounded up.
         */
        private int step;//      动画序列的步距



        public void setFromUserName(String text1) {
            this.text1 = text1;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public String getText1() {
            return text1;
        }

        public String getText2() {
            return text2;
        }


        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }

        public String getIconUrl() {
            return iconUrl;
        }


        public int getNumEndFrame() {
            return numEndFrame;
        }

        public int getNumStartFrame() {
            return numStartFrame;
        }

        public void setNumEndFrame(int endFrame) {
            this.numEndFrame = endFrame;
        }

        public void setNumStartFrame(int startFrame) {
            this.numStartFrame = startFrame;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }


        public void setStep(int step) {
            this.step = step;
        }

        public int getStep() {
            return step;
        }

        public void setToUserName(String text2) {
            this.text2 = text2;
        }
    }


}
