/*
 * Sends a post with content and a classify id and routes the outcome into the base channels: the
 * success string to toastResult, exceptions to throwableResult, and the server error code and
 * message, wrapped in WrapErrorBean, to errorResult.
 */
package cn.v6.multivideo.viewmodel;

import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.request.MultiDelistingSquarePostRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

public class MultiDelistingSquarePostViewModel extends MultiBaseViewModel {

    private MultiDelistingSquarePostRequest postRequest;

    /**
     * The request object is created on the first call and reused by later ones.
     */
    public void post(String content, String classifyId) {
        if (null == postRequest) {
            postRequest = new MultiDelistingSquarePostRequest();
        }
        postRequest.post(content, classifyId, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                getToastResult().setValue(result);
            }

            @Override
            public void error(Throwable throwable) {
                getThrowableResult().setValue(throwable);
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMessage) {
                getErrorResult().setValue(new WrapErrorBean(errorCode, errorMessage));
            }
        }));
    }
}
