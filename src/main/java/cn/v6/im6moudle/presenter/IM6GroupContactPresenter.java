/*
 * Drives the group contact screen: it creates groups, loads group info and member lists, and
 * invites users, handing results to the view passed in. Creation is a two-step chain:
 * createGroup's success yields a new gid, which getGroupInfoData loads with isCreate set. Only
 * then does it register a RongIM group info provider, refresh the group list, finish the activity
 * and open the new group chat. Every view update checks contactView for null, because onDestroy
 * clears it while requests may still be in flight. The error and handleErrorInfo callbacks are
 * empty, so a failed request leaves the view unchanged.
 */
package cn.v6.im6moudle.presenter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import cn.v6.im6moudle.bean.GroupMemberBean;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupContactIView;
import cn.v6.im6moudle.request.IMGroupAddRequest;
import cn.v6.im6moudle.request.IMGroupGetInfoRequest;
import cn.v6.im6moudle.request.IMGroupInviteUserRequest;
import cn.v6.im6moudle.request.IMGroupMemberRequest;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

public class IM6GroupContactPresenter {

    /**
     * Cleared by onDestroy; callbacks that arrive afterwards skip the view update.
     */
    private IM6GroupContactIView contactView;

    public IM6GroupContactPresenter(IM6GroupContactIView iContactView) {
        this.contactView = iContactView;
    }

    public void createGroup(final Activity activity, String members) {
        IMGroupAddRequest imGroupAddRequest = new IMGroupAddRequest();
        imGroupAddRequest.addGroup(members, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String gid) {
                // The server returns the new group's id; loading its info with isCreate true
                // starts the post-creation steps.
                getGroupInfoData(activity, gid, true);
            }

            @Override
            public Activity getShowActivity() {
                // Gives ShowRetrofitCallBack the activity it works against during this request.
                return activity;
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }
        }));
    }

    /**
     * Used both to show an existing group's info and, with isCreate true, to finish creating one.
     */
    public void getGroupInfoData(final Activity activity, final String gid, final boolean isCreate) {
        // An empty gid sends no request, so neither the view update nor the creation steps are
        // reached.
        if (TextUtils.isEmpty(gid)) {
            return;
        }
        IMGroupGetInfoRequest groupGetInfoRequest = new IMGroupGetInfoRequest();
        groupGetInfoRequest.getGroupInfo(gid,
                new ObserverCancelableImpl<>(new RetrofitCallBack<GroupInfoBean>() {
                    @Override
                    public void onSucceed(GroupInfoBean groupInfoBean) {
                        if (contactView != null) {
                            contactView.setGroupInfoData(groupInfoBean);
                        }

                        // The creation steps run even if the view was already cleared, since they
                        // use the activity rather than contactView.
                        if (isCreate) {
                            // 注册群信息提供者
                            registerGroupInfoProvider(gid, groupInfoBean);
                            //刷新群列表
                            UserRelationshipManager.getInstance().refreshGroupList();
                            ToastUtils.showToast("创建成功！");
                            // finish only marks the activity to close later, so it is still a
                            // usable context for starting the group chat on the next line.
                            activity.finish();
                            IM6IntentUtils.startIM6GroupChat(activity, gid, "");
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {

                    }
                }));
    }

    /**
     * Loads the member list for gid and passes it to the view; an empty gid does nothing.
     */
    public void getGroupInfoMemberData(String gid) {
        if (TextUtils.isEmpty(gid)) {
            return;
        }
        IMGroupMemberRequest groupMemberRequest = new IMGroupMemberRequest();
        groupMemberRequest.getGroupMemberList(gid,
                new ObserverCancelableImpl<>(new RetrofitCallBack<GroupMemberBean>() {
                    @Override
                    public void onSucceed(GroupMemberBean groupMemberBean) {
                        if (contactView != null) {
                            contactView.setGroupMemberData(groupMemberBean);
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {

                    }
                }));
    }

    /**
     * priSendTouid goes to the invite request unchanged; on success a toast is shown and the
     * screen closes.
     */
    public void inviteGroup(final Activity activity, String gid, String priSendTouid) {
        IMGroupInviteUserRequest inviteUserRequest = new IMGroupInviteUserRequest();
        inviteUserRequest.inviteGroup(gid, priSendTouid, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                ToastUtils.showToast("邀请成功！");
                activity.finish();
            }

            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void error(Throwable throwable) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }
        }));
    }

    /**
     * Call from the screen's teardown so late responses stop touching the view; steps that use the
     * activity, such as finish, still run.
     */
    public void onDestroy() {
        contactView = null;
    }

    /**
     * 注册群信息提供者，以提供群信息（包括：群名称、群头像）
     */
    private void registerGroupInfoProvider(final String createdGid, final GroupInfoBean groupInfoBean) {
        // Replaces any earlier provider. It answers only the created group's id with this group's
        // name and picture; other ids get null. true asks RongIM to cache the result.
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                // A null or different id yields null, so RongIM gets info only for the created
                // group.
                if (groupId == null || !groupId.equals(createdGid))
                    return null;
                Uri pic = null;
                // With no picture the Group carries a null portrait Uri.
                if (groupInfoBean.getGPic() != null)
                    pic = Uri.parse(groupInfoBean.getGPic());
                String groupName = groupInfoBean.getGName();
                // Unless the bean's gid is "0", the gid is appended to the name after the "&&%%"
                // marker; for name "Chat" and gid "123" the name becomes "Chat&&%%123".
                if (!"0".equals(groupInfoBean.getGid()))
                    groupName = groupName + "&&%%" + groupInfoBean.getGid();
                // The returned Group uses the requested id, which equals createdGid after the
                // check above.
                return new Group(groupId, groupName, pic);
            }
        }, true);
    }
}
