/*
 * Relays the result of an image upload to the page shown in EventActivity's web view. Every
 * outcome hides the loading indicator. Only a success that carries a non-null URL object calls
 * setUploadCompleteToH5, passing the link and the JavaScript callback name stored at construction.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;

import cn.v6.garnetro.v6library.bean.V6UploadPicBean;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;

class EventUploadCallBack implements ShowRetrofitCallBack<V6UploadPicBean> {
    final EventActivity activity;
    final String jsCallback;

    EventUploadCallBack(EventActivity activity, String jsCallback) {
        this.activity = activity;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onSucceed(V6UploadPicBean bean) {
        activity.hideLoading();
        if (bean != null && bean.getUrl() != null) {
            // The container or its web view may be gone by the time the upload returns; the link
            // is then dropped silently.
            if (null != activity.webViewContainer && null != activity.webViewContainer.getSixWebView()) {
                activity.webViewContainer.getSixWebView().setUploadCompleteToH5(bean.getUrl().getLink(), jsCallback);
            }
        }
    }

    @Override
    public void error(Throwable e) {
        activity.hideLoading();
    }

    @Override
    public Activity getShowActivity() {
        return activity;
    }

    @Override
    public void handleErrorInfo(String errorCode, String errorMsg) {
        activity.hideLoading();
    }
}
