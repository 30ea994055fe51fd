/*
 * Lists what a presenter can ask of the user info card: switch between loading, content and error
 * states, fill or refresh the user data, show mute, follow and login prompts, and close.
 */
package cn.v6.im6moudle.presenter.interfaces;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

/**
 * View contract for the user info card.
 */
public interface IM6UserInfoIView {

    void showLoadingView();

    void hideLoadingView();

    void showContentView();

    void hideContentView();

    void showErrorToast(int resultCode);

    void showErrorDialog(String code, String msg);

    void setUserinfo(UserInfoBean userInfoBean);

    void updateView(UserInfoBean userInfoBean);

    void setGroupMuteStatus(String disable);

    void showFollowState(boolean needFollow);

    void removeMemberSuccess();

    void showLoginDialog();

    void dismiss();
}
