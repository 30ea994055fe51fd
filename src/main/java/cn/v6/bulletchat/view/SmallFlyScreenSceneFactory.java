/*
 * Turns one SmallFlyTextBean into a single scene whose only element draws the sender, a '：' and
 * the content in white 15 dp text with a black shadow. The factory copies the bean's sender, text
 * and picture URL into a SmallFlySceneParameter, and the element reads them back from its scene.
 * On each frame the element moves the text left by a share of the screen width plus the text
 * width. It draws the text 40 dp below the scene's point.
 */
package cn.v6.bulletchat.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneElement;
import cn.v6.garnetro.surfaceanim.AnimSceneFactory;
import cn.v6.garnetro.surfaceanim.smaillfly.SmallFlySceneParameter;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.garnetro.surfaceanim.util.FrameType;

import com.v6.room.bean.SmallFlyTextBean;

/**
 * 小飞机滚屏：把一条 SmallFlyTextBean 做成“某某说：内容”，从屏幕右侧匀速飞到左侧移出
 */
public class SmallFlyScreenSceneFactory extends AnimSceneFactory {

    @Override
    public AnimScene[] generateAnimScene(Object message) {
        // The message must be a SmallFlyTextBean; any other type fails the cast.
        SmallFlyTextBean bean = (SmallFlyTextBean) message;
        SmallFlySceneParameter parameter = new SmallFlySceneParameter();
        parameter.setFromUser(bean.from);
        parameter.setText(bean.content);
        parameter.setPhotoUrl(bean.pic);
        return new AnimScene[]{new SmallFlyScreenScene(parameter)};
    }

    static class SmallFlyScreenScene extends AnimScene {

        // 约 60 帧每秒，飞过一屏用 8 秒
        private static final int MAX_FRAMES = 480;

        SmallFlyScreenScene(SmallFlySceneParameter sceneParameter) {
            super(sceneParameter);
        }

        @Override
        public FrameType getFrameType() {
            return FrameType.FLY_BANNER;
        }

        @Override
        protected int initMaxFrames() {
            return MAX_FRAMES;
        }

        @Override
        protected void initResources() {
        }

        @Override
        protected void initSceneElement() {
            addElement(new TextElement(this));
        }

        @Override
        protected void releaseResources() {
        }
    }

    private static class TextElement extends AnimSceneElement {

        private final AnimSceneResManager resManager = AnimSceneResManager.getInstance();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String text;
        private int x;

        TextElement(AnimScene scene) {
            super(scene);
            SmallFlySceneParameter parameter = (SmallFlySceneParameter) scene.getSceneParameter();
            text = parameter.getFromUser() + "：" + parameter.getText();
            paint.setColor(Color.WHITE);
            paint.setTextSize(resManager.dp2px(15));
            paint.setShadowLayer(2f, 0f, 1f, Color.BLACK);
        }

        @Override
        public boolean frameControl(int frame) {
            int screenW = resManager.getScreenW();
            float distance = screenW + paint.measureText(text);
            // x runs from screenW at frame 0 to minus the text width at MAX_FRAMES, so the text
            // enters just off the right edge and leaves just off the left; with a 1080 px screen
            // and 420 px of text, frame 240 gives 1080 - 1500 * 240 / 480 = 330.
            x = (int) (screenW - distance * frame / SmallFlyScreenScene.MAX_FRAMES);
            return false;
        }

        @Override
        public void drawElement(Canvas canvas) {
            // y is the baseline for drawText, set 40 dp below the scene point.
            int y = mAnimScene.getSceneParameter().getPoint().y + resManager.dp2px(40);
            canvas.drawText(text, x, y, paint);
        }
    }
}
