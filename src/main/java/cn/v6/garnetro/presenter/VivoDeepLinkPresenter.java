/*
 * Fetches deep-link data for a room id through VivoDeepLinkRequest and passes the resulting
 * VivoDeepLinkBean to a VivoDeeplinkViewable view.
 */
package cn.v6.garnetro.presenter;

import androidx.annotation.NonNull;

import cn.v6.garnetro.bean.VivoDeepLinkBean;
import cn.v6.garnetro.request.VivoDeepLinkRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.view.interfaces.VivoDeeplinkViewable;

public class VivoDeepLinkPresenter {


    private VivoDeeplinkViewable view;

    public VivoDeepLinkPresenter(VivoDeeplinkViewable view) {
        this.view = view;
    }

    /**
     * realRid is marked non-null and is passed unchanged to the request.
     */
    public void getVivoDeepLink(@NonNull String realRid) {
        new VivoDeepLinkRequest(new SimpleCancleableImpl<>(new RetrofitCallBack<VivoDeepLinkBean>() {
            @Override
            public void onSucceed(VivoDeepLinkBean bean) {
                // The constructor accepts any value for view, so a null view means the result is
                // dropped instead of causing a crash.
                if(view != null) {
                    view.getVivoDeeplink(bean);
                }
            }

            @Override
            public void error(Throwable throwable) {

            }

            @Override
            public void handleErrorInfo(String code, String error) {

            }
        })).getVivoDeepLink(realRid);
    }
}
