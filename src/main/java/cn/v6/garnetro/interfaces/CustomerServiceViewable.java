/*
 * View side of loading customer service info: a loading indicator plus delivery of the result.
 */
package cn.v6.garnetro.interfaces;

import cn.v6.garnetro.bean.OnLineServiceBean;

public interface CustomerServiceViewable {
    void hideLoading();

    void onSuccess(OnLineServiceBean onLineServiceBean);

    void showLoading();
}
