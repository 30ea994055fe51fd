/*
 * Declares a web view exposed as a router provider: callers get its View for a Context, load pages
 * with showUrl, register a callback that receives direct-pay data, and call onDestroy when done.
 */
package cn.v6.garnetro.v6library.v6router.service;

import android.content.Context;
import android.view.View;

import cn.v6.router.facade.template.IProvider;
import cn.v6.garnetro.v6library.bean.AppPayDirectBean;

public interface CommonWebViewService extends IProvider {

    void showUrl(String url);

    void setCommonWebViewCallback(CommonWebViewCallback callback);

    View getCommonWebView(Context context);

    void onDestroy();

    interface CommonWebViewCallback {
        void appPayDirect(AppPayDirectBean appPayDirectBean);
    }

}
