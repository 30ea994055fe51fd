/*
 * Draws the gift count beside the icon from frame 23 on. On the first drawn frame it loads the
 * final-number bitmap stored by the level scene and starts it centered on the background at an
 * enlarged scale. Over frames 23 to 26 it shrinks and slides to its resting spot right of the
 * icon, then pulses briefly at frames 27 to 29 and fades over the last three frames. Up to
 * numEndFrame it shows the counting bitmap keyed by the current frame, and after that the final
 * number.
 */
package cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.GiftSceneElement;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.NumType;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;

public class SingleSceneElementNum extends GiftSceneElement {
    protected SingleScene mGiftScene;
    protected SingleScene.GiftSceneParameter mSceneParameter;
    protected Resources mRes;
    protected Bitmap mNumBitmap;
    protected Bitmap mBg;
    protected Paint mPaint;
    protected int mNumBitmapMarginLeft;
    protected int mNumBitmapMarginTop;
    /**
     * Current x: set to the centered start on the first drawn frame, then moved to
     * mNumBitmapMarginLeft.
     */
    protected int mNumBitmapTrans = 0;
    /**
     * Pixels between the centered start and the resting x; this is 0 until the first drawn frame
     * sets it.
     */
    protected int mTransDistance ;
    /**
     * Starts at 2 and eases toward 1 in frameControl.
     */
    protected float scale = 2.0f;
    protected Matrix matrix;
    protected int alpha = 255;

    public SingleSceneElementNum(AnimScene animScene) {
        super(animScene);
        mRes = AnimSceneResManager.getInstance().getContext().getResources();
        mGiftScene = (SingleScene) animScene;
        mSceneParameter = (SingleScene.GiftSceneParameter) mGiftScene.getSceneParameter();
        mBg = getBitmap(R.drawable.bg_black);
        // Resting x: the icon's right edge as SingleSceneElementBg places it, plus the number
        // margin.
        mNumBitmapMarginLeft = mRes.getDimensionPixelOffset(R.dimen.gift_num_margin_left) + mRes.getDimensionPixelSize(R.dimen.gift_bg_margin_left)
                + mBg.getWidth() / 2 + mRes.getDimensionPixelSize(R.dimen.gift_icon_width) / 2 + mRes.getDimensionPixelSize(R.dimen.gift_text_size);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        matrix = new Matrix();

    }

    @Override
    public void drawElement(Canvas canvas) {
        //根据当前帧数判断是否需要执行本元素的渲染。
        if (frameControl(mCurFrame)) {
            return;
        }
        // Turns on anti-aliasing and bitmap filtering for the scaled draw; the filter is set back
        // to null at the end so it does not carry over to later draws.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Runs on the first drawn frame. frameControl has already added mTransDistance / 3 while
        // both values were 0, so this sets the centered start and frame 23 draws there.
        if (mNumBitmap == null || mNumBitmap.isRecycled()) {
            mNumBitmap = AnimSceneResManager.getInstance().
                    getBitmap(GiftSceneUtil.generateNumBitmapKey(NumType.WHITE,
                            mSceneParameter.getGiftNum(), mGiftScene.hashCode()));
            mNumBitmapTrans = mRes.getDimensionPixelSize(R.dimen.gift_bg_margin_left)
                    + mBg.getWidth() / 2 - mNumBitmap.getWidth() / 2;
            mTransDistance = mNumBitmapMarginLeft - mNumBitmapTrans;
        }

        // Counting bitmaps are keyed by the frame number itself, matching the suffixes the level
        // scenes saved from 23; a missing key keeps the previous bitmap.
        if (mCurFrame <= mSceneParameter.getNumEndFrame()) {
            Bitmap temp = AnimSceneResManager.getInstance().
                    getBitmap(GiftSceneUtil.generateNumBitmapKey(NumType.WHITE,
                            mSceneParameter.getGiftNum(), mGiftScene.hashCode()) + mCurFrame);
            if (temp != null) {
                mNumBitmap = temp;
            }
        } else {
            Bitmap temp = AnimSceneResManager.getInstance().
                    getBitmap(GiftSceneUtil.generateNumBitmapKey(NumType.WHITE,
                            mSceneParameter.getGiftNum(), mGiftScene.hashCode()));
            if (temp != null) {
                mNumBitmap = temp;
            }
        }
        // Centers the number vertically on the background at the scene's y.
        mNumBitmapMarginTop = (mBg.getHeight() - mNumBitmap.getHeight()) / 2
                + mSceneParameter.getPoint().y;
        mPaint.setAlpha(alpha);
        // Scales about the bitmap's own center, then applies the translation after scaling so the
        // position is not scaled.
        matrix.setScale(scale, scale, mNumBitmap.getWidth() / 2, mNumBitmap.getHeight() / 2);
        matrix.postTranslate(mNumBitmapTrans, mNumBitmapMarginTop);
        canvas.drawBitmap(mNumBitmap, matrix, mPaint);
        canvas.setDrawFilter(null);
    }

    @Override
    public boolean frameControl(int mCurFrame) {
        // frameControl runs before drawing, so frames 23, 24 and 25 already use the eased scales
        // of about 1.67, 1.44 and 1.30. The x moves a third of mTransDistance on frames 24 and 25.
        if (mCurFrame < 23) {
            return true;
        } else if (mCurFrame < 23 + 3) {
            scale = scale - (scale - 1.0f) / 3;
            mNumBitmapTrans += (mTransDistance) / 3;
        } else if (mCurFrame <= 29 - 3) {
            scale = 1.0f;
            mNumBitmapTrans = mNumBitmapMarginLeft;
        } else if (mCurFrame <= 29 - 1) {
            // Frames 27 and 28 grow the scale to 1.05 and 1.10, frame 29 shrinks it back to 1.05,
            // and frame 30 resets it to 1.
            scale=scale+0.05f;
            mNumBitmapTrans = mNumBitmapMarginLeft;
        } else if (mCurFrame < 29 + 1) {
            scale=scale-0.05f;
            mNumBitmapTrans = mNumBitmapMarginLeft;
        } else if (mCurFrame <= mAnimScene.getSceneParameter().getMaxFrameNum() - 4) {
            scale = 1.0f;
            mNumBitmapTrans = mNumBitmapMarginLeft;
        } else if (mCurFrame < mAnimScene.getSceneParameter().getMaxFrameNum()) {
            // The last three frames quarter the alpha, and from the final frame on it is 0.
            alpha = alpha / 4;
            scale = 1.0f;
            mNumBitmapTrans = mNumBitmapMarginLeft;
        } else if (mCurFrame >= mAnimScene.getSceneParameter().getMaxFrameNum()) {
            alpha = 0;
            scale = 1.0f;
            mNumBitmapTrans = mNumBitmapMarginLeft;
        }
        return false;
    }
}
