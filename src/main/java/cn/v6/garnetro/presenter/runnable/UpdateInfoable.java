/*
 * Two outcomes: the parsed configure bean on success, or an int error code on failure.
 */
package cn.v6.garnetro.presenter.runnable;

import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;

/**
 * 配置信息(getInfo)的结果回调
 */
public interface UpdateInfoable {

    void updateInfoSuccess(ConfigureInfoBean configureInfoBean);

    void updateInfoFailed(int errorCode);
}
