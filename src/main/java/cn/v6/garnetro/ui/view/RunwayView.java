/*
 * Plays queued RunwayBean messages one at a time, each as a single line of text that scrolls from
 * right to left across the bar. addRunwayItem appends to the queue and starts playback when
 * nothing is playing; when an animation ends, its listener is removed and playNext shows the next
 * bean, or hides the bar if the queue is empty. The close button stops playback for good by
 * setting closed and clearing the queue. Tapping the text passes the current bean to
 * GameClickListenerUtil, and detaching from the window clears the queue and the animator
 * listeners.
 */
package cn.v6.garnetro.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RunwayBean;
import cn.v6.garnetro.utils.phone.GameClickListenerUtil;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import java.util.ArrayList;
import java.util.List;

public class RunwayView extends LinearLayout implements View.OnClickListener {

    private ScrollView runwayLayout;
    private Activity activity;
    private AnimatorListenerAdapter animatorListener;
    private ObjectAnimator animator;
    private View runwayContainer;

    /**
     * First in, first out: playNext always takes index 0.
     */
    private List<RunwayBean> queue = new ArrayList<>();
    /**
     * Starts at 15 seconds; a bean with a nonzero style and nonzero sec replaces it, and the new
     * value stays for later beans that carry no sec of their own.
     */
    private long durationMillis = 15 * 1000;
    private int startOffset;
    private RunwayBean currentBean;
    private float textWidth;

    private String limitRoomUid;
    /**
     * Once the close button sets it, no further item is queued for the life of the view.
     */
    private boolean closed = false;
    /**
     * Non-null while a bean is on screen; playNext sets it to null when the queue runs out.
     */
    private RunwayBean playingBean;

    public RunwayView(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        // The cast throws ClassCastException unless the context is an Activity.
        activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.popupwindow_runway, this, true);
        runwayLayout = (ScrollView) findViewById(R.id.runway_layout);
        runwayContainer = findViewById(R.id.ll_runway);

        findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The running animation is not stopped; when it ends, playNext finds the empty
                // queue and hides the bar.
                closed = true;
                queue.clear();
                setVisibility(View.INVISIBLE);
            }
        });

        findViewById(R.id.runway_click_layout).setOnClickListener(this);

        startOffset = DensityUtil.dip2px(40);
    }

    public RunwayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RunwayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void addRunwayItem(RunwayBean bean) {
        if (closed) {
            return;
        }

        // When the queue is empty and nothing is playing, the bean is added and playNext takes it
        // straight back out; otherwise it waits for the running animation to end.
        if (queue.size() == 0) {
            queue.add(bean);
            if (playingBean == null) {
                playNext();
            }
        } else {
            queue.add(bean);
        }
    }

    private void playNext() {
        if (queue.size() > 0) {
            setVisibility(View.VISIBLE);
            RunwayBean remove = queue.remove(0);
            playingBean = remove;
            showBean(remove);
        } else {
            setVisibility(View.INVISIBLE);
            playingBean = null;
        }
    }

    private void showBean(RunwayBean bean) {
        if (bean == null) {
            return;
        }
        TextView textView;

        // Only a bean with both a nonzero style and a nonzero sec changes the look; a style other
        // than 1 or 2 keeps the current background but still sets the duration, for example style
        // 3 with sec 8 gives 8000 ms.
        if (bean.getStyle() != 0 && bean.getSec() != 0) {
            if (bean.getStyle() == 1) {
                runwayContainer.setBackgroundResource(R.drawable.bg_super_runway_1);
            } else if (bean.getStyle() == 2) {
                runwayContainer.setBackgroundResource(R.drawable.bg_super_runway_2);
            }
            durationMillis = bean.getSec() * 1000;
        }

        currentBean = bean;
        textView = createTextView();
        if (textView == null) {
            removeAnimatorListeners();
            return;
        }
        setAnimate(textView);
    }

    private TextView createTextView() {
        if (currentBean == null) {
            return null;
        }
        TextView tvRunway = new DraweeTextView(getContext());
        tvRunway.setTextSize(13);
        tvRunway.setLines(1);
        tvRunway.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.white));
        tvRunway.setText(currentBean.getSpanBuilder());
        tvRunway.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // This width is used both as the view's layout width and as the end offset of the scroll.
        textWidth = tvRunway.getMeasuredWidth();

        runwayLayout.removeAllViews();
        runwayLayout.addView(tvRunway);

        // ScrollView extends FrameLayout, so the child added just above gets FrameLayout params
        // and this cast holds.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvRunway.getLayoutParams();
        layoutParams.width = (int) textWidth;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        return tvRunway;
    }

    private void setAnimate(TextView tvRunway) {
        // The text runs from startOffset inside the right edge until it is fully past the left
        // edge; for example, width 1080, offset 120 and text 600 run from 960 to -600.
        animator = ObjectAnimator.ofFloat(tvRunway, "translationX", getWidth() - startOffset, -textWidth);
        animator.setDuration(durationMillis);

        // One listener object is reused across animators and is built again only after reset sets
        // it to null.
        if (animatorListener == null) {
            animatorListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The finished animator loses its listeners before the next one starts, so it
                    // cannot call playNext a second time.
                    removeAnimatorListeners();
                    playNext();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            };
        }
        animator.addListener(animatorListener);
        animator.start();
    }

    @Override
    public void onClick(View v) {
        if (currentBean != null) {
            // The bean on screen is passed along with limitRoomUid, which is null until
            // setLimitRoomUid is called.
            GameClickListenerUtil.clickRunway(activity, currentBean, limitRoomUid);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the queue and stops the running animation from calling playNext.
        reset();
    }

    public void setLimitRoomUid(String limitRoomUid) {
        this.limitRoomUid = limitRoomUid;
    }

    /**
     * Also nulls activity; createTextView uses the view's own context, so it still builds views
     * after a reset.
     */
    private void reset() {
        queue.clear();
        if (animator != null && animatorListener != null) {
            animator.removeListener(animatorListener);
        }
        if (animator != null) {
            animator.removeAllListeners();
        }
        // Because this is null, setAnimate builds a new listener the next time it runs.
        animatorListener = null;
        if (activity != null) {
            activity = null;
        }
    }

    /**
     * Used when an animation ends or a bean cannot be shown; unlike reset, it keeps the queue and
     * the shared listener object.
     */
    private void removeAnimatorListeners() {
        if (animator != null && animatorListener != null) {
            animator.removeListener(animatorListener);
        }
        if (animator != null) {
            animator.removeAllListeners();
        }
    }

}
