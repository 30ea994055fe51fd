/*
 * A ProgressBar that counts down. Each setData call cancels any running ticker and starts a new
 * one that lowers the progress from a starting value every 20 ms on the main thread. The
 * subscription is bound to this view's AutoDisposeViewProvider.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.util.RxLifecycleUtilsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MultiHMProgressBar extends ProgressBar {
    private final AutoDisposeViewProvider lifecycleProvider = new AutoDisposeViewProvider(this);
    /**
     * The running ticker, replaced on each setData call.
     */
    private Disposable progressDisposable;

    public MultiHMProgressBar(Context context) {
        this(context, null);
    }

    public MultiHMProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiHMProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setData(final int startProgress) {
        // Disposing the old ticker first keeps only one countdown writing the progress.
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
        // interval emits 0, 1, 2 and so on, the first after 20 ms. It is timed on the io scheduler
        // and delivered on the main thread, so setProgress runs on the UI thread.
        progressDisposable = Observable.interval(20, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleProvider))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long i) throws Exception {
                        // Drops 20 per 20 ms tick. A start of 1000 gives 1000, 980 and so on,
                        // reaching 0 at tick 50, about one second later. Later ticks give
                        // negatives, which ProgressBar clamps to its minimum.
                        int progress = (int) (startProgress - i * 20);
                        setProgress(progress);
                    }
                });
    }
}
