/*
 * Scrolling text scene: one element draws a rounded pill with the sender name in yellow followed
 * by the message text, and moves it from the right screen edge to past the left edge over 200
 * frames. The pill width is measured once at construction, so the evaluator can end the motion
 * just as the pill's right edge passes x = 0. frameControl updates x, and drawElement paints at
 * that x.
 */
package cn.v6.garnetro.surfaceanim.flyframe;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneElement;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.garnetro.surfaceanim.util.FrameType;
import cn.v6.giftanim.giftutils.AnimIntEvaluator;

/**
 * FlyScene 飞屏弹幕：文字从屏幕右侧匀速飞到左侧
 */
public class FlyScene extends AnimScene {

    private static final int MAX_FRAMES = 200;

    public FlyScene(FlySceneParameter sceneParameter) {
        super(sceneParameter);
    }

    @Override
    public FrameType getFrameType() {
        return FrameType.FLY_TEXT;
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
        addElement(new FlyElement());
    }

    /**
     * Nothing to free; this scene caches no bitmaps, unlike the FlyBannerScene subclasses.
     */
    @Override
    protected void releaseResources() {
    }

    private class FlyElement extends AnimSceneElement {

        private final AnimSceneResManager resManager = AnimSceneResManager.getInstance();
        private final FlySceneParameter parameter = (FlySceneParameter) mSceneParameter;
        private final Paint namePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float nameWidth;
        private final float width;
        private final AnimIntEvaluator evaluator;
        private int x;

        FlyElement() {
            super(FlyScene.this);
            float textSize = resManager.dp2px(16);
            namePaint.setTextSize(textSize);
            namePaint.setColor(0xFFFFF044);
            textPaint.setTextSize(textSize);
            textPaint.setColor(Color.WHITE);
            // Messages with the live flag get a translucent pink background; all others get
            // translucent black.
            bgPaint.setColor(parameter.isLive ? 0x99FF4C6A : 0x66000000);
            nameWidth = namePaint.measureText(parameter.getFromUser());
            // Width is name + text + 20 dp; since the text starts at x + 10 dp, this leaves 10 dp
            // of padding on each side. String.valueOf turns a null text into the word null.
            width = nameWidth + textPaint.measureText(String.valueOf(parameter.getText())) + resManager.dp2px(20);
            // Example: a 1080 screen and a width of 300 move x from 1080 at frame 1 to -300 at
            // frame 200.
            evaluator = new AnimIntEvaluator(1, MAX_FRAMES, resManager.getScreenW(), (int) -width);
        }

        @Override
        public void drawElement(Canvas canvas) {
            float y = parameter.getPoint().y;
            // The pill height is 1.8 times the text size, and the corner radius is half of it,
            // which gives fully round ends.
            float height = namePaint.getTextSize() * 1.8f;
            canvas.drawRoundRect(new RectF(x, y, x + width, y + height), height / 2, height / 2, bgPaint);
            // The baseline centres the text vertically and then lifts it by 2 dp.
            float baseLine = y + (height + namePaint.getTextSize()) / 2 - resManager.dp2px(2);
            float textX = x + resManager.dp2px(10);
            canvas.drawText(parameter.getFromUser(), textX, baseLine, namePaint);
            canvas.drawText(String.valueOf(parameter.getText()), textX + nameWidth, baseLine, textPaint);
        }

        @Override
        public boolean frameControl(int frame) {
            // x is the only state that changes per frame; drawElement reads it.
            x = evaluator.evaluate(frame);
            return false;
        }
    }
}
