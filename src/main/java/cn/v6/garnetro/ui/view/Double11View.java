/*
 * Shows a queue of Double11Bean messages one at a time in a horizontal strip, each as a single
 * line of name and message inside an inner container. addItem appends to the queue and starts
 * playback only when nothing is showing. After that, the end of each animation calls showNext,
 * which takes the head of the queue, builds its text view in setText and animates it in
 * setAnimate, so the queue drains by itself. The close button and detaching from the window both
 * stop playback by clearing the queue.
 */
package cn.v6.garnetro.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.Double11Bean;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import java.util.ArrayList;
import java.util.List;

public class Double11View extends LinearLayout {

	/**
	 * Pending messages, head first; each is removed when it is shown.
	 */
	private List<Double11Bean> items;
	/**
	 * Measured width of the current text, compared with containerWidth in setAnimate to choose
	 * between scrolling and standing still.
	 */
	private float textWidth;
	private float containerWidth;
	/**
	 * Message on screen, or null when idle; addItem uses null to decide whether to start playback.
	 */
	private Double11Bean currentBean;

	/**
	 * Animator of the current text; a new one replaces it for each message.
	 */
	private ObjectAnimator animator;
	/**
	 * Total time per message in ms; for level 2, showNext switches it between 1500 and 3000 by
	 * queue length.
	 */
	private int duration = 1500;

	private LinearLayout container;
	private Activity activity;
	/**
	 * Set by the close button; once true, addItem drops every new message for the rest of this
	 * view's life.
	 */
	private boolean closed = false;
	/**
	 * Read from the level attribute with default 1; it picks the background and icon and decides
	 * whether duration adapts to the queue.
	 */
	private int level = 1;//1代表低档，2代表高档

	public Double11View(Context context) {
		this(context, null);
	}

	public Double11View(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Double11View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		items = new ArrayList<Double11Bean>();
		// Must run before initView, which picks the background and icon by level.
		initArrs(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		initView(context);
	}

	private void initArrs(Context context, AttributeSet attrs) {
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.Double11View);
		level = t.getInt(R.styleable.Double11View_level, 1);
		t.recycle();
	}

	private void initView(Context context) {
		// The context must be an Activity; it is kept to build text views and cleared in release.
		activity = (Activity) context;
		LayoutInflater.from(context).inflate(R.layout.view_double_11, this);
		ImageView icon = (ImageView) findViewById(R.id.iv_icon);
		container = (LinearLayout) findViewById(R.id.ll_double_layout);
		// Closing hides the view and empties the queue; the closed flag then blocks addItem.
		findViewById(R.id.close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closed = true;
				items.clear();
				setVisibility(View.INVISIBLE);
			};
		});
		
		if (clickListener != null) {
			container.setOnClickListener(clickListener);
		}
		
		int height = DensityUtil.dip2px(40);

		if (level == 1) {
			this.setBackgroundResource(R.drawable.double11_bg_low);
			icon.setImageResource(R.drawable.double11_icon_low);
		} else {

			this.setBackgroundResource(R.drawable.double11_bg_high);
			icon.setImageResource(R.drawable.double11_icon_high);

		}

	}

	/**
	 * Replaces the container's content with a one-line text view for bean, widened to its measured
	 * width so a long line is not cut, then animates it. Does nothing after release, because
	 * activity is then null.
	 */
	private void setText(Double11Bean bean) {
		if (bean == null || activity == null) {
			return;
		}
		currentBean = bean;
		DraweeTextView tv = new DraweeTextView(activity);
		tv.setTextSize(13);
		tv.setLines(1);
		tv.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.white));
		tv.setText(currentBean.getUname() + "：" + currentBean.getMsg());
		tv.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textWidth = tv.getMeasuredWidth();
		// Uses the container's width from its last layout pass; this is 0 before the container is
		// measured, and then any text wider than zero scrolls.
		containerWidth = container.getMeasuredWidth();
		container.removeAllViews();
		container.addView(tv);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
		lp.width = (int) textWidth;
		lp.gravity = Gravity.CENTER_VERTICAL;
		setAnimate(tv);
	}

	/**
	 * Example: text 300 px wide in a 200 px container scrolls from 0 to -100 px over the whole
	 * duration with no delay. Text 150 px wide gets a start delay equal to duration and a run of 0
	 * ms, so it stays still for duration ms. Either way, the end callback moves on to the next
	 * message.
	 */
	private void setAnimate(final TextView v) {
		// 文字超出容器宽度时滚动显示，否则原地停留 duration 毫秒
		int delay = 0;
		if (textWidth > containerWidth) {
			animator = ObjectAnimator.ofFloat(v, "translationX", 0, -(textWidth - containerWidth));
		} else {
			animator = ObjectAnimator.ofFloat(v, "translationX", 0, 0);
			delay = duration;
		}

		// The listener is created once and reused for every animator until release sets it to
		// null.
		if (animatorListener == null) {
			animatorListener = new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// Detaches the listener from the finished animator before showNext creates the
					// next one.
					removeAnimatorListeners();
					showNext();
				}

				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);
				}
			};
		}
		animator.addListener(animatorListener);
		animator.setStartDelay(delay);
		animator.setDuration(duration - delay);
		animator.start();
	}

	private void removeAnimatorListeners() {
		if (animator != null && animatorListener != null) {
			animator.removeListener(animatorListener);
		}
		if (animator != null) {
			animator.removeAllListeners();
		}
	}

	/**
	 * Example for level 2: with 8 messages left after removal, duration becomes 3000; with 60 left
	 * it becomes 1500; from 11 to 49 it keeps its last value.
	 */
	private void showNext() {
		if (items.size() > 0) {
			setVisibility(View.VISIBLE);
			currentBean = items.remove(0);
			if (level == 2) {
				if (items.size() <= 10 && duration != 3000) {
					duration = 3000;
				}
				if (items.size() >= 50 && duration != 1500) {
					duration = 1500;
				}
			}
			setText(currentBean);
		} else {
			// Empty queue: hide and mark idle so that the next addItem restarts playback.
			setVisibility(View.INVISIBLE);
			currentBean = null;
		}
	}

	/**
	 * Starts playback only when the queue was empty and no message is showing; otherwise the item
	 * waits until the running animation ends and showNext reaches it.
	 */
	public void addItem(Double11Bean item) {
		if (closed == true) {
			return;
		}

		if (items.size() == 0) {
			items.add(item);
			if (currentBean == null) {
				showNext();
			}
		} else {
			items.add(item);
		}

	}

	public Double11Bean getCurrentItem() {
		return currentBean;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		release();
	}

	/**
	 * Runs on detach: drops queued messages and the listener so that no further showNext runs, and
	 * clears the activity so that setText stops building views.
	 */
	private void release() {
		items.clear();
		if (animator != null && animatorListener != null) {
			animator.removeListener(animatorListener);
		}
		if (animator != null) {
			animator.removeAllListeners();
		}
		animatorListener = null;

		if (activity != null) {
			activity = null;
		}
	}

	private OnClickListener clickListener;

	/**
	 * Clicks go to the inner message container rather than to this whole view; the listener is
	 * stored so that initView can attach it if it was set first.
	 */
	@Override
	public void setOnClickListener(@Nullable OnClickListener l) {
		clickListener = l;
		if (container != null) {
			container.setOnClickListener(l);
		}
	}

	private AnimatorListenerAdapter animatorListener;

}
