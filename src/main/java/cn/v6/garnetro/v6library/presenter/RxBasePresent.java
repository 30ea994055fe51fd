package cn.v6.garnetro.v6library.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A presenter with one view: attachView before use; detachView drops the view and disposes every
 * subscription added with addSubscribe.
 */
public class RxBasePresent<V> {

    protected V mView;
    private CompositeDisposable compositeDisposable;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    protected void addSubscribe(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }
}
