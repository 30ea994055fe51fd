/*
 * Older observer base that keeps the subscription's Disposable, disposes it on completion or
 * error, and turns errors into UI feedback for an Activity held only weakly. Server errors go
 * through HandleErrorUtils while the Activity is still reachable, or else to a plain toast. Other
 * errors are shown only while the Activity is present and not finishing.
 */
package cn.v6.garnetro.v6library.network;

import android.app.Activity;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * <p>描述：这个基类已弃用</p>
 */
@Deprecated
public abstract class CustomObserver<T> implements Observer<T>{

    // 供后面回调时使用
    private Disposable disposable;
    // 弱引用，防止页面回退后导致的内存泄露。
    private WeakReference<Activity> activityWeakReference;

    protected CustomObserver(@NonNull Activity context) {
        this.activityWeakReference = new WeakReference<>(context);

    }

    @Override
    public void onComplete() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            // A ServerException from CustomGsonConverterFactory carries the response flag as its
            // code and the content field as its message.
            onServerError(serverException.getErrorCode(), serverException.getMessage());
        } else {
            onOtherError(e);
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 服务器错误，显示错误Toast
     */
    public void onServerError(String errorCode, String errorMsg) {
        final Activity activity = activityWeakReference.get();
        if (activity != null) {
            HandleErrorUtils.handleErrorResult(errorCode, errorMsg, activity);
        } else {
            // Without an Activity the message still appears as a toast, unlike onOtherError, which
            // then shows nothing.
            ToastUtils.showToast(errorMsg);
        }
    }

    /**
     * 网络错误、或者其他本地错误，显示错误Toast
     */
    public void onOtherError(Throwable e) {
        final Activity activity = activityWeakReference.get();
        // A finishing Activity is skipped too, so no error UI is attached to a page that is
        // closing.
        if (activity != null && !activity.isFinishing()) {
            HandleErrorUtils.showSystemErrorByRetrofit(e, activity);
        }
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        disposable = d;
    }
}
