/*
 * Shows a top-line rank text next to a per-second countdown. initCountDownTime parses a count of
 * seconds and starts an RxJava tick stream that writes the remaining time each second; calling it
 * again disposes the previous stream first, and onDestroy must be called to stop the last one.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DateUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class TopLineRankView extends LinearLayout {
    private TextView rankText;
    private TextView timeText;
    private Disposable countDownTask;

    public TopLineRankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_top_line_rank, this, true);
        rankText = findViewById(R.id.tv_rank);
        timeText = findViewById(R.id.tv_time);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.bg_top_line_rank);
    }

    public void initCountDownTime(String expireTimeStr) {
        // Throws NumberFormatException for a null or non-numeric string.
        final long expireTime = Long.parseLong(expireTimeStr);
        if (countDownTask != null) {
            countDownTask.dispose();
        }
        // Emits 0 to expireTime-1 at once and then every second; for "3" the text shows 3s, 2s,
        // then 1s of remaining time and never reaches zero; 0 emits nothing, and a negative count
        // makes intervalRange throw.
        countDownTask = Flowable.intervalRange(0, expireTime, 0, 1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Remaining seconds times 1000 gives the milliseconds that DateUtil
                        // expects.
                        timeText.setText(DateUtil.getMinuteFromMillisecond((expireTime - aLong) * 1000));
                    }
                }).subscribe();
    }

    public void onDestroy() {
        if (countDownTask != null) {
            countDownTask.dispose();
        }
    }


    public void setTopLineRank(String rank) {
        rankText.setText(rank);
    }
}
