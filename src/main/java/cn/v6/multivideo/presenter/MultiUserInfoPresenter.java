/*
 * Loads one user's multi-video profile into a view and keeps its follow state in sync.
 * getMutilInfo stores the target uid, shows the loading view, and on success picks between the
 * self layout and the room-dependent layout by comparing the bean's uid and the room uid with the
 * logged-in user's id. Follow results come back from CommonFollowPresenter through the
 * CommonFollowViewable methods and are applied only when they concern the stored target uid.
 * setRuid must be called before getMutilInfo: ruid is sent with the request and read again when
 * the reply arrives.
 */
package cn.v6.multivideo.presenter;

import android.text.TextUtils;

import cn.v6.multivideo.interfaces.UserInfoViewable;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.interfaces.CommonFollowViewable;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.presenter.CommonFollowPresenter;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

public class MultiUserInfoPresenter implements CommonFollowViewable {
    private UserInfoViewable view;
    private MultiUserInfoRequest request;
    /**
     * Set at the start of each getMutilInfo, even when the view is null; the follow callbacks and
     * requestFollow rely on it.
     */
    private String targetUid;
    /**
     * Room uid; if it is null or empty, isOwnRoom returns false.
     */
    private String ruid;
    private CommonFollowPresenter followPresenter;

    public MultiUserInfoPresenter(UserInfoViewable view) {
        this.view = view;
        // The follow presenter reports back to this object through the CommonFollowViewable
        // methods.
        followPresenter = new CommonFollowPresenter(this);
    }

    public void getMutilInfo(String targetUid) {
        this.targetUid = targetUid;
        if (view == null) {
            return;
        }
        // Loading is shown and content hidden until a successful reply swaps them back.
        view.setLoadingViewVisibility(true);
        view.setContentViewVisibility(false);
        if (request == null) {
            request = new MultiUserInfoRequest();
        }
        request.getMutilInfo(targetUid, ruid, new ObserverCancelableImpl<>(new RetrofitCallBack<MultiUserBean>() {
            @Override
            public void onSucceed(MultiUserBean bean) {
                // A null bean leaves the loading view showing.
                if (bean == null) {
                    return;
                }

                if (view == null) {
                    return;
                }
                view.updateUserInfoView(bean);
                // The own-profile check takes precedence over the room-owner check.
                if (isCurrentUser(bean.getUid())) {
                    view.showMyself();
                } else {
                    view.showByIsAnchor(isOwnRoom());
                }
                view.setLoadingViewVisibility(false);
                view.setContentViewVisibility(true);
            }

            @Override
            public void error(Throwable e) {
                if (view == null) {
                    return;
                }
                // Network errors close the view without a message; server errors also show a
                // dialog.
                view.dismiss();
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                if (view == null) {
                    return;
                }
                view.dismiss();
                view.showErrorDialog(flag, content);
            }
        }));
    }


    @Override
    public void updateFollowSystemError(String rid, Throwable e) {
    }

    @Override
    public void updateFollowServerError(String rid, String flag, String content) {
        if (view == null) {
            return;
        }
        view.showErrorDialog(flag, content);
    }

    @Override
    public void updateFollow(String uid, boolean isFollow) {
        // Updates for any other uid are ignored; uid must be non-null, since equals is called on
        // it.
        if (uid.equals(targetUid)) {
            // 显示关注状态
            view.showFollowState(isFollow);
        }
    }

    @Override
    public void initFollow(String uid, boolean ifFollow) {
        if (uid.equals(targetUid)) {
            view.showFollowState(ifFollow);
        }
    }

    /**
     * Follows or unfollows targetUid on behalf of the logged-in user; UserInfoUtils.getUserBean()
     * must be non-null here.
     */
    public void requestFollow(boolean ifFollow) {
        if (followPresenter == null) {
            return;
        }
        followPresenter.followOrCancel(targetUid, UserInfoUtils.getUserBean().getId(), Provider.readEncpass(), ifFollow, null);
    }

    public void setRuid(String ruid) {
        this.ruid = ruid;
    }

    private boolean isOwnRoom() {
        // 判断当前是否当前用户自己的房间
        if (UserInfoUtils.getUserBean() == null) {
            return false;
        }
        if (TextUtils.isEmpty(ruid)) {
            return false;
        }
        // For example, a user id of "100" and a ruid of "100" give true, so showByIsAnchor(true)
        // is called.
        return UserInfoUtils.getUserBean().getId().equals(ruid);
    }

    private boolean isCurrentUser(String uid) {
        if (UserInfoUtils.getUserBean() == null) {
            return false;
        }
        return UserInfoUtils.getUserBean().getId().equals(uid);
    }
}
