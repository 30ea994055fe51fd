/*
 * Animated PK score bar: left and right colored segments, a glow icon sitting on their boundary,
 * and two score labels. The layout is built in code against a width taken from the screen.
 * setPkNum clamps the score ratio, updates the labels and animates from the current progress to
 * the new one. Each animation frame resizes both segments and moves the glow.
 */
package cn.v6.multivideo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class MultiRoomPKProgress extends RelativeLayout {

    View leftView;
    View rightView;
    ImageView lightView;
    TextView leftText;
    TextView rightText;
    Context context;
    //父控件的长度
    int totalWidth;
    /**
     * Fraction currently drawn for the left side; each new animation starts from this value.
     */
    float progress = 0.5f;
    int barHeight = DensityUtil.dip2px(18);
    private ValueAnimator animator;

    public MultiRoomPKProgress(Context context) {
        this(context, null);
    }

    public MultiRoomPKProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiRoomPKProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @SuppressLint("ResourceType")
    private void initViews() {
        // The width comes from the screen minus 10dp, not from measurement, so all segment sizes
        // assume that width.
        totalWidth = DensityUtil.getScreenWidth() - DensityUtil.dip2px(10);

        leftView = new View(context);
        // This id exists only so the right segment can use the RIGHT_OF rule against the left one.
        leftView.setId(0x888);
        leftView.setBackgroundResource(R.drawable.multi_room_pk_progress_left);
        rightView = new View(context);
        rightView.setBackgroundResource(R.drawable.multi_room_pk_progress_right);

        lightView = new ImageView(context);
        lightView.setImageResource(R.drawable.multi_icon_pk_light);

        leftText = new TextView(context);
        leftText.setTextColor(0xffffffff);
        leftText.setGravity(Gravity.CENTER);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        leftText.setText("0");


        rightText = new TextView(context);
        rightText.setTextColor(0xffffffff);
        rightText.setGravity(Gravity.CENTER);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        rightText.setText("0");


        // Both segments start at half the width, matching the initial progress of 0.5.
        LayoutParams leftParams = new LayoutParams(totalWidth / 2, barHeight);
        leftParams.addRule(CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(totalWidth / 2, barHeight);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.addRule(RIGHT_OF, 0x888);

        LayoutParams lightParams = new LayoutParams(DensityUtil.dip2px(30), DensityUtil.dip2px(30));
        // Centers the 30dp glow at the midpoint: (totalWidth - 30dp) / 2.
        lightParams.leftMargin = (totalWidth - DensityUtil.dip2px(30)) / 2;
        lightParams.addRule(CENTER_VERTICAL);

        LayoutParams leftTextParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftTextParams.leftMargin = DensityUtil.dip2px(10);
        leftTextParams.addRule(CENTER_VERTICAL);

        LayoutParams rightTextParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightTextParams.addRule(ALIGN_PARENT_RIGHT);
        rightTextParams.rightMargin = DensityUtil.dip2px(10);
        rightTextParams.addRule(CENTER_VERTICAL);

        addView(leftView, leftParams);
        addView(rightView, rightParams);
        addView(lightView, lightParams);

        addView(leftText, leftTextParams);
        addView(rightText, rightTextParams);

    }

    public void setPkNum(float leftNum, float rightNum, boolean ismain) {

        // With both values zero this float division yields NaN, which the next check replaces with
        // 0.5.
        float rawProgress = leftNum / (leftNum + rightNum);

        if (leftNum + rightNum == 0) {
            rawProgress = 0.5f;
        }

        //这边做最大值，最小值换算

        if (rawProgress < 0.05f) {
            rawProgress = 0.05f;
        } else if (rawProgress > 0.95f) {
            rawProgress = 0.95f;
        }

        // ismain decides which side is labeled as the own team. Scores are truncated to int for
        // display, so 12.9 shows as 12.
        if (ismain) {
            leftText.setText("我方" + (int) leftNum);
            rightText.setText((int) rightNum + "对方");
        } else {
            leftText.setText("对方" + (int) leftNum);
            rightText.setText((int) rightNum + "我方");
        }

        animateProgress(rawProgress);


    }

    private void animateProgress(float destProgress) {
        // Exact float comparison: an unchanged target starts no animation.
        if (progress == destProgress) {
            return;
        }
        // Cancelling a running animation keeps progress where it stopped, so the new animation
        // continues from the bar's current position.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
        animator = ValueAnimator.ofFloat(progress, destProgress);
        animator.setDuration(600);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Each frame writes progress back, so a later call starts from the value on
                // screen.
                progress = (float) (animation.getAnimatedValue());
                ViewGroup.LayoutParams leftLayoutParams = leftView.getLayoutParams();
                leftLayoutParams.width = (int) (totalWidth * progress);
                ViewGroup.LayoutParams rightLayoutParams = rightView.getLayoutParams();
                rightLayoutParams.width = (int) (totalWidth * (1f - progress));
                LayoutParams rootLayoutParams = (LayoutParams) lightView.getLayoutParams();
                // The 15dp offset is half the glow's 30dp width, which keeps it centered on the
                // boundary; e.g. totalWidth 1000px and progress 0.6 give 600px left, 400px right
                // and a glow margin of 600px - 15dp.
                rootLayoutParams.leftMargin = (int) (totalWidth * progress - DensityUtil.dip2px(15));
                // The layout params are changed in place, so a relayout is needed for the new
                // widths and margin to take effect.
                requestLayout();
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after cancel, so the reference is cleared in either
                // case and the next call creates a new animator.
                animator = null;
            }
        });
        animator.start();
    }
}
