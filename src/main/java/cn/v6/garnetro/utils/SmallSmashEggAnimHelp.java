/*
 * Loads a bundled Lottie smash-egg animation from assets, plays it on loop in the given view, and
 * can cancel it. playSmashEggAnim starts an asynchronous load and configures the view only when
 * the loaded composition arrives; stopSmashEggAnim cancels whatever is running.
 */
package cn.v6.garnetro.utils;

import android.content.Context;

import cn.v6.garnetro.v6library.ContextHolder;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;

public class SmallSmashEggAnimHelp {

    /**
     * 动画json
     */
    public static final String SMASH_EGG_LOTTIE_JSON = "lottie/smallSmashEgg/data.json";
    /**
     * 动画图片
     */
    public static final String SMASH_EGG_LOTTIE_IMAGES = "lottie/smallSmashEgg/images";

    /**
     * May be null, in which case neither method touches a view.
     */
    private LottieAnimationView animationView;

    public SmallSmashEggAnimHelp(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    /**
     * 播放砸蛋动画
     */
    public void playSmashEggAnim() {
        Context context = ContextHolder.getContext();
        LottieTask<LottieComposition> task = LottieCompositionFactory.fromAsset(context, SMASH_EGG_LOTTIE_JSON);
        if (task == null) {
            return;
        }
        task.addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition result) {

                // A null composition or view ends the callback without changing anything.
                if (animationView == null || result == null) {
                    return;
                }

                // Nothing plays if the composition references no images.
                if (result.hasImages()) {
                    animationView.setRenderMode(RenderMode.HARDWARE);
                    animationView.setImageAssetDelegate(null);
                    animationView.setColorFilter(null);
                    // Progress and earlier image settings are reset before the new composition is
                    // attached; Integer.MAX_VALUE repeats keep the animation looping, and the
                    // images folder is set before setComposition so the composition's images are
                    // read from that asset folder.
                    animationView.setProgress(0);
                    animationView.setRepeatCount(Integer.MAX_VALUE);
                    animationView.setImageAssetsFolder(SMASH_EGG_LOTTIE_IMAGES);
                    animationView.setComposition(result);
                    animationView.playAnimation();
                }
            }
        });
    }


    /**
     * 停止动画
     */
    public void stopSmashEggAnim() {
        if (animationView == null) {
            return;
        }
        if (animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
    }

}
