/*
 * Plays the MVP effect in a popup four times the anchor's width and twice its height plus 20 dp,
 * raised by 20 dp. It shows an avatar, a nickname and an optional Lottie animation, and its
 * factory builds it only for room type 5. selfShow starts a 300 ms avatar shrink. When that ends,
 * the nickname fades in and rises, after a 700 ms delay and over 800 ms. One second after that, an
 * Rx timer dismisses the popup. The Lottie listener shows a background only while that animation
 * plays. selfReset stops all three animations.
 */
package cn.v6.garnetro.popupwindow.radiooverlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.common.base.image.V6ImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * mvp特效
 */
public class RadioPkMvpPpw extends BaseRadioOverlayPpw<RadioPkMvpPpw.WrapBean> {

    public static class MvpFactory extends BaseRadioOverlayPpw.Factory {

        @Override
        public BaseRadioOverlayPpw createOverlayPpw(Context context, int roomType) {
            // Any other room type gets null.
            if (roomType == 5) {
                return new RadioPkMvpPpw(context);
            }
            return null;
        }
    }
    private ImageView background;
    private LottieAnimationView lottieView;
    /**
     * 负责实现放缩动画
     */
    private ValueAnimator scaleAnimator;

    /**
     * 负责实现淡入和上移动画
     */
    private ValueAnimator aliasAnimator;
    /**
     * Set when aliasAnimator is cancelled and read in its end callback, which follows the cancel,
     * to skip the delayed dismiss; the end callback clears it for the next run.
     */
    private boolean aliasCanceled;
    private ImageView avatarBackground;
    private V6ImageView avatarImage;
    private TextView aliasText;

    public RadioPkMvpPpw(Context context) {
        super(context);
        FrameLayout container = new FrameLayout(context);
        // With a non-null root and attaching on, inflate adds the layout to container and returns
        // container, so miniAnimLayout is the FrameLayout used as content.
        View miniAnimLayout = LayoutInflater
                .from(context)
                .inflate(R.layout.ppw_radio_pk_mvp, container);
        background = miniAnimLayout.findViewById(R.id.iv_background);
        lottieView = miniAnimLayout.findViewById(R.id.lottie_view);
        avatarBackground = miniAnimLayout.findViewById(R.id.bg_avatar);
        avatarImage = miniAnimLayout.findViewById(R.id.sdv_avatar);
        aliasText = miniAnimLayout.findViewById(R.id.tv_alias);
        //动画播放逻辑:
        //头像先缩放, 结束后昵称淡入并上移
        //昵称动画结束1s后消失

        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The background follows Lottie playback: visible from its start, hidden on end or
                // cancel.
                background.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                background.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                background.setVisibility(View.GONE);
            }
        });

        //缩放的时间确定为300ms
        final int SCALE_DURATION = 300;
        // The avatar and its backdrop start at 2.0 scale and end at 1.0, so they settle at normal
        // size after 300 ms.
        final float INIT_SCALE = 2.0F;
        scaleAnimator = ValueAnimator.ofFloat(INIT_SCALE, 1.0f);
        scaleAnimator.setDuration(SCALE_DURATION);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentScale = (float) animation.getAnimatedValue();
                avatarBackground.setScaleX(currentScale);
                avatarBackground.setScaleY(currentScale);
                avatarImage.setScaleX(currentScale);
                avatarImage.setScaleY(currentScale);
            }
        });
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            // Chains the animations: the nickname animation starts only once scaling ends, and
            // that includes when selfReset calls end().
            @Override
            public void onAnimationEnd(Animator animation) {
                //缩放动画结束之后昵称出现并且上移:
                aliasAnimator.start();
            }
        });

        //昵称延迟700ms后用800ms淡入并上移
        final int TRANSLATION_DISTANCE = 50;
        // The animated value runs from 0 to 50. Alpha is value/50 and translationY is (1 -
        // value/50) * 30, so at 25 the text is half opaque and 15 px below rest. At 50 it is fully
        // opaque with no offset.
        aliasAnimator = ValueAnimator.ofFloat(0, TRANSLATION_DISTANCE);
        aliasAnimator.setDuration(800);
        aliasAnimator.setStartDelay(700);
        aliasAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationDistance = (float) animation.getAnimatedValue();
                aliasText.setAlpha(translationDistance / TRANSLATION_DISTANCE);
                aliasText.setTranslationY((1.0F - translationDistance / TRANSLATION_DISTANCE) * 30.0F);
            }
        });
        aliasAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible here; selfShow set its alpha to 0, so it does not flash before
                // fading in.
                aliasText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                aliasCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A run cancelled by selfReset only clears the flag; a natural end schedules the
                // dismiss.
                if (aliasCanceled) {
                    aliasCanceled = false;
                    return;
                }
                //展示1s后消失
                final long DELAY_TIME = 1L;
                // Waits one second, then dismisses on the main thread; the subscription goes into
                // the inherited mCompositeDisposable. The whole sequence is 300 ms scale, 700 ms
                // delay, 800 ms fade and 1 s hold, about 2.8 s after selfShow.
                mCompositeDisposable.add(Observable
                        .timer(DELAY_TIME, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                dismiss();
                            }
                        })
                        .subscribe()
                );
            }
        });
        setContentView(miniAnimLayout);
    }

    @Override
    protected int generatePpwWidth(View parent) {
        // Example: an anchor 100 px wide and 80 px tall gives a popup 400 px wide and 160 px plus
        // 20 dp tall.
        return parent.getMeasuredWidth() * 4;
    }

    @Override
    protected int generatePpwHeight(View parent) {
        return parent.getMeasuredHeight() * 2 + DensityUtil.dip2px(20f);
    }

    @Override
    protected void selfInit(int type) {
    }

    @Override
    protected void selfShow(View parent, WrapBean wrapBean) {
        // The popup is raised by the same 20 dp added to its height, so the extra room sits above
        // the anchor.
        showAtLocation(parent, Gravity.NO_GRAVITY, mParentLocation[0], mParentLocation[1] -
                DensityUtil.dip2px(20f));

        avatarImage.setImageURI(Uri.parse(wrapBean.avatarUrl));
        aliasText.setText(wrapBean.alias);
        // Opacity is reset on each show so the nickname stays hidden until aliasAnimator brings it
        // up from 0.
        aliasText.setAlpha(0f);
        //缩放动画结束之后会触发淡入上移操作
        scaleAnimator.start();
        // The avatar and nickname animate even without a Lottie URL; only the Lottie playback and
        // its background are skipped.
        if (TextUtils.isEmpty(wrapBean.lottieUrl)) {
            return;
        }
        playLottieFromUrl(lottieView, wrapBean.lottieUrl);
    }

    @Override
    protected void selfReset() {
        if (lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
        if (scaleAnimator.isRunning()) {
            // end() jumps scaling to its final value and fires its end listener, which starts
            // aliasAnimator. The check below then cancels it, so this order must be kept.
            scaleAnimator.end();
        }
        // isStarted is also true during the 700 ms start delay, which isRunning would miss.
        if (aliasAnimator.isStarted()) {
            aliasAnimator.cancel();
        }
    }

    @Override
    protected int[] mirrorPositions() {
        return new int[0];
    }


    public static class WrapBean {
        private String avatarUrl;
        private String alias;
        private String lottieUrl;

        public WrapBean(String avatarUrl, String alias, String lottieUrl) {
            this.avatarUrl = avatarUrl;
            this.alias = alias;
            this.lottieUrl = lottieUrl;
        }
    }
}
