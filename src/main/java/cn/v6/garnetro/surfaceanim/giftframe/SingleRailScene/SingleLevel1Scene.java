/*
 * Sets up the shortest single-rail gift animation, 90 frames long. It registers the background and
 * default icon drawables, then pre-renders white number bitmaps so the count climbs from 1 toward
 * the gift number, plus one bitmap of the final number. The frame range those bitmaps cover is
 * written back into the shared GiftSceneParameter, which SingleSceneElementNum reads when drawing.
 */
package cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene;

import android.graphics.Bitmap;

import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.NumType;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.garnetro.surfaceanim.util.SceneType;

public class SingleLevel1Scene extends SingleScene {

    public SingleLevel1Scene(GiftSceneParameter sceneParameter) {
        super(sceneParameter);
        mSceneType = SceneType.SCENE_LEVEL1;
    }

    @Override
    protected int initMaxFrames() {
        return 90;
    }


    @Override
    protected void initResources() {
        addBitmap(R.drawable.bg_black);
        addBitmap(R.drawable.gift_default_icon);
        GiftSceneUtil.getIconBitmap(((GiftSceneParameter) getSceneParameter()).getIconUrl(), null);

        int step;
        int giftNum = ((GiftSceneParameter) mSceneParameter).getGiftNum();
        // Counting is spread over at most 27 frames: for 100 gifts, 100 / 27.0 = 3.70 rounds up to
        // a step of 4, and 0 gifts gives a step of 0.
        float animFrameNum = 27.0f;
        step = (int) Math.ceil(giftNum / animFrameNum);
        ((GiftSceneParameter) mSceneParameter).setStep(step);
        ((GiftSceneParameter) mSceneParameter).setNumStartFrame(23);
        // For 100 gifts, i runs 1, 5, ..., 97, saving suffixes 23 to 47, so the end frame is 47.
        // With 0 or 1 gift the loop never runs and the end frame is 22, so only the final number
        // is shown.
        int i = 1;
        int index = 23;
        // 为每一帧预先生成递增的数字图片
        while (i < giftNum) {
            // The key carries this scene's hashCode(), which SingleSceneElementNum also uses, so
            // scenes showing the same gift count keep separate bitmaps; the suffix is the frame at
            // which each bitmap is shown.
            AnimSceneResManager.getInstance().saveBitmap(GiftSceneUtil.generateNumBitmapKey(NumType.WHITE,
                    ((GiftSceneParameter) mSceneParameter).getGiftNum(), hashCode()) + index,
                    GiftSceneUtil.processImage(i, NumType.WHITE));
            i += step;
            index++;
        }
        ((GiftSceneParameter) mSceneParameter).setNumEndFrame(index - 1);

        //保存原图
        Bitmap originBitmap = GiftSceneUtil.processImage(((GiftSceneParameter) mSceneParameter).getGiftNum(), NumType.WHITE);
        // Stored under the bare key, which SingleSceneElementNum loads first and shows after the
        // counting frames.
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
