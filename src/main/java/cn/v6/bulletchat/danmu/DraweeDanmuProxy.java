/*
 * Turns a chat message, either a DanmuBean.Content or a FistDanmuBean, into an avatar URL plus
 * padded text, then shows both as one danmaku: a circular Fresco avatar image span at the front of
 * the text. The message is converted once in the constructor. setDanmakuView and setAttachedView
 * must be called before preloadResource, because that method and its load callback use both
 * without null checks. The attached flag records whether the current spannable builder is attached
 * to attachedView; preloadResource and release detach it through that flag, and release also drops
 * the placeholder drawable.
 */
package cn.v6.bulletchat.danmu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import cn.v6.bulletchat.model.DanmuBean;
import cn.v6.bulletchat.model.FistDanmuBean;
import cn.v6.bulletchat.utils.DpOrSp2PxUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeHierarchy;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DraweeDanmuProxy {

    private Context context;
    private IDanmakuView danmakuView;
    private View attachedView;
    private BaseDanmaku danmaku;
    private DraweeSpannableBuilder spannableBuilder;
    private AbstractDraweeController draweeController;
    private DraweeHierarchy hierarchy;
    private Drawable placeholderDrawable;
    private DanmuInfo content;
    private boolean attached = false;
    /**
     * Width and height of the avatar span, 18dp converted to pixels once per proxy.
     */
    private int imageSizePx;


    /**
     * Converts the message right away, so the avatar URL and text stay fixed for this proxy's
     * life; only the danmaku can be replaced later through preloadResource.
     */
    DraweeDanmuProxy(Context context, BaseDanmaku danmaku, DanmuBean.Content content, Drawable placeholderDrawable) {
        this.content = convert(content);
        this.context = context;
        this.danmaku = danmaku;
        this.placeholderDrawable = placeholderDrawable;
        imageSizePx = DpOrSp2PxUtil.dp2pxConvertInt(context, 18.0F);
    }

    DraweeDanmuProxy(Context context, BaseDanmaku danmaku,  FistDanmuBean content, Drawable placeholderDrawable) {
        this.content = convert(content);
        this.context = context;
        this.danmaku = danmaku;
        this.placeholderDrawable = placeholderDrawable;
        imageSizePx = DpOrSp2PxUtil.dp2pxConvertInt(context, 18.0F);
    }

    void setDanmakuView(IDanmakuView view) {

        this.danmakuView = view;
    }

    void setAttachedView(View view) {
        this.attachedView = view;
    }

    /**
     * Builds a fresh hierarchy and controller on every call and adopts the given danmaku. Any
     * builder this proxy attached earlier is detached before the field is replaced, so at most one
     * builder is attached at a time.
     */
    void preloadResource(BaseDanmaku danmaku) {
        this.danmaku = danmaku;
        Uri imageUri = Uri.parse(content.avatarUrl);
        buildDrawee(imageUri);
        if (attached && spannableBuilder != null) {
            attached = false;
            spannableBuilder.onDetachFromView(attachedView);
        }
        spannableBuilder = new DraweeSpannableBuilder(content.text);
        // Redraw the danmaku shortly after the avatar image has loaded
        spannableBuilder.setDrawableSuccessCallback(who -> {
            // Runs 66 ms after the image loads and reads this.danmaku at that moment, so it
            // redraws whichever danmaku the latest preloadResource call installed.
            attachedView.postDelayed(() -> {
                Log.i("drawDanmaku", "DraweeDanmuProxy preLoadingResource mDraweeSpannableBuilder.setmDrawableSuccessCallback(who -> mAttachedView.postDelayed");
                danmakuView.invalidateDanmaku(this.danmaku, false);
            }, 66);
        });
        // Places the image at offset 0 of the text, which convert always starts with three spaces,
        // as an imageSizePx square.
        spannableBuilder.setImageSpan(context, hierarchy, draweeController, 0, imageSizePx, imageSizePx);

        this.danmaku.text = spannableBuilder;
        Log.i("drawDanmaku", "DraweeDanmuProxy preLoadingResource this.mDanmakuView.invalidateDanmaku(mBaseDanmaku, false)");

        // First redraw, showing the text with the placeholder image; the load callback redraws
        // again once the avatar arrives.
        danmakuView.invalidateDanmaku(this.danmaku, false);
        attachSpannable();
    }

    private void buildDrawee(Uri imageUri) {
        hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                .setPlaceholderImage(placeholderDrawable)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setRoundingParams(RoundingParams.asCircle())
                .build();
        draweeController = Fresco.newDraweeControllerBuilder().setUri(imageUri).build();
    }


    /**
     * The flag guard makes repeated calls harmless: the builder is attached to attachedView only
     * once until it is detached.
     */
    private void attachSpannable() {
        if (!attached && spannableBuilder != null) {
            attached = true;
            spannableBuilder.onAttachToView(attachedView);
        }
    }

    /**
     * After this runs, placeholderDrawable is null, so a later preloadResource would build a
     * hierarchy with no placeholder image.
     */
    private void detachResources() {
        if (attached && spannableBuilder != null) {
            attached = false;
            spannableBuilder.onDetachFromView(attachedView);
        }
        if (placeholderDrawable != null) {
            placeholderDrawable.setCallback(null);
            placeholderDrawable = null;
            LogUtils.i("DanmuControlTest", "释放了Proxy中的mPlaceHolerDrawable");
        }
    }

    /**
     * Example: alias "Li", consume_alias "VIP", content "hi" gives "   Li:  VIP hi     ". A null
     * field is written as "null" by %s.
     */
    public static DanmuInfo convert(FistDanmuBean content) {
        DanmuInfo info = new DanmuInfo();
        info.avatarUrl = content.getPic();
        info.text = String.format("   %s:  %s %s     ", content.getAlias(), content.getConsume_alias(),
                content.getContent());
        return info;
    }

    /**
     * Example: alias "Li", msg "hi" gives "   Li:  hi     ". A null alias or msg becomes the text
     * "null" through string concatenation.
     */
    public static DanmuInfo convert(DanmuBean.Content content) {
        DanmuInfo info = new DanmuInfo();
        info.avatarUrl = content.getAvatar();
        info.text = "   " + content.getAlias() + ":  " + content.getMsg() + "     ";
        return info;
    }

    public void release() {
        detachResources();
    }

    /**
     * Plain holder for the converted avatar URL and display text. Its fields are set only by the
     * convert methods.
     */
    static class DanmuInfo {
        public String avatarUrl;
        public CharSequence text;

    }
}
