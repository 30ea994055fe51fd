/*
 * Draws a go-live notification banner that slides in from the right, holds while it is registered
 * as a tappable rectangle in SurfaceTouchManager, then slides out to the left. The single inner
 * element owns an AnimIntEvaluator whose range is reset at frames 10 and 150. frameControl writes
 * the evaluated x into the background AnimBitmap, and drawElement then paints the bitmap and the
 * text. Touch registration covers only the hold phase, so taps register only while the banner is
 * stationary.
 */
package cn.v6.garnetro.surfaceanim.flybanner.notification;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.v6.garnetro.surfaceanim.AnimBitmap;
import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.flybanner.FlyBannerScene;
import cn.v6.garnetro.surfaceanim.flybanner.utils.touch.SurfaceTouchManager;
import cn.v6.garnetro.surfaceanim.flybanner.utils.touch.TouchEntity;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.giftanim.bean.SpecialElement;
import cn.v6.giftanim.giftutils.AnimIntEvaluator;

/**
 * 开播通知横幅：1-10帧进入，停留到150帧，150-160帧退出，停留时可点击进入房间
 */
public class NotificationScene extends FlyBannerScene {

    public NotificationScene(NotificationSceneParameter sceneParameter) {
        super(sceneParameter);
    }

    @Override
    protected int initMaxFrames() {
        return 160;
    }

    /**
     * Nothing to preload; the background is decoded from resources when the element is
     * constructed.
     */
    @Override
    protected void initResources() {
    }

    @Override
    protected void initSceneElement() {
        addElement(new NotificationElement());
    }

    private class NotificationElement extends SpecialElement {

        private final AnimSceneResManager resManager = AnimSceneResManager.getInstance();
        /**
         * This cast holds because the constructor accepts only a NotificationSceneParameter.
         */
        private final NotificationSceneParameter parameter = (NotificationSceneParameter) mSceneParameter;
        private final AnimBitmap bg = new AnimBitmap(resManager.drawableToBitmap(R.drawable.become_god_bg));
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The resting x leaves a 10 px gap at the right screen edge; for example, a 1080 screen
         * and a 600 px background give 470.
         */
        private final int targetX = resManager.getScreenW() - bg.getWidth() - 10;
        /**
         * Entry leg: frames 1 to 10 move x from the screen width, fully off-screen on the right,
         * to targetX.
         */
        private final AnimIntEvaluator evaluator = new AnimIntEvaluator(1, 10, resManager.getScreenW(), targetX);
        /**
         * Carries the rid and uid set in the constructor, so a tap on the banner can be matched to
         * its room.
         */
        private final TouchEntity touchEntity = new TouchEntity();

        NotificationElement() {
            super(NotificationScene.this);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(resManager.getResources().getDimensionPixelSize(R.dimen.anim_upgrade_text_size));
            TouchEntity.TouchParameter touchParameter = new TouchEntity.TouchParameter();
            touchParameter.setRid(parameter.getRid()).setUid(parameter.getUid());
            touchEntity.setTouchParameter(touchParameter);
            touchEntity.setWhat(100);
        }

        @Override
        public void drawElement(Canvas canvas) {
            // The y is read from the scene's assigned point on every draw, so a moved point moves
            // the banner.
            int y = parameter.getPoint().y;
            bg.setTranslateY(y);
            bg.animTranslate().animAlpha().draw(canvas);
            // The text starts 20 dp in from the banner's current x, and its baseline sits at y +
            // (bgHeight + textSize)/2, which roughly centres it vertically.
            canvas.drawText(parameter.getUserAliasName() + " 开播了，点击进入", bg.getTranslateX() + resManager.dp2px(20),
                    y + (bg.getHeight() + textPaint.getTextSize()) / 2, textPaint);
        }

        @Override
        public boolean frameControl(int frame) {
            // At frame 10 the entry leg ends: the evaluator holds targetX until frame 150, and the
            // banner's rectangle becomes tappable.
            if (frame == 10) {
                evaluator.resetEvaluator(10, 150, targetX, targetX);
                // The rectangle uses targetX rather than the live x; this holds because x stays at
                // targetX for the whole hold phase.
                touchEntity.setRect(new Rect(targetX, parameter.getPoint().y, targetX + bg.getWidth(), parameter.getPoint().y + bg.getHeight()));
                SurfaceTouchManager.getDefault().addTouchEntity(touchEntity);
            } else if (frame == 150) {
                // Exit leg: frames 150 to 160 move x from targetX to minus the screen width, and
                // the touch rectangle is removed so taps during the exit miss.
                evaluator.resetEvaluator(150, 160, targetX, -resManager.getScreenW());
                SurfaceTouchManager.getDefault().removeTouchEntity(touchEntity);
            }
            // Runs after any reset, so frames 10 and 150 are evaluated against the new range.
            bg.setTranslateX(evaluator.evaluate(frame));
            return false;
        }
    }
}
