/*
 * Older string-based variant that receives the raw response text and parses it as JSON.
 * JsonParseUtils maps it onto the runtime class of typeSource, and the mapped bean's content goes
 * to the RetrofitCallBack. Cancelling sets a flag and drops the callback but leaves the
 * subscription running, and later events are ignored. Error handling matches
 * ObserverCancelableImpl, including the Activity error UI for a ShowRetrofitCallBack.
 */
package cn.v6.garnetro.v6library.network;

import android.app.Activity;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：这个基类已弃用</p>
 */
@Deprecated
public class ObserverCancelableImpl2<T> extends BaseObserver<String> implements Cancelable2<HttpContentBean<T>>{

    private RetrofitCallBack<T> callback;
    private boolean cancelled;
    /**
     * Only its runtime class is used as the mapping target; getClass gives the raw class, so
     * generic type arguments of that class are not available.
     */
    Object typeSource;

    private static final String TAG = "ObserverCancelableImpl2";

    private Activity getActivity() {
        if (callback instanceof ShowRetrofitCallBack) {
            if ((((ShowRetrofitCallBack) callback).getShowActivity()) != null && !((ShowRetrofitCallBack) callback).getShowActivity().isFinishing()) {
                return ((ShowRetrofitCallBack) callback).getShowActivity();
            }
        }
        return null;
    }

    public ObserverCancelableImpl2(RetrofitCallBack<T> callback, Object typeSource) {
        this.callback = callback;
        cancelled = false;
        this.typeSource = typeSource;
    }

    /**
     * Left empty; results are delivered through onNext instead.
     */
    @Override
    public void onSuccess(HttpContentBean<T> t) {

    }

    @Override
    public void onNext(String s) {
        if (!cancelled) {
            try {
                // The text must be a JSON object; on a JSONException the stack trace is printed
                // and the callback receives nothing.
                JSONObject jsonObject = new JSONObject(s);
                HttpContentBean httpBaseResult = (HttpContentBean) JsonParseUtils.json2Obj(jsonObject.toString(), typeSource.getClass());
                // Unchecked cast: content must already have type T after mapping.
                callback.onSucceed((T) httpBaseResult.getContent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void cancel() {
        // Unlike ObserverCancelableImpl, nothing is disposed here, so the request keeps running
        // after cancel.
        cancelled = true;
        callback = null;
        LogUtils.d(TAG, "cancel---" + cancelled);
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
