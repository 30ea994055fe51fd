/*
 * UserInfoPresenter drives the card through three groups: visibility toggles for loading and
 * content, role-named layouts, and request methods. show calls exactly one role-named layout
 * method for each loaded profile, after setUserinfo and updateView. The request methods receive
 * the target uid from the presenter to perform mute, kick and role changes.
 */
package cn.v6.garnetro.presenter.runnable;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

/**
 * 房间内用户资料卡：UserInfoPresenter 按查看者与被查看者的身份决定展示，
 * 管理操作（禁言、踢出、设管理）由资料卡经房间 socket 发出
 */
public interface UserInfoDsplayable {

    void showLoadingView();

    void hideLoadingView();

    void showContentView();

    void hideContentView();

    void setUserinfo(UserInfoBean userInfoBean);

    void updateView(UserInfoBean userInfoBean);

    void showMyself(UserInfoBean userInfoBean);

    void showAnchorYourself(UserInfoBean userInfoBean);

    void showAnchor(UserInfoBean userInfoBean);

    void showManagerByAnchor(UserInfoBean userInfoBean);

    void showManagerByManager(UserInfoBean userInfoBean);

    void showEveryoneByAnchor(UserInfoBean userInfoBean);

    void showEveryoneByAdmin(UserInfoBean userInfoBean);

    void showEveryoneByManager(UserInfoBean userInfoBean);

    void showEveryoneByGeneral(UserInfoBean userInfoBean);

    void showAddFriendBtn(boolean isFriend);

    void hideAddFriendBtn();

    void showBottomView();

    void hideBottomView();

    void showFansAndGuardLayout();

    void hideFansAndGuardLayout();

    void showFollowState(boolean isFollow);

    void showLoginDialog();

    void showErrorToast(int code);

    void showErrorDialog(String code, String msg);

    void dismiss();

    void requestStopMsg(String uid);

    void requestRecoverMsg(String uid);

    /**
     * time comes unchanged from UserInfoPresenter.requestPopup.
     */
    void requestKickRoom(String uid, long time);

    void requestAddManager(String uid);

    void requestRevokeManager(String uid);

    void requestAddAdmin(String uid);

    void requestRevokeAdmin(String uid);
}
