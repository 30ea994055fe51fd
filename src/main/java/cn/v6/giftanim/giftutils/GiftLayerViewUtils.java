/*
 * Sizes and places the parts of a gift-display item: the row height, the animated layer, the gift
 * icon, the caption text and the number image. Every dimension is a fixed dp value times scale,
 * converted once to pixels in the static block. Callers pass a level, and each setter copies that
 * level's pixel values into the view's existing layout params. setNumViewSize also draws a 1.2×
 * scaled copy of a cached number bitmap, centred in a new bitmap, and returns that new bitmap.
 */
package cn.v6.giftanim.giftutils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 类描述：礼物播放组件的大小设置Util（布局大小+图片大小+位置+字体大小）
 */
public class GiftLayerViewUtils {
    /**
     * Multiplies every dp constant below and is also the scale factor applied to the number
     * bitmap, so changing it resizes all views and the drawn digits together.
     */
    private static float scale = 1.2f;
    /**
     * Square gift icon sizes in px; levels 1 to 3 all come from 33 dp × 1.2 = 39.6 dp, and only
     * level 4 is larger (60 dp).
     */
    private static int giftViewSizeLevel1;
    private static int giftViewSizeLevel2;
    private static int giftViewSizeLevel3 ;
    private static int giftViewSizeLevel4;

    //LayerView
    private static int giftLayerWidthLevel1;
    private static int giftLayerHeightLevel1;
    private static int giftLayerWidthLevel2;
    private static int giftLayerHeightLevel2;
    private static int giftLayerWidthLevel3;
    private static int giftLayerHeightLevel3;
    private static int giftLayerWidthLevel4;
    private static int giftLayerHeightLevel4;

    //NumView
    private static int numViewWidthLevel1;
    private static int numViewHeightLevel1;
    private static int numViewWidthLevel2;
    private static int numViewHeightLevel2;
    private static int numViewWidthLevel3;
    private static int numViewHeightLevel3;

    //ViewLeftMargin
    private static int numViewLeftMargin;
    private static int giftViewLeftMargin;

    //LayerView TextView
    private static int textMinWidth;
    private static int textHeight;
    private static int textLeftMargin;
    private static int textSize;

    /**
     * Row height used by setGiftItemViewSize.
     */
    private static int giftItemHeight;


    static {
        // Runs once when the class loads, so all values are pixels for the density DensityUtil
        // reports at that moment. For example, 33 × 1.2 = 39.6 dp becomes roughly 79 px at density
        // 2.
        giftViewSizeLevel1 = DensityUtil.dip2px(33 * scale);
        giftViewSizeLevel2 = DensityUtil.dip2px(33 * scale);
        giftViewSizeLevel3 = DensityUtil.dip2px(33 * scale);
        giftViewSizeLevel4 = DensityUtil.dip2px(50 * scale);

        giftLayerWidthLevel1 = DensityUtil.dip2px(180 * scale);
        giftLayerHeightLevel1 = DensityUtil.dip2px(33 * scale);
        giftLayerWidthLevel2 = DensityUtil.dip2px(170 * scale);
        giftLayerHeightLevel2 = DensityUtil.dip2px(36 * scale);
        giftLayerWidthLevel3 = DensityUtil.dip2px(180 * scale);
        giftLayerHeightLevel3 = DensityUtil.dip2px(38 * scale);
        giftLayerWidthLevel4 = DensityUtil.dip2px(195 * scale);
        giftLayerHeightLevel4 = DensityUtil.dip2px(40 * scale);

        numViewWidthLevel1 = DensityUtil.dip2px(34 * scale);
        numViewHeightLevel1 = DensityUtil.dip2px(34 * scale);
        numViewWidthLevel2 = DensityUtil.dip2px(45 * scale);
        numViewHeightLevel2 = DensityUtil.dip2px(45 * scale);
        // Level 3 number area is 144 × 72 dp, much wider than the drawn digits, which is why
        // setNumViewSize shifts its left margin for level 3 only.
        numViewWidthLevel3 = DensityUtil.dip2px(120 * scale);
        numViewHeightLevel3 = DensityUtil.dip2px(60 * scale);

        numViewLeftMargin = DensityUtil.dip2px(10 * scale);
        giftViewLeftMargin = DensityUtil.dip2px(10 * scale);

        textMinWidth = DensityUtil.dip2px(75 * scale);
        textHeight = DensityUtil.dip2px(33 * scale);
        textLeftMargin = DensityUtil.dip2px(14 * scale);
        // Stored in px because setGiftTextViewSize applies it with COMPLEX_UNIT_PX; it equals 12
        // dp.
        textSize = DensityUtil.dip2px(10 * scale);

        giftItemHeight = DensityUtil.dip2px(50 * scale);

    }

    public static  void  setGiftItemViewSize(View itemView){
        // Height is 50 * 1.2 = 60 dp.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, giftItemHeight);
        itemView.setLayoutParams(params);
    }

    /**
     * Casts the current params, so the view must already sit in a RelativeLayout. A level outside
     * 1 to 4 keeps the old width and height, but the params are still reapplied.
     */
    public static void setGiftLayerViewSize(SVGAImageView layerView, int level) {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layerView.getLayoutParams();
        // layer
        switch (level) {
            case 1:
                params.width = giftLayerWidthLevel1;
                params.height = giftLayerHeightLevel1;
                break;
            case 2:
                params.width = giftLayerWidthLevel2;
                params.height = giftLayerHeightLevel2;
                break;
            case 3:
                params.width = giftLayerWidthLevel3;
                params.height = giftLayerHeightLevel3;
                break;
            case 4:
                params.width = giftLayerWidthLevel4;
                params.height = giftLayerHeightLevel4;
                break;
        }
        // Reassigning the params makes the view request a new layout; mutating the fields alone
        // would not be picked up.
        layerView.setLayoutParams(params);
    }

    /**
     * Builds new params rather than editing the old ones, so any rules set in XML are dropped and
     * only CENTER_VERTICAL and the 16.8 dp left margin remain.
     */
    public static void setGiftTextViewSize(TextView textView) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , textHeight);
        textView.setMinWidth(textMinWidth);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        params.leftMargin = textLeftMargin;
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        textView.setLayoutParams(params);

    }

    /**
     * Sets width and height to the same value; unlike the V6ImageView overload, it leaves the
     * margins as they were.
     */
    public static void setGiftViewSize(SVGAImageView imageView, int level) {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

        switch (level) {
            case 1:
                params.width = params.height = giftViewSizeLevel1;
                break;
            case 2:
                params.width = params.height = giftViewSizeLevel2;
                break;
            case 3:
                params.width = params.height = giftViewSizeLevel3;
                break;
            case 4:
                params.width = params.height = giftViewSizeLevel4;
                break;
        }

        imageView.setLayoutParams(params);

    }


    /**
     * Same square sizing as the SVGAImageView overload, plus a fixed 12 dp left margin for every
     * level.
     */
    public static void setGiftViewSize(V6ImageView imageView, int level) {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

        switch (level) {
            case 1:
                params.width = params.height = giftViewSizeLevel1;
                break;
            case 2:
                params.width = params.height = giftViewSizeLevel2;
                break;
            case 3:
                params.width = params.height = giftViewSizeLevel3;
                break;
            case 4:
                params.width = params.height = giftViewSizeLevel4;
                break;
        }
        params.leftMargin = giftViewLeftMargin;
        imageView.setLayoutParams(params);

    }


    /**
     * Returns null without touching the layout when the source bitmap is missing or recycled.
     * Otherwise it sizes the view for level 1 to 3 and creates a bitmap as wide as the view and
     * 26.4 dp tall. It draws the source, scaled by 1.2, centred in it, and returns the new bitmap
     * for the caller to display.
     */
    public static Bitmap setNumViewSize(SVGAImageView numTextImgView, RecyclingBitmapDrawable temp, int
            level) {

        if (temp.getBitmap() == null || temp.getBitmap().isRecycled()) {
            return null;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) numTextImgView.getLayoutParams();

        //params
        switch (level) {
            case 1:
                params.width = numViewWidthLevel1;
                params.height = numViewHeightLevel1;
                break;
            case 2:
                params.width = numViewWidthLevel2;
                params.height = numViewHeightLevel2;
                break;
            case 3:
                params.width = numViewWidthLevel3;
                params.height = numViewHeightLevel3;
                break;

        }
        //draw bitmap
        int bitmapHeight = DensityUtil.dip2px(22 * scale);

        // Width comes from params.width, so for levels 1 to 3 the bitmap matches the view width
        // just set; the source's config is reused, with ARGB_8888 when the source reports none.
        Bitmap giftNumTextBitmap = Bitmap.createBitmap(params.width, bitmapHeight,
                (null == temp.getBitmap().getConfig() ?
                        Bitmap.Config.ARGB_8888 :
                        temp.getBitmap().getConfig()));
        Bitmap temp_bm = temp.getBitmap();
        Canvas canvas = new Canvas(giftNumTextBitmap);
        // Turns on anti-aliasing and bitmap filtering for everything drawn on this canvas,
        // smoothing the scaled digits.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));

        // A 30 × 20 px source becomes a 36 × 24 px copy; the true flag makes createBitmap filter
        // while scaling.
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap bitmap = Bitmap.createBitmap(temp_bm, 0, 0, temp_bm.getWidth(), temp_bm.getHeight(), matrix, true);
        if (bitmap != null && !bitmap.isRecycled()) {
            LogUtils.e("giftLayer", "bitmap " + giftNumTextBitmap.getWidth() + "-----" + giftNumTextBitmap.getHeight());
            // Despite its name, this is the horizontal offset: half the unused width. Example:
            // view width 82 px, scaled width 36 px → (82 − 36) >> 1 = 23 px from the left.
            int topMargin = (params.width - bitmap.getWidth()) >> 1;
            LogUtils.e("giftLayer", "temp " + temp_bm.getWidth() + "-----" + temp_bm.getHeight() + "--" + topMargin);
            // The vertical offset is worked out the same way against bitmapHeight, so the digits
            // are centred both ways; if the copy is larger than the target, the offset goes
            // negative and the edges are clipped.
            canvas.drawBitmap(bitmap, topMargin, (bitmapHeight - bitmap.getHeight()) >> 1, null);
            LogUtils.e("giftLayer", "martixBitmap " + bitmap.getWidth() + "-----" + bitmap.getHeight() + "--" +
                    topMargin);
            // The scaled copy is recycled right after drawing, because its pixels now live in
            // giftNumTextBitmap and only that bitmap is returned.
            temp.setIsDisplayed(false);
            bitmap.recycle();
            // For level 3, the offset is subtracted so the visible digits start at the normal 12
            // dp margin. Example: margin 24 px, view width 288 px, digits 60 px → offset 114 →
            // leftMargin −90 px.
            if (level == 3) {
                params.leftMargin = numViewLeftMargin - topMargin;
            } else {
                params.leftMargin = numViewLeftMargin;
            }
        }
        LogUtils.e("giftLayer", "leftMargin=" + params.leftMargin);
        // Params are applied even when the scaled copy could not be made; in that case the
        // returned bitmap stays blank.
        numTextImgView.setLayoutParams(params);
        return giftNumTextBitmap;
    }

}
