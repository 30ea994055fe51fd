/*
 * Plays a timed entrance banner on top of a view that a subclass supplies. drawAnimation lets the
 * subclass pick a background, then slides the attach view in from the right screen edge. When that
 * slide ends, it loads an optional SVGA effect and calls the showAfterInAnimator hook. A 2600 ms
 * timer started at the same moment triggers the slide out, which hides the SVGA and reports
 * completion through AnimationListener2. Subclasses must assign svgaImageView and parser in their
 * constructor and return their view from getAttachView, because the base only reads them.
 */
package cn.v6.garnetro.animation.entrance;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.constants.PropsIdConstants;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.util.RxLifecycleUtilsKt;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

public abstract class BaseSpecialEnterView extends ViewGroup {
    /**
     * Resting translationX of the banner after slide-in: 6 dp converted to pixels once, when the
     * class loads. Subclasses also use it as the left offset of their light sweep.
     */
    protected static final int BG_INT_FINISH_MARGIN_LEFT = DensityUtil.dip2px(6);

    /**
     * Handle of the pending slide-out timer. It is kept so that a new drawAnimation call can
     * cancel the previous one.
     */
    private Disposable delayDisposable;
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;
    /**
     * Assigned by subclasses from their inflated layout; the null checks in hideSvgaImage and
     * startSvgaAnimation cover the case where it was never set.
     */
    public SVGAImageView svgaImageView;
    public SVGAParser parser;
    public int mScreenWidth;

    /**
     * Notified once the slide-out finishes; when null, nobody is told.
     */
    public AnimationListener2 mAnimationListener;
    private AutoDisposeViewProvider lifecycleProvider;

    interface AnimationListener2 {
        void onAnimationEnd();
    }

    public BaseSpecialEnterView(Context context) {
        super(context);
        init();
    }

    public BaseSpecialEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseSpecialEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public BaseSpecialEnterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The width comes from the application-wide context held by ContextHolder, not from the
        // constructor's context. It is the start point of the slide-in and the distance of the
        // slide-out.
        mScreenWidth = ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
        lifecycleProvider = new AutoDisposeViewProvider(this);
    }

    public abstract View getAttachView();

    /**
     * clearValueAnimator strips listeners before cancelling, so cancelled slides never reach
     * setSVGA, showAfterInAnimator or mAnimationListener. The slide-out timer is not disposed
     * here.
     */
    public void destroy() {
        clearAnimation();
        hideSvgaImage();

        clearValueAnimator(slideInAnimator);

        clearValueAnimator(slideOutAnimator);
    }

    public static void clearValueAnimator(Animator animator) {
        if (animator != null) {
            // Listeners are removed before cancel because Animator.cancel also delivers
            // onAnimationEnd, which would otherwise start the next stage of the sequence.
            animator.removeAllListeners();
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).removeAllUpdateListeners();
            }
            // Animator.pause exists only from API 19 on, so older devices go straight to cancel.
            if (Build.VERSION.SDK_INT >= 19) {
                animator.pause();
            }
            animator.cancel();
        }
    }

    /**
     * 入场动画入口
     *
     * @param bean 服务器下发的消息
     */
    public void drawAnimation(final WelcomeBean bean) {
        // The background hook is called only for a non-empty, non-"0" prop. Otherwise any SVGA
        // left over from an earlier banner is stopped and hidden.
        if (isDynamicCar(bean)) {
            if (PropsIdConstants.isRichCar(bean.getProp())) {
                onGetBackgroundRes(R.drawable.enter_content_rich_bg);
            } else {
                onGetBackgroundRes(R.drawable.enter_content_active_bg);
            }
        } else {
            hideSvgaImage();
        }
        startEnterAnimation(bean);
        // Disposing the old timer stops a banner drawn twice in a row from being slid out early by
        // the first call's timer.
        if (delayDisposable!=null){
            delayDisposable.dispose();
        }
        // The timer counts from the start of the 250 ms slide-in, so the banner rests about 2350
        // ms. Delivery moves to the main thread because slideOut touches views, and the
        // subscription is bound to the provider made in init.
        delayDisposable = Flowable.just(1)
                .delay(2600L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureLatest()
                .as(RxLifecycleUtilsKt.<Integer>bindLifecycle(lifecycleProvider))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        slideOut();
                    }
                });
    }

    /**
     * svga 资源地址可用
     *
     * @param bean WelcomeBean
     * @return true 可用 是实时载具的入场
     * false 不是
     */
    public boolean isDynamicCar(WelcomeBean bean) {
        // Example: a prop of "0", "" or null gives false, while "1024" gives true. Null does not
        // throw here, because equals is called on the literal and TextUtils.isEmpty accepts null.
        return !"0".equals(bean.getProp()) && !TextUtils.isEmpty(bean.getProp());
    }

    /**
     * Hook that receives the chosen background drawable id; the base does nothing with it.
     */
    public void onGetBackgroundRes(int bgx) {

    }

    private void startEnterAnimation(final WelcomeBean bean) {
        // With no attach view nothing slides in, so setSVGA and showAfterInAnimator never run,
        // though drawAnimation still starts the slide-out timer.
        if (getAttachView() != null) {
            slideIn(bean);
        }
    }

    /**
     * Animates translationX, so the values are offsets from the view's left edge. A null
     * interpolator keeps ObjectAnimator's default.
     */
    public ObjectAnimator createXAnimator(View view, float value1, float value2, int duration, TimeInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", value1, value2);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.setDuration(duration);
        return animator;
    }

    private void slideIn(final WelcomeBean bean) {
        // Moves from one screen width to the 6 dp rest position in 250 ms, slowing as it arrives.
        slideInAnimator = createXAnimator(getAttachView(), mScreenWidth, BG_INT_FINISH_MARGIN_LEFT, 250, new DecelerateInterpolator());
        slideInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The SVGA loads only once the banner has arrived, and just before the subclass
                // hook, so both start together.
                setSVGA(bean);
                showAfterInAnimator();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        slideInAnimator.start();
    }

    /**
     * Hook run at the end of the slide-in; the base does nothing here.
     */
    public void showAfterInAnimator() {

    }

    private void slideOut() {
        //在开始出去时隐藏svg原来的上树动画
        hideSvgaImage();
        // Starts at 20 px of translation rather than the 6 dp rest position, and moves one screen
        // width to the left in 250 ms.
        slideOutAnimator = createXAnimator(getAttachView(), 20, -mScreenWidth, 250, new DecelerateInterpolator());
        slideOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reached only while listeners are still attached; destroy removes them first, so
                // a destroyed banner reports nothing.
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        slideOutAnimator.start();
    }

    /**
     * Positions no children; the banner moves only through translationX animators.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    void setAnimationListener(AnimationListener2 animationListener) {
        this.mAnimationListener = animationListener;
    }

    private void setSVGA(WelcomeBean bean) {
        // Non-dynamic entries keep the SVGA view hidden, as drawAnimation left it.
        if (!isDynamicCar(bean)) {
            return;
        }
        svgaImageView.setVisibility(VISIBLE);
        SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                // The parse result arrives through a callback, so the field is checked again
                // before drawing.
                if (svgaImageView == null) {
                    return;
                }
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svgaImageView.setImageDrawable(drawable);
                startSvgaAnimation();
            }

            @Override
            public void onError() {
                // A parse failure hides the view that was made visible above.
                hideSvgaImage();
            }
        };

        // An empty local path or a missing file leaves the SVGA view visible with whatever
        // drawable it already had. Exceptions are only printed.
        if (!TextUtils.isEmpty(bean.getSvgaLocalPath())) {
            try {
                File file = new File(bean.getSvgaLocalPath());
                if (file.exists()) {
                    final FileInputStream inputStream = new FileInputStream(file);
                    parser.parse(inputStream, file.getName(), parseCompletion, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void hideSvgaImage() {
        if (svgaImageView != null) {
            svgaImageView.stopAnimation();
            svgaImageView.setVisibility(GONE);
        }
    }

    private void startSvgaAnimation() {
        if (svgaImageView != null) {
            svgaImageView.startAnimation();
        }
    }
}
