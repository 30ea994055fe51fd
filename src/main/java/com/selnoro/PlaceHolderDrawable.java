/*
 * Fresco forwarding drawable that also acts as a Universal Image Loader ImageAware target. A
 * loaded drawable or bitmap swaps in as the wrapped drawable, so whatever already holds this
 * object shows the new image.
 */
package com.selnoro;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.v6.garnetro.v6library.ContextHolder;

import com.facebook.drawee.drawable.ForwardingDrawable;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class PlaceHolderDrawable extends ForwardingDrawable implements ImageAware {
    public PlaceHolderDrawable(Drawable drawable) {
        super(drawable);

    }

    @Override
    public int getWidth() {
        // Size comes from the drawable's bounds and is zero until bounds are set.
        return super.getBounds().width();
    }

    @Override
    public int getHeight() {
        return super.getBounds().height();
    }

    @Override
    public ViewScaleType getScaleType() {
        return ViewScaleType.CROP;
    }

    @Override
    public View getWrappedView() {
        // Has no backing view and never reports itself as collected, so the loader treats the
        // target as always live.
        return null;
    }

    @Override
    public boolean isCollected() {
        return false;
    }

    @Override
    public int getId() {
        return hashCode();
    }

    /**
     * Null images are ignored. The method returns false even after swapping the drawable.
     */
    @Override
    public boolean setImageDrawable(Drawable drawable) {
        if(drawable != null){
            setDrawable(drawable);
        }

        return false;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        if(bitmap != null){
            setDrawable(new BitmapDrawable(ContextHolder.getContext().getResources(),bitmap));
        }
        return false;
    }
}
