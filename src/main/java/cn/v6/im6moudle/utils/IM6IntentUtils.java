/*
 * Static entry points that the IM module uses to open screens and start conversations. Some
 * delegate to UserRelationshipManager or IMGroupAddRequest, and some route through V6Router or
 * IntentUtils. The rest call RongIM directly to open private, system or group chats or to refresh
 * the cached profile of the logged-in user. No method keeps state between calls.
 */
package cn.v6.im6moudle.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.im6moudle.bean.ShareTypeLiveRoom;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.request.IMGroupAddRequest;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * IM 模块页面跳转工具
 */
public class IM6IntentUtils {

    /**
     * Delegates entirely to UserRelationshipManager; the annotation allows activity to be null.
     */
    public static void addNewFriend(@Nullable Activity activity, @NonNull String uid) {
        UserRelationshipManager.getInstance().addNewFriend(activity, uid);
    }

    /**
     * 从粉丝卡片申请加入群聊
     *
     * @param senderId
     * @param observer
     */
    public static void openFansGroupForFansCard(String senderId, ObserverCancelableImpl<String> observer) {
        // A fresh request object is built for each call, and the outcome is delivered to observer.
        new IMGroupAddRequest().openFansGroupForFansCard(senderId, observer);
    }

    /**
     * The routed screen reads the value 4 under key_group_select_contact_type and reads msg as a
     * Serializable extra, so ShareTypeLiveRoom must stay Serializable.
     */
    public static void shareToIM(Activity context, ShareTypeLiveRoom msg) {
        V6Router.getInstance().build("/im6/im_6_group_contact_activity")
                .withInt("key_group_select_contact_type", 4)
                .withSerializable("key_share_selector", msg)
                .navigation(context);
    }

    /**
     * 展示群聊详情
     *
     * @param context
     * @param groupID
     * @param groupName
     */
    public static void startGroupDetailPage(Context context, String groupID, String groupName) {
        // groupID is concatenated onto the string that H5UrlUtil returns, and it is also passed
        // separately with groupName as the page title.
        IntentUtils.gotoEventWithTitle(context, H5UrlUtil.generateH5Url("https://m.liveapp.example/appmate/im-group-profile?pageid=") + groupID,
                groupName, groupID);
    }

    public static void startIM6Conversation(Activity activity, @NonNull Conversation.ConversationType conversationType, @NonNull String targetId,
                                            @Nullable String title, @Nullable Bundle bundle) {
        RongIM.getInstance().startConversation(activity,conversationType,targetId,title,bundle);
    }

    public static void startIM6GroupChat(Activity activity, @NonNull String targetId, @Nullable String title) {
        try {
            // An ExceptionInInitializerError from RongIM is only printed: no chat opens and the
            // caller is not told.
            RongIM.getInstance().startGroupChat(activity,targetId,title);
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新用户信息
     */
    public static void updateUserInfo() {
        UserBean userBean = UserInfoUtils.getLoginUserBean();
        // Without a logged-in user there is nothing to refresh.
        if (userBean == null){
            return;
        }

        // A null or empty avatar is normalised to "" so that Uri.parse below never receives null.
        if (TextUtils.isEmpty(userBean.getVideoLovePicuser())){
            userBean.setVideoLovePicuser("");
        }

        UserInfo userInfo = new UserInfo(UserInfoUtils.getLoginUID(), userBean.getAlias(), Uri.parse(userBean.getVideoLovePicuser()));
        // This overwrites RongIM's cached name and portrait for the login uid, so chat views pick
        // up the current alias and avatar.
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }

    /**
     * 以私聊或系统会话方式进入会话
     * @param activity
     * @param isPrivate 判断是否为私聊会话标记
     * @param targetId 私聊会话的 uid
     * @param title 会话页面头的名字
     * @param bundle 扩展字段
     */
    public static void startIM6Conversation(Activity activity, boolean isPrivate, @NonNull String targetId,
                                            @Nullable String title, @Nullable Bundle bundle){
        // isPrivate selects PRIVATE, and false opens a SYSTEM conversation with the same targetId.
        RongIM.getInstance().startConversation(activity,(isPrivate ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.SYSTEM),
                targetId, title, bundle);
    }

}
