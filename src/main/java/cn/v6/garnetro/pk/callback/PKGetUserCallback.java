package cn.v6.garnetro.pk.callback;

import cn.v6.garnetro.pk.bean.PkUserBean;

/**
 * 获取对战用户信息的结果回调
 */
public interface PKGetUserCallback {
    /**
     * 获取失败，恢复到输入状态
     */
    void showGetUserError();

    /**
     * 获取成功，显示对方信息
     */
    void showGetUserSuccess(PkUserBean pkUserBean);
}
