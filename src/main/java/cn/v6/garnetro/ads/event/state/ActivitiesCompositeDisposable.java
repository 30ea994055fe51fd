/*
 * Disposable that forwards add, dispose and isDisposed to one private RxJava CompositeDisposable,
 * so everything added is released together.
 */
package cn.v6.garnetro.ads.event.state;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 状态持有的订阅集合，dispose 后不再接收新的订阅
 */
public class ActivitiesCompositeDisposable implements Disposable {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public boolean add(Disposable disposable) {
        // After dispose this returns false and disposes the given subscription at once instead of
        // holding it.
        return disposables.add(disposable);
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
