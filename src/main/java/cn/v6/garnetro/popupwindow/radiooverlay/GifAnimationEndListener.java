package cn.v6.garnetro.popupwindow.radiooverlay;

import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Attached to each animated drawable by GifStateListener. Only the stop event is acted on.
 */
class GifAnimationEndListener implements AnimationListener {
    final GifStateListener stateListener;

    GifAnimationEndListener(GifStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void onAnimationStart(AnimatedDrawable2 drawable) {

    }

    @Override
    public void onAnimationStop(AnimatedDrawable2 drawable) {
        // With no finish listener, the popup closes itself one second after the GIF stops. The
        // timer joins the popup's disposables so releaseResources can cancel it, and no timer
        // is scheduled if the container was already released.
        if (stateListener.listener == null) {
            if (stateListener.ppw.mCompositeDisposable == null) {
                return;
            }
            stateListener.ppw.mCompositeDisposable.add(Flowable.timer(1, TimeUnit.SECONDS)
                    .onBackpressureLatest()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new DismissOnTimerConsumer(this))
                    .subscribe()
            );
        } else {
            // With a finish listener, closing is left to that listener.
            stateListener.listener.onGifFinished();
        }
    }

    @Override
    public void onAnimationReset(AnimatedDrawable2 drawable) {

    }

    @Override
    public void onAnimationRepeat(AnimatedDrawable2 drawable) {

    }

    @Override
    public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {

    }
}
