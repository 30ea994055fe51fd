/*
 * Shows a task banner that crosses the screen. setFlyContent sets its text, and flyScreen makes it
 * visible and moves it linearly from the right edge to fully past the left edge in 10 seconds. The
 * screen width is read once, at construction, from ContextHolder's display metrics.
 */
package cn.v6.bulletchat.view;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.garnetro.v6library.ContextHolder;

import com.enjoy.bulletchat.R;

public class HotTaskFlyView extends ConstraintLayout {

    private int screenWidth;

    private ConstraintLayout clFlyScreen;

    private TextView tvTaskContent;

    public HotTaskFlyView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        screenWidth = ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
        LayoutInflater.from(context).inflate(R.layout.layout_hot_task_fly_screen, this, true);
        findViews();
    }

    public void flyScreen() {
        clFlyScreen.setVisibility(VISIBLE);
        // translationX runs from screenWidth to -screenWidth, so the banner travels two screen
        // widths and stays visible, off-screen, when done.
        ObjectAnimator objectAnimator = createTranslationAnimator(clFlyScreen, screenWidth, -screenWidth, 10000, new LinearInterpolator());
        objectAnimator.start();
    }

    public void setFlyContent(String s) {
        tvTaskContent.setText(s);
    }

    private void findViews() {
        clFlyScreen = findViewById(R.id.cl_fly_screen);
        tvTaskContent = findViewById(R.id.tv_task_content);
    }

    /**
     * Animates translationX from start to end pixels over duration ms, with the interpolator only
     * when one is given.
     */
    private ObjectAnimator createTranslationAnimator(View view, float start, float end, int duration, TimeInterpolator interpolator) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", start, end);
        if (interpolator != null) {
            objectAnimator.setInterpolator(interpolator);
        }
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }
}
