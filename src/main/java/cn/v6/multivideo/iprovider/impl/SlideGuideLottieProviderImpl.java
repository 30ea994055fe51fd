/*
 * Routed service that plays the room slide-guide Lottie animation. It takes the passed view as a
 * LottieAnimationView, sets infinite repeat and logs load failures. It then loads the guide zip
 * from the static Lottie URL and starts playback once the composition has loaded. onDestroy
 * cancels playback, removes the listeners and drops the view reference, so the view is held only
 * between those two calls.
 */
package cn.v6.multivideo.iprovider.impl;

import android.content.Context;

import cn.v6.multivideo.iprovider.RoomSlideLottieProvider;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.garlavo.LottieUtlis;

@Route(path = "/multivideolove/guideslide")
public class SlideGuideLottieProviderImpl implements RoomSlideLottieProvider {
    private LottieAnimationView lottieView;

    @Override
    public void init(Context context) {

    }

    @Override
    public void onDestroy() {
        if (lottieView != null) {
            lottieView.cancelAnimation();
            lottieView.removeAllLottieOnCompositionLoadedListener();
            lottieView.removeAllAnimatorListeners();
            lottieView = null;
        }
    }


    @Override
    public void playAnimation(Object view) {
        // The cast throws ClassCastException for any other view type. The field keeps the view so
        // onDestroy can release it.
        lottieView = (LottieAnimationView) view;
        lottieView.setRepeatCount(LottieDrawable.INFINITE);
        LottieUtlis.setLottieFailListener(lottieView, result -> LogUtils.d("SlideGuideLottieProviderImpl" ,result.getMessage()));
        lottieView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition lottieComposition) {
                // Playback waits for this loaded callback instead of starting right after the load
                // call.
                lottieView.playAnimation();
            }
        });
        LottieUtlis.loadUrl(lottieView, UrlUtils.getStaticLottie("room_slide_guide_lottie.zip"));
    }
}
