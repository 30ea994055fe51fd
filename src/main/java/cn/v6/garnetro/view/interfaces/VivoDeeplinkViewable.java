/*
 * Callback that hands a VivoDeepLinkBean to the implementing view through getVivoDeeplink.
 */
package cn.v6.garnetro.view.interfaces;

import cn.v6.garnetro.bean.VivoDeepLinkBean;

public interface VivoDeeplinkViewable {
    void getVivoDeeplink(VivoDeepLinkBean vivoDeepLinkBean);
}
