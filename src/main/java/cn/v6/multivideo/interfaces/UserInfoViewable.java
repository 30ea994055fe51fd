/*
 * Callbacks that a user card implements. They toggle loading and content visibility, bind the
 * profile, choose the self or anchor layout and the follow state, and handle errors, the login
 * prompt and dismissal.
 */
package cn.v6.multivideo.interfaces;

import cn.v6.garnetro.v6library.bean.MultiUserBean;

/**
 * The user card that MultiUserInfoPresenter fills.
 */
public interface UserInfoViewable {

    void setLoadingViewVisibility(boolean isVisible);

    void setContentViewVisibility(boolean visible);

    void updateUserInfoView(MultiUserBean userInfoBean);

    void showMyself();

    void showByIsAnchor(boolean isAnchor);

    void showErrorDialog(String code, String msg);

    void showFollowState(boolean follow);

    void dismiss();

    void showLoginDialog();

    void showErrorToast(int errCode);
}
