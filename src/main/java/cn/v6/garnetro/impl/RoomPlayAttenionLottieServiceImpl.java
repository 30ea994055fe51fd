/*
 * Plays a Lottie animation loaded from the attention URL on a view passed in as an Object, showing
 * the view when the animation starts and hiding it when it ends. Playback is started from a
 * composition-loaded listener, so it begins only after loading, and load failures are logged.
 * onDestroy cancels playback, removes the listeners and clears both fields.
 */
package cn.v6.garnetro.impl;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import cn.v6.api.room.RoomPlayAttentionLottieSerivce;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.garlavo.LottieUtlis;

@Route(path = "/garnetro/room_play_attention_lottie ")
public class RoomPlayAttenionLottieServiceImpl implements RoomPlayAttentionLottieSerivce {

    private LottieAnimationView lottieView;
    private Animator.AnimatorListener animatorListener;


    @Override
    public void init(Context context) {

    }

    @Override
    public void onDestroy() {
        if (lottieView != null) {
            lottieView.cancelAnimation();
            lottieView.removeAllLottieOnCompositionLoadedListener();
            lottieView.removeAllAnimatorListeners();
            animatorListener = null;
            lottieView = null;
        }
    }

    @Override
    public void playAnimation(Object object) {
        // The argument must be a LottieAnimationView; the cast throws otherwise.
        lottieView = (LottieAnimationView) object;
        LottieUtlis.setLottieFailListener(lottieView, throwable -> LogUtils.d("RoomPlayAttenionLottieServiceImpl", throwable.getMessage()));
        // The animator listener is built and added once; onDestroy clears it so the next call
        // builds and adds it again. It reads the lottieView field, so it acts on whichever view
        // was passed last.
        if (null == animatorListener) {
            animatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (lottieView.getVisibility() == View.GONE) {
                        lottieView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (lottieView.getVisibility() == View.VISIBLE) {
                        lottieView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
            lottieView.addAnimatorListener(animatorListener);
        }

        lottieView.addLottieOnCompositionLoadedListener(composition -> lottieView.playAnimation());

        LottieUtlis.loadUrl(lottieView, UrlUtils.getAttentionLottiePath());
    }


}
