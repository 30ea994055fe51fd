/*
 * Wraps a RetrofitCallBack and forwards each result or error to it until cancel is called. When
 * the callback is a ShowRetrofitCallBack whose activity exists and is not finishing, errors are
 * also handed to HandleErrorUtils for display.
 */
package cn.v6.garnetro.v6library.network;

import android.app.Activity;

import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 可取消的Observer
 *
 */
@Deprecated
public class SimpleCancleableImpl<T> implements Cancelable<T> {

    private static final String TAG = SimpleCancleableImpl.class.getSimpleName();
    //判断是否被取消
    private boolean cancelled;
    //RetroftCallBack回调接口
    private RetrofitCallBack<T> callBack;

    public SimpleCancleableImpl(RetrofitCallBack<T> callBack) {
        this.callBack = callBack;
        //默认false
        this.cancelled = false;
    }

    /**
     * Returns the callback's activity only if it is non-null and not finishing; callers run this
     * check again each time they use the activity.
     */
    private Activity findShowActivity() {
        if (callBack instanceof ShowRetrofitCallBack && ((ShowRetrofitCallBack<T>) callBack).getShowActivity() != null &&
                !((ShowRetrofitCallBack<T>) callBack).getShowActivity().isFinishing()) {
            return ((ShowRetrofitCallBack<T>) callBack).getShowActivity();
        }
        return null;
    }

    @Override
    public void cancel() {
        //标记为已取消并释放回调
        this.cancelled = true;
        // Every later use of callBack sits behind a !cancelled check, so the nulled reference is
        // never touched after cancel.
        this.callBack = null;
    }

    @Override
    public void onNext(T t) {
        // The log line calls t.toString() before the cancelled check, so t must be non-null even
        // for a cancelled instance.
        LogUtils.d(TAG, "onSucceed---" + cancelled + "====" + t.toString());
        //如果没有取消，返回成功结果
        if (!cancelled) {
            callBack.onSucceed(t);
        }
    }

    @Override
    public void onServerError(String message, String code) {
        // The callback gets the message and code first, then the activity, if one is usable, shows
        // the error.
        if (!cancelled) {
            callBack.handleErrorInfo(message, code);
            if (findShowActivity() != null) {
                HandleErrorUtils.handleErrorResult(message, code, findShowActivity());
            }
        }
    }

    @Override
    public void onSystemError(Throwable e) {
        LogUtils.d(TAG, "error---" + cancelled);

        if (!cancelled) {
            callBack.error(e);
            if (findShowActivity() != null) {
                HandleErrorUtils.showSystemErrorByRetrofit(e, findShowActivity());
            }
        }
    }
}
