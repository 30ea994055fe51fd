/*
 * Drives the group settings screen: each public method checks its input, sends one network request
 * through its own request class and, on success, updates the view or cleans up local chat data.
 * Each request kind has one observer, built on the first call, registered with callbacksManager so
 * onDestroy can cancel them all, and reused by later calls. Because an observer's callbacks are
 * fixed at that first call, the values a success must apply (mute flag, reminder flag, picture
 * link) are stored in pending fields just before each request. A picture change chains uploadPic
 * into updateGroupHead, and a successful dissolve or quit ends in removeConversation, which clears
 * the local Rong IM group conversation.
 */
package cn.v6.im6moudle.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.im6moudle.bean.GroupMemberBean;
import cn.v6.im6moudle.bean.IMUploadPicBean;
import cn.v6.im6moudle.event.GroupInfoEvent;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupInfoIView;
import cn.v6.im6moudle.request.IMGroupDelRequest;
import cn.v6.im6moudle.request.IMGroupGetInfoRequest;
import cn.v6.im6moudle.request.IMGroupMemberRequest;
import cn.v6.im6moudle.request.IMGroupMuteRequest;
import cn.v6.im6moudle.request.IMGroupSetReminderRequest;
import cn.v6.im6moudle.request.IMGroupUpdateRequest;
import cn.v6.im6moudle.request.IMGroupUserActRequest;
import cn.v6.im6moudle.request.IMUploadPicRequest;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;

/**
 * <p>描述：群聊详情的页面</p>
 */
public class IM6GroupInfoPresenter {
    /**
     * Set in the constructor and cleared in onDestroy; the callbacks that touch the view check it
     * for null first, so a reply after destroy leaves the screen alone.
     */
    private IM6GroupInfoIView view;
    /**
     * Collects each observer this presenter creates so that onDestroy can cancel them together.
     */
    private CallbacksManager callbacksManager;

    private ObserverCancelableImpl<String> updateGroupPicObserver; //修改群头像,通用
    private ObserverCancelableImpl<GroupInfoBean> groupInfoObserver; // 群聊详情
    private ObserverCancelableImpl<GroupMemberBean> groupMemberObserver;//群聊成员
    private ObserverCancelableImpl<String> dissolveGroupObserver; // 解散群聊
    private ObserverCancelableImpl<String> quitGroupObserver;//群成员退出
    private ObserverCancelableImpl<String> setReminderObserver; // 群提醒
    private ObserverCancelableImpl<String> groupMuteObserver; // 全员禁言
    private ObserverCancelableImpl<IMUploadPicBean> uploadPicObserver; // 上传图片
    /**
     * These three are read by the matching onSucceed instead of the method argument, because the
     * shared observer's callback was built during the first call and cannot see later arguments.
     */
    private String pendingMute; // 最近一次请求的禁言值
    private boolean pendingRemind; // 最近一次请求的提醒值
    private String pendingPicUrl; // 最近一次请求的群头像


    /**
     * The callbacks manager exists from construction on, so every request method can register an
     * observer without a null check.
     */
    public IM6GroupInfoPresenter(IM6GroupInfoIView view) {
        this.view = view;
        initCallbacksManager();
    }

    private void initCallbacksManager() {
        if (callbacksManager == null) {
            callbacksManager = new CallbacksManager();
        }
    }

    /**
     * 全员禁言
     *
     * @param activity
     * @param groupId
     * @param isMute
     */
    public void groupMute(final Activity activity, String groupId, final String isMute) {
        // An empty id returns before any observer is built or request is sent.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // Built once; the anonymous callback keeps the activity passed on this first call and
        // returns it from getShowActivity for later requests too.
        if (groupMuteObserver == null) {
            groupMuteObserver = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
                @Override
                public Activity getShowActivity() {
                    return activity;
                }

                @Override
                public void onSucceed(String result) {
                    if (view != null) {
                        // Uses pendingMute rather than isMute: with two quick calls, each success
                        // shows the value of the last request sent.
                        view.setGroupMuteStatus(pendingMute);
                    }
                }

                // Nothing is done on failure, so the view keeps showing its earlier mute state.
                @Override
                public void error(Throwable throwable) {

                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {

                }
            });
            callbacksManager.addCallback(groupMuteObserver);
        }
        // Stored before the request is sent, so the value is already in place when the reply
        // arrives.
        pendingMute = isMute;
        new IMGroupMuteRequest().toMute(groupId, isMute, groupMuteObserver);
    }


    /**
     * 群设置，获取群聊详情
     *
     * @param groupId
     */
    public void getGroupInfoData(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        if (groupInfoObserver == null) {
            // A plain RetrofitCallBack with no activity, since success only hands the bean to the
            // view.
            groupInfoObserver = new ObserverCancelableImpl<>(new RetrofitCallBack<GroupInfoBean>() {
                @Override
                public void onSucceed(GroupInfoBean bean) {
                    if (view != null) {
                        view.setGroupInfoData(bean);
                    }
                }

                @Override
                public void error(Throwable throwable) {

                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {

                }
            });
            callbacksManager.addCallback(groupInfoObserver);
        }

        // A new request object is made per call, but every call shares groupInfoObserver, so each
        // reply lands in setGroupInfoData.
        new IMGroupGetInfoRequest().getGroupInfo(groupId, groupInfoObserver);
    }


    /**
     * 群设置，获取群聊成员列表
     */
    public void getGroupInfoMemberData(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        if (groupMemberObserver == null) {
            groupMemberObserver = new ObserverCancelableImpl<>(new RetrofitCallBack<GroupMemberBean>() {
                @Override
                public void onSucceed(GroupMemberBean bean) {
                    if (view != null) {
                        view.setMemberData(bean);
                    }
                }

                @Override
                public void error(Throwable throwable) {

                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {

                }
            });
            callbacksManager.addCallback(groupMemberObserver);
        }
        // Same pattern as the info fetch: the reused groupMemberObserver passes each member list
        // to setMemberData.
        new IMGroupMemberRequest().getGroupMemberList(groupId, groupMemberObserver);
    }

    /**
     * 群设置，解散群
     *
     * @param activity 当前的activity，展示提示框有用
     * @param groupId
     */
    public void dissolveGroup(final Activity activity, final String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // Built on the first call, so its onSucceed keeps that call's activity and groupId and
        // uses them for every later dissolve on this presenter.
        if (dissolveGroupObserver == null) {
            dissolveGroupObserver = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
                @Override
                public Activity getShowActivity() {
                    return activity;
                }

                @Override
                public void onSucceed(String data) {
                    // The activity is finished before the local cleanup. removeConversation and
                    // the event need only groupId, not the activity.
                    ToastUtils.showToast("解散成功！");
                    activity.finish();
                    //删除会话
                    removeConversation(groupId);
                    // Tag "2" marks a dissolve, distinct from the "1" that quitGroup sends, so
                    // listeners of GroupInfoEvent can tell the two apart.
                    EventManager.getDefault().nodifyObservers(new GroupInfoEvent(), "2");
                }

                @Override
                public void error(Throwable throwable) {

                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {

                }
            });
            callbacksManager.addCallback(dissolveGroupObserver);
        }
        new IMGroupDelRequest().delGroup(groupId, dissolveGroupObserver);
    }

    /***
     * 群成员退出群聊
     * @param activity
     * @param groupId
     */
    public void quitGroup(final Activity activity, final String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // Like dissolveGroup, the callback captures the activity and groupId of the first quit
        // call.
        if (quitGroupObserver == null) {
            quitGroupObserver = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
                @Override
                public Activity getShowActivity() {
                    return activity;
                }

                @Override
                public void onSucceed(String data) {
                    ToastUtils.showToast("退出成功！");
                    activity.finish();
                    //删除会话
                    removeConversation(groupId);
                    // Tag "1" marks a quit, against "2" for a dissolve.
                    EventManager.getDefault().nodifyObservers(new GroupInfoEvent(), "1");
                }

                @Override
                public void error(Throwable throwable) {

                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {

                }
            });
            callbacksManager.addCallback(quitGroupObserver);
        }
        new IMGroupUserActRequest().quitGroup(groupId, quitGroupObserver);
    }

    /**
     * 群设置，设置群提醒
     */
    public void setReminder(final Activity activity, final String groupId, final boolean isRemind) {
        // groupId is sent as given here, even when empty; the observer built on the first call
        // keeps that call's activity and groupId, while the flag is read from pendingRemind.
        if (setReminderObserver == null) {
            setReminderObserver = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
                @Override
                public Activity getShowActivity() {
                    return activity;
                }

                @Override
                public void onSucceed(String data) {
                    ToastUtils.showToast("设置成功！");
                    // The local reminder setting for the group is updated first, then the Rong IM
                    // notification status is set to match.
                    SettingManager.getInstance().updateGroupReminderSetting(groupId);
                    // Inverts the flag: pendingRemind true gives enableNotifation false and so
                    // DO_NOT_DISTURB; false gives NOTIFY.
                    setNotificationStatus(groupId, !pendingRemind);
                }

                @Override
                public void error(Throwable throwable) {

                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {

                }
            });
            callbacksManager.addCallback(setReminderObserver);
        }
        // Saved before sending; the request itself carries true as "2" and false as "1".
        pendingRemind = isRemind;
        new IMGroupSetReminderRequest().setGroupRemind(groupId, isRemind ? "2" : "1", setReminderObserver);
    }

    /**
     * Cancels every observer registered with callbacksManager, then drops the view so callbacks
     * that check it stop updating the screen.
     */
    public void onDestroy() {
        callbacksManager.cancelAll();
        view = null;
    }

    /**
     * 本地相册上传图片，获得图片的Url
     *
     * @param file
     */
    public void uploadPic(final Activity activity, File file, final String groupId) {
        // A null file returns at once; groupId is not checked until updateGroupHead.
        if (file == null) {
            return;
        }
        if (uploadPicObserver == null) {
            uploadPicObserver = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<IMUploadPicBean>() {
                @Override
                public void onSucceed(IMUploadPicBean bean) {
                    // Stops unless the reply holds a non-empty link: a null bean, a missing url
                    // object or an empty link all leave the group picture unchanged.
                    if (bean == null || bean.getUrl() == null || TextUtils.isEmpty(bean.getUrl()
                            .getLink())) {
                        return;
                    }
                    // Second step of the change: the uploaded link is submitted as the group's new
                    // picture.
                    updateGroupHead(activity, groupId, bean.getUrl().getLink());
                }

                @Override
                public Activity getShowActivity() {
                    return activity;
                }

                @Override
                public void error(Throwable throwable) {

                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {

                }
            });
            callbacksManager.addCallback(uploadPicObserver);
        }
        // This request takes the observer in its constructor, while the other request classes take
        // it as a method argument.
        new IMUploadPicRequest(uploadPicObserver).uploadPic(file);
    }


    /**
     * 修改群头像
     */
    private void updateGroupHead(final Activity activity, final String groupId, final String picUrl) {
        // Reached only from the upload callback with a non-empty link; an empty groupId ends the
        // chain after the upload has already succeeded.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        if (updateGroupPicObserver == null) {
            updateGroupPicObserver = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
                @Override
                public Activity getShowActivity() {
                    return activity;
                }

                @Override
                public void onSucceed(String data) {
                    ToastUtils.showToast("修改群图标成功！");
                    if (view != null) {
                        // Shows pendingPicUrl, the link of the latest update sent, since this
                        // callback was built for the first one.
                        view.refreshGroupHeadPic(pendingPicUrl);
                    }
                }

                @Override
                public void error(Throwable throwable) {

                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {

                }
            });
            callbacksManager.addCallback(updateGroupPicObserver);
        }

        // Set before sending so the success callback reads the link of this update.
        pendingPicUrl = picUrl;
        new IMGroupUpdateRequest().updateGroupPic(groupId, picUrl, updateGroupPicObserver);
    }


    /**
     * 删除会话
     */
    private void removeConversation(final String groupId) {
        // Removes the local group conversation; only when that succeeds are its unread marks and
        // messages cleared and the unread count refreshed.
        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                //清除消息未读状态
                RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.GROUP, groupId, null);
                // Both clears pass a null callback, so their results are not observed.
                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, groupId, null);

                // Refreshes the unread count held by UnreadCountManager after the conversation is
                // gone.
                UnreadCountManager.getInstance().refreshUnReadCount();
            }

            // A failed removal is ignored, leaving the messages and unread state as they were.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 设置会话的消息提醒状态
     *
     * @param conversationId   会话Id
     * @param enableNotifation 是否开启会话消息提醒
     */
    private void setNotificationStatus(String conversationId, boolean enableNotifation) {

        Conversation.ConversationType mConversationType = Conversation.ConversationType.GROUP;
        String mTargetId = conversationId;
        Conversation.ConversationNotificationStatus conversationNotificationStatus;
        // false maps to DO_NOT_DISTURB and true to NOTIFY; the outcome of the call is only logged.
        if (!enableNotifation) {
            conversationNotificationStatus = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        } else {
            conversationNotificationStatus = Conversation.ConversationNotificationStatus.NOTIFY;
        }
        RongIMClient.getInstance().setConversationNotificationStatus(mConversationType, mTargetId, conversationNotificationStatus, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                LogUtils.i("setConversationNotificationStatus", "onSuccess");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.i("setConversationNotificationStatus", "onError errorCode==" + errorCode);
            }
        });
    }
}
