/*
 * Loads a user's profile for an IM user-info dialog and sends group mute, member removal and
 * follow requests, passing each result to the attached view. updateBean stores a placeholder bean
 * that holds only the requested uid, shows the loading state and calls the engine. The engine's
 * reply reaches UserInfoCallBack, which copies it into that same userInfo field and fills the
 * view. Follow changes go through CommonFollowPresenter, which calls back into this class as its
 * CommonFollowViewable, and those callbacks change userInfo only when the uid matches. The view
 * must be attached with setUserInfoDsplayable before updateBean, which otherwise returns without
 * doing anything.
 */
package cn.v6.garnetro.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.im6moudle.presenter.interfaces.IM6UserInfoIView;
import cn.v6.im6moudle.request.IM6UserInfoMessageEngine;
import cn.v6.im6moudle.request.IMGroupUserActRequest;
import cn.v6.im6moudle.request.IMGroupUserMuteRequest;
import cn.v6.garnetro.ui.phone.call.IM6UserInfoDialogFragment;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.interfaces.CommonFollowViewable;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.presenter.CommonFollowPresenter;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * @Description IM6UserInfoMessageEngine与view交互桥梁
 */
public class IMUserInfoPresenter implements CommonFollowViewable {
    /**
     * Shared by updateBean, copyUserInfo, requestFollow and the follow callbacks; it stays null
     * until updateBean runs or a profile reply arrives.
     */
    private UserInfoBean userInfo;

    private IM6UserInfoMessageEngine userInfoEngine;
    private CommonFollowPresenter followPresenter;
    private IM6UserInfoIView view;

    /**
     * The engine is built once with its reply callback, and the follow presenter is given this
     * object so its results come back to initFollow, updateFollow and the error methods below.
     */
    public IMUserInfoPresenter() {
        createEngine();
        followPresenter = new CommonFollowPresenter(this);
    }

    /**
     * 禁言
     */
    public void groupMute(Activity activity, String guid, String uid, final String status) {
        // With an empty group id no request is sent and the view gets no callback.
        if (TextUtils.isEmpty(guid)) {
            return;
        }
        IMGroupUserMuteRequest muteRequest = new IMGroupUserMuteRequest();
        muteRequest.toMute(guid, status, uid, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void onSucceed(String result) {
                // The view shows the status the caller asked for, not a value read from the reply;
                // on failure both error methods are empty, so the view gets no notice.
                if (view != null) {
                    view.setGroupMuteStatus(status);
                }
            }

            @Override
            public void handleErrorInfo(String errorCode, String msg) {

            }

            @Override
            public void error(Throwable e) {

            }
        }));
    }

    /**
     * 移除成员
     */
    public void removeMember(Activity activity, String guid, String uid) {
        // Both the group id and the member uid must be non-empty, or the method returns without a
        // request.
        if (TextUtils.isEmpty(guid)) {
            return;
        }

        if (TextUtils.isEmpty(uid)) {
            return;
        }
        IMGroupUserActRequest actRequest = new IMGroupUserActRequest();
        actRequest.removeGroupMember(guid, uid, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                ToastUtils.showToast("移除成功！");
                if (view != null) {
                    view.removeMemberSuccess();
                }
            }

            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String errorCode, String msg) {
            }
        }));
    }

    @Override
    public void initFollow(String uid, boolean isFollow) {
        // Only applies when the reported uid is the loaded user's; the follow flag is kept as the
        // string "1" or "0".
        if (uid.equals(userInfo.getUid())) {
            if (isFollow) {
                userInfo.setIsfollow("1");
            } else {
                userInfo.setIsfollow("0");
            }
            view.showFollowState(isFollow);
        }
    }

    public boolean isMyself(String uid) {
        // Reports false when no user is logged in, so a logged-out caller never counts as the
        // shown user.
        if (UserInfoUtils.getUserBean() == null) {
            return false;
        } else {
            return UserInfoUtils.getUserBean().getId().equals(uid);
        }
    }

    /**
     * 关注用户请求
     */
    public void requestFollow(boolean isFollow) {
        // A logged-out user gets the login dialog and this dialog closes; no follow request is
        // sent.
        if (!UserInfoUtils.isLogin()) {
            view.showLoginDialog();
            view.dismiss();
            return;
        }
        if (userInfo != null) {
            // Sends nothing while no profile is loaded; the outcome returns through updateFollow
            // or updateFollowServerError.
            followPresenter.followOrCancel(userInfo.getUid(), UserInfoUtils.getUserBean().getId(), Provider.readEncpass(), isFollow, null);
        }
    }

    public void setUserInfoDsplayable(IM6UserInfoDialogFragment view) {
        this.view = view;

    }

    public void updateBean(String liveId, String uid) {
        if (view == null)
            return;


        // liveId becomes the bean's uid, and the separate uid argument is passed third to the
        // engine; for example, when logged out the call is getUserInfoMessage(liveId, "", uid).
        UserInfoBean bean = new UserInfoBean();
        bean.setUid(liveId);
        String userId = "";
        if (UserInfoUtils.getUserBean() != null) {
            if (UserInfoUtils.getUserBean().getId() != null) {
                userId = UserInfoUtils.getUserBean().getId();
            }
        }
        // Replacing the bean means later follow callbacks for the previous user no longer match
        // and are ignored.
        this.userInfo = bean;
        view.hideContentView();
        view.showLoadingView();
        userInfoEngine.getUserInfoMessage(userInfo.getUid(), userId, uid);
    }

    /**
     * 获取用户信息返回数据
     */
    private class UserInfoCallBack implements IM6UserInfoMessageEngine.CallBack {

        @Override
        public void error(int errorCode) {
            // The dialog is closed before the error toast is shown.
            view.dismiss();
            view.showErrorToast(errorCode);
        }

        @Override
        public void handleErrorInfo(String result, String msg) {
            view.showErrorDialog(result, msg);
        }

        @Override
        public void handleInfo(UserInfoBean retBean) {
            // Copying into userInfo gives requestFollow and the follow callbacks the returned uid
            // and follow flag.
            copyUserInfo(retBean);
            view.setUserinfo(retBean);
            view.updateView(retBean);
            view.hideLoadingView();
            view.showContentView();
            // These flags are written onto retBean after it was handed to the view, and
            // copyUserInfo does not carry them into userInfo.
            int userIdentity = retBean.getUserIdentity();
            retBean.setAdmin(isAdmin(userIdentity));
            retBean.setManager(isManager(userIdentity));
            retBean.setGag(isSpeakBanned(retBean.getSpeakState()));
        }
    }

    private void createEngine() {
        if (userInfoEngine == null) {
            userInfoEngine = new IM6UserInfoMessageEngine(new UserInfoCallBack());
        }
    }

    /**
     * Only the fields listed are copied, into the existing bean when there is one; any other field
     * keeps its earlier value, so the placeholder from updateBean still holds only its uid apart
     * from these.
     */
    private void copyUserInfo(UserInfoBean originUserInfo) {
        if (userInfo == null) {
            userInfo = new UserInfoBean();
        }
        userInfo.setUid(originUserInfo.getUid());
        userInfo.setUname(originUserInfo.getUname());
        userInfo.setIsGodPic(originUserInfo.getIsGodPic());
        userInfo.setIsfollow(originUserInfo.getIsfollow());
        userInfo.setUserpic(originUserInfo.getUserpic());
        userInfo.setAnchorLevel(originUserInfo.getAnchorLevel());
        userInfo.setWealthLevel(originUserInfo.getWealthLevel());
        userInfo.setUrid(originUserInfo.getUrid());
        userInfo.setSpeakState(originUserInfo.getSpeakState());
        userInfo.setFriend(originUserInfo.isFriend());
        userInfo.setCoin6late(originUserInfo.getCoin6late());
        userInfo.setWealtlate(originUserInfo.getWealtlate());
        userInfo.setCoinstep(originUserInfo.getCoinstep());
        userInfo.setWealthstep(originUserInfo.getWealthstep());
    }

    private boolean isAdmin(int identity) {
        return identity == 7;
    }

    private boolean isSpeakBanned(int speakState) {
        return speakState == 0;
    }

    private boolean isManager(int identity) {
        return identity == 10;
    }


    @Override
    public void updateFollow(String uid, boolean isFollow) {
        // Same rule as initFollow: a change for another uid is ignored.
        if (uid.equals(userInfo.getUid())) {
            if (isFollow) {
                userInfo.setIsfollow("1");
            } else {
                userInfo.setIsfollow("0");
            }
            view.showFollowState(isFollow);
        }
    }

    @Override
    public void updateFollowServerError(String u, String errorCode, String msg) {
        // Server-side follow errors open the error dialog with the code and message, while system
        // errors below are ignored.
        view.showErrorDialog(errorCode, msg);
    }

    @Override
    public void updateFollowSystemError(String u, Throwable e) {

    }

}
