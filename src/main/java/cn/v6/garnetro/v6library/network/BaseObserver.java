/*
 * Base RxJava observer that keeps the subscription's Disposable from onSubscribe and disposes it
 * once the stream ends through onComplete or onError. onError sends a ServerException to
 * onServerError with its code and message. Any other throwable goes to onSystemError. Subclasses
 * implement those two methods and onNext.
 */
package cn.v6.garnetro.v6library.network;

import com.google.gson.JsonSyntaxException;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;

public abstract class BaseObserver<T> implements Observer<T> {

    // 供后面回调时使用
    protected Disposable mDisposable;

    @Override
    final public void onComplete() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    final public void onError(@NonNull Throwable e) {
        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            onServerError(serverException.getErrorCode(), e.getMessage());
        } else if (e instanceof JSONException || e instanceof JsonSyntaxException) {
            onSystemError(e);
        } else {
            onSystemError(e);
        }
        // Runs after the subclass error callback, so the disposable is still live while that
        // callback handles the error.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public abstract void onServerError(String errorCode, String message);

    public abstract void onSystemError(@NonNull Throwable e);

    @Override
    final public void onSubscribe(@NonNull Disposable d) {
        mDisposable = d;
    }

}
