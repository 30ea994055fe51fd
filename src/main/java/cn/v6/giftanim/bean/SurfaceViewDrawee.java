/*
 * Loads an image from a URL through Fresco into a drawable that can be painted outside a normal
 * view. The constructor builds the request, hierarchy and holder at once. Callers then set a
 * Drawable.Callback, call onAttachToView to start loading and receive redraws, paint
 * getTopDrawable, and call onDetachFromView when done.
 */
package cn.v6.giftanim.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import cn.v6.giftanim.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class SurfaceViewDrawee {

    private AbstractDraweeController controller;
    /**
     * Receives redraw requests from the top drawable; it is applied only in onAttachToView, so it
     * must be set before that call.
     */
    private Drawable.Callback callback;
    private GenericDraweeHierarchy hierarchy;
    private DraweeHolder holder;

    public SurfaceViewDrawee(String url, Context context) {
        LogUtils.e("SurfaceViewDrawee", url);
        create(Uri.parse(url), context);
    }


    public void create(Uri uri, Context context) {

        // Circular crop, centered without scaling, with the default gift icon shown until the
        // image arrives; resources come from the app-wide context, not the passed one.
        hierarchy = GenericDraweeHierarchyBuilder.newInstance(ContextHolder.getContext().getResources())
                .setPlaceholderImage(R.drawable.gift_default_icon)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER)
                .setRoundingParams(RoundingParams.asCircle())
                .build();
        final ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);

        // The image request is resized to a square of 20 dp converted to pixels.
        int size = DensityUtil.dip2px(20.0F);

        ResizeOptions options = new ResizeOptions(size, size);

        imageRequestBuilder.setResizeOptions(options);
        controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequestBuilder.build())
                .build();
        holder = DraweeHolder.create(hierarchy, context);

        holder.setController(controller);


    }

    public Drawable.Callback getCallback() {
        return callback;
    }

    public Drawable getTopDrawable() {
        return holder.getTopLevelDrawable();
    }

    public void onAttachToView() {
        if (holder.getTopLevelDrawable() != null) {
            LogUtils.e("SurfaceViewDrawee", "onAttachToView");

            // The callback is hooked before attaching so the drawable can ask for redraws as the
            // image loads.
            holder.getTopLevelDrawable().setCallback(callback);
            holder.onAttach();
        }
    }

    public void onDetachFromView() {
        if (holder.getTopLevelDrawable() != null) {
            LogUtils.e("SurfaceViewDrawee", "onDetachFromView");

            // Clearing the callback keeps the detached drawable from calling back into the drawing
            // target.
            holder.getTopLevelDrawable().setCallback(null);

            holder.onDetach();
        }
    }

    public void setCallback(Drawable.Callback callback) {
        this.callback = callback;
    }
}
