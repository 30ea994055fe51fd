/*
 * A horizontal bar that fills from the icon's width to the full view width as progress rises,
 * shows the remaining seconds as text, and advances itself by one unit per second. setProgress
 * seeds the values and starts the timer. The timer's subscription is bound to the view's
 * lifecycle, and the running flag keeps a second timer from starting while one is live.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.util.RxLifecycleUtilsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

public class DanceProgressBar extends FrameLayout {

	private View progressView;
	private ImageView iconView;
	private TextView timeView;
	private int maxProgress = 100;
	private int progress;
	/**
	 * True while a timer subscription is live. It is cleared only in doOnDispose, which lets
	 * setProgress start a new timer afterwards.
	 */
	private boolean running = false;
	private AutoDisposeViewProvider lifecycleProvider = new AutoDisposeViewProvider(this);


	public DanceProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void startTimer() {
		if (running) {
			return;
		}
		running = true;
		// The first tick comes one second after start. Once progress reaches maxProgress the bar
		// hides itself, but the interval keeps ticking until the lifecycle binding disposes it.
		Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(aLong -> {
					if (progress < maxProgress) {
						progress++;
						updateProgressView();
					} else {
						setVisibility(View.GONE);
					}
				})
				.doOnDispose(new Action() {
					@Override
					public void run() throws Exception {
						running = false;
						LogUtils.d("dance", "onDispose called");
					}
				}).as(RxLifecycleUtilsKt.bindLifecycle(lifecycleProvider)).subscribe();
	}

	public void setProgress(int current, int maxProgress) {
		this.progress = current;
		this.maxProgress = maxProgress;
		updateProgressView();
		startTimer();
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.dance_progressbar_layout, this);
		progressView = findViewById(R.id.progress_img);
		iconView = (ImageView) findViewById(R.id.iv_icon);
		timeView = (TextView) findViewById(R.id.tv_time);
		setBackgroundResource(R.drawable.dance_progress_bg);
	}

	private void updateProgressView() {
		FrameLayout.LayoutParams layoutParams = (LayoutParams) progressView.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			);
		}

		// The width is interpolated between the icon width and the measured width. With icon 40,
		// width 240 and progress 25 of 100, that is 40 + 200 * 25 / 100 = 90. Integer math
		// multiplies before dividing. A maxProgress of zero throws ArithmeticException, and before
		// layout both widths are 0.
		layoutParams.width = iconView.getWidth() + (getMeasuredWidth() - iconView.getWidth()) * progress / maxProgress;
		progressView.setLayoutParams(layoutParams);
		// Shows the remaining units, so 25 of 100 displays "75s".
		timeView.setText((maxProgress-progress) + "s");
		postInvalidate();
	}
}
