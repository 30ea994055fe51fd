/*
 * Sets up the middle single-rail gift animation, 150 frames long, spreading the count over up to
 * 48 frames. It registers the background and default icon, pre-renders a white number bitmap per
 * frame from 1 upward, and stores the final number. It then writes the step and frame range into
 * the shared GiftSceneParameter for SingleSceneElementNum to read.
 */
package cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene;

import android.graphics.Bitmap;

import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.NumType;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.garnetro.surfaceanim.util.SceneType;

public class SingleLevel2Scene extends SingleScene {

    public SingleLevel2Scene(GiftSceneParameter sceneParameter) {
        super(sceneParameter);
        mSceneType = SceneType.SCENE_LEVEL2;
    }

    @Override
    protected int initMaxFrames() {
        return 150;
    }


    @Override
    protected void initResources() {
        addBitmap(R.drawable.bg_black);
        addBitmap(R.drawable.gift_default_icon);
        GiftSceneUtil.getIconBitmap(((GiftSceneParameter) getSceneParameter()).getIconUrl(), null);

        int step;
        int giftNum = ((GiftSceneParameter) mSceneParameter).getGiftNum();
        // For 100 gifts, 100 / 48.0 = 2.08 rounds up to a step of 3.
        float animFrameNum = 48.0f;
        step = (int) Math.ceil(giftNum / animFrameNum);
        ((GiftSceneParameter) mSceneParameter).setStep(step);
        ((GiftSceneParameter) mSceneParameter).setNumStartFrame(23);
        // With a step of 3 and 100 gifts, i runs 1, 4, ..., 97: 33 bitmaps with suffixes 23 to 55.
        // That leaves index at 56, and the end frame set after the loop becomes 56 - 25 = 31.
        int i = 1;
        int index = 23;
        // 为每一帧预先生成递增的数字图片
        while (i < giftNum) {
            // Keyed by the gift number, this scene's hashCode(), and the frame at which
            // SingleSceneElementNum shows the bitmap.
            AnimSceneResManager.getInstance().saveBitmap(GiftSceneUtil.generateNumBitmapKey(NumType.WHITE,
                    ((GiftSceneParameter) mSceneParameter).getGiftNum(), hashCode()) + index,
                    GiftSceneUtil.processImage(i, NumType.WHITE));
            i += step;
            index++;
        }
        ((GiftSceneParameter) mSceneParameter).setNumEndFrame(index-25);

        //保存原图
        Bitmap originBitmap = GiftSceneUtil.processImage(((GiftSceneParameter) mSceneParameter).getGiftNum(), NumType.WHITE);
        // The final number goes under the bare key and is used once the counting frames are over.
        AnimSceneResManager.getInstance().saveBitmap(GiftSceneUtil.generateNumBitmapKey(NumType.WHITE,
                ((GiftSceneParameter) mSceneParameter).getGiftNum(), hashCode()), originBitmap);
    }

    @Override
    protected void initSceneElement() {
        addElement(new SingleSceneElementBg(this));
        addElement(new SingleSceneElementNum(this));
    }

    @Override
    protected void releaseResources() {
        // Drops every bitmap registered under this scene's type.
        AnimSceneResManager.getInstance().clearSceneBitmaps(getSceneType());
    }
}
