/*
 * Observer for HttpContentBean responses that forwards the content or errors to a RetrofitCallBack
 * until cancel is called. After cancel, the callback is dropped, the subscription is disposed and
 * later events are ignored. When the callback is a ShowRetrofitCallBack with a live Activity,
 * errors are also shown through HandleErrorUtils after the callback runs.
 */
package cn.v6.garnetro.v6library.network;

import android.app.Activity;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * <p>描述：取消的观察者实现</p>
 */
public class ObserverCancelableImpl<T> extends BaseObserver<HttpContentBean<T>> implements Cancelable<HttpContentBean<T>> {

    private RetrofitCallBack<T> callback;
    /**
     * Checked before each callback use, because cancel also nulls callback.
     */
    private boolean cancelled;

    private static final String TAG = "ObserverCancelableImpl";

    public ObserverCancelableImpl(RetrofitCallBack<T> callback) {
        this.callback = callback;
        cancelled = false;
    }

    /**
     * Returns the callback's Activity only when it is non-null and not finishing; otherwise null,
     * which turns off the error UI.
     */
    private Activity getActivity() {
        if (callback instanceof ShowRetrofitCallBack) {
            if ((((ShowRetrofitCallBack) callback).getShowActivity()) != null && !((ShowRetrofitCallBack) callback).getShowActivity().isFinishing()) {
                return ((ShowRetrofitCallBack) callback).getShowActivity();
            }
        }
        return null;
    }

    public ObserverCancelableImpl() {

    }

    @Override
    public void onNext(HttpContentBean<T> response) {
        LogUtils.d(TAG, "onSucceed---" + cancelled + "====" + response.getContent());
        if (!cancelled) {
            callback.onSucceed(response.getContent());
        }
    }

    @Override
    public void cancel() {
        // The flag is set before callback is cleared, so the guarded methods skip the cleared
        // callback.
        cancelled = true;
        callback = null;
        // Disposing stops further events from the upstream request.
        if (mDisposable != null && !mDisposable.isDisposed())
            this.mDisposable.dispose();
    }

    @Override
    public void onServerError(String errorCode, String errorMsg) {
        LogUtils.d(TAG, "handleErrorInfo---" + cancelled);
        if (!cancelled) {
            callback.handleErrorInfo(errorCode, errorMsg);
            if (getActivity() != null) {
                HandleErrorUtils.handleErrorResult(errorCode, errorMsg, getActivity());
            }
        }
    }

    @Override
    public void onSystemError(Throwable error) {
        LogUtils.d(TAG, "error---" + cancelled);
        if (!cancelled) {
            callback.error(error);
            if (getActivity() != null) {
                HandleErrorUtils.showSystemErrorByRetrofit(error, getActivity());
            }
        }
    }
}
