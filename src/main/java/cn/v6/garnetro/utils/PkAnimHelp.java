/*
 * Plays one of two bundled Lottie animations, a PK one and a gift PK one, in a view inflated from
 * a ViewStub, on API 23 and up only. The constructor inflates the stub and attaches a listener
 * that shows the view when playback starts and hides it when playback ends. On older SDKs no view
 * is created, so the play and stop calls return at once. playLottie resets render mode, image
 * delegate, color filter, alpha, progress and repeat count before loading, so the alpha 0 set by
 * stopPkAnim is undone by the next play.
 */
package cn.v6.garnetro.utils;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewStub;

import cn.v6.garnetro.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;

public class PkAnimHelp {
    public static final String PK_LOTTIE_JSON = "lottie/pkAnim/data.json";
    public static final String PK_LOTTIE_IMAGES = "lottie/pkAnim/images";
    public static final String GIFT_PK_LOTTIE_JSON = "lottie/giftPkAnim/data.json";
    public static final String GIFT_PK_LOTTIE_IMAGES = "lottie/giftPkAnim/images";
    private LottieAnimationView lottieView;

    /**
     * Inflating replaces the stub in its parent, so one stub can back only one helper; lottieView
     * is always null at this point because fields start null.
     */
    public PkAnimHelp(ViewStub viewStub) {
        if (!isOldSdk()) {
            if (lottieView == null) {
                View parent = viewStub.inflate();
                lottieView = parent.findViewById(R.id.lottie_pk_game);
                lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The view stays GONE between plays; each new playback makes it visible
                        // again here.
                        lottieView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        lottieView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }
    }

    public void playDuckPkAnim() {
        playLottie(PK_LOTTIE_JSON, PK_LOTTIE_IMAGES);
    }

    public void playGiftPkAnim() {
        playLottie(GIFT_PK_LOTTIE_JSON, GIFT_PK_LOTTIE_IMAGES);
    }

    public void stopPkAnim() {
        if (lottieView == null) {
            return;
        }
        if (lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
        // Alpha 0 hides the view without changing its visibility; playLottie sets alpha back to 1.
        lottieView.setAlpha(0f);
    }

    private void playLottie(String json, String images) {
        if (lottieView == null) {
            return;
        }

        lottieView.setRenderMode(RenderMode.HARDWARE);
        lottieView.setImageAssetDelegate(null);
        lottieView.setColorFilter(null);
        lottieView.setAlpha(1f);
        lottieView.setProgress(0f);
        // A repeat count of 0 plays once, so onAnimationEnd fires and the listener hides the view.
        lottieView.setRepeatCount(0);

        lottieView.setAnimation(json);
        lottieView.setImageAssetsFolder(images);
        lottieView.playAnimation();
    }

    private boolean isOldSdk() {
        // Below API 23 (M) the constructor skips inflation and lottieView stays null.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
