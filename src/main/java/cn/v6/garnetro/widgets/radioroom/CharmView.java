/*
 * Shows a charm title and text label with a looping shine effect that starts as soon as the view
 * is built. Each cycle fades the two stars in and out while a light sweeps across the title, then
 * after one second a second light sweeps across the text, and two seconds later the cycle
 * restarts. Each phase starts the next from its animation end callback, and the detached flag, set
 * when the view leaves its window, makes those callbacks stop scheduling further phases. The three
 * animations are created on first use and reused on every cycle.
 */
package cn.v6.garnetro.widgets.radioroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class CharmView extends FrameLayout {
    private ImageView titleIcon;
    private ImageView leftStarIcon;
    private ImageView rightStarIcon;
    private ImageView titleLightIcon;
    private ImageView textLightIcon;
    private TextView textView;
    private TranslateAnimation titleLightAnimation;
    private AlphaAnimation starAlphaAnimation;
    private TranslateAnimation textLightAnimation;
    /**
     * Set on detach and cleared at the start of each title phase; both end callbacks return early
     * while it is set.
     */
    private boolean detached = false;

    public CharmView(Context context) {
        super(context);
        initViews(context, null);
    }

    public CharmView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public CharmView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    private void initViews(Context context, @Nullable AttributeSet attrs) {
        // Inflates the layout into this view, so the lookups below search its own children; every
        // constructor goes through here, so the animation loop begins at construction.
        inflate(context, R.layout.charm_view, this);
        titleIcon = findViewById(R.id.charm_title);
        leftStarIcon = findViewById(R.id.charm_star_left);
        rightStarIcon = findViewById(R.id.charm_star_right);
        titleLightIcon = findViewById(R.id.charm_title_light);
        textLightIcon = findViewById(R.id.charm_text_light);
        textView = findViewById(R.id.charm_text);
        startTitleAnimation();
    }

    private void startTitleAnimation() {
        // Clearing the flag here lets the loop resume if the title phase is started again after a
        // detach.
        detached = false;
        leftStarIcon.setVisibility(VISIBLE);
        rightStarIcon.setVisibility(VISIBLE);
        titleLightIcon.setVisibility(VISIBLE);
        if (starAlphaAnimation == null) {
            // With REVERSE mode and two repeats the stars go from 0 to 1, back to 0, then to 1
            // again: three 200ms passes, 600ms in all, and fillAfter leaves them fully opaque
            // afterwards.
            starAlphaAnimation = new AlphaAnimation(0, 1);
            starAlphaAnimation.setDuration(200);
            starAlphaAnimation.setRepeatMode(Animation.REVERSE);
            starAlphaAnimation.setFillAfter(true);
            starAlphaAnimation.setRepeatCount(2);
            leftStarIcon.setAnimation(starAlphaAnimation);
            rightStarIcon.setAnimation(starAlphaAnimation);
        }
        if (titleLightAnimation == null) {
            // Moves the title light horizontally from 36dp left of its layout position to 56dp
            // right of it over 400ms; with fillAfter false it returns to its layout place when
            // done.
            titleLightAnimation = new TranslateAnimation(-DensityUtil.dip2px(36), DensityUtil.dip2px(56), 0, 0);
            titleLightAnimation.setDuration(400);
            titleLightAnimation.setFillAfter(false);
            titleLightAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (detached) {
                        return;
                    }
                    // Hides the light once its sweep ends, then waits one second before the text
                    // phase.
                    titleLightIcon.setVisibility(INVISIBLE);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startTextAnimation();
                        }
                    }, 1000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        starAlphaAnimation.start();
        titleLightIcon.startAnimation(titleLightAnimation);
    }

    private void cancelAnimations() {
        // Set before cancelling so any end callback that runs from here on does not post the next
        // phase.
        detached = true;
        if (titleLightAnimation != null) {
            titleLightAnimation.cancel();
        }
        if (starAlphaAnimation != null) {
            starAlphaAnimation.cancel();
        }
        if (textLightAnimation != null) {
            textLightAnimation.cancel();
        }
    }

    private void startTextAnimation() {
        textLightIcon.setVisibility(VISIBLE);
        if (textLightAnimation == null) {
            // Sweeps the text light from 22dp to 166dp right of its layout position in 300ms; its
            // end callback hides it and waits two seconds before restarting the title phase.
            textLightAnimation = new TranslateAnimation(DensityUtil.dip2px(22), DensityUtil.dip2px(166), 0, 0);
            textLightAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (detached) return;
                    textLightIcon.setVisibility(INVISIBLE);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startTitleAnimation();
                        }
                    }, 2000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            textLightAnimation.setFillAfter(false);
            textLightAnimation.setDuration(300);
        }
        textLightIcon.startAnimation(textLightAnimation);
    }
}
