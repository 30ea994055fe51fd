/*
 * Loads a target user's profile through IM6UserInfoMessageEngine and fills the card once the
 * result arrives. updateBean records the target, the room owner and the viewer's role, then shows
 * loading. The callback derives the admin, manager and mute flags, fills the view and lets show
 * pick one layout from the two users' roles. Follow goes through CommonFollowPresenter, whose
 * results come back through the CommonFollowViewable methods. Add-friend goes through
 * ContactListRequest. Management actions only hand targetUid back to the view.
 */
package cn.v6.garnetro.presenter;

import android.app.Activity;

import cn.v6.garnetro.presenter.runnable.UserInfoDsplayable;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.interfaces.CommonFollowViewable;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.presenter.CommonFollowPresenter;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.request.ContactListRequest;
import cn.v6.im6moudle.request.IM6UserInfoMessageEngine;

/**
 * 房间内用户资料卡：取被查看用户的资料，按双方身份选择展示方式；管理操作交给资料卡发出
 */
public class UserInfoPresenter implements CommonFollowViewable {

    /**
     * 房间身份：7 房间管理员，10 场控（与聊天室身份一致）
     */
    private static final int IDENTITY_ADMIN = 7;
    private static final int IDENTITY_MANAGER = 10;

    private UserInfoDsplayable view;
    private UserInfoBean userInfo;
    /**
     * targetUid through viewerType are set by updateBean and read by the request methods and by
     * show.
     */
    private String targetUid;
    private String roomUid;
    private boolean roomManager;
    private int viewerType;
    private final IM6UserInfoMessageEngine userInfoEngine;
    private final CommonFollowPresenter followPresenter;

    public UserInfoPresenter() {
        userInfoEngine = new IM6UserInfoMessageEngine(new UserInfoCallBack());
        followPresenter = new CommonFollowPresenter(this);
    }

    public void setUserInfoDsplayable(UserInfoDsplayable view) {
        this.view = view;
    }

    /**
     * @param roomUid     房间（主播）uid
     * @param roomManager 查看者是否为房间管理
     * @param viewerType  查看者在房间中的身份
     */
    public void updateBean(String targetUid, String roomUid, boolean roomManager, int viewerType) {
        // With no view set, nothing is stored or requested. The request methods below dereference
        // view directly, so they need setUserInfoDsplayable first.
        if (view == null) {
            return;
        }
        this.targetUid = targetUid;
        this.roomUid = roomUid;
        this.roomManager = roomManager;
        this.viewerType = viewerType;
        // Dropping the previous bean makes updateFollow ignore follow results until the new user's
        // info arrives.
        userInfo = null;
        view.hideContentView();
        view.showLoadingView();
        // A logged-out viewer is sent as an empty uid.
        userInfoEngine.getUserInfoMessage(targetUid, UserInfoUtils.isLogin() ? UserInfoUtils.getLoginUID() : "", roomUid);
    }

    public boolean isMyself(String uid) {
        // Returns false when logged out or when uid is null.
        return UserInfoUtils.isLogin() && uid != null && uid.equals(UserInfoUtils.getLoginUID());
    }

    /**
     * @param isFollow 当前是否已关注：已关注则取消，否则关注
     */
    public void requestFollow(boolean isFollow) {
        if (!UserInfoUtils.isLogin()) {
            view.showLoginDialog();
            return;
        }
        // When isFollow is true the follow is cancelled. The outcome returns through updateFollow
        // or updateFollowServerError.
        followPresenter.followOrCancel(targetUid, UserInfoUtils.getLoginUID(), Provider.readEncpass(), isFollow, null);
    }

    public void requestAddFriend(final Activity activity) {
        if (!UserInfoUtils.isLogin()) {
            view.showLoginDialog();
            return;
        }
        // On success the server's text is shown as a toast. The two failure callbacks show
        // nothing.
        new ContactListRequest().addFriend(targetUid, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void onSucceed(String content) {
                ToastUtils.showToast(content);
            }

            @Override
            public void error(Throwable throwable) {
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
            }
        }));
    }

    public void requestMute() {
        // These management methods contact no server here. Each passes the current targetUid to
        // the view, which sends the action.
        view.requestStopMsg(targetUid);
    }

    public void requestUnMute() {
        view.requestRecoverMsg(targetUid);
    }

    /**
     * @param time 踢出时长（秒）
     */
    public void requestPopup(long time) {
        view.requestKickRoom(targetUid, time);
    }

    public void reqeuestAddManager() {
        view.requestAddManager(targetUid);
    }

    public void reqeuestRevokeManager() {
        view.requestRevokeManager(targetUid);
    }

    public void reqeuestAddAdmin() {
        view.requestAddAdmin(targetUid);
    }

    public void reqeuestRevokeAdmin() {
        view.requestRevokeAdmin(targetUid);
    }

    private void show(UserInfoBean bean) {
        // Check order decides the layout. The viewer's own card comes first, then the anchor's
        // card, then the viewer's role: anchor, then viewerType 7, then manager. Example: the
        // anchor opening an admin gets showManagerByAnchor. A viewerType 7 viewer gets
        // showEveryoneByAdmin whatever the target's role. roomManager true with a plain target
        // gives showEveryoneByManager.
        boolean viewerIsAnchor = isMyself(roomUid);
        boolean targetIsManager = bean.isManager() || bean.isAdmin();
        if (isMyself(bean.getUid())) {
            if (viewerIsAnchor) {
                view.showAnchorYourself(bean);
            } else {
                view.showMyself(bean);
            }
            // The viewer's own card never offers add-friend.
            view.hideAddFriendBtn();
        } else {
            if (bean.getUid() != null && bean.getUid().equals(roomUid)) {
                view.showAnchor(bean);
            } else if (viewerIsAnchor) {
                if (targetIsManager) {
                    view.showManagerByAnchor(bean);
                } else {
                    view.showEveryoneByAnchor(bean);
                }
            } else if (viewerType == IDENTITY_ADMIN) {
                view.showEveryoneByAdmin(bean);
            } else if (roomManager || viewerType == IDENTITY_MANAGER) {
                if (targetIsManager) {
                    view.showManagerByManager(bean);
                } else {
                    view.showEveryoneByManager(bean);
                }
            } else {
                view.showEveryoneByGeneral(bean);
            }
            view.showAddFriendBtn(bean.isFriend());
        }
    }

    private class UserInfoCallBack implements IM6UserInfoMessageEngine.CallBack {

        @Override
        public void handleInfo(UserInfoBean bean) {
            if (view == null) {
                return;
            }
            int identity = bean.getUserIdentity();
            // The flags come from identity here so that show can read them. An identity other than
            // 7 or 10 leaves both false.
            bean.setAdmin(identity == IDENTITY_ADMIN);
            bean.setManager(identity == IDENTITY_MANAGER);
            // 发言状态 0 为被禁言
            bean.setGag(bean.getSpeakState() == 0);
            userInfo = bean;
            // The view is filled with the bean before show picks the layout, and loading is
            // swapped for content only afterward.
            view.setUserinfo(bean);
            view.updateView(bean);
            show(bean);
            view.hideLoadingView();
            view.showContentView();
        }

        @Override
        public void handleErrorInfo(String flag, String content) {
            if (view != null) {
                view.showErrorDialog(flag, content);
            }
        }

        @Override
        public void error(int code) {
            if (view != null) {
                // A numeric error closes the card before the toast. A server flag error keeps the
                // card open and shows a dialog.
                view.dismiss();
                view.showErrorToast(code);
            }
        }
    }

    @Override
    public void initFollow(String uid, boolean isFollow) {
    }

    @Override
    public void updateFollow(String uid, boolean isFollow) {
        // Only a result for the user now shown updates the bean, stored as "1" or "0", and the
        // button. uid must be non-null here.
        if (view != null && userInfo != null && uid.equals(userInfo.getUid())) {
            userInfo.setIsfollow(isFollow ? "1" : "0");
            view.showFollowState(isFollow);
        }
    }

    @Override
    public void updateFollowServerError(String handleId, String errorCode, String errorMsg) {
        if (view != null) {
            view.showErrorDialog(errorCode, errorMsg);
        }
    }

    @Override
    public void updateFollowSystemError(String handleId, Throwable e) {
    }
}
