/*
 * Draws the bar behind a single-rail gift: the background bitmap at the scene's current y, two
 * lines of text from the parameter, and the gift icon. The icon starts as the default drawable and
 * is replaced once the icon URL loads through the listener. drawElement calls frameControl first,
 * which hides the element for the first ten frames and steps the background and icon alpha.
 */
package cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.GiftSceneElement;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class SingleSceneElementBg extends GiftSceneElement {
    protected SingleScene mGiftScene;
    protected SingleScene.GiftSceneParameter mPara;
    protected Paint mPaint;
    protected Bitmap mBg;
    protected int mBgMarginLeft;
    protected int mIconMarginLeft;
    protected int mIconMarginTop;
    protected int mIconWidth;
    protected int mIconHeight;
    protected int mTextMarginLeft;
    protected int mRedTextMarginLeft;
    protected int mTextMarginTop;
    protected int mTextLineSpace;
    protected Paint mTextPaint;
    protected Paint mNameTextPaint;
    protected int mTextSize;
    /**
     * Background and icon alpha, stepped by frameControl; it starts at 0 so the bar fades in.
     */
    protected int alpha = 0;
    /**
     * Text alpha stays 255 until the final frame, so the names appear at full strength while the
     * bar is still fading in.
     */
    protected int alphaText = 255;

    /**
     * Set only by the listener once a usable bitmap arrives; until then drawElement requests the
     * icon again on every drawn frame.
     */
    private boolean iconLoaded;

    private Bitmap iconBitmap;

    private IconLoadingListener loadingListener = new IconLoadingListener();

    public SingleSceneElementBg(AnimScene animScene) {
        super(animScene);

        mGiftScene = (SingleScene) animScene;
        mPara = (SingleScene.GiftSceneParameter) mGiftScene.getSceneParameter();

        Resources res = AnimSceneResManager.getInstance().getContext().getResources();
        mBg = getBitmap(R.drawable.bg_black);
        // Starts as the default icon so something is drawn before the URL loads.
        iconBitmap = getBitmap(R.drawable.gift_default_icon);
        mPaint = new Paint();
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextSize = res.getDimensionPixelSize(R.dimen.gift_text_size);
        mTextPaint.setTextSize(mTextSize);
        mNameTextPaint = new Paint();
        mNameTextPaint.setAntiAlias(true);
        // This color value has no alpha byte; the setAlpha call in drawElement sets the alpha
        // before each draw.
        mNameTextPaint.setColor(0xfff044);
        mNameTextPaint.setTextSize(mTextSize);
        mBgMarginLeft = res.getDimensionPixelSize(R.dimen.gift_bg_margin_left);
        mTextMarginLeft = res.getDimensionPixelSize(R.dimen.gift_text_margin_left);
        mRedTextMarginLeft = res.getDimensionPixelSize(R.dimen.gift_red_text_margin_left);
        mTextMarginTop = res.getDimensionPixelSize(R.dimen.gift_text_margin_top);
        mTextLineSpace = res.getDimensionPixelSize(R.dimen.gift_text_line_spacing);
        mIconWidth = AnimSceneResManager.getInstance().getResources().getDimensionPixelSize(R.dimen.gift_icon_width);
        if (mBg != null) {
            // Centers the icon horizontally on the background, then shifts it right by one text
            // size. SingleSceneElementNum adds the same terms to find the icon's right edge.
            mIconMarginLeft = mBgMarginLeft + mBg.getWidth() / 2 - mIconWidth / 2 + mTextSize;
        }
        mIconHeight = AnimSceneResManager.getInstance().getResources().getDimensionPixelSize(R.dimen.gift_icon_height);

    }

    @Override
    public void drawElement(Canvas canvas) {
        //根据当前帧数判断是否需要执行本元素的渲染。
        if (frameControl(mCurFrame)) {
            return;
        }

        mPaint.setAlpha(alpha);
        // Everything is positioned relative to this y, which SingleScene.render has already
        // shifted by the scene offsets.
        int y = mAnimScene.getSceneParameter().getPoint().y;
        canvas.drawBitmap(mBg, mBgMarginLeft, y, mPaint);
        mTextPaint.setAlpha(alphaText);
        mNameTextPaint.setAlpha(alphaText);

        // Baselines: the first line sits one text size below the top margin, and the second sits
        // one more text size plus the line spacing lower.
        canvas.drawText(mPara.getText1(), mTextMarginLeft, y + mTextMarginTop + mTextSize, mNameTextPaint);
        canvas.drawText(mPara.getText2(), mTextMarginLeft, y + mTextMarginTop + 2 * mTextSize + mTextLineSpace, mTextPaint);
        //绘制礼物图标
        mIconMarginTop = y - mIconHeight / 2 + mBg.getHeight() / 2;
        // Keeps requesting the URL with the listener until it reports a usable bitmap; in the
        // meantime the current bitmap is still drawn.
        if (iconBitmap == null || iconBitmap.isRecycled() || !iconLoaded) {
            GiftSceneUtil.getIconBitmap(mPara.getIconUrl(), loadingListener);
        }
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            // Drawn with the background paint, so the icon fades with the bar.
            canvas.drawBitmap(iconBitmap, mIconMarginLeft, mIconMarginTop, mPaint);
        }

    }

    @Override
    public boolean frameControl(int mCurFrame) {
        // Frames 0 to 10 draw nothing.
        if (mCurFrame <= 10) {
            return true;
        } else if (mCurFrame <= 16) {
            // Frames 11 to 16 add 255 / 6 = 42 each, reaching 252 after six frames.
            alpha += (255 / 6);
        } else if (mCurFrame <= mAnimScene.getSceneParameter().getMaxFrameNum() - 4) {
            // Holds full alpha until four frames before the end.
            alpha = 255;
        } else if (mCurFrame < mAnimScene.getSceneParameter().getMaxFrameNum()) {
            // The last three frames quarter the alpha: with 90 frames, frames 87 to 89 give 63, 15
            // and 3.
            alpha = alpha / 4;
        } else if (mCurFrame >= mAnimScene.getSceneParameter().getMaxFrameNum()) {
            // From the final frame on, both the bar and the text are invisible.
            alpha = 0;
            alphaText = 0;
        }
        return false;
    }

    class IconLoadingListener implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // On failure, any usable bitmap is kept, otherwise the default icon is used;
            // iconLoaded stays false, so drawElement requests the icon again.
            if (iconBitmap == null || iconBitmap.isRecycled()) {
                iconBitmap = getBitmap(R.drawable.gift_default_icon);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null or recycled result falls back to the default icon without marking the icon as
            // loaded.
            iconBitmap = loadedImage;
            if (iconBitmap == null || iconBitmap.isRecycled()) {
                iconBitmap = getBitmap(R.drawable.gift_default_icon);
            } else {
                iconLoaded = true;
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }

}
