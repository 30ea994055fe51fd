/*
 * Fresco controller listener created for each GIF by initGifController; it holds the popup, the
 * loop count and an optional finish listener. A load failure dismisses the popup. Once an animated
 * image is set, it installs the popup's LoopBackend and a GifAnimationEndListener that acts when
 * the loops end.
 */
package cn.v6.garnetro.popupwindow.radiooverlay;

import android.graphics.drawable.Animatable;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;

class GifStateListener extends BaseControllerListener<ImageInfo> {
    final int loopCount;
    final BaseRadioOverlayPpw.OnGifFinishedListener listener;
    final BaseRadioOverlayPpw ppw;

    GifStateListener(BaseRadioOverlayPpw ppw, int loopCount, BaseRadioOverlayPpw.OnGifFinishedListener listener) {
        this.ppw = ppw;
        this.loopCount = loopCount;
        this.listener = listener;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        ppw.dismiss();
    }

    @Override
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
        // Static images or a null animatable have no loop behaviour, so nothing is installed.
        if (!(animatable instanceof AnimatedDrawable2)) {
            return;
        }
        AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) animatable;
        //loop gif
        if (ppw.loopBackend == null) {
            ppw.loopBackend = new BaseRadioOverlayPpw.LoopBackend(loopCount, animatedDrawable2.getAnimationBackend());
        } else {
            ppw.loopBackend.setAnimationBackend(animatedDrawable2.getAnimationBackend());
        }

        // The wrapper goes in before the end listener, so the stop after the last loop reaches
        // GifAnimationEndListener.
        animatedDrawable2.setAnimationBackend(ppw.loopBackend);
        animatedDrawable2.setAnimationListener(new GifAnimationEndListener(this));
    }
}
